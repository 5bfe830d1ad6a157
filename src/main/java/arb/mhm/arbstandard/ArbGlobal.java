package arb.mhm.arbstandard;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Messages of the whole app: each one is logged and kept for the message dialog that a long press
 * on a screen's title shows.
 */
public class ArbGlobal {
    /**
     * Count of the app's starts, raised and saved by ArbSpeechSetting.startApp.
     */
    public static int indexRunApp = 0;

    /**
     * Name of the app's saved settings.
     */
    public static final String SETTING = "ArbSetting";

    /**
     * Never cleared here, so it holds every message since the app started.
     */
    public static ArrayList<String> listMes = new ArrayList<>();

    public static void addMes(String mes) {
        Log.i("ArbGlobal", mes);
        listMes.add(mes);
    }

    public static void addError(String tag, Exception ex) {
        Log.e("ArbGlobal", tag, ex);
        // Tag and exception text are joined with no space, e.g. "ArbFile" and
        // "java.io.IOException" give "ArbFilejava.io.IOException".
        listMes.add(tag + ex);
    }

    public static void showMes(Context context, String mes) {
        Toast.makeText(context, mes, Toast.LENGTH_LONG).show();
    }
}
