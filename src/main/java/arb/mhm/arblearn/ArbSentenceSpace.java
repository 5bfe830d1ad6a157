/*
 * Runs a fill-in-the-blank game over the shared rows in ArbSentenceGlobal.row: NewPuzzle picks a
 * random row whose word occurs in its sentence and shows the sentence with that word replaced by a
 * dash marker. The right arrow calls ClickPuzzle, which compares the typed text with the hidden
 * word ignoring case, counts a hit, speaks the sentence, shows the row through showSelection and
 * draws the next puzzle. The question button reveals and speaks the full sentence without scoring.
 * A one-second counter runs until back, ad close or destroy clears isEnableTimer.
 */
package arb.mhm.arblearn;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbadmob.ArbBaseAdmob;
import arb.mhm.arbstandard.ArbDateTime;
import arb.mhm.arbstandard.ArbGlobal;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ArbSentenceSpace extends ArbBaseAdmob {
    private ProgressBar progressTitle;
    private TextView textNumber;
    private TextView textTimer;
    private TextView textSentence;
    private EditText editInput;

    /**
     * countPuzzle counts puzzles drawn, including the one on screen, and countCorrect the matching
     * answers; textNumber shows them as drawn/correct.
     */
    private int countPuzzle = 0;
    private int countCorrect = 0;

    private int timer = 0;
    private int indexPuzzle = 0;

    /**
     * The full sentence and the hidden word of the current puzzle, kept for scoring and for the
     * question button.
     */
    public String sentenceQuestion = "";
    public String holdCurrent = "";

    private boolean isEnableTimer = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_sentence_space);

        try {
            startAdmob(ArbSpeechTypeApp.adsBannerID, R.id.layoutADS, true);
            startAdmobInterstitial(ArbSpeechTypeApp.adsInterstitialID, false, true);

            TextView titleText = findViewById(R.id.textTitle);
            titleText.setText(arb.mhm.arbstandard.R.string.arb_game_lost_word);
            titleText.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

            progressTitle = findViewById(R.id.progressTitle);

            findViewById(R.id.imageClose).setOnClickListener(new ArbBaseAdmob.ads_close());

            textSentence = findViewById(R.id.textSentence);
            textNumber = findViewById(R.id.textNumber);
            textTimer = findViewById(R.id.textTimer);
            textTimer.setText("");

            editInput = findViewById(R.id.editInput);

            findViewById(R.id.imageArrowRight).setOnClickListener(new arrow_clicker());
            findViewById(R.id.imageQuestion).setOnClickListener(new question_clicker());

            textSentence.setTextAppearance(this, ArbSpeechSetting.getSizeBig());

            // With no shared rows nothing starts, because GetRandom needs a positive bound and
            // NewPuzzle needs a row to draw.
            if (ArbSentenceGlobal.rowCount > 0) {
                isEnableTimer = true;
                startTimerShow();
                NewPuzzle();

                progressTitle.setMax(ArbSentenceGlobal.rowCount);
            }

        } catch (Exception e) {
            ArbLearnGlobal.addError("Error04: ", e);
        }
    }//onCreate(Bundle)

    /**
     * Click Puzzle
     */
    public void ClickPuzzle() {
        try {
            // Both sides go through toUpperCase, so water and WATER match; surrounding spaces are
            // not trimmed and count as a mismatch.
            if (holdCurrent.toUpperCase().equals(editInput.getText().toString().toUpperCase()))
                countCorrect = countCorrect + 1;

            ArbSentenceGlobal.activityMain.speakOut(ArbSentenceGlobal.row[indexPuzzle].Sentence);
            ArbSentenceGlobal.showSelection(this, indexPuzzle);

        } catch (Exception e) {
            ArbLearnGlobal.addError("Error04: ", e);
        }
        // Called outside the try, so a failure while speaking or showing the selection still leads
        // to the next puzzle.
        NewPuzzle();
    }//ClickPuzzle

    /**
     * New Puzzle
     */
    public void NewPuzzle() {
        try {
            editInput.setText("");

            String selected = "";
            int row = 0;

            // Pick random rows until one has a usable word inside its sentence
            do {
                // Rows are drawn with repetition allowed, and the loop repeats until one
                // qualifies, so at least one row must have a non-blank word without a dot or dash
                // that occurs in its sentence.
                row = GetRandom();
                selected = ArbSentenceGlobal.row[row].Sentence.replace(ArbSentenceGlobal.row[row].Word, "------");
                sentenceQuestion = ArbSentenceGlobal.row[row].Sentence;
                holdCurrent = ArbSentenceGlobal.row[row].Word;

                String word = ArbSentenceGlobal.row[row].Word;
                // A blank word must be rejected, since replacing an empty string would put the
                // marker between every character; words with a dot or a dash are rejected too.
                if (word.trim().equals(""))
                    selected = "";
                if (word.trim().indexOf(".") >= 0)
                    selected = "";
                if (word.trim().indexOf("-") >= 0)
                    selected = "";
            } while (selected.indexOf("------") < 0);

            indexPuzzle = row;

            textSentence.setText(selected);

            ArbGlobal.addMes(ArbSentenceGlobal.row[indexPuzzle].Sentence);
            ArbGlobal.addMes(ArbSentenceGlobal.row[indexPuzzle].Word);

            // Counted at draw time: after 2 of 3 answers were correct, the fourth draw shows 4/2.
            countPuzzle = countPuzzle + 1;
            textNumber.setText(Integer.toString(countPuzzle) + "/" + Integer.toString(countCorrect));
            // Progress is the draw count against a maximum of rowCount; once the draws pass
            // rowCount, the bar stays full.
            progressTitle.setProgress(countPuzzle);

        } catch (Exception ex) {
            ArbLearnGlobal.addError("Error04: ", ex);
        }
    }//NewPuzzle

    /**
     * Random
     */
    public static int GetRandom() {
        // Uniform index in 0..rowCount-1 from a new Random on each call; nextInt throws for a
        // bound of 0, which the onCreate guard avoids.
        return new Random().nextInt(ArbSentenceGlobal.rowCount);
    }//GetRandom

    /**
     * Timer Show
     */
    private void startTimerShow() {
        final Handler handler = new Handler();
        Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArbSentenceSpace.this.timer++;
                        textTimer.setText(ArbDateTime.intToTime(ArbSentenceSpace.this.timer));

                        // Same one-second self-rescheduling chain as a periodic timer; back, ad
                        // close and destroy clear the flag to stop it.
                        if (isEnableTimer)
                            startTimerShow();
                    }//run
                });//handler.post
                timer.cancel();
            }//run
        };//doAsynchronousTask
        timer.schedule(doAsynchronousTask, 1000);
    }//startTimerShow

    /**
     * On Back
     */
    @Override
    public void onBackPressed() {
        isEnableTimer = false;
        super.onBackPressed();
    }

    /**
     * On Destroy
     */
    @Override
    protected void onDestroy() {
        isEnableTimer = false;
        super.onDestroy();
    }

    /**
     * Click Ads Close
     */
    @Override
    public void clickCloseAds() {
        isEnableTimer = false;
        super.clickCloseAds();
    }

    /**
     * Question Clicker
     */
    private class question_clicker implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Reveals the answer by showing and speaking the whole sentence; the score is
            // untouched.
            ArbGlobal.showMes(ArbSentenceSpace.this, sentenceQuestion);
            ArbSentenceGlobal.activityMain.speakOut(sentenceQuestion);
        }
    }

    /**
     * Arrow Clicker
     */
    private class arrow_clicker implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ClickPuzzle();
        }
    }
}
