/*
 * Lists the entries of one part through ArbAdapterPartsLearn, using part id, icon, position, name
 * and title taken from the launching intent.
 */
package arb.mhm.arblearn;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbBaseActivity;
import arb.mhm.arbactivity.ArbCompatActivity;

public class ArbLearnParts extends ArbBaseActivity {

    private ArbAdapterPartsLearn adapter;
    public int    partID    = 0;
    public int    partPos   = 0;
    public int    partICO   = 0;
    public String partName  = "";
    public String partTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_parts_learn);
        try {
            TextView textTitle  = findViewById(R.id.textTitle);
            textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

            ListView listParts  = findViewById(R.id.listParts);

            // All five extras come from one bundle; getExtras() returns null when none were sent,
            // and the exception is logged by the catch below, leaving the list without an adapter.
            partID  = getIntent().getExtras().getInt("partID");
            partICO = getIntent().getExtras().getInt("partICO");
            partPos = getIntent().getExtras().getInt("partPos");
            partName = getIntent().getExtras().getString("partName");

            partTitle  = getIntent().getExtras().getString("partTitle");
            textTitle.setText(partTitle);

            adapter = new ArbAdapterPartsLearn(this, partID, partICO, partName);
            listParts.setAdapter(adapter);

            listParts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes adapter.row directly, so the adapter's rows
                    // must line up with the list positions.
                    showWord(adapter.row[position], position);
                }
            });

            ImageView imageClose = findViewById(R.id.imageClose);
            imageClose.setOnClickListener(new ArbCompatActivity.close_click());
        }
        catch (Exception e) {
            ArbLearnGlobal.addError("Error00: ", e);
        }
    }

    /**
     * Called with the clicked row and its position; here it does nothing.
     */
    public void showWord(ArbLearnClass.TPart item, int pos) {

    }
}
