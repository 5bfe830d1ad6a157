/*
 * Holds state shared across screens: the MainApp instance, the translation language code, the key
 * used to decrypt story files, and the loaded interface-language table.
 */
package net.bridanor.storiesleb;

import android.content.Context;

import arb.mhm.arbactivity.ArbLang;
import arb.mhm.arblearn.ArbLearnGlobal;
import arb.mhm.arblearn.ArbSentenceGlobal;
import arb.mhm.arblearn.ArbSpeechSetting;

public class Global extends ArbLearnGlobal {

    /**
     * One story line: ID is its index and Latin is set at construction, while Arabic is filled
     * later from the translation file and stays empty when that file has no line for it.
     */
    static public class TRow {
        public int ID = 0;
        public String Latin;
        public String Arabic = "";

        public TRow(int id, String lat) {
            ID = id;
            Latin = lat;
        }
    }

    /**
     * Set by MainApp.onCreate; AdapterWords and Page use it for decryption and speech.
     */
    public static MainApp act = null;

    /**
     * Translation language code ("en", "ar" or "fr") used in raw resource names such as levels_ar.
     */
    public static String language01 = "";

    public final static String keyPass = "KEY_PASS_PLACEHOLDER";

    public static ArbLang lang;

    public static void LoadFileLang(Context act) {
        // Create new class
        lang = new ArbLang(act);

        //Get ID file
        int fileEN = act.getResources().getIdentifier("lang_en", "raw", act.getApplicationInfo().packageName);
        int fileAR = act.getResources().getIdentifier("lang_ar", "raw", act.getApplicationInfo().packageName);
        int fileFR = act.getResources().getIdentifier("lang_fr", "raw", act.getApplicationInfo().packageName);

        // Load with the conversion type of the selected language
        if (ArbSpeechSetting.indexLang >= 2) {
            lang.load(fileEN, fileAR, fileFR, ArbLang.TConvertType.EngToLat);
        } else if (ArbSpeechSetting.indexLang == 1) {
            lang.load(fileEN, fileAR, fileFR, ArbLang.TConvertType.EngToArb);
        } else {
            lang.load(fileEN, fileAR, fileFR, ArbLang.TConvertType.None);
        }
        // The word dictionary of the story texts translates through it
        ArbSentenceGlobal.lang0 = lang;
    }
}
