package arb.mhm.arbactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import arb.mhm.arbstandard.ArbGlobal;

/**
 * Base of every screen: the message dialog on the title, the close icon and the ads hook.
 */
public class ArbCompatActivity extends Activity {

    /**
     * Shows the kept messages of ArbGlobal.
     */
    public class show_mes_dialog implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            try {
                // The list is read at press time, one message per line, so it shows every message
                // kept until then.
                new AlertDialog.Builder(ArbCompatActivity.this)
                        .setMessage(TextUtils.join("\n", ArbGlobal.listMes))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } catch (Exception ex) {
                ArbGlobal.addError("ArbActivity 001", ex);
            }
            // True consumes the long press, so no normal click follows it.
            return true;
        }
    }

    public class close_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The close icon finishes only this screen.
            finish();
        }
    }

    /**
     * Hook for the ads: ArbBaseAdmob hides its banner when isLoad is true.
     */
    public void setLoadAdsFacebook(boolean isLoad) {
    }
}
