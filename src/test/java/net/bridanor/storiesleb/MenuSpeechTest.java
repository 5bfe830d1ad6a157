/*
 * Exercises the English app's popup menu, its settings screen and its text-to-speech handling
 * under Robolectric shadows. Each test starts the main screen through TestApp, then picks a menu
 * row or clicks views in the resulting screen or dialog. It checks the intents the main activity
 * started, toast text, dialog contents, or the static settings in ArbSpeechSetting and ArbGlobal.
 * Speech tests register voices with ShadowTextToSpeech before firing the engine's init callback,
 * since the app decides at init whether a voice exists.
 */
package net.bridanor.storiesleb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import arb.mhm.arbactivity.ArbSpeechActivity.SpeechLanguage;
import arb.mhm.arblearn.ArbSpeechSetting;
import arb.mhm.arbstandard.ArbGlobal;
import arb.mhm.arbstandard.ArbInternet;

/**
 * The main menu, the settings screen and speech, in the English app.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSpeechTest {

    /**
     * Takes the oldest started intent not yet read and removes it from the shadow's queue, so each
     * call moves on to the next launch.
     */
    private static Intent next(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    /**
     * Finds a view in the most recently shown dialog, which in these tests is the About dialog.
     */
    private static View about(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void menu_listsItsRowsAndSettingOpensSettings() throws Exception {
        MainApp main = TestApp.startMain();
        main.findViewById(R.id.linearMenu).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            rows.add(menu.getItem(i).getTitle().toString());
        // Titles are compared in menu order, so a reordered or renamed row fails here and also
        // breaks pickMenu, which matches rows by exact title.
        assertEquals(Arrays.asList("Setting", "Rate app", "Share app", "About", "Exit"), rows);

        TestApp.pickMenu(main, "Setting");
        ArbSpeechSetting setting = TestApp.start(next(main));
        CheckBox speakUK = setting.findViewById(arb.mhm.arblearn.R.id.checkSpeakUK);
        assertEquals(View.VISIBLE, speakUK.getVisibility());
        assertFalse(speakUK.isChecked());
        // Before any change, the text size is Medium and the big size is one step up, Large.
        assertEquals(android.R.style.TextAppearance_Medium, ArbSpeechSetting.getSizeText());
        assertEquals(android.R.style.TextAppearance_Large, ArbSpeechSetting.getSizeBig());

        setting.findViewById(arb.mhm.arblearn.R.id.checkAutoSpeak).performClick();
        setting.findViewById(arb.mhm.arblearn.R.id.checkDictionary).performClick();
        // Choosing large shifts both sizes one step: text goes from Medium to Large, and big goes
        // from Large to Headline.
        setting.findViewById(arb.mhm.arblearn.R.id.radioLarge).performClick();
        assertEquals(android.R.style.TextAppearance_Large, ArbSpeechSetting.getSizeText());
        assertEquals(android.R.style.TextAppearance_Material_Headline, ArbSpeechSetting.getSizeBig());

        // Saved: a reload gives them back
        ArbSpeechSetting.reload(main, 1);
        // Both clicks survive the reload: auto-speak reads back true and the dictionary flag
        // false.
        assertTrue(ArbSpeechSetting.isAutoSpeak);
        assertFalse(ArbSpeechSetting.isVocabularyDictionary);
        assertEquals(android.R.style.TextAppearance_Large, ArbSpeechSetting.getSizeText());

        setting.findViewById(arb.mhm.arblearn.R.id.imageClose).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void setting_englishVoiceRemakesTheSpeechEngine() throws Exception {
        MainApp main = TestApp.startMain();
        assertEquals(SpeechLanguage.EnglishUS, main.typeLang1);
        // Kept to prove that the UK switch builds a new engine instead of reconfiguring this one.
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();

        TestApp.pickMenu(main, "Setting");
        ArbSpeechSetting setting = TestApp.start(next(main));
        setting.findViewById(arb.mhm.arblearn.R.id.checkSpeakUK).performClick();
        assertEquals(SpeechLanguage.EnglishUK, main.typeLang1);
        assertNotSame(first, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The new engine has not been initialised yet, so the UK voice is registered and its init
        // fired before checking the language it picked.
        TestApp.initSpeech(Locale.UK);
        assertEquals(Locale.UK, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

        // The next start speaks English UK
        assertEquals(SpeechLanguage.EnglishUK, TestApp.startMain().typeLang1);
    }

    @Test
    public void rateAndShare_openTheStoreLink() throws Exception {
        MainApp main = TestApp.startMain();
        // Rate and share must carry this one store link: rate as the data of a view intent, share
        // as the text extra of a send intent.
        String link = "https://play.google.com/store/apps/details?id=net.bridanor.learnstory";
        TestApp.pickMenu(main, "Rate app");
        Intent rate = next(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());

        TestApp.pickMenu(main, "Share app");
        Intent share = next(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void about_showsTheAppAndItsLinks() throws Exception {
        MainApp main = TestApp.startMain();
        TestApp.pickMenu(main, "About");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version: 23.1.1.18", ((TextView) about(arb.mhm.arbstandard.R.id.textVersion)).getText().toString());
        assertEquals("Bright-Learning", ((TextView) about(arb.mhm.arbstandard.R.id.textCompany)).getText().toString());
        // On a first start the more-apps button is hidden; about_offersMoreAppsFromTheSixthStart
        // shows when it appears.
        assertEquals(View.GONE, about(arb.mhm.arbstandard.R.id.buttonMoreApps).getVisibility());

        // The web text opens an http link and the mail text a mailto link, each as an intent
        // started from the main activity.
        about(arb.mhm.arbstandard.R.id.textWeb).performClick();
        assertEquals("http://www.bright-learning.example", next(main).getDataString());
        about(arb.mhm.arbstandard.R.id.textEmail).performClick();
        assertEquals("mailto:info@bright-learning.example", next(main).getDataString());

        about(arb.mhm.arbstandard.R.id.buttonClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void about_offersMoreAppsFromTheSixthStart() throws Exception {
        // The stored run count 5 becomes 6 when the app starts, which is enough to show the
        // more-apps button.
        RuntimeEnvironment.getApplication().getSharedPreferences(ArbGlobal.SETTING, 0).edit().putInt("indexRunApp", 5).commit();
        MainApp main = TestApp.startMain();
        assertEquals(6, ArbGlobal.indexRunApp);
        TestApp.pickMenu(main, "About");
        View moreApps = about(arb.mhm.arbstandard.R.id.buttonMoreApps);
        assertEquals(View.VISIBLE, moreApps.getVisibility());
        moreApps.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Bright-Learning", next(main).getDataString());
    }

    @Test
    public void exit_closesTheApp() throws Exception {
        MainApp main = TestApp.startMain();
        TestApp.pickMenu(main, "Exit");
        // Exit finishes the main activity directly, with none of the double-press wait the back
        // key needs.
        assertTrue(main.isFinishing());
    }

    @Test
    public void speech_speaksWithTheDeviceVoiceAtTheSetRate() throws Exception {
        MainApp main = TestApp.startMain();
        TextToSpeech tts = TestApp.initSpeech(Locale.US);
        assertTrue(main.isFindSpeech1);
        assertEquals("Voice: English US", ShadowToast.getTextOfLatestToast());

        // rateSpeak is scaled by ten into the engine's rate parameter: 15 here becomes 150 in the
        // private mParams bundle, read by reflection.
        main.rateSpeak = 15;
        main.speakOut("Hello");
        assertEquals("Hello", shadowOf(tts).getLastSpokenText());
        assertEquals(150, ReflectionHelpers.<Bundle>getField(tts, "mParams").getInt("rate"));
    }

    @Test
    public void speech_staysSilentWithoutTheVoice() throws Exception {
        MainApp main = TestApp.startMain();
        // No voices are registered, so the engine reports none available at init; the app logs a
        // message instead of choosing a voice, and speakOut then sends nothing.
        TextToSpeech tts = TestApp.initSpeech();
        assertFalse(main.isFindSpeech1);
        assertTrue(ArbGlobal.listMes.contains("SpeechLang Not: English"));
        main.speakOut("Hello");
        assertNull(shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void loadSpeechLang_takesTheOtherVoiceOfTheLanguage() throws Exception {
        MainApp main = TestApp.startMain();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // With only the UK voice present, asking for English US still succeeds and toasts English
        // US; German has no voice, and a null engine gives false.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        assertTrue(main.loadSpeechLang(tts, SpeechLanguage.EnglishUS));
        assertEquals("Voice: English US", ShadowToast.getTextOfLatestToast());
        assertFalse(main.loadSpeechLang(tts, SpeechLanguage.German));
        assertFalse(main.loadSpeechLang(null, SpeechLanguage.EnglishUS));

        // Reset clears the registered voices, so afterwards only US is present: English UK falls
        // back to that voice, and French fails until a France locale is added.
        ShadowTextToSpeech.reset();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        assertTrue(main.loadSpeechLang(tts, SpeechLanguage.EnglishUK));
        assertEquals("Voice: English UK", ShadowToast.getTextOfLatestToast());
        assertFalse(main.loadSpeechLang(tts, SpeechLanguage.French));

        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        assertTrue(main.loadSpeechLang(tts, SpeechLanguage.French));
        assertEquals("Voice: French", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakOut_secondLanguageFallsBackToTheFirstEngine() throws Exception {
        MainApp main = TestApp.startMain();
        TextToSpeech tts = TestApp.initSpeech(Locale.US);
        // With no second language set, speakOut with true uses the first engine, so the French
        // text is spoken by the US engine.
        assertEquals(SpeechLanguage.None, main.typeLang2);
        main.speakOut("Bonjour", true);
        assertEquals("Bonjour", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void openURL_readsEachAddressForm() throws Exception {
        MainApp main = TestApp.startMain();
        ArbInternet.openURL(main, "www.x.example");
        assertEquals("http://www.x.example", next(main).getDataString());
        ArbInternet.openURL(main, "info@x.example");
        assertEquals("mailto:info@x.example", next(main).getDataString());
        ArbInternet.openURL(main, "https://x.example/a?b=c");
        assertEquals("https://x.example/a?b=c", next(main).getDataString());
    }
}
