/*
 * Main screen of the app: it lists the story levels and opens a chosen level in Parts.
 * startSetting picks the speech voice from the settings, reloadLanguageReg rebuilds the interface
 * text table, and showProgram hides the splash view, shows the main layout, wires the menu and
 * language buttons, and fills the list. Both showProgram and the language buttons set
 * Global.language01 and then call reloadLanguage2, which rebuilds the list through setParts.
 */
package net.bridanor.storiesleb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arblearn.ArbAdapterPartsLearn;
import arb.mhm.arblearn.ArbSpeechSetting;
import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbFile;

public class MainApp extends ArbSpeechActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        try {
            ArbDeveloper.reloadDeveloperOption(this);
            // Set before any story screen can open, because AdapterWords and Page read Global.act.
            Global.act = this;

            TypeApp.StartTypeApp(this);

            startTimer();

            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

        } catch (Exception ex) {
            Global.addError("Error00: ", ex);
        }
    }

    @Override
    public void startSetting() {
        super.startSetting();
        /**********************  SETTINGS  ***************************/

        // Set regular setting
        ArbSpeechSetting.reload(this, 1);

        // Word setting
        ArbSpeechSetting.isViewAutoUpdate = false;
        ArbSpeechSetting.isViewExtra = false;

        // The settings are reloaded above before isSpeakUK is read. A French course speaks French
        // and turns off isViewEnglishSpeech; any other course speaks English with a UK or US voice
        // according to isSpeakUK.
        if (TypeApp.language00.equals("fr")) {
            typeLang1 = SpeechLanguage.French;

            ArbSpeechSetting.isViewEnglishSpeech = false;
        } else {
            if (ArbSpeechSetting.isSpeakUK) {
                typeLang1 = SpeechLanguage.EnglishUK;
            } else {
                typeLang1 = SpeechLanguage.EnglishUS;
            }
        }

        // Applies the voice just chosen in typeLang1.
        reloadSpeechLanguage();

    }

    // ReLoad Language Reg
    @Override
    public void reloadLanguageReg() {
        super.reloadLanguageReg();

        // Rebuilds the interface text table after the base reload, so its conversion type follows
        // the current indexLang.
        Global.LoadFileLang(this);
    }

    @Override
    public void showProgram() {
        super.showProgram();
        try {
            isDoubleClose = true;

            findViewById(R.id.include_splash).setVisibility(View.GONE);
            findViewById(R.id.include_main).setVisibility(View.VISIBLE);

            LinearLayout linearMenu = findViewById(R.id.linearMenu);
            linearMenu.setOnClickListener(new menu_click());

            ArbSpeechSetting.startApp();

            ImageView imageEnglish = findViewById(R.id.imageEnglish);
            // The tags follow indexLang's numbering (0 English, 1 Arabic, 2 French), which
            // language_click maps back.
            imageEnglish.setTag(0);
            imageEnglish.setOnClickListener(new language_click());

            ImageView imageFrench = findViewById(R.id.imageFrench);
            imageFrench.setTag(2);
            imageFrench.setOnClickListener(new language_click());

            ImageView imageArabic = findViewById(R.id.imageArabic);
            imageArabic.setTag(1);
            imageArabic.setOnClickListener(new language_click());

            // Restores the translation language from the stored indexLang; any value above 1 means
            // French.
            if (ArbSpeechSetting.indexLang == 0) {
                Global.language01 = "en";
            } else if (ArbSpeechSetting.indexLang == 1) {
                Global.language01 = "ar";
            } else {
                Global.language01 = "fr";
            }

            reloadLanguage2();
        } catch (Exception ex) {
            Global.addError("Error00: ", ex);
        }
    }

    public void reloadLanguage2() {
        try {

            // Every refresh of the list passes through here, so setParts and the story pages
            // opened from it use "ar" whichever value was set just before.
            Global.language01 = "ar";

            // Hides the three language rows, leaving the parts list.
            findViewById(R.id.linearEnglish).setVisibility(View.GONE);
            findViewById(R.id.linearFrench).setVisibility(View.GONE);
            findViewById(R.id.linearArabic).setVisibility(View.GONE);

            setParts();
        } catch (Exception ex) {
            Global.addError("Error00: ", ex);
        }
    }

    private void setParts() {

        try {
            ListView listParts = findViewById(R.id.listParts);

            // The level list comes from raw resource levels_<language01>, for example levels_ar.
            String levelsID = "levels_" + Global.language01;
            int nLevel = getResources().getIdentifier(levelsID, "raw", getApplicationInfo().packageName);

            final ArbAdapterPartsLearn adapter = new ArbAdapterPartsLearn(this, nLevel, R.drawable.ico, levelsID);
            listParts.setAdapter(adapter);

            listParts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                    try {
                        // Part resources are named by course language and position, for example
                        // parts_en_3 for the fourth level when language00 is "en".
                        String title = "parts_" + TypeApp.language00 + "_" + Integer.toString(pos);

                        int id = ArbFile.getRawID(MainApp.this, title);

                        Intent showContent = new Intent(MainApp.this, Parts.class);
                        // partPos lets Parts offset story numbers for this level; partTitle is the
                        // level's display name from the adapter row.
                        showContent.putExtra("partID", id);
                        showContent.putExtra("partICO", R.drawable.ico);
                        showContent.putExtra("partName", title);
                        showContent.putExtra("partPos", pos);
                        showContent.putExtra("partTitle", adapter.row[pos].latinName);

                        startActivity(showContent);

                    } catch (Exception ex) {
                        Global.addError("Error00: ", ex);
                    }
                }
            });

        } catch (Exception ex) {
            Global.addError("Error00: ", ex);
        }
    }

    @Override
    public void changeSpeakLanguage() {
        super.changeSpeakLanguage();
        try {
            // Unlike startSetting, this has no French branch: the voice becomes UK or US English
            // according to isSpeakUK.
            if (ArbSpeechSetting.isSpeakUK) {
                typeLang1 = SpeechLanguage.EnglishUK;
            } else {
                typeLang1 = SpeechLanguage.EnglishUS;
            }

            reloadSpeechLanguage();
        } catch (Exception ex) {
            Global.addError("Error00: ", ex);
        }
    }

    private class menu_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Opens the shared menu anchored to the tapped view.
            new AppMenu().execute(MainApp.this, view);
        }
    }

    private class language_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            try {
                // Tag 0, 1 or 2 picks English, Arabic or French, and any other tag leaves
                // language01 unchanged. The code is then turned back into indexLang and saved, so
                // showProgram restores it later.
                int n = (int) view.getTag();

                if (n == 0) {
                    Global.language01 = "en";
                }
                if (n == 1) {
                    Global.language01 = "ar";
                }
                if (n == 2) {
                    Global.language01 = "fr";
                }

                if (Global.language01.equals("en") == true) {
                    ArbSpeechSetting.indexLang = 0;
                } else if (Global.language01.equals("ar") == true) {
                    ArbSpeechSetting.indexLang = 1;
                } else {
                    ArbSpeechSetting.indexLang = 2;
                }
                ArbSpeechSetting.saveRegistry();

                reloadLanguage2();

            } catch (Exception ex) {
                Global.addError("Error00: ", ex);
            }
        }
    }

}
