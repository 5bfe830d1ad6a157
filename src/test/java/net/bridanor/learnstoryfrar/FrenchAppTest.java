/*
 * Drives the French build of the app through the shared TestApp helpers. The launcher must come up
 * as Main with the French story language and its own ad ids. It must speak through a French voice
 * and open level and story screens with French titles. Its settings must hide the English UK voice
 * option.
 */
package net.bridanor.learnstoryfrar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.bridanor.storiesleb.MainApp;
import net.bridanor.storiesleb.Page;
import net.bridanor.storiesleb.Parts;
import net.bridanor.storiesleb.R;
import net.bridanor.storiesleb.TestApp;
import net.bridanor.storiesleb.TypeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import arb.mhm.arbactivity.ArbSpeechActivity.SpeechLanguage;
import arb.mhm.arblearn.ArbSpeechSetting;

/**
 * The French app, on its own manifest and resource apk.
 */
@RunWith(RobolectricTestRunner.class)
public class FrenchAppTest {

    @Test
    public void start_listsTheLevelsAndSpeaksFrench() throws Exception {
        MainApp main = TestApp.startMain();
        // The launch helper casts to MainApp, so Main must extend it; this checks that the French
        // manifest names Main as its launcher.
        assertEquals(Main.class, main.getClass());
        assertEquals("fr", TypeApp.language00);
        assertEquals("YOUR_FR_BANNER_AD_UNIT_ID", TypeApp.adsBannerID);
        assertEquals("YOUR_FR_INTERSTITIAL_AD_UNIT_ID", TypeApp.adsInterstitialID);
        assertEquals(6, ((ListView) main.findViewById(R.id.listParts)).getCount());

        assertEquals(SpeechLanguage.French, main.typeLang1);
        // The French voice is registered before the engine's init callback fires, so the app finds
        // it and toasts the voice name.
        TextToSpeech tts = TestApp.initSpeech(Locale.FRENCH);
        assertEquals("Voice: French", ShadowToast.getTextOfLatestToast());
        main.speakOut("Bonjour");
        assertEquals("Bonjour", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void levelAndStory_openInFrench() throws Exception {
        Parts parts = TestApp.openLevel(TestApp.startMain(), 2);
        ListView stories = parts.findViewById(R.id.listParts);
        assertEquals("La clé perdue", TestApp.rowText(stories, 0));

        Page page = TestApp.openStory(parts, 2);
        // Level 2 starts at story offset 34, so position 2 gives 36, the same offsets
        // StoryScreensTest checks for the English app.
        assertEquals(36, (int) ReflectionHelpers.getStaticField(Page.class, "storyID"));
        assertEquals("Le vieux pont", ((TextView) page.findViewById(R.id.textTitle)).getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void setting_hidesTheEnglishVoice() throws Exception {
        MainApp main = TestApp.startMain();
        TestApp.pickMenu(main, "Setting");
        ArbSpeechSetting setting = TestApp.start(shadowOf(main).getNextStartedActivity());
        // Only the UK voice switch disappears; the auto-speak box still shows.
        assertEquals(View.GONE, setting.findViewById(arb.mhm.arblearn.R.id.checkSpeakUK).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(arb.mhm.arblearn.R.id.checkAutoSpeak).getVisibility());
    }
}
