package arb.mhm.arblearn;

import android.content.Context;

import arb.mhm.arbactivity.ArbLang;
import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arbstandard.ArbGlobal;

/**
 * The sentences and the speech host that the calling app hands to the sentence screens.
 */
public class ArbSentenceGlobal {
    /**
     * All set by the calling app before the sentence screens use them.
     */
    public static ArbSpeechActivity activityMain;
    public static int rowCount = 0;
    public static ArbLearnClass.TSentence[] row;
    public static ArbLang lang0;

    /**
     * The translation of a text; the text itself when there is none.
     */
    public static String getLang(String text) {
        return lang0 == null ? text : lang0.getLang(text);
    }

    public static void showSelection(Context context, int index) {
        // index must be below row.length; with no translation the sentence shows twice.
        ArbGlobal.showMes(context, row[index].Sentence + "\n" + getLang(row[index].Sentence));
    }
}
