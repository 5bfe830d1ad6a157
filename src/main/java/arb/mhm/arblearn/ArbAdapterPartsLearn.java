/*
 * Turns a raw text file into list rows. The constructor reads and splits the file once into TPart
 * rows, and the BaseAdapter methods then serve those rows by position, each drawn with the same
 * icon and the row's latinName. When the raw id is 0, a "Not found" message is kept instead and
 * the list stays empty.
 */
package arb.mhm.arblearn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import arb.mhm.arbstandard.ArbFile;
import arb.mhm.arbstandard.ArbGlobal;

import java.util.ArrayList;

/**
 * Lists a raw file's non-empty lines, each with the icon; the first character of the first line
 * (the BOM) is dropped.
 */
public class ArbAdapterPartsLearn extends BaseAdapter {
    private final Context context;
    private final int icoID;
    public ArbLearnClass.TPart[] row;

    public ArbAdapterPartsLearn(Context context, int rawID, int icoID, String name) {
        this.context = context;
        this.icoID = icoID;
        ArrayList<ArbLearnClass.TPart> rows = new ArrayList<>();
        if (rawID != 0) {
            // Splitting on "\n" alone would leave a "\r" at the end of CRLF lines; trim removes it
            // and also turns lines of only spaces into empty ones.
            for (String line : ArbFile.getFileText(context, rawID).split("\n")) {
                line = line.trim();
                if (line.equals(""))
                    continue;
                ArbLearnClass.TPart part = new ArbLearnClass.TPart();
                part.latinName = rows.isEmpty() ? line.substring(1) : line;
                rows.add(part);
            }
        } else
            ArbGlobal.addMes("Not found: " + name);
        row = rows.toArray(new ArbLearnClass.TPart[0]);
    }

    @Override
    public int getCount() {
        return row.length;
    }

    @Override
    public Object getItem(int position) {
        return row[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old icon and text, so both are set again for every position.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.arb_box_parts, parent, false);
        ((ImageView) convertView.findViewById(R.id.imageIcon)).setImageResource(icoID);
        ((TextView) convertView.findViewById(R.id.textName)).setText(row[position].latinName);
        return convertView;
    }
}
