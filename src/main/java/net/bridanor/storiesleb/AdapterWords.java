/*
 * Feeds a ListView with one row per story line, pairing each decrypted Latin line with the
 * translated line at the same index. The constructor does all the loading into Row, so getCount
 * and getView only read what it left there. Tapping a row's speaker speaks its Latin text through
 * Global.act and marks that row, which getView then paints green.
 */
package net.bridanor.storiesleb;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import arb.mhm.arbadmob.ArbBaseAdmob;
import arb.mhm.arblearn.ArbSpeechSetting;
import arb.mhm.arbstandard.ArbAES;
import arb.mhm.arbstandard.ArbTextViewWord;

public class AdapterWords extends BaseAdapter {

    /**
     * Count of filled Row entries set by the constructor; it stays 0 if the Latin resource is
     * missing or loading fails, which gives an empty list.
     */
    private int RowCount = 0;
    public Global.TRow[] Row = new Global.TRow[3500];

    /**
     * Position of the last row whose speaker was tapped; -1 means no row is highlighted.
     */
    private int selectRow = -1;

    private ArbBaseAdmob act;

    public AdapterWords(ArbBaseAdmob act, int id, ListView listView) {

        this.act = act;

        // Story numbers below 10 get a leading zero, so id 7 with language00 "en" looks up raw
        // resource en_07, and id 12 looks up en_12.
        String n = Integer.toString(id);
        if (id <= 9) {
            n = "0" + n;
        }

        // Raw resource name: <language>_<id>
        int latinID = act.getResources().getIdentifier(TypeApp.language00 + "_" + n, "raw", act.getApplicationInfo().packageName);
        int arabicID = act.getResources().getIdentifier(Global.language01 + "_" + n, "raw", act.getApplicationInfo().packageName);

        if (latinID != 0) {
            try {
                String[] str = new String[1000];

                ArbAES aes = new ArbAES();

                // Load Latin
                int index = 0;
                aes.decryptArray(Global.act, latinID, Global.keyPass, str);
                // An empty entry marks the end of the decrypted lines; reading past the 1000
                // scratch slots would throw and end loading in the catch below.
                while (str[index].equals("") == false) {
                    Row[index] = new Global.TRow(index, str[index]);
                    index++;
                }
                RowCount = index;

                // Load Arabic

                index = 0;
                // The scratch array is reused, and translation lines attach to existing rows by
                // index, so rows with no matching line keep TRow's empty default.
                aes.decryptArray(Global.act, arabicID, Global.keyPass, str);
                while (str[index].equals("") == false) {
                    Row[index].Arabic = str[index];
                    index++;
                }
            }
            catch (Exception ex) {
                Global.addError("Error00: ", ex);
            }
        }
    }

    public int getCount() {
        return RowCount;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    private class WordView {
        ArbTextViewWord textLatin;
        TextView textArabic;

        ImageView imageSpeaker;

    }

    /**
     * Recycled views carry their WordView holder in the tag, so inflation and listener setup
     * happen only for new views.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            LayoutInflater li = act.getLayoutInflater();
            WordView sv;
            if (convertView == null) {
                sv = new WordView();
                convertView = li.inflate(R.layout.box_words, null);

                sv.textLatin = convertView.findViewById(R.id.textLatin);
                sv.textArabic = convertView.findViewById(R.id.textArabic);

                sv.imageSpeaker = convertView.findViewById(R.id.imageSpeaker);
                sv.imageSpeaker.setOnClickListener(new speaker_click());

                boolean isDictionary = false;
                // Dictionary mode for the Latin text comes from the settings only for English
                // shown with Arabic; every other pair gets false.
                if ((TypeApp.language00.equals("en")) && (Global.language01.equals("ar"))) {
                    isDictionary = ArbSpeechSetting.isVocabularyDictionary;
                }
                sv.textLatin.execute(act, isDictionary, true);

                convertView.setTag(sv);
            } else {
                sv = (WordView) convertView.getTag();
            }

            if ((Row[position] != null)) {

                // The speaker's tag carries the row position so speaker_click knows which line to
                // speak.
                sv.imageSpeaker.setTag(position);

                sv.textLatin.setText(Row[position].Latin);
                sv.textArabic.setText(Row[position].Arabic);

                sv.textLatin.setTextAppearance(act, ArbSpeechSetting.getSizeText());
                sv.textArabic.setTextAppearance(act, ArbSpeechSetting.getSizeText());
            } else {

                sv.textLatin.setText("");
                sv.textArabic.setText("");
            }

            // The colour is set on every bind because a recycled view may still carry another
            // row's highlight.
            if (selectRow == position) {
                sv.textLatin.setTextColor(0xff226d07);
            } else {
                sv.textLatin.setTextColor(Color.BLACK);
            }

            return convertView;
        } catch (Exception ex) {
            Global.addError("Error00: ", ex);
        }

        return convertView;
    }

    private class speaker_click implements  View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                // Speaks the row, records it as selected and redraws the list so the highlight
                // moves to it.
                int n = (int) (view.getTag());

                Global.act.speakOut(Row[n].Latin);

                selectRow = n;
                notifyDataSetChanged();

            } catch (Exception ex) {
                Global.addError("Error00: ", ex);
            }
        }
    }
}
