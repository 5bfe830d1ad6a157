package arb.mhm.arbstandard;

import java.util.Locale;

public class ArbDateTime {
    /**
     * Seconds as "mm:ss", for example 75 gives "01:15".
     */
    public static String intToTime(int seconds) {
        // Locale.US keeps ASCII digits; minutes may pass two digits, e.g. 6000 gives "100:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
