/*
 * Shows a titled list screen with a banner and an interstitial ad, reading "wordID" and
 * "partTitle" from the launching intent.
 */
package arb.mhm.arblearn;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbadmob.ArbBaseAdmob;

public class ArbLearnList extends ArbBaseAdmob {

    public ListView  listParts;
    public String partTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_list_learn);
        try {
            startAdmob(ArbSpeechTypeApp.adsBannerID, R.id.layoutADS, true);
            startAdmobInterstitial(ArbSpeechTypeApp.adsInterstitialID, false, true);

            TextView textTitle  = findViewById(R.id.textTitle);
            textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
            listParts  = findViewById(R.id.listParts);

            // wordID is set before reloadAdapter runs, and reloadAdapter is called last, once
            // listParts and the title are set; the version here does nothing.
            wordID = getIntent().getExtras().getInt("wordID");

            partTitle  = getIntent().getExtras().getString("partTitle");
            textTitle.setText(partTitle);

            ImageView imageClose = findViewById(R.id.imageClose);
            imageClose.setOnClickListener(new ads_close());

            reloadAdapter();
        }
        catch (Exception e) {
            // A missing extras bundle or layout view ends setup here and is only logged.
            ArbLearnGlobal.addError("Error00: ", e);
        }
    }

    public int wordID = 0;
    public void reloadAdapter() {
    }
}
