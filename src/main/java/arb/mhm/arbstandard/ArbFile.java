package arb.mhm.arbstandard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ArbFile {
    /**
     * Id of the raw file with this name in the app's package; 0 when there is none.
     */
    public static int getRawID(Context context, String name) {
        // Looks only in this app's package.
        return context.getResources().getIdentifier(name, "raw", context.getApplicationInfo().packageName);
    }

    /**
     * The whole text of a raw file, read as UTF-8; empty when it can't be read.
     */
    public static String getFileText(Context context, int id) {
        // The stream is closed even on error; an unknown id throws and ends in "".
        try (InputStream ins = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = ins.read(buffer)) > 0)
                out.write(buffer, 0, n);
            // Decoding only after all bytes are read keeps multi-byte characters split across
            // buffers whole.
            return out.toString("UTF-8");
        } catch (Exception ex) {
            ArbGlobal.addError("ArbFile", ex);
        }
        return "";
    }
}
