/*
 * Shows the non-empty lines of a raw text resource one at a time, each sentence paired with its
 * LatinSentence from ArbSentenceGlobal.getLang and, in word mode, with a word from a second
 * resource that is highlighted in red inside the sentence. onCreate reads the intent extras and
 * wires the arrow, play and speak buttons through one listener keyed by view tag. FillWord then
 * loads Row and calls ShowWord, which refreshes the texts, optional speech and StateArrow for
 * IndexShow. Two self-rescheduling one-shot timers run their work on the main thread through a
 * Handler: a seconds counter while isEnableTimer holds, and a five-second auto-advance while
 * isEnablePlay holds.
 */
package arb.mhm.arblearn;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbadmob.ArbBaseAdmob;
import arb.mhm.arbstandard.ArbDateTime;
import arb.mhm.arbstandard.ArbTextViewWord;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class ArbSentenceActivity extends ArbBaseAdmob {
    private String partTitle = "";
    private int wordID = 0;
    private int partID = 0;
    private String partName = "";
    /**
     * When false, the activity is in sentence mode: Word and LatinWord stay unset, the word rows
     * are hidden, and sentences are shown and spoken plainly.
     */
    private boolean isShowWord = false;

    /**
     * IndexShow is the 0-based row on screen and RowCount the number of loaded rows; the arrows
     * and nextPlay keep 0 <= IndexShow < RowCount once rows exist.
     */
    public int IndexShow = 0;
    public int RowCount = 0;
    /**
     * Fixed capacity of 5000 rows; a resource with more non-empty lines makes FillWord index out
     * of range and end in its catch.
     */
    public ArbLearnClass.TSentence[] Row = new ArbLearnClass.TSentence[5000];

    private TextView textLatinWord, textLatinSentence;
    private ArbTextViewWord textSentence;
    private TextView textWord;
    private TextView textNumber;
    private TextView textTimer;

    private ImageView imageArrowLeft, imageArrowRight, imagePlay;
    private ProgressBar progressTitle;

    /**
     * Tag values set on the clickable images in onCreate and matched by menu_click.
     */
    private final int leftID = 0, rightID = 1, speakWordID = 2, speakSentenceID = 3, playID = 4;
    /**
     * Seconds elapsed, advanced once per tick of the show timer and displayed through
     * ArbDateTime.intToTime.
     */
    private int timer = 0;

    /**
     * Whether auto-advance is running; toggled by the play button and cleared by nextPlay at the
     * last row and by each exit path.
     */
    private boolean isEnablePlay = false;
    private boolean isEnableTimer = true;
    /**
     * The timer of the latest play chain; a tick of an older chain, left from before a pause,
     * ends that chain.
     */
    private Timer timerPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_sentence);

        try {
            // getExtras() must be non-null here; a launch without extras throws and the catch
            // skips the rest of setup.
            partTitle = getIntent().getExtras().getString("partTitle");
            wordID = getIntent().getExtras().getInt("wordID");
            partID = getIntent().getExtras().getInt("partID");
            isShowWord = getIntent().getExtras().getBoolean("isWord");

            if (!isShowWord) {
                findViewById(R.id.linearWord).setVisibility(View.GONE);
                findViewById(R.id.linearLatinWord).setVisibility(View.GONE);
            }

            startAdmob(ArbSpeechTypeApp.adsBannerID, R.id.layoutADS, true);
            startAdmobInterstitial(ArbSpeechTypeApp.adsInterstitialID, false, true);

            TextView titleText = findViewById(R.id.textTitle);
            titleText.setText(partTitle);
            titleText.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
            findViewById(R.id.imageClose).setOnClickListener(new ArbBaseAdmob.ads_close());

            textSentence = findViewById(R.id.textSentence);
            textSentence.execute(this, ArbSpeechSetting.isVocabularyDictionary, true);

            textWord = findViewById(R.id.textWord);
            progressTitle = findViewById(R.id.progressTitle);

            ImageView img = findViewById(R.id.imageSentence);
            // Each image carries its action id as tag, so a single menu_click class dispatches all
            // buttons.
            img.setTag(speakSentenceID);
            img.setOnClickListener(new menu_click());

            img = findViewById(R.id.imageWord);
            img.setTag(speakWordID);
            img.setOnClickListener(new menu_click());

            textLatinSentence = findViewById(R.id.textLatinSentence);
            textLatinWord = findViewById(R.id.textLatinWord);

            imageArrowLeft = findViewById(R.id.imageArrowLeft);
            imageArrowLeft.setTag(leftID);
            imageArrowLeft.setOnClickListener(new menu_click());
            imageArrowRight = findViewById(R.id.imageArrowRight);
            imageArrowRight.setTag(rightID);
            imageArrowRight.setOnClickListener(new menu_click());
            imagePlay = findViewById(R.id.imagePlay);
            imagePlay.setTag(playID);
            imagePlay.setOnClickListener(new menu_click());

            textNumber = findViewById(R.id.textNumber);
            textTimer = findViewById(R.id.textTimer);
            textTimer.setText("");

            textSentence.setTextAppearance(this, ArbSpeechSetting.getSizeBig());
            textLatinSentence.setTextAppearance(this, ArbSpeechSetting.getSizeBig());

            // FillWord must run after all views are bound, since it ends by calling ShowWord,
            // which writes to them.
            FillWord();

            isEnableTimer = true;
            // Starts the seconds chain, one tick per second until isEnableTimer is cleared.
            startTimerShow();

        } catch (Exception e) {
            ArbLearnGlobal.addError("Error02: ", e);
        }
    }//onCreate(Bundle)

    public void ShowWord() {
        try {
            String original = "";

            if (isShowWord) {

                textWord.setText(Row[IndexShow].Word);
                // Highlight the word inside its sentence
                original = Row[IndexShow].Sentence.replace(Row[IndexShow].Word, "<font color='#FF0000'>" + Row[IndexShow].Word + "</font>");
                // Html.fromHtml turns the font tag into red colouring; the replace above marks
                // every occurrence of the word, and a word absent from the sentence leaves it
                // unmarked.
                textSentence.setText(Html.fromHtml(original, null, null));
            } else
                textSentence.setText(Row[IndexShow].Sentence);

            if (isShowWord)
                textLatinWord.setText(Row[IndexShow].LatinWord);
            
            textLatinSentence.setText(Row[IndexShow].LatinSentence);

            // Auto speak voices the word in word mode and the whole sentence otherwise, through
            // the main activity's speakOut.
            if (ArbSpeechSetting.isAutoSpeak) {
                if (isShowWord)
                    ArbSentenceGlobal.activityMain.speakOut(Row[IndexShow].Word);
                else
                    ArbSentenceGlobal.activityMain.speakOut(Row[IndexShow].Sentence);
            }

            // Every navigation path ends here, so the arrows, counter and progress follow
            // IndexShow.
            StateArrow();
        } catch (Exception e) {
            ArbLearnGlobal.addError("Error02: ", e);
        }
    }//ShowWord

    /**
     * Timer Show
     */
    private void startTimerShow() {
        // Handler() binds to the calling thread's looper; each call comes from onCreate or from a
        // posted runnable, so the ticks run on the main thread where views may be touched.
        final Handler handler = new Handler();
        // Each tick uses a fresh one-shot Timer that is cancelled after posting, so its background
        // thread ends and the next startTimerShow call continues the chain.
        Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter moves before the flag is checked, so a tick already pending
                        // when the flag is cleared still adds one last second.
                        ArbSentenceActivity.this.timer++;
                        textTimer.setText(ArbDateTime.intToTime(ArbSentenceActivity.this.timer));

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
     * Timer Next Play
     */
    private boolean nextPlay() {
        try {
            // Advances only while a later row exists; with RowCount 10 and IndexShow 9 it resets
            // the icon, stops play and returns false, so startTimerPlay ends the chain.
            if (IndexShow < RowCount - 1) {
                IndexShow = IndexShow + 1;
                ShowWord();
                return true;
            } else {
                imagePlay.setImageResource(R.drawable.play);
                isEnablePlay = false;
            }
        } catch (Exception e) {
            ArbLearnGlobal.addError("Error02: ", e);
        }
        return false;
    }//nextPlay

    /**
     * Timer Play
     */
    private void startTimerPlay() {
        final Handler handler = new Handler();
        Timer timer = new Timer();
        timerPlay = timer;
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks are needed: the flag ends the chain on pause or exit, and
                        // the identity test stops a stale chain when play is pressed again within
                        // 5 seconds, which would otherwise step twice per interval.
                        if (isEnablePlay && timerPlay == timer) {
                            if (nextPlay())
                                startTimerPlay();
                        }
                    }//run
                });//handler.post
                timer.cancel();
            }//run
        };//doAsynchronousTask
        timer.schedule(doAsynchronousTask, 5000);
    }//startTimerPlay

    /**
     * State Arrow
     */
    public void StateArrow() {
        try {
            // With RowCount 10: at IndexShow 0 only the right arrow shows and the counter reads
            // 1/10; at IndexShow 9 only the left arrow shows and it reads 10/10.
            if (IndexShow != 0)
                imageArrowLeft.setVisibility(View.VISIBLE);
            else
                imageArrowLeft.setVisibility(View.INVISIBLE);

            if (RowCount > IndexShow + 1)
                imageArrowRight.setVisibility(View.VISIBLE);
            else
                imageArrowRight.setVisibility(View.INVISIBLE);

            textNumber.setText(Integer.toString(IndexShow + 1) + "/" + Integer.toString(RowCount));
            // Progress is the 0-based index against a maximum of RowCount, so the last of 10 rows
            // shows 9 of 10 rather than a full bar.
            progressTitle.setProgress(IndexShow);

        } catch (Exception e) {
            ArbLearnGlobal.addError("Error02: ", e);
        }
    }//StateArrow

    /**
     * Fill Word
     */
    public void FillWord() {
        try {
            ArbLearnGlobal.addMes("FillWord: " + Integer.toString(partID) + "___" + Integer.toString(wordID));
            String strLine = "";
            int row = -1;

            // A zero resource id means no sentence file; the method stops before loading, leaving
            // RowCount 0 and nothing shown.
            if (partID == 0) {
                Toast.makeText(this, "Error: " + partName, Toast.LENGTH_SHORT).show();
                return;
            }

            //Sentence
            InputStream ins = getResources().openRawResource(partID);
            BufferedReader d = new BufferedReader(new InputStreamReader(ins));
            while ((strLine = d.readLine()) != null) {
                strLine = strLine.trim();

                if (!strLine.equals(""))
                {
                    row = row + 1;
                    // Drop the first character of the first line
                    if (row == 0) strLine = strLine.substring(1, strLine.length());

                    Row[row] = new ArbLearnClass.TSentence();
                    Row[row].Sentence = strLine;
                    Row[row].LatinSentence = ArbSentenceGlobal.getLang(strLine);
                    
                    // A sentence equal to its getLang result, ignoring case, is shown in a toast.
                    if (Row[row].Sentence.toLowerCase().equals(Row[row].LatinSentence.toLowerCase())) {
                        Toast.makeText(this, Row[row].LatinSentence, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // row ends at the last filled index, or -1 for an empty resource, giving RowCount 0;
            // ShowWord then finds Row[0] null, and its catch logs the error.
            RowCount = row + 1;
            d.close();

            //Word
            if (isShowWord) {
                // An early return here leaves the sentences loaded but not shown and the progress
                // maximum unset.
                if (wordID == 0) {
                    Toast.makeText(this, "Error: " + Integer.toString(wordID), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Word lines are paired with sentence rows by position, and only the sentence loop
                // creates rows, so the word file must not have more non-empty lines than the
                // sentence file.
                ins = getResources().openRawResource(wordID);
                d = new BufferedReader(new InputStreamReader(ins));
                row = -1;
                while ((strLine = d.readLine()) != null) {
                    strLine = strLine.trim();

                    if (!strLine.equals(""))
                    {
                        row = row + 1;
                        // Drop the first character of the first line
                        if (row == 0) strLine = strLine.substring(1, strLine.length());
                        Row[row].Word = strLine;
                        Row[row].LatinWord = ArbSentenceGlobal.getLang(strLine);
                        
                        if (Row[row].Word.toLowerCase().equals(Row[row].LatinWord.toLowerCase())) {
                            Toast.makeText(this, Row[row].LatinWord, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            progressTitle.setMax(RowCount);

            // Starts at the first row; ShowWord also sets the arrows, counter and progress.
            IndexShow = 0;
            ShowWord();

            // Closes the word reader; in sentence mode this is the sentence reader, already closed
            // above, and closing it again does nothing.
            d.close();
            ins.close();

        } catch (Exception ex) {
            ArbLearnGlobal.addError("Error50: ", ex);
        }
    }//FillWord

    /**
     * On Back
     */
    @Override
    public void onBackPressed() {
        // Clearing both flags makes the pending tick of each chain its last.
        isEnableTimer = false;
        isEnablePlay = false;
        super.onBackPressed();
    }

    /**
     * On Destroy: rotation and every other way out end the timer chains too
     */
    @Override
    protected void onDestroy() {
        isEnableTimer = false;
        isEnablePlay = false;
        super.onDestroy();
    }

    /**
     * Click Ads Close
     */
    @Override
    public void clickCloseAds() {
        isEnableTimer = false;
        isEnablePlay = false;
        super.clickCloseAds();
    }

    /**
     * Menu Click
     */
    private class menu_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                // Tags are the Integer ids set in onCreate; a view without an Integer tag would
                // throw here and end in the catch.
                int tag = (Integer) view.getTag();

                if (tag == leftID) {
                    if (IndexShow > 0) {
                        IndexShow = IndexShow - 1;
                        ShowWord();
                    }
                } else if (tag == rightID) {
                    if (IndexShow < RowCount - 1) {
                        IndexShow = IndexShow + 1;
                        ShowWord();
                    }
                } else if (tag == playID) {
                    // Pause only clears the flag and the icon; the pending play tick sees the flag
                    // and stops.
                    if (isEnablePlay) {
                        isEnablePlay = false;
                        imagePlay.setImageResource(R.drawable.play);
                    } else {
                        isEnablePlay = true;
                        imagePlay.setImageResource(R.drawable.pause);
                        // The first step is taken at once, and the timer then continues every 5
                        // seconds; at the last row nextPlay turns playback off again.
                        nextPlay();
                        startTimerPlay();
                    }
                } else if (tag == speakWordID) {
                    // Speaks Row[IndexShow] directly; with no rows loaded Row[0] is null, and the
                    // catch logs the error.
                    ArbSentenceGlobal.activityMain.speakOut(Row[IndexShow].Word);
                } else if (tag == speakSentenceID) {
                    ArbSentenceGlobal.activityMain.speakOut(Row[IndexShow].Sentence);
                } //if

            } catch (Exception e) {
                ArbLearnGlobal.addError("Error02: ", e);
            }
        }
    }//menu_click
}
