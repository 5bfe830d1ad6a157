package arb.mhm.arbstandard;

import android.content.Context;

/**
 * Developer option kept in the app's saved settings: with isAds the test ad ids are used.
 */
public class ArbDeveloper {
    public static boolean isAds = false;

    public static void reloadDeveloperOption(Context context) {
        // False when never saved; read from the same settings file as ArbSpeechSetting.
        isAds = context.getSharedPreferences(ArbGlobal.SETTING, Context.MODE_PRIVATE).getBoolean("isAds", false);
    }
}
