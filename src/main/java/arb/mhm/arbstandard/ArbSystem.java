/*
 * Reads the installed app's version name from the package manager; on failure it keeps the error
 * and returns an empty string.
 */
package arb.mhm.arbstandard;

import android.content.Context;

public class ArbSystem {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            ArbGlobal.addError("ArbSystem", ex);
        }
        return "";
    }
}
