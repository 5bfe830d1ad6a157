/*
 * Builds and at once shows a full-screen about dialog whose contents depend on the TAboutInfo
 * value. Each constructor calls execute, which fills the version line from the package version
 * name, chooses the company label, web text and mail text by enum value, and wires the buttons.
 * The web and mail views open their own shown text as a link. Every step runs inside try blocks
 * that log to ArbGlobal under the AriAbout tag rather than throw.
 */
package arb.mhm.arbabout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import arb.mhm.arbstandard.ArbGlobal;
import arb.mhm.arbstandard.ArbInternet;
import arb.mhm.arbstandard.ArbSystem;
import arb.mhm.arbstandard.R;

public class ArbAbout
{
    public enum TAboutInfo
    {
        SmartSoftware, RwabeeSoft, BridaNor, SmartEducation
    }

    /**
     * Public so the caller can reach the dialog after construction, for example to dismiss it. It
     * stays null if creating the Dialog throws.
     */
    public Dialog dialog;

    /**
     * Constructing shows the dialog straight away, and this form always keeps the rights text
     * visible.
     */
    public ArbAbout(Context context, TAboutInfo aboutInfo)
    {
        execute(context, aboutInfo, true);
    }

    public ArbAbout(Context context, TAboutInfo aboutInfo, boolean showCopyRights)
    {
        execute(context, aboutInfo, showCopyRights);
    }

    public void execute(Context context, TAboutInfo aboutInfo, boolean showCopyRights)
    {
        try
        {
            // The full-screen light theme with no action bar lets the about layout fill the whole
            // screen.
            dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            dialog.setContentView(R.layout.ari_about);
            dialog.setTitle(R.string.arb_about);
            dialog.setCanceledOnTouchOutside(true);

            TextView textVersion = dialog.findViewById(R.id.textVersion);
            // If the arb_version string is "Version" and the version name is 2.3, this shows
            // "Version: 2.3".
            textVersion.setText(context.getString(R.string.arb_version) + ": " + ArbSystem.getVersionName(context));

            TextView textCompany = dialog.findViewById(R.id.textCompany);
            // Each of the four enum values maps to its own label. The chain has no else, so a null
            // aboutInfo leaves the layout's default text and does not throw.
            if (aboutInfo == TAboutInfo.SmartEducation)
                textCompany.setText("Bright-Learning");
            else if (aboutInfo == TAboutInfo.BridaNor)
                textCompany.setText("Amber-Apps");
            else if (aboutInfo == TAboutInfo.SmartSoftware)
                textCompany.setText("Clever-Works");
            else if (aboutInfo == TAboutInfo.RwabeeSoft)
                textCompany.setText("Maple-Studio");

            TextView textWeb = dialog.findViewById(R.id.textWeb);
            // Web and mail have only two variants: SmartEducation gets its own, and every other
            // value shares one.
            if (aboutInfo == TAboutInfo.SmartEducation)
                textWeb.setText("www.bright-learning.example");
            else
                textWeb.setText("www.amber-apps.example");

            TextView textMail = dialog.findViewById(R.id.textEmail);
            if (aboutInfo == TAboutInfo.SmartEducation)
                textMail.setText("info@bright-learning.example");
            else
                textMail.setText("info@amber-apps.example");

            // INVISIBLE rather than GONE keeps the rights line's space, so the rest of the layout
            // does not shift.
            if (!showCopyRights)
            {
                View textRights = dialog.findViewById(R.id.textRights);
                textRights.setVisibility(View.INVISIBLE);
            }

            // The handler reads the text at click time, so the link always matches the label set
            // above.
            textWeb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ArbInternet.openURL(context, textWeb.getText().toString());
                }
            });
            textMail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ArbInternet.openURL(context, textMail.getText().toString());
                }
            });

            Button buttonClose = dialog.findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        dialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        ArbGlobal.addError("AriAbout", e);
                    }
                }
            });

            Button buttonMoreApps = dialog.findViewById(R.id.buttonMoreApps);
            buttonMoreApps.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        // Same mapping as the company label. The name becomes the id of the
                        // store's developer page, and it stays empty when aboutInfo is null.
                        String nameCompany = "";
                        if (aboutInfo == TAboutInfo.SmartEducation)
                            nameCompany = "Bright-Learning";
                        else if (aboutInfo == TAboutInfo.BridaNor)
                            nameCompany = "Amber-Apps";
                        else if (aboutInfo == TAboutInfo.SmartSoftware)
                            nameCompany = "Clever-Works";
                        else if (aboutInfo == TAboutInfo.RwabeeSoft)
                            nameCompany = "Maple-Studio";
                        ArbInternet.openURL(context, "https://play.google.com/store/apps/developer?id=" + nameCompany);
                    }
                    catch (Exception e)
                    {
                        ArbGlobal.addError("AriAbout", e);
                    }
                }
            });
            // The button is made visible only once indexRunApp reaches 6. Below that it keeps
            // whatever visibility the layout gives it.
            if (ArbGlobal.indexRunApp >= 6)
                buttonMoreApps.setVisibility(View.VISIBLE);

            dialog.show();
        }
        catch (Exception e)
        {
            // A failure during setup, such as a missing view id, skips dialog.show, so nothing
            // appears and the error is only logged.
            ArbGlobal.addError("AriAbout", e);
        }
    }
}
