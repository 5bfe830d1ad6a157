/*
 * Lists the stories of one level and opens a chosen story in Page, turning its position within the
 * level into a story number across all levels.
 */
package net.bridanor.storiesleb;

import android.os.Bundle;
import android.widget.ImageView;

import arb.mhm.arblearn.ArbLearnClass;
import arb.mhm.arblearn.ArbLearnParts;

public class Parts extends ArbLearnParts {

    private int partPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle extras = getIntent().getExtras();
            // partPos is the level position that MainApp put into the Intent.
            partPos = extras.getInt("partPos");

            ImageView imageClose = findViewById(arb.mhm.arbstandard.R.id.imageClose);
            imageClose.setImageResource(arb.mhm.arbstandard.R.drawable.arb_back);
        } catch (Exception ex) {
            Global.addError("Error10: ", ex);
        }
    }

    @Override
    public void showWord(ArbLearnClass.TPart tpart, int pos) {
        try {

            // Offset of the first story of each level
            int n = pos;
            // Example: the fifth story (pos 4) in level 2 becomes story 38. In level 0, or for any
            // partPos not listed, pos is used unchanged.
            if (partPos == 5) { n += 98; }
            else if (partPos == 4) { n += 83; }
            else if (partPos == 3) { n += 49; }
            else if (partPos == 2) { n += 34; }
            else if (partPos == 1) { n += 21; }

            Page.showWords(this, n, tpart.latinName);

        } catch (Exception ex) {
            Global.addError("Error10: ", ex);
        }
    }

}
