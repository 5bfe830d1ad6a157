package arb.mhm.arbstandard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import arb.mhm.arblearn.ArbSentenceGlobal;

/**
 * A text whose words can be picked by a tap; in dictionary mode the picked word is shown with its
 * translation.
 */
public class ArbTextViewWord extends TextView {
    private Activity act;
    private boolean isDictionary = false;
    private boolean isSelect = false;

    public ArbTextViewWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called, isSelect is false and taps go straight to the plain view. act must be
     * set before dictionary mode can show a message.
     */
    public void execute(Activity act, boolean isDictionary, boolean isSelect) {
        this.act = act;
        this.isDictionary = isDictionary;
        this.isSelect = isSelect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelect)
            return super.onTouchEvent(event);
        try {
            // Only the release picks a word, so a tap shows one message and not one per move.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String word = getWord(getOffsetForPosition(event.getX(), event.getY()));
                // A tap on a space or punctuation gives an empty word, and nothing is shown.
                if (isDictionary && !word.equals(""))
                    ArbGlobal.showMes(act, word + ": " + ArbSentenceGlobal.getLang(word));
            }
        } catch (Exception ex) {
            ArbGlobal.addError("ArbTextViewWord", ex);
        }
        super.onTouchEvent(event);
        // Taken, so that the tap's release comes here too
        return true;
    }

    /**
     * The word of letters and digits that stands at this offset of the text.
     */
    private String getWord(int offset) {
        String text = getText().toString();
        // The offset is clamped into 0..length, so a tap past the end still reads the last word.
        // In "big house." offset 6 walks back to 4 and on to 9, giving "house".
        int start = Math.max(0, Math.min(offset, text.length()));
        int end = start;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1)))
            start--;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end)))
            end++;
        return text.substring(start, end);
    }
}
