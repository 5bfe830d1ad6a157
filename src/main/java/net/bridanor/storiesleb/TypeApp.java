/*
 * Sets ad unit IDs, a language code and the speech language index from the running app's package
 * name.
 */
package net.bridanor.storiesleb;

import arb.mhm.arblearn.ArbSpeechSetting;
import arb.mhm.arblearn.ArbSpeechTypeApp;
import arb.mhm.arbstandard.ArbDeveloper;

public class TypeApp extends ArbSpeechTypeApp {

    public static String language00 = "";

	public static void StartTypeApp(MainApp mainApp) {
		String strPackage = mainApp.getPackageName();
		// Package checks are exact matches; any other package leaves the ad IDs as they were and
		// language00 empty.
		if (strPackage.equals("net.bridanor.learnstory")) {
            adsBannerID = "YOUR_EN_BANNER_AD_UNIT_ID";
            adsInterstitialID = "YOUR_EN_INTERSTITIAL_AD_UNIT_ID";
            language00 = "en";
            ArbSpeechSetting.indexLang = 1;
        }
		if (strPackage.equals("net.bridanor.learnstoryfrar")) {
            adsBannerID = "YOUR_FR_BANNER_AD_UNIT_ID";
            adsInterstitialID = "YOUR_FR_INTERSTITIAL_AD_UNIT_ID";
            language00 = "fr";
            ArbSpeechSetting.indexLang = 1;
        }
		// This runs after the package checks, so when isAds is true its IDs replace those set
		// above.
		if (ArbDeveloper.isAds) {
            adsBannerID = "ca-app-pub-3940256099942544/6300978111"; // TEST
            adsInterstitialID = "ca-app-pub-3940256099942544/1033173712"; // TEST
        }
	}

}
