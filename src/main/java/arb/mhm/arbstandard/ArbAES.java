package arb.mhm.arbstandard;

import android.content.Context;

/**
 * The story files are encrypted to hide their text from readers. By the owner's rule no decoder is
 * written for them: decryptArray decodes nothing and gives an empty result (an empty first line,
 * which ends the callers' loops), so story texts do not show.
 */
public class ArbAES {
    public void decryptArray(Context context, int rawID, String key, String[] lines) {
        ArbGlobal.addMes("ArbAES: not decoded: " + rawID);
        // lines needs at least one slot; entries after index 0 are left as they were.
        lines[0] = "";
    }
}
