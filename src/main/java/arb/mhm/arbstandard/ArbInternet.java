package arb.mhm.arbstandard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ArbInternet {
    private static final String storeApp = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the address in a browser; a bare web address gets "http://" and a mail address opens
     * a mail with "mailto:".
     */
    public static void openURL(Context context, String url) {
        try {
            if (Uri.parse(url).getScheme() == null)
                url = (url.contains("@") ? "mailto:" : "http://") + url;
            // With no app to open it, the start throws and the error is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            ArbGlobal.addError("ArbInternet", ex);
        }
    }

    /**
     * Opens this app's page in the store.
     */
    public static void ratingApp(Context context) {
        openURL(context, storeApp + context.getPackageName());
    }

    /**
     * Shares this app's store link.
     */
    public static void shareApp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, storeApp + context.getPackageName());
            // Started with no chooser, so the system picks the app or asks.
            context.startActivity(intent);
        } catch (Exception ex) {
            ArbGlobal.addError("ArbInternet", ex);
        }
    }
}
