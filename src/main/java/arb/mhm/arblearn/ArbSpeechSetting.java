/*
 * Keeps the learning settings in static fields that the app reads, loads them from the shared
 * preferences with reload, and writes every one of them back with saveRegistry. reload must run
 * first, because it stores the context that saveRegistry and the voice callback use. The screen
 * shows the current values, and each change to a check box or the size radio group updates its
 * field and saves at once. For the voice box only, it also tells the speech screen held as context
 * to change its language.
 */
package arb.mhm.arblearn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arbstandard.ArbGlobal;

/**
 * The settings screen, and the saved settings that the app reads: the language, the English voice,
 * speaking automatically, the vocabulary dictionary and the text size.
 */
public class ArbSpeechSetting extends ArbCompatActivity {
    /**
     * Second language: 0 English, 1 Arabic, 2 French.
     */
    public static int indexLang = 0;
    public static boolean isSpeakUK = false;
    public static boolean isAutoSpeak = false;
    public static boolean isVocabularyDictionary = true;
    /**
     * Text size: 0 small, 1 medium, 2 large.
     */
    public static int indexSize = 1;

    /**
     * The isView flags are plain switches for the calling app; of them, only isViewEnglishSpeech
     * is read here, to hide the UK voice box.
     */
    public static boolean isViewAutoUpdate = true;
    public static boolean isViewExtra = true;
    public static boolean isViewEnglishSpeech = true;

    /**
     * Stored by reload; saveRegistry and check_change both depend on it.
     */
    private static Context context;
    /**
     * Indexed by indexSize for normal text and by indexSize + 1 for the bigger text. The fourth
     * entry is reached only by getSizeBig at size 2 (large gives Headline).
     */
    private static final int[] styleSize = {android.R.style.TextAppearance_Small,
            android.R.style.TextAppearance_Medium, android.R.style.TextAppearance_Large,
            android.R.style.TextAppearance_Material_Headline};

    public static void reload(Context context, int indexLangDefault) {
        ArbSpeechSetting.context = context;
        SharedPreferences pref = context.getSharedPreferences(ArbGlobal.SETTING, Context.MODE_PRIVATE);
        // Only the language default comes from the caller; the other keys fall back to the same
        // values the fields start with.
        indexLang = pref.getInt("indexLang", indexLangDefault);
        isSpeakUK = pref.getBoolean("isSpeakUK", false);
        isAutoSpeak = pref.getBoolean("isAutoSpeak", false);
        isVocabularyDictionary = pref.getBoolean("isVocabularyDictionary", true);
        indexSize = pref.getInt("indexSize", 1);
        // The run count is kept with the settings, so startApp can raise it and save it in the
        // same write as the rest.
        ArbGlobal.indexRunApp = pref.getInt("indexRunApp", 0);
    }

    public static void saveRegistry() {
        try {
            // Every setting and the run count are written on each save, so one change rewrites
            // them all; apply does the disk write in the background.
            context.getSharedPreferences(ArbGlobal.SETTING, Context.MODE_PRIVATE).edit()
                    .putInt("indexLang", indexLang)
                    .putBoolean("isSpeakUK", isSpeakUK)
                    .putBoolean("isAutoSpeak", isAutoSpeak)
                    .putBoolean("isVocabularyDictionary", isVocabularyDictionary)
                    .putInt("indexSize", indexSize)
                    .putInt("indexRunApp", ArbGlobal.indexRunApp)
                    .apply();
        } catch (Exception ex) {
            ArbGlobal.addError("ArbSpeechSetting", ex);
        }
    }

    /**
     * Counts this run of the app.
     */
    public static void startApp() {
        // The count is raised before the save, so the stored number includes this run; for
        // example, a stored 4 becomes 5.
        ArbGlobal.indexRunApp++;
        saveRegistry();
    }

    public static int getSizeText() {
        return styleSize[indexSize];
    }

    /**
     * Gives one style larger than getSizeText: Large for medium (1) and Headline for large (2).
     */
    public static int getSizeBig() {
        return styleSize[indexSize + 1];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_speech_setting);
        try {
            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setOnLongClickListener(new show_mes_dialog());
            findViewById(R.id.imageClose).setOnClickListener(new close_click());

            CheckBox checkSpeakUK = findViewById(R.id.checkSpeakUK);
            checkSpeakUK.setVisibility(isViewEnglishSpeech ? View.VISIBLE : View.GONE);
            checkSpeakUK.setChecked(isSpeakUK);
            checkSpeakUK.setOnCheckedChangeListener(new check_change());

            CheckBox checkAutoSpeak = findViewById(R.id.checkAutoSpeak);
            checkAutoSpeak.setChecked(isAutoSpeak);
            checkAutoSpeak.setOnCheckedChangeListener(new check_change());

            CheckBox checkDictionary = findViewById(R.id.checkDictionary);
            checkDictionary.setChecked(isVocabularyDictionary);
            checkDictionary.setOnCheckedChangeListener(new check_change());

            RadioGroup radioSize = findViewById(R.id.radioSize);
            // Checks the child at position indexSize, so the group's buttons must be laid out in
            // the order small, medium, large.
            radioSize.check(radioSize.getChildAt(indexSize).getId());
            radioSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Turns the checked id back into a child position, matching the getChildAt
                    // used when the group was filled.
                    indexSize = group.indexOfChild(group.findViewById(checkedId));
                    saveRegistry();
                }
            });
        } catch (Exception ex) {
            ArbGlobal.addError("ArbSpeechSetting", ex);
        }
    }

    private class check_change implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Any box that is neither the UK box nor the auto box is taken as the dictionary box.
            if (button.getId() == R.id.checkSpeakUK)
                isSpeakUK = isChecked;
            else if (button.getId() == R.id.checkAutoSpeak)
                isAutoSpeak = isChecked;
            else
                isVocabularyDictionary = isChecked;
            saveRegistry();
            // The save runs first, so the speech screen reads the new isSpeakUK when it changes
            // its language.
            if (button.getId() == R.id.checkSpeakUK && context instanceof ArbSpeechActivity)
                ((ArbSpeechActivity) context).changeSpeakLanguage();
        }
    }
}
