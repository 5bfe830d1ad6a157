/*
 * Runs a hangman word-guessing game over the rows in ArbWordGlobal, with an optional picture, a
 * translation line, ads and a running clock. NewGame picks a row, clears the guesses, shows all 26
 * letter buttons again, then draws the masked word and the gallows picture. Each letter click
 * records the guess in letter, then either redraws the word through SetTextView or adds a miss
 * through SetErrorView. A fully revealed word or a seventh miss starts the next puzzle, and a
 * one-second timer re-arms itself until the screen is left.
 */
package arb.mhm.arblearn;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import arb.mhm.arbadmob.ArbBaseAdmob;
import arb.mhm.arbstandard.ArbDateTime;
import arb.mhm.arbstandard.ArbGlobal;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ArbHangmanGame extends ArbBaseAdmob {

    /**
     * Read from the "isViewImage" extra; false hides the picture view and skips showing the word
     * when a puzzle is lost.
     */
    private boolean isViewImage = true;

    private ImageView imageView;
    private ImageView imageFun;
    private TextView  textWord;
    private TextView  textWordAr;
    private ProgressBar progressTitle;
    private TextView  textNumber;
    private TextView  textTimer;

    /**
     * Elapsed ticks of the one-second clock; startTimerShow has a local Timer also named timer, so
     * it reaches this field through ArbHangmanGame.this.
     */
    private int timer   = 0;
    /**
     * Row index of the current puzzle in ArbWordGlobal.row; NewGame sets it to -1 until a valid
     * row is drawn.
     */
    private int indexWord = 0;
    /**
     * countPuzzle counts puzzles started and countCorrect counts those solved; both are shown as
     * "started/solved", for example 5/3.
     */
    private int countPuzzle = 0;
    private int countCorrect = 0;
    /**
     * Misses in the current puzzle; the seventh ends it.
     */
    private int countError = 0;
    /**
     * Upper-case letters guessed in this puzzle, filled from slot 0; an empty string marks a free
     * slot, and NewGame clears every slot.
     */
    private String letter[] = new String[100];
    /**
     * Lower-case letters a word may contain for CheckWord to accept it.
     */
    public String[] alphabets = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
    /**
     * Keeps the timer chain running; it is cleared on back, close-ads and destroy, so the chain
     * stops after at most one more tick.
     */
    private boolean isEnableTimer = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getExtras() returns null when the screen is started without extras; the exception
            // then lands in the catch below and no game starts.
            isViewImage = getIntent().getExtras().getBoolean("isViewImage");

            if(ArbWordGlobal.isLandscape) {
                setContentView(R.layout.arb_gallows_game_landscape);
            }
            else {
                setContentView(R.layout.arb_gallows_game_portrait);
            }

            startAdmob(ArbSpeechTypeApp.adsBannerID, R.id.layoutADS, true);
            startAdmobInterstitial(ArbSpeechTypeApp.adsInterstitialID, false, true);

            ImageView imageHome = findViewById(R.id.imageHome);
            imageHome.setOnClickListener(new ads_close());

            progressTitle = findViewById(R.id.progressTitle);

            imageFun = findViewById(R.id.imageFun);
            imageView = findViewById(R.id.imageView);
            if(!isViewImage) imageView.setVisibility(View.GONE);


            textNumber = findViewById(R.id.textNumber);

            textTimer = findViewById(R.id.textTimer);
            textTimer.setText("");

            textWord = findViewById(R.id.textWord);
            textWord.setOnClickListener(new word_clicker());

            textWordAr = findViewById(R.id.textWordAr);

            ImageView imageQuestion = findViewById(R.id.imageQuestion);
            imageQuestion.setOnClickListener(new question_clicker());

            // With no rows only a toast is shown and neither the game nor the timer starts, since
            // GetRandom needs a positive rowCount for Random.nextInt.
            if (ArbWordGlobal.rowCount > 0) {
                NewGame();
                isEnableTimer = true;
                startTimerShow();

                progressTitle.setMax(ArbWordGlobal.rowCount);
            }
            else {
                Toast.makeText(this, "Not Found", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            ArbLearnGlobal.addError("Error01: ", e);
        }
    }

    // Picks a random row whose Latin text is longer than two characters
    public static int GetRandom()
    {
        // -1 means nothing drawn yet; a drawn index passes the range test on the next pass and is
        // returned.
        int value = -1;

        while (true)
        {
            try
            {
                if ((value >= 0) && (value < ArbWordGlobal.rowCount))
                    return value;

                value = new Random().nextInt(ArbWordGlobal.rowCount);
                // continue skips the reset, so the next pass returns this index; shorter rows are
                // reset to -1 and drawn again.
                if (ArbWordGlobal.row[value].Latin.length() > 2) continue;
                value = -1;
            }
            catch (Exception e)
            {
                ArbLearnGlobal.addError("Error01: ", e);
                return value;
            }
        }
    }


    public boolean CheckWord(int value)
    {
        // -1 is the "no row yet" marker set by NewGame, so it is rejected to force a draw.
        if (value == -1)
            return false;

        try
        {
            String word = ArbWordGlobal.row[value].Latin.toLowerCase();

            // Accepts only words made entirely of a to z after lowercasing: "Cat" passes, while
            // "ice-cream" or "ice cream" fails on the hyphen or the space.
            for (int c = 0; c < word.length(); c++)
            {
                String temp = word.substring(c, c + 1);
                boolean isWord = false;

                for (int a = 0; a < alphabets.length; a++)
                {
                    if (temp.equals(alphabets[a]))
                        isWord = true;
                }

                if (isWord == false)
                    return false;
            }
        }
        catch (Exception e)
        {
            ArbLearnGlobal.addError("Error01: ", e);
        }

        return true;
    }


    public void NewGame()
    {
        // Guesses in the previous puzzle hid their buttons, so every letter button is shown again
        // here.
        SettingButton();

        try
        {
            for (int i = 0; i < letter.length; i++)
                letter[i] = "";

            countError = 0;

            indexWord = -1;


            // Keeps drawing until the row passes both GetRandom's length test and CheckWord's
            // letters-only test.
            while (CheckWord(indexWord) == false)
                indexWord = GetRandom();

            countPuzzle++;

            textNumber.setText(Integer.toString(countPuzzle) + "/" + Integer.toString(countCorrect));


            progressTitle.setProgress(countPuzzle);

            int image = ArbWordGlobal.row[indexWord].imageID;
            // An image id of zero or less leaves the previous picture in place.
            if(image > 0) imageView.setImageResource(image);

            SetTextView();
            // countError was just reset, so this draws picture hangman_0.
            SetErrorView();
        }
        catch (Exception e)
        {
            ArbLearnGlobal.addError("Error01: ", e);
        }
    }


    public void SetTextView()
    {
        try
        {
            // Hyphens become spaces, so they show as gaps rather than as hidden letters.
            String text = ArbWordGlobal.row[indexWord].Latin.toUpperCase().replace("-", " ");

            String temp = "";
            boolean correct = true;

            // Builds the masked text: a guessed letter shows as itself and any other letter as "-
            // ", so CAT with only A guessed becomes "- A- ".
            for (int i = 0; i < text.length(); i++)
            {
                String s = text.substring(i, i + 1);
                if (s.equals(" "))
                {
                    temp += " ";
                    continue;
                }

                boolean found = false;

                for (int l = 0; l < letter.length; l++)
                {
                    // The comparison is case-sensitive, so it relies on letter holding upper case,
                    // as letter_clicker stores it.
                    if (letter[l].equals(s))
                    {
                        found = true;
                    }
                }

                if (found == true)
                    temp += s;
                else
                {
                    temp += "- ";
                    correct = false;
                }
            }

            textWord.setText(temp);

            String wordAr = "";
            // The translation is looked up by the row's Name; an empty result hides the line.
            if (ArbWordGlobal.lang0 != null) wordAr = ArbWordGlobal.lang0.getLang(ArbWordGlobal.row[indexWord].Name);
            textWordAr.setText(wordAr);

            if (wordAr.equals(""))
                textWordAr.setVisibility(View.GONE);
            else
                textWordAr.setVisibility(View.VISIBLE);


            // No hidden letter is left: speak the word, count it as solved and start the next
            // puzzle through NewGame, which calls back into this method.
            if (correct == true)
            {
                ArbWordGlobal.activityMain.speakOut(ArbWordGlobal.row[indexWord].Latin.replace("-", " "));

                countCorrect++;

                NewGame();
            }
        }
        catch (Exception e)
        {
            ArbLearnGlobal.addError("Error01: ", e);
        }
    }


    public void SetErrorView()
    {
        try {
            // countError from 0 to 6 picks pictures hangman_0 to hangman_6; the seventh miss
            // speaks the word, shows it if pictures are on, and starts a new puzzle, which resets
            // countError to 0.
            if(countError == 0) imageFun.setImageResource(R.drawable.hangman_0);
            else if(countError == 1) imageFun.setImageResource(R.drawable.hangman_1);
            else if(countError == 2) imageFun.setImageResource(R.drawable.hangman_2);
            else if(countError == 3) imageFun.setImageResource(R.drawable.hangman_3);
            else if(countError == 4) imageFun.setImageResource(R.drawable.hangman_4);
            else if(countError == 5) imageFun.setImageResource(R.drawable.hangman_5);
            else if(countError == 6) imageFun.setImageResource(R.drawable.hangman_6);
            else if(countError == 7) {
                ArbWordGlobal.activityMain.speakOut(ArbWordGlobal.row[indexWord].Latin.replace("-", " "));
                if (isViewImage) ArbWordGlobal.showWord(this, indexWord);
                NewGame();
            }
        }
        catch (Exception e) {
            ArbLearnGlobal.addError("Error01: ", e);
        }
    }


    public void SetButton(int buttonID)
    {
        // Makes the button visible and gives it the shared letter listener.
        Button button = findViewById(buttonID);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new letter_clicker());
    }


    public void SettingButton()
    {
        SetButton(R.id.buttonA);
        SetButton(R.id.buttonB);
        SetButton(R.id.buttonC);
        SetButton(R.id.buttonD);
        SetButton(R.id.buttonE);
        SetButton(R.id.buttonF);
        SetButton(R.id.buttonG);
        SetButton(R.id.buttonH);
        SetButton(R.id.buttonI);
        SetButton(R.id.buttonJ);
        SetButton(R.id.buttonK);
        SetButton(R.id.buttonL);
        SetButton(R.id.buttonM);
        SetButton(R.id.buttonN);
        SetButton(R.id.buttonO);
        SetButton(R.id.buttonP);
        SetButton(R.id.buttonQ);
        SetButton(R.id.buttonR);
        SetButton(R.id.buttonS);
        SetButton(R.id.buttonT);
        SetButton(R.id.buttonU);
        SetButton(R.id.buttonV);
        SetButton(R.id.buttonW);
        SetButton(R.id.buttonX);
        SetButton(R.id.buttonY);
        SetButton(R.id.buttonZ);
    }


    private class letter_clicker implements View.OnClickListener {

        public void onClick(View v) {
            try
            {
                Button button = (Button) v;
                // Hiding the button limits each letter to one guess per puzzle, so at most 26 of
                // the 100 slots in letter are used.
                button.setVisibility(View.INVISIBLE);

                String s = button.getText().toString().toUpperCase();

                // Finds the first empty slot so the guess is appended after earlier ones.
                int index = 0;
                while (letter[index].equals("") == false)
                    index++;

                letter[index] = s;

                // A hit redraws the word, which may finish the puzzle; a miss adds one error and
                // redraws the gallows.
                int pos = ArbWordGlobal.row[indexWord].Latin.toUpperCase().indexOf(s);
                if (pos >= 0)
                    SetTextView();
                else
                {
                    countError++;
                    SetErrorView();
                }
            }
            catch (Exception e)
            {
                ArbLearnGlobal.addError("Error01: ", e);
            }
        }
    }


    private class word_clicker implements View.OnClickListener {

        public void onClick(View v) {
            try
            {
                // Tapping the word shows the full answer in a short toast.
                Toast.makeText(ArbWordGlobal.activityMain, ArbWordGlobal.row[indexWord].Latin, Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                ArbLearnGlobal.addError("Error01: ", e);
            }
        }
    }


    private class question_clicker implements View.OnClickListener {

        public void onClick(View v) {
            try
            {
                // Shows the answer in a message dialog and speaks it.
                ArbGlobal.showMes(ArbHangmanGame.this, ArbWordGlobal.row[indexWord].Latin);
                ArbWordGlobal.activityMain.speakOut(ArbWordGlobal.row[indexWord].Latin);
            }
            catch (Exception e)
            {
                ArbLearnGlobal.addError("Error01: ", e);
            }
        }
    }



    private void startTimerShow() {

        // Each call schedules one 1000 ms task on a new Timer. The task posts to this Handler,
        // made on the calling UI thread, which adds one tick, shows it through
        // ArbDateTime.intToTime and calls this method again while isEnableTimer holds.
        final Handler handler = new Handler();
        Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        ArbHangmanGame.this.timer++;
                        textTimer.setText(ArbDateTime.intToTime(ArbHangmanGame.this.timer));

                        if(isEnableTimer) startTimerShow();
                    }
                });
                // Cancels this one-shot Timer so its thread ends; the next tick runs on a new
                // Timer.
                timer.cancel();
            }
        };
        timer.schedule(doAsynchronousTask, 1000);
    }



    @Override
    public void onBackPressed() {
        // Each of the three exit paths clears the flag before the base handling, so no new tick is
        // scheduled once the screen goes away.
        isEnableTimer = false;
        super.onBackPressed();
    }


    @Override
    public void clickCloseAds() {
        isEnableTimer = false;
        super.clickCloseAds();
    }


    @Override
    protected void onDestroy() {
        isEnableTimer = false;
        super.onDestroy();
    }
}
