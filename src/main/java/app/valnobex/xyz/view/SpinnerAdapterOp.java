/*
 * Adapter that shows each item of an untyped list as a spinner row. The row title is the item's
 * toString, and the image beside it is the one ApplicationBase picks for that text in lower case.
 * Each item's position is used as its id.
 */
package app.valnobex.xyz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;

import java.util.ArrayList;

public class SpinnerAdapterOp extends BaseAdapter {

    Context context;
    ArrayList data;

    public SpinnerAdapterOp(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.spinner_row, viewGroup, false);
        // Items of any type work here, since only toString is read, and "BR" and "br" pick the
        // same image.
        String name = data.get(i).toString();
        ((TextView) itemView.findViewById(R.id.spinner_row_title)).setText(name);
        ((ImageView) itemView.findViewById(R.id.spinner_row_flag)).setImageResource(ApplicationBase.getImageResource(name.toLowerCase()));
        return itemView;
    }
}
