package app.valnobex.xyz.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadStatusTask extends AsyncTask {
    public final Context context;
    public ProgressDialog pd;
    public LoadStatusTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final void onPreExecute() {
        pd = new ProgressDialog(context);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    public final Object doInBackground(Object[] objs) {

        View v = null;

        if (!TextUtils.isEmpty(MainActivity.sp.getString("status_op", ""))) {
            String rawListJSON = MainActivity.sp.getString("status_op", "");

            v = View.inflate(context, R.layout.status1, null);
            LinearLayout pai1 = v.findViewById(R.id.statusRelativeLayout);
            try {
                // Per-operator cards are only shown for Portuguese users
                if (Locale.getDefault().getLanguage().equals(new Locale("br").getLanguage()) || MainActivity.sp.getString("lang", "").contains("pt")) {
                    String operadoras = MainActivity.sp.getString("sup_op", "");
                    String[] splitted = operadoras.split("\\|");
                    for (String s : splitted) {
                        pai1.addView(card(rawListJSON, s, "op_" + s.toLowerCase().replaceAll(" ", "")));
                    }
                }
                pai1.addView(card(rawListJSON, "all", "ukn"));
            } catch (JSONException ignored) {

            }
        }
        return v;
    }

    // One card: the entry's image and description, and a row of uses for each of its payloads
    private View card(String rawListJSON, String key, String image) throws JSONException {
        JSONObject jsonObjectDesc = new JSONObject(rawListJSON).getJSONObject(key);
        JSONArray arrayPayloads = jsonObjectDesc.getJSONArray("payloads");
        View v2 = View.inflate(context, R.layout.status1, null);
        CardView cv = v2.findViewById(R.id.card666);
        cv.setVisibility(View.VISIBLE);
        ImageView imageView = v2.findViewById(R.id.Sfoto);
        imageView.setImageResource(context.getResources().getIdentifier(image, "drawable", context.getPackageName()));
        TextView textView1 = v2.findViewById(R.id.metodo);
        textView1.setText(jsonObjectDesc.has("desc") ? jsonObjectDesc.getString("desc") : null);
        for (int y = 0; y < arrayPayloads.length(); y++) {
            JSONObject arrayPayloads2 = arrayPayloads.getJSONObject(y);
            View p = View.inflate(context, R.layout.status2, null);
            TextView a2 = p.findViewById(R.id.a2);
            a2.setText(arrayPayloads2.getString("protocol") + System.getProperty("line.separator") + arrayPayloads2.getString("name"));
            TextView b2 = p.findViewById(R.id.b2);
            b2.setText(arrayPayloads2.getInt("value") + " Uses");
            LinearLayout add = v2.findViewById(R.id.add);
            add.addView(p);
        }
        return v2;
    }

    @Override
    public final void onPostExecute(Object obj) {
        View view = (View) obj;
        if (!MainActivity.rodandoui || view == null) {
            ApplicationBase.toast("Erro on load infos", Toast.LENGTH_SHORT);
            pd.dismiss();
            return;
        }

        new AlertDialog.Builder(context, R.style.alertDialog).setTitle("Status payloads:").setView(view).setCancelable(true).setPositiveButton(R.string.close, (dialog, which) -> dialog.dismiss()).show();
        pd.dismiss();
    }
}
