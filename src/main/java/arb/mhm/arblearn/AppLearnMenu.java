/*
 * Defines this app's menu on top of ArbMenu. startMenu registers five rows in display order, and
 * clickMenu routes the chosen row ID to the settings activity, rating, sharing, about or exit.
 */
package arb.mhm.arblearn;

import android.content.Intent;

import arb.mhm.arbstandard.ArbInternet;
import arb.mhm.arbstandard.ArbMenu;

public class AppLearnMenu extends ArbMenu
{
    /**
     * The IDs only need to be distinct from one another, because clickMenu compares them one by
     * one against the ID that ArbMenu hands back.
     */
    private final int moreAppID = 1;
    private final int aboutID = 3;
    private final int exitID = 4;
    private final int settingID = 5;
    private final int ratingAppID = 6;
    private final int shareAppID = 8;

    @Override
    public void startMenu()
    {
        addRow(settingID, R.string.arb_setting);
        addRow(ratingAppID, R.string.arb_rating_app);
        addRow(shareAppID, R.string.arb_share_app);
        addRow(aboutID, R.string.arb_about);
        addRow(exitID, R.string.arb_exit);
    }

    @Override
    public void clickMenu(int ID)
    {
        if (ID == settingID)
        {
            act.startActivity(new Intent(act, ArbSpeechSetting.class));
        }
        else if (ID == ratingAppID)
            ArbInternet.ratingApp(act);
        else if (ID == moreAppID)
            moreApps();
        else if (ID == shareAppID)
            ArbInternet.shareApp(act);
        else if (ID == aboutID)
            showAbout();
        else if (ID == exitID)
            closeAll();
    }

    /**
     * These are empty here. Since they are public and not final, a subclass can override them to
     * give about, more-apps and exit their behaviour.
     */
    public void showAbout()
    {
    }

    public void moreApps()
    {
    }

    public void closeAll()
    {
    }
}
