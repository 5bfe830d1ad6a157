package net.bridanor.storiesleb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import arb.mhm.arbactivity.ArbBaseActivity;

/**
 * Starts the app of the manifest on the classpath as its launcher does, and the speech engine as
 * the device does.
 */
public final class TestApp {
    /**
     * Only static helpers, so no instances.
     */
    private TestApp() {
    }

    /**
     * The launcher activity of the manifest, started; the splash is still showing.
     */
    public static MainApp launch() throws Exception {
        // The launcher is read from the manifest rather than named. With no launcher activity the
        // intent is null and this throws. The cast fails if the launcher is not MainApp.
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainApp) Robolectric.buildActivity(main, intent).setup().get();
    }

    /**
     * The main screen, once the splash has passed.
     */
    public static MainApp startMain() throws Exception {
        MainApp main = launch();
        // Waits out the splash delay, as the launch test does.
        ShadowLooper.idleMainLooper(ArbBaseActivity.timeSplash, TimeUnit.MILLISECONDS);
        return main;
    }

    /**
     * The device's voices, then the start of the last speech engine made.
     */
    public static TextToSpeech initSpeech(Locale... voices) {
        // Voices are added before onInit fires, so code run from onInit can see them.
        for (Locale voice : voices)
            ShadowTextToSpeech.addLanguageAvailability(voice);
        // The activity must already have made an engine, or this is null.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /**
     * The level's screen, opened by a tap on the main list.
     */
    public static Parts openLevel(MainApp main, int level) throws Exception {
        ListView levels = main.findViewById(R.id.listParts);
        // No row view is passed, and the ID equals the position.
        levels.performItemClick(null, level, level);
        // Takes the started intent from the queue, so each screen can be opened only once.
        return start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The story's page, opened by a tap on the level's list.
     */
    public static Page openStory(Parts parts, int position) throws Exception {
        ListView stories = parts.findViewById(R.id.listParts);
        stories.performItemClick(null, position, position);
        Intent intent = shadowOf(parts).getNextStartedActivity();
        // Fails here, not later, if the tap opened some other screen.
        assertEquals(Page.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    public static String rowText(ListView list, int position) {
        // A new row view is built each time, with no view to reuse.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(arb.mhm.arblearn.R.id.textName)).getText().toString();
    }

    /**
     * Opens the main screen's menu and picks the row with this text.
     */
    public static void pickMenu(MainApp main, String row) {
        main.findViewById(R.id.linearMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Every row with the text is clicked, and nothing happens if no row matches.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(row))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
    }

    /**
     * The activity that the intent names, started with it.
     */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // Unchecked cast, so a wrong T throws ClassCastException in the caller.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Runs the activity through create, start and resume, as when it is shown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
