/*
 * Robolectric tests that start the library's screens the way a calling app does. speakingHost
 * makes the app's main screen the speech host of both globals; each test then fills the globals or
 * the intent extras, starts a screen and checks its views, the last spoken text, toasts or
 * dialogs. The sentence screens keep a clock on timer threads, so waitSeconds sleeps in real time
 * and then drains the main looper before the views are read. Rotation checks count those threads
 * to confirm that an old screen's clock chain ends.
 */
package arb.mhm.arblearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.bridanor.storiesleb.Global;
import net.bridanor.storiesleb.MainApp;
import net.bridanor.storiesleb.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import arb.mhm.arbstandard.ArbFile;

/**
 * The library's screens, started as a calling app starts them, with the app's main screen as the
 * speech host and the test data of src/test/res.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnScreensTest {

    /**
     * The calling app's main screen, speaking English, handed to both globals.
     */
    private static MainApp speakingHost() throws Exception {
        // Speech is set up for US English after the host has started, and both globals point at
        // it, so every screen speaks through the same host.
        MainApp host = TestApp.startMain();
        TestApp.initSpeech(Locale.US);
        ArbSentenceGlobal.activityMain = host;
        ArbWordGlobal.activityMain = host;
        return host;
    }

    private static String spoken() {
        // Reads what the most recently created speech engine last said; the hangman test clears it
        // where it must see a new utterance.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static int image(Activity act, int id) {
        // Matches an image by the resource id its drawable was built from, so no bitmaps are
        // compared.
        return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Lets the screen's one-second timers run for about this many seconds.
     */
    private static void waitSeconds(double seconds) throws InterruptedException {
        // The sleep is real time so the timer threads get to fire; idling the main looper
        // afterwards runs any work they posted before the views are read.
        Thread.sleep((long) (seconds * 1000));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The timer threads alive now; once each tick's timer has ended, one a running chain.
     */
    private static long timerThreads() {
        // Counts threads by the default name java.util.Timer gives them, "Timer-" followed by a
        // number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /**
     * Rotates the screen, then checks that its clock ticks once more and stops, and that the
     * tick's timers end.
     */
    private static void assertRotationStopsTheClock(Activity act, String lastTick) throws InterruptedException {
        act.recreate();
        ShadowLooper.idleMainLooper();
        // Counted right after the rotation, while the old screen's chain may still be alive.
        long timers = timerThreads();
        waitSeconds(1.5);
        // Within 1.5 s the old chain's thread has ended, so fewer timer threads are alive.
        assertTrue(timerThreads() < timers);
        waitSeconds(1.3);
        // 1.3 s later the old screen's clock still shows the one tick given as lastTick, so it has
        // stopped.
        assertEquals(lastTick, text(act, R.id.textTimer));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) throws Exception {
        // The extras become the launch intent, so a screen's inputs and its class travel in one
        // Intent.
        return TestApp.start(extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    private static ArbSentenceActivity sentences(MainApp host, int partID) throws Exception {
        // partTitle becomes the title, as the first test checks; the word file is found by its raw
        // name like the sentence part.
        return start(ArbSentenceActivity.class, new Intent().putExtra("partTitle", "Animals").putExtra("partID", partID)
                .putExtra("wordID", ArbFile.getRawID(host, "test_words")).putExtra("isWord", true));
    }

    private static ArbLearnClass.TSentence sentence(String word, String text) {
        ArbLearnClass.TSentence row = new ArbLearnClass.TSentence();
        row.Word = word;
        row.Sentence = text;
        return row;
    }

    private static ArbHangmanGame hangman(String... words) throws Exception {
        // rowCount follows the number of words; a call with no words gives an empty game, which
        // the layout test uses for its Not Found toast.
        ArbWordGlobal.rowCount = words.length;
        ArbWordGlobal.row = new ArbLearnClass.TWord[words.length];
        for (int i = 0; i < words.length; i++) {
            ArbWordGlobal.row[i] = new ArbLearnClass.TWord();
            // Name and Latin are the same word, so the shown, spoken and dialog texts all read the
            // word itself.
            ArbWordGlobal.row[i].Name = ArbWordGlobal.row[i].Latin = words[i];
            ArbWordGlobal.row[i].imageID = net.bridanor.storiesleb.R.drawable.ico;
        }
        return start(ArbHangmanGame.class, new Intent().putExtra("isViewImage", true));
    }

    private static void press(Activity act, String letters) {
        // Finds each key by the resource name "button" followed by the letter, so the letters must
        // be uppercase like buttonC.
        for (char letter : letters.toCharArray())
            act.findViewById(act.getResources().getIdentifier("button" + letter, "id", act.getPackageName())).performClick();
    }

    @Test
    public void sentenceActivity_showsEachSentenceWithItsWord() throws Exception {
        MainApp host = speakingHost();
        ArbSentenceActivity act = sentences(host, ArbFile.getRawID(host, "test_sentences"));
        assertEquals("Animals", text(act, R.id.textTitle));
        // The counter reads position/total and starts at 1.
        assertEquals("1/3", text(act, R.id.textNumber));
        assertEquals("house", text(act, R.id.textWord));
        assertEquals("بيت", text(act, R.id.textLatinWord));
        assertEquals("I live in a big house.", text(act, R.id.textSentence));
        // The word is marked in its sentence
        Spanned marked = (Spanned) ((TextView) act.findViewById(R.id.textSentence)).getText();
        // The first colour span must cover exactly the row's word inside its sentence.
        ForegroundColorSpan mark = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals("house", marked.subSequence(marked.getSpanStart(mark), marked.getSpanEnd(mark)).toString());
        // The left arrow is hidden but keeps its space on the first row; the right arrow does the
        // same on the last.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.imageArrowLeft).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.imageArrowRight).getVisibility());

        // Two steps right reach the last of three rows; one step left returns to the second.
        act.findViewById(R.id.imageArrowRight).performClick();
        act.findViewById(R.id.imageArrowRight).performClick();
        assertEquals("3/3", text(act, R.id.textNumber));
        assertEquals(View.INVISIBLE, act.findViewById(R.id.imageArrowRight).getVisibility());
        act.findViewById(R.id.imageArrowLeft).performClick();
        assertEquals("2/3", text(act, R.id.textNumber));

        // With the second row shown, the word and sentence buttons speak that row, not the first.
        act.findViewById(R.id.imageWord).performClick();
        assertEquals("cat", spoken());
        act.findViewById(R.id.imageSentence).performClick();
        assertEquals("The cat sleeps on the bed.", spoken());

        // About 1.3 s in, the clock has ticked once, so the rotation check expects exactly one
        // more tick.
        waitSeconds(1.3);
        assertEquals("00:01", text(act, R.id.textTimer));
        assertRotationStopsTheClock(act, "00:02");
    }

    @Test
    public void sentenceActivity_playStepsEveryFiveSecondsAndStopsAtTheLast() throws Exception {
        MainApp host = speakingHost();
        ArbSentenceActivity act = sentences(host, ArbFile.getRawID(host, "test_sentences"));
        // Play steps ahead at once, from 1/3 to 2/3, and its icon turns to pause.
        act.findViewById(R.id.imagePlay).performClick();
        assertEquals("2/3", text(act, R.id.textNumber));
        assertEquals(R.drawable.pause, image(act, R.id.imagePlay));

        // Pause, back one row and play again before the step is due: only the new play steps
        waitSeconds(2);
        act.findViewById(R.id.imagePlay).performClick();
        assertEquals(R.drawable.play, image(act, R.id.imagePlay));
        act.findViewById(R.id.imageArrowLeft).performClick();
        act.findViewById(R.id.imagePlay).performClick();
        assertEquals("2/3", text(act, R.id.textNumber));
        // At about 5.3 s the first play's step, due at 5 s, has not fired, so pausing dropped it;
        // by about 7.8 s the second play's step, due at 7 s, has moved to 3/3.
        waitSeconds(3.3);
        assertEquals("2/3", text(act, R.id.textNumber));
        waitSeconds(2.5);
        assertEquals("3/3", text(act, R.id.textNumber));
        assertEquals(R.drawable.pause, image(act, R.id.imagePlay));
        // Another 5.3 s brings no step past the last row, and play turns itself off.
        waitSeconds(5.3);
        assertEquals("3/3", text(act, R.id.textNumber));
        assertEquals(R.drawable.play, image(act, R.id.imagePlay));
    }

    @Test
    public void sentenceActivity_withNoPartSaysSoAndShowsNothing() throws Exception {
        ArbSentenceActivity act = sentences(speakingHost(), 0);
        // With partID 0 the toast is "Error: " with nothing after it, and the counter and sentence
        // stay empty.
        assertEquals("Error: ", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(act, R.id.textNumber));
        assertEquals("", text(act, R.id.textSentence));
    }

    @Test
    public void sentenceSpace_countsTheRightWordAndMovesOn() throws Exception {
        speakingHost();
        // Three rows are built by hand, so this screen reads only the globals and no file.
        ArbSentenceGlobal.row = new ArbLearnClass.TSentence[]{sentence("house", "I live in a big house."),
                sentence("cat", "The cat sleeps on the bed."), sentence("book", "This book is new.")};
        ArbSentenceGlobal.rowCount = 3;
        ArbSentenceSpace act = start(ArbSentenceSpace.class, new Intent());
        assertEquals("Lost word", text(act, R.id.textTitle));
        // The asked word is replaced in its sentence by six dashes.
        assertEquals(act.sentenceQuestion.replace(act.holdCurrent, "------"), text(act, R.id.textSentence));
        // Here the counter reads question number/right answers, so it is 1/0 before any answer.
        assertEquals("1/0", text(act, R.id.textNumber));

        act.findViewById(R.id.imageQuestion).performClick();
        assertEquals(act.sentenceQuestion, ShadowToast.getTextOfLatestToast());
        assertEquals(act.sentenceQuestion, spoken());

        String asked = act.sentenceQuestion;
        ((EditText) act.findViewById(R.id.editInput)).setText(act.holdCurrent.toUpperCase());
        act.findViewById(R.id.imageArrowRight).performClick();
        assertEquals("2/1", text(act, R.id.textNumber));
        assertEquals(asked, spoken());
        // Moving on speaks the asked sentence and toasts it on two lines, and the input is cleared
        // for the next question.
        assertEquals(asked + "\n" + asked, ShadowToast.getTextOfLatestToast());
        assertEquals("", text(act, R.id.editInput));

        ((EditText) act.findViewById(R.id.editInput)).setText("wrong");
        act.findViewById(R.id.imageArrowRight).performClick();
        // A wrong answer also moves on, to question 3, but the right count stays at 1.
        assertEquals("3/1", text(act, R.id.textNumber));
        assertRotationStopsTheClock(act, "00:01");

        // With rowCount 0 the screen shows no counter or sentence, even though row still holds
        // three entries.
        ArbSentenceGlobal.rowCount = 0;
        ArbSentenceSpace empty = start(ArbSentenceSpace.class, new Intent());
        assertEquals("", text(empty, R.id.textNumber));
        assertEquals("", text(empty, R.id.textSentence));
    }

    @Test
    public void hangman_revealsLettersAndCountsTheMisses() throws Exception {
        speakingHost();
        // The app's lang0 supplies the Arabic line shown under the word.
        ArbWordGlobal.lang0 = Global.lang;
        ArbWordGlobal.isLandscape = false;
        ArbHangmanGame act = hangman("cat");
        // Each hidden letter shows as a dash and a space, so three letters give "- - - "; a found
        // letter takes the place of its pair, giving "C- - ".
        assertEquals("- - - ", text(act, R.id.textWord));
        assertEquals("قطة", text(act, R.id.textWordAr));
        assertEquals(net.bridanor.storiesleb.R.drawable.ico, image(act, R.id.imageView));
        assertEquals(R.drawable.hangman_0, image(act, R.id.imageFun));
        assertEquals(ArbWordGlobal.rowCount, ((ProgressBar) act.findViewById(R.id.progressTitle)).getMax());

        press(act, "C");
        assertEquals("C- - ", text(act, R.id.textWord));
        // A pressed key hides; every key shows again when the next word starts.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.buttonC).getVisibility());
        press(act, "X");
        assertEquals(R.drawable.hangman_1, image(act, R.id.imageFun));
        press(act, "AT");
        // Finding the last letters speaks the word and starts question 2 with one word solved;
        // with a single word, it is "cat" again.
        assertEquals("cat", spoken());
        assertEquals("2/1", text(act, R.id.textNumber));
        assertEquals("- - - ", text(act, R.id.textWord));
        assertEquals(View.VISIBLE, act.findViewById(R.id.buttonC).getVisibility());

        // Cleared so that the later check proves the word was spoken again.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        press(act, "BDEFGH");
        // Six misses reach the last picture; the seventh loses the word, which is spoken and shown
        // in a dialog, and the next question starts with the picture reset.
        assertEquals(R.drawable.hangman_6, image(act, R.id.imageFun));
        press(act, "I");
        assertEquals("cat", spoken());
        assertEquals("cat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("3/1", text(act, R.id.textNumber));
        assertEquals(R.drawable.hangman_0, image(act, R.id.imageFun));
    }

    @Test
    public void hangman_layoutTranslationAndNoRows() throws Exception {
        speakingHost();
        ArbWordGlobal.lang0 = null;
        ArbWordGlobal.isLandscape = true;
        ArbHangmanGame act = hangman("cat");
        // With no lang0 the translation line is removed, and landscape lays the picture's panes
        // side by side.
        assertEquals(View.GONE, act.findViewById(R.id.textWordAr).getVisibility());
        View panes = (View) act.findViewById(R.id.imageFun).getParent().getParent();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) panes).getOrientation());

        // A game with no words only toasts Not Found.
        hangman();
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageActivity_showsTheRawPageAndOpensItsLinks() throws Exception {
        MainApp host = speakingHost();
        ArbPageActivity act = start(ArbPageActivity.class, new Intent().putExtra("pageID", 3));
        WebView web = act.findViewById(R.id.webView);
        // pageID 3 loads the raw file page03, so the id is padded to two digits.
        assertEquals(ArbFile.getFileText(host, ArbFile.getRawID(host, "page03")), shadowOf(web).getLastLoadDataWithBaseURL().data);

        // The page's client takes over link clicks and opens them with a VIEW intent instead of in
        // the web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/"));
        Intent browser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());

        ArbPageActivity missing = start(ArbPageActivity.class, new Intent().putExtra("pageID", 4));
        // pageID 4 has no raw file, so an empty page is loaded.
        assertEquals("", shadowOf((WebView) missing.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * A calling app's list: it fills itself in reloadAdapter.
     */
    public static class WordList extends ArbLearnList {
        /**
         * -1 means reloadAdapter has not run yet.
         */
        int reloadedWordID = -1;

        @Override
        public void reloadAdapter() {
            // Records the wordID read from the extras, which shows that the extras are read before
            // reloadAdapter runs.
            reloadedWordID = wordID;
        }
    }

    @Test
    public void learnList_readsItsExtrasThenReloadsAndCloses() throws Exception {
        speakingHost();
        WordList act = start(WordList.class, new Intent().putExtra("wordID", 5).putExtra("partTitle", "Words"));
        assertEquals("Words", text(act, R.id.textTitle));
        assertEquals(5, act.reloadedWordID);
        act.findViewById(R.id.imageClose).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void textToID_buildsTheResourceName() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        int sentences = ArbFile.getRawID(context, "test_sentences");
        assertTrue(sentences != 0);
        // All three spellings reach test_sentences: a prefix is joined with an underscore, and
        // case, outer spaces and an inner space or dash make no difference.
        assertEquals(sentences, ArbLearnGlobal.TextToID(context, "test", "Sentences", "raw"));
        assertEquals(sentences, ArbLearnGlobal.TextToID(context, "", " Test-Sentences ", "raw"));
        assertEquals(sentences, ArbLearnGlobal.TextToID(context, "", "TEST SENTENCES", "raw"));
    }
}
