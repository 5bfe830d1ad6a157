package arb.mhm.arbactivity;

import android.content.Context;

import arb.mhm.arbstandard.ArbFile;

/**
 * Translations from three raw files of parallel lines: line i of the English file stands for
 * line i of the Arabic and of the French file.
 */
public class ArbLang {
    public enum TConvertType {
        None, EngToArb, EngToLat
    }

    private final Context context;
    private TConvertType convertType = TConvertType.None;
    /**
     * Empty until load, so getLang gives the text unchanged before then.
     */
    private String[] linesEN = {}, linesAR = {}, linesFR = {};

    public ArbLang(Context context) {
        this.context = context;
    }

    public void load(int rawEN, int rawAR, int rawFR, TConvertType convertType) {
        this.convertType = convertType;
        linesEN = getLines(rawEN);
        linesAR = getLines(rawAR);
        linesFR = getLines(rawFR);
    }

    /**
     * The lines of a raw file with the first character (the BOM) dropped; none for a missing id.
     */
    private String[] getLines(int rawID) {
        if (rawID == 0)
            return new String[0];
        String text = ArbFile.getFileText(context, rawID);
        // The pattern splits both "\r\n" and "\n" line ends; trailing empty lines are dropped by
        // split.
        return text.isEmpty() ? new String[0] : text.substring(1).split("\r?\n");
    }

    /**
     * The Arabic (EngToArb) or French (EngToLat) line of an English line; the text itself with
     * None or no match.
     */
    public String getLang(String text) {
        // With None the chosen array is never used; with a shorter file the search stops at its
        // length.
        String[] lines = convertType == TConvertType.EngToArb ? linesAR : linesFR;
        if (convertType != TConvertType.None) {
            // Trimmed and case-insensitive; on duplicates the first matching line wins; text must
            // not be null.
            for (int i = 0; i < linesEN.length && i < lines.length; i++)
                if (linesEN[i].trim().equalsIgnoreCase(text.trim()))
                    return lines[i].trim();
        }
        return text;
    }
}
