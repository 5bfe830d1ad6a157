package arb.mhm.arbactivity;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import arb.mhm.arbstandard.R;

/**
 * Screen with a splash start and a guarded back: startTimer shows the splash for a short time,
 * then runs startSetting, reloadLanguageReg and showProgram.
 */
public class ArbBaseActivity extends ArbCompatActivity {
    public static final int timeSplash = 2000;
    public static final int timeDoubleClose = 2000;

    /**
     * When true, back closes the screen only when pressed twice within timeDoubleClose.
     */
    public boolean isDoubleClose = false;
    private long timeBack = 0;

    /**
     * After timeSplash ms the three steps run on the main thread in this order; each call
     * schedules them again.
     */
    public void startTimer() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startSetting();
                reloadLanguageReg();
                showProgram();
            }
        }, timeSplash);
    }

    public void startSetting() {
    }

    public void reloadLanguageReg() {
    }

    public void showProgram() {
    }

    @Override
    public void onBackPressed() {
        if (isDoubleClose) {
            // uptimeMillis does not count deep sleep, so time spent asleep does not end the
            // window.
            long now = SystemClock.uptimeMillis();
            // A first press, or one more than timeDoubleClose ms after the last, only shows the
            // toast and restarts the window.
            if (timeBack == 0 || now - timeBack > timeDoubleClose) {
                timeBack = now;
                Toast.makeText(this, R.string.arb_close_again, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onBackPressed();
    }

    public void closeAll() {
        // Finishes this screen and those below it in the same task.
        finishAffinity();
    }
}
