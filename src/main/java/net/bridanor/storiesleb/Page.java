/*
 * Shows one story either as a list of line pairs, each with a speaker button, or as one HTML page
 * with all Latin lines followed by all translated lines. Parts passes the story number and title
 * through static fields in showWords before starting the activity, because the Intent carries no
 * extras, and onCreate reads them. statePage builds whichever view isPage selects, and the style
 * button flips isPage and rebuilds, decrypting the story files again on each switch.
 */
package net.bridanor.storiesleb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbadmob.ArbBaseAdmob;
import arb.mhm.arbstandard.ArbAES;

public class Page extends ArbBaseAdmob {

    /**
     * Filled by showWords before the activity starts and shared by every Page instance.
     */
    private static int storyID = 0;
    private static String title = "";
    private static Parts act;
    private ListView listWords;
    private WebView webView;
    private AdapterWords adapter;

    private ImageView imageStyle;
    /**
     * False shows the word list and true shows the HTML page; the screen starts as the list.
     */
    private boolean isPage = false;

    public static void showWords(Parts act, int storyID, String title) {
        Page.storyID = storyID;
        Page.title = title;
        Page.act = act;
        act.startActivity(new Intent(act, Page.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);
        try {
            // Starts a banner ad in layoutADS and an interstitial, using IDs from TypeApp.
            startAdmob(TypeApp.adsBannerID, R.id.layoutADS, true);

            startAdmobInterstitial(TypeApp.adsInterstitialID, false, true);

            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
            textTitle.setText(title);

            LinearLayout linearMenu = findViewById(R.id.linearMenu);
            linearMenu.setOnClickListener(new ads_close());

            ImageView imageMenu = findViewById(R.id.imageMenu);
            // Here the menu slot serves as a back button: its icon becomes the back arrow, and a
            // tap runs ads_close.
            imageMenu.setImageResource(arb.mhm.arbstandard.R.drawable.arb_back);

            findViewById(R.id.linearStyle).setVisibility(View.VISIBLE);

            imageStyle = findViewById(R.id.imageStyle);
            imageStyle.setOnClickListener(new page_click());

            findViewById(R.id.linearEnglish).setVisibility(View.GONE);
            findViewById(R.id.linearFrench).setVisibility(View.GONE);
            findViewById(R.id.linearArabic).setVisibility(View.GONE);

            listWords = findViewById(R.id.listWords);
            webView = findViewById(R.id.webView);

            statePage();
        } catch (Exception ex) {
            Global.addError("Error10: ", ex);
        }
    }

    private void statePage() {

        try {
            Global.addMes("Start Page: 00");
            if (isPage == false) {
                Global.addMes("Start Page: 02");
                // The button shows the icon of the other mode, so it shows page while the list is
                // visible.
                imageStyle.setImageResource(R.drawable.page);

                listWords.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                // A new adapter is created each time, so switching back to the list decrypts the
                // story again.
                adapter = new AdapterWords(this, storyID, listWords);
                listWords.setAdapter(adapter);
            } else {

                Global.addMes("Start Page: 01");

                imageStyle.setImageResource(R.drawable.list);

                webView.setVisibility(View.VISIBLE);
                listWords.setVisibility(View.GONE);

                // Uses the same zero-padded names as AdapterWords, so story 5 gives the suffix 05.
                String n = Integer.toString(storyID);
                if (storyID <= 9) {
                    n = "0" + n;
                }

                Global.addMes("n: " + n);
                Global.addMes("latinID: " + TypeApp.language00 + "_" + n);
                Global.addMes("arabicID: " + Global.language01 + "_" + n);

                // Raw resource name: <language>_<id>
                int latinID = getResources().getIdentifier(TypeApp.language00 + "_" + n, "raw", getApplicationInfo().packageName);
                int arabicID = getResources().getIdentifier(Global.language01 + "_" + n, "raw", getApplicationInfo().packageName);

                // Latin lines are left aligned at 13pt, followed by three breaks and the
                // translated lines right aligned; each decrypted line ends with <br>.
                String text = "<SPAN style='FONT-SIZE: 13pt'> <P align=left>";

                try {
                    String[] str = new String[1000];

                    ArbAES aes = new ArbAES();

                    // Load Latin
                    int index = 0;
                    aes.decryptArray(Global.act, latinID, Global.keyPass, str);
                    while (str[index].equals("") == false) {
                        // Add line to the HTML
                        text += str[index] + "<br>";

                        index++;
                    }

                    text += "</P><br><br><br><P align=right>";

                    // Load Arabic

                    index = 0;
                    aes.decryptArray(Global.act, arabicID, Global.keyPass, str);
                    while (str[index].equals("") == false) {
                        // Add line to the HTML
                        text += str[index] + "<br>";

                        index++;
                    }

                    text += "</P></SPAN>";

                    // Loads the assembled markup as UTF-8 HTML with no base URL.
                    webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

                    // Returning true consumes long presses, and long-click and haptic feedback are
                    // turned off, so pressing the page starts no selection and no vibration.
                    webView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
                    webView.setLongClickable(false);
                    webView.setHapticFeedbackEnabled(false);

                } catch (Exception ex) {
                    Global.addError("Error10: ", ex);
                }
            }
        } catch (Exception ex) {
            Global.addError("Error10: ", ex);
        }
    }

    private class page_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                // Flips the mode and rebuilds the screen for it.
                isPage = !isPage;
                statePage();
            } catch (Exception ex) {
                Global.addError("Error10: ", ex);
            }
        }
    }

}
