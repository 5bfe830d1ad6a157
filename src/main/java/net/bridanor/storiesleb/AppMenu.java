/*
 * Supplies the app-specific actions of the shared learning menu: opening the developer's store
 * page, showing the about dialog, and closing all screens through Global.act.
 */
package net.bridanor.storiesleb;

import arb.mhm.arbabout.ArbAbout;
import arb.mhm.arblearn.AppLearnMenu;
import arb.mhm.arbstandard.ArbInternet;

public class AppMenu extends AppLearnMenu {
    public void moreApps() {
        ArbInternet.openURL(Global.act, "https://play.google.com/store/apps/developer?id=Example+Developer");
    }

    @Override
    public void showAbout() {
        new ArbAbout(Global.act, ArbAbout.TAboutInfo.SmartEducation);
    }

    @Override
    public void closeAll() { Global.act.closeAll(); }
}
