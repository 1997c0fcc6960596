/*
 * Supplies spinner rows from a list of string maps, each row showing the map's "COUNTRY" text and
 * a flag drawable found by name from its "FLAG" value. getCount reports the list size. getView
 * builds a new row for a position, and shows "ERROR" with the noflag image when the list has no
 * entry there.
 */
package app.valnobex.xyz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valnobex.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SpinnerAdapterSv extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> data;
    /**
     * Holds the map of the row most recently built by getView and is replaced on each successful
     * lookup.
     */
    HashMap<String, String> currentItem = new HashMap<>();
    LayoutInflater inflater;

    public SpinnerAdapterSv(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The recycled view argument is never reused, so every call inflates a fresh spinner_row
        // layout.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.spinner_row, viewGroup, false);

        TextView outText = itemView.findViewById(R.id.spinner_row_title);
        ImageView imageView = itemView.findViewById(R.id.spinner_row_flag);

        if (getCount() < i) {
            outText.setText("ERROR");
            imageView.setImageResource(R.drawable.noflag);
            return itemView;
        }
        // Positions equal to the list size pass the check above and end here, e.g. i = 3 with 3
        // entries makes data.get throw, giving the error row.
        try {
            currentItem = data.get(i);
        } catch (IndexOutOfBoundsException ex) {
            outText.setText("ERROR");
            imageView.setImageResource(R.drawable.noflag);
            return itemView;
        }

        // Row maps are read only through the "COUNTRY" and "FLAG" keys.
        outText.setText(currentItem.get("COUNTRY"));

        // Fall back to the "ukn" drawable when no flag resource matches the country code
        if (context.getResources().getIdentifier(currentItem.get("FLAG").toLowerCase(), "drawable", context.getPackageName()) == 0) {
            imageView.setImageResource(context.getResources().getIdentifier("ukn", "drawable", context.getPackageName()));
        } else {
            // The lowercased code is the drawable name, e.g. a FLAG of "DE" resolves the drawable
            // named de.
            imageView.setImageResource(context.getResources().getIdentifier(currentItem.get("FLAG").toLowerCase(), "drawable", context.getPackageName()));
        }

        return itemView;
    }
}
