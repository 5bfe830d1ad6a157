/*
 * Walks the English app's screens from launch through the level list and a level's stories to the
 * story page. It checks views, icons, titles and the story ids each tap produces. Screens are
 * opened by TestApp's taps and the intents they start. Timed behaviour, the splash and the
 * double-back close, is driven by idling the main looper for the app's own timeout constants.
 * Small helpers read a text view's text, the resource id an image was created from, and Page's
 * private static story id by reflection.
 */
package net.bridanor.storiesleb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import arb.mhm.arbactivity.ArbBaseActivity;
import arb.mhm.arblearn.ArbAdapterPartsLearn;
import arb.mhm.arbstandard.ArbFile;
import arb.mhm.arbstandard.ArbGlobal;

/**
 * The story screens of the English app, from the launcher to the story page.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryScreensTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Works only for drawables loaded from a resource id; the shadow reports the id it was created
     * from.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * storyID is private and static on Page, so it is read by reflection and reflects the most
     * recently opened story.
     */
    private static int storyID() {
        return ReflectionHelpers.getStaticField(Page.class, "storyID");
    }

    @Test
    public void start_showsSplashThenLevelsUnderTitleBar() throws Exception {
        MainApp main = TestApp.launch();
        // launch does not idle the looper, so right after setup the splash still covers the main
        // layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_splash).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.include_main).getVisibility());

        // Idling exactly the splash time is enough to swap the splash for the main layout.
        ShadowLooper.idleMainLooper(ArbBaseActivity.timeSplash, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.include_splash).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_main).getVisibility());
        assertEquals("Learn Stories", text(main.findViewById(R.id.textTitle)));
        assertEquals(R.drawable.menu, image(main.findViewById(R.id.imageMenu)));
        assertEquals(View.GONE, main.findViewById(R.id.linearEnglish).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearFrench).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearArabic).getVisibility());

        ListView levels = main.findViewById(R.id.listParts);
        assertEquals(6, levels.getCount());
        assertEquals("Level 3 - المستوى الثالث", TestApp.rowText(levels, 2));
        assertEquals(R.drawable.ico, image(levels.getAdapter().getView(2, null, levels).findViewById(arb.mhm.arblearn.R.id.imageIcon)));

        assertEquals("en", TypeApp.language00);
        assertEquals("YOUR_EN_BANNER_AD_UNIT_ID", TypeApp.adsBannerID);
        assertEquals("YOUR_EN_INTERSTITIAL_AD_UNIT_ID", TypeApp.adsInterstitialID);
    }

    @Test
    public void start_developerOptionGivesTestAdIds() throws Exception {
        // With the stored isAds flag set, launch replaces the English ad ids with the fixed values
        // asserted below, while the story language stays en.
        RuntimeEnvironment.getApplication().getSharedPreferences(ArbGlobal.SETTING, 0).edit().putBoolean("isAds", true).commit();
        TestApp.launch();
        assertEquals("en", TypeApp.language00);
        assertEquals("ca-app-pub-3940256099942544/6300978111", TypeApp.adsBannerID);
        assertEquals("ca-app-pub-3940256099942544/1033173712", TypeApp.adsInterstitialID);
    }

    @Test
    public void level_opensPartsWithItsStories() throws Exception {
        Parts parts = TestApp.openLevel(TestApp.startMain(), 2);
        assertEquals("Level 3 - المستوى الثالث", text(parts.findViewById(R.id.textTitle)));
        ListView stories = parts.findViewById(R.id.listParts);
        // Level index 2 holds three stories, the first being The Lost Key; the French build shows
        // the same row under its French title.
        assertEquals(3, stories.getCount());
        assertEquals("The Lost Key", TestApp.rowText(stories, 0));

        View close = parts.findViewById(arb.mhm.arbstandard.R.id.imageClose);
        assertEquals(arb.mhm.arbstandard.R.drawable.arb_back, image(close));
        close.performClick();
        assertTrue(parts.isFinishing());
    }

    @Test
    public void story_opensPageThatSwitchesViewsAndCloses() throws Exception {
        Page page = TestApp.openStory(TestApp.openLevel(TestApp.startMain(), 3), 2);
        // Level 3 starts at offset 49, so position 2 gives story 51.
        assertEquals(51, storyID());
        assertEquals("A Letter from Home", text(page.findViewById(R.id.textTitle)));
        View list = page.findViewById(R.id.listWords);
        View web = page.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(R.drawable.page, image(page.findViewById(R.id.imageStyle)));

        // The style image toggles between the word list and the web view. Its icon shows the view
        // a further click would switch to: page while the list shows, list while the web view
        // shows.
        page.findViewById(R.id.imageStyle).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(R.drawable.list, image(page.findViewById(R.id.imageStyle)));
        page.findViewById(R.id.imageStyle).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        assertEquals(arb.mhm.arbstandard.R.drawable.arb_back, image(page.findViewById(R.id.imageMenu)));
        // On the page the menu slot holds a back arrow, and tapping it finishes the page just as
        // the back key does below.
        page.findViewById(R.id.linearMenu).performClick();
        assertTrue(page.isFinishing());

        Page again = TestApp.openStory(TestApp.openLevel(TestApp.startMain(), 0), 1);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void storyText_staysEmptyWithNoDecoder() throws Exception {
        Page page = TestApp.openStory(TestApp.openLevel(TestApp.startMain(), 3), 2);
        // With no decoder, the word list stays empty, and no raw resource named en_51 exists, so
        // its id is 0.
        assertEquals(0, ((ListView) page.findViewById(R.id.listWords)).getCount());
        assertEquals(0, ArbFile.getRawID(page, "en_51"));

        page.findViewById(R.id.imageStyle).performClick();
        WebView web = page.findViewById(R.id.webView);
        // Even with no text, the web view still gets a fixed 13pt HTML frame: an empty
        // left-aligned paragraph, three breaks and an empty right-aligned paragraph.
        assertEquals("<SPAN style='FONT-SIZE: 13pt'> <P align=left></P><br><br><br><P align=right></P></SPAN>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void back_closesMainOnlyOnSecondPressInTime() throws Exception {
        MainApp main = TestApp.startMain();
        // The first press only toasts and starts the wait; a second press within timeDoubleClose
        // finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press back again to close", ShadowToast.getTextOfLatestToast());

        // Too late: it counts as a first press again
        ShadowLooper.idleMainLooper(ArbBaseActivity.timeDoubleClose + 500, TimeUnit.MILLISECONDS);
        // This lands 500 ms beyond the double-close window, so it toasts again, and only the next,
        // immediate press closes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // During the splash there is no second press to wait for
        MainApp splash = TestApp.launch();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void longPressOnTitle_showsKeptMessages() throws Exception {
        MainApp main = TestApp.startMain();
        // addMes keeps a message in ArbGlobal.listMes, and a long press on the title shows the
        // kept messages in an alert dialog.
        ArbGlobal.addMes("message kept");
        main.findViewById(R.id.textTitle).performLongClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("message kept"));

        Parts parts = TestApp.openLevel(main, 0);
        parts.findViewById(R.id.textTitle).performLongClick();
        Page page = TestApp.openStory(parts, 0);
        page.findViewById(R.id.textTitle).performLongClick();
        // Opening story 0 of level 0 logs a start message with the two-digit story number 00,
        // which the page's long press then shows.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Start Page: 00"));
    }

    @Test
    public void parts_giveEachLevelItsStoryIdOffset() throws Exception {
        MainApp main = TestApp.startMain();
        // Story id offsets per level: a story's id is its level's offset plus its position, so
        // position 2 of level 4 is 85.
        int[] offsets = {0, 21, 34, 49, 83, 98};
        for (int level = 0; level < offsets.length; level++) {
            TestApp.openStory(TestApp.openLevel(main, level), 2);
            assertEquals(offsets[level] + 2, storyID());
        }
    }

    @Test
    public void storyFiles_haveTwoDigitNames() throws Exception {
        Parts parts = TestApp.openLevel(TestApp.startMain(), 0);
        // showWords starts a Page for story 7 from parts. Raw names pad the number to two digits,
        // so 7 reads en_07 with ar_07 as the arabicID, and 12 reads en_12.
        Page.showWords(parts, 7, "Story 7");
        Page page = TestApp.start(shadowOf(parts).getNextStartedActivity());
        // en_07 is a test file: the list looked it up and handed it to ArbAES
        assertTrue(ArbGlobal.listMes.contains("ArbAES: not decoded: " + ArbFile.getRawID(page, "en_07")));
        page.findViewById(R.id.imageStyle).performClick();
        assertTrue(ArbGlobal.listMes.contains("latinID: en_07"));
        assertTrue(ArbGlobal.listMes.contains("arabicID: ar_07"));

        Page.showWords(parts, 12, "Story 12");
        TestApp.<Page>start(shadowOf(parts).getNextStartedActivity()).findViewById(R.id.imageStyle).performClick();
        assertTrue(ArbGlobal.listMes.contains("latinID: en_12"));
    }

    @Test
    public void partsAdapter_dropsFirstLineLeadingCharacterAndSkipsMissingFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Raw id 0 means no file: the adapter has no rows and logs the file name as not found.
        ArbAdapterPartsLearn missing = new ArbAdapterPartsLearn(context, 0, R.drawable.ico, "parts_en_9");
        assertEquals(0, missing.getCount());
        assertTrue(ArbGlobal.listMes.contains("Not found: parts_en_9"));

        // parts_en_0 is looked up by name first; its rows carry the story names in latinName, in
        // file order.
        ArbAdapterPartsLearn stories = new ArbAdapterPartsLearn(context, ArbFile.getRawID(context, "parts_en_0"), R.drawable.ico, "parts_en_0");
        assertEquals("The Red Ball", stories.row[0].latinName);
        assertEquals("A New Friend", stories.row[1].latinName);
        // Blank lines give no row
        assertEquals(3, new ArbAdapterPartsLearn(context, ArbFile.getRawID(context, "test_sentences"), R.drawable.ico, "").getCount());
        // A first line with no BOM loses its first character all the same
        ArbAdapterPartsLearn page = new ArbAdapterPartsLearn(context, ArbFile.getRawID(context, "page03"), R.drawable.ico, "page03");
        assertTrue(page.row[0].latinName.startsWith("p>Page three"));
    }
}
