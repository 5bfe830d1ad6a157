/*
 * Shows a numbered HTML page from the raw resources in a WebView with ads, and sends any link the
 * user follows to an outside app.
 */
package arb.mhm.arblearn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import arb.mhm.arbadmob.ArbBaseAdmob;
import arb.mhm.arbstandard.ArbFile;

public class ArbPageActivity extends ArbBaseAdmob {

    private int pageID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_page);
        try {
            pageID = getIntent().getExtras().getInt("pageID");

            String pageNumber = Integer.toString(pageID);
            // Page numbers up to 9 get a leading zero: pageID 7 loads "page07" and 12 loads
            // "page12".
            if(pageID <= 9) pageNumber = "0"+pageNumber;
            int resID = ArbFile.getRawID(this, "page"+pageNumber);

            String text = "";
            // If no such raw resource exists, text stays empty and a blank page is shown.
            if(resID != 0) text = ArbFile.getFileText(this, resID);

            WebView webView = findViewById(R.id.webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return ArbPageActivity.this.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

            startAdmob(ArbSpeechTypeApp.adsBannerID, R.id.layoutADS, true);
            startAdmobInterstitial(ArbSpeechTypeApp.adsInterstitialID, false, true);
        }
        catch (Exception e) {
            ArbLearnGlobal.addError("Error01: ", e);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Hands the link to any app that handles ACTION_VIEW for it.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (Exception e) {
            ArbLearnGlobal.addError("Error01: ", e);
        }
        // Returning true stops the WebView from loading the link itself, even when no app could
        // open it.
        return true;
    }
}
