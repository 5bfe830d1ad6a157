package arb.mhm.arblearn;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import arb.mhm.arbactivity.ArbLang;
import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arbstandard.ArbGlobal;

/**
 * The words and the speech host that the calling app hands to the word games.
 */
public class ArbWordGlobal {
    public static boolean isLandscape = false;
    public static int rowCount = 0;
    public static ArbLearnClass.TWord[] row;
    public static ArbLang lang0;
    public static ArbSpeechActivity activityMain;

    /**
     * Shows the word's picture and its text.
     */
    public static void showWord(Context context, int index) {
        try {
            ImageView image = new ImageView(context);
            // With 0 the empty image view is still added to the dialog.
            if (row[index].imageID > 0) image.setImageResource(row[index].imageID);
            // row must be filled and index in range; otherwise the error is logged and nothing
            // shows.
            new AlertDialog.Builder(context)
                    .setMessage(row[index].Latin)
                    .setView(image)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch (Exception ex) {
            ArbGlobal.addError("ArbWordGlobal", ex);
        }
    }
}
