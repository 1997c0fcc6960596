/*
 * Builds, on the background thread, a view of per-payload use counts from the JSON stored in the
 * "status_op" preference and shows it in a dialog. onPreExecute puts up a progress dialog that
 * cannot be cancelled. doInBackground inflates a container and fills it with cards made by card().
 * onPostExecute shows either the result dialog or an error toast, and dismisses the progress
 * dialog on both paths.
 */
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
    /**
     * Created in onPreExecute and dismissed on both paths of onPostExecute.
     */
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

        // When the preference is empty, v stays null and onPostExecute shows the error toast.
        if (!TextUtils.isEmpty(MainActivity.sp.getString("status_op", ""))) {
            String rawListJSON = MainActivity.sp.getString("status_op", "");

            v = View.inflate(context, R.layout.status1, null);
            LinearLayout cards = v.findViewById(R.id.statusRelativeLayout);
            try {
                // Per-operator cards are only shown for Portuguese users
                if (Locale.getDefault().getLanguage().equals(new Locale("br").getLanguage()) || MainActivity.sp.getString("lang", "").contains("pt")) {
                    String operators = MainActivity.sp.getString("sup_op", "");
                    // "sup_op" is pipe-separated. For example "A|B C" gives cards for keys "A" and
                    // "B C", with drawables "op_a" and "op_bc".
                    String[] operatorNames = operators.split("\\|");
                    for (String s : operatorNames) {
                        cards.addView(card(rawListJSON, s, "op_" + s.toLowerCase().replaceAll(" ", "")));
                    }
                }
                // The "all" entry is added last, with the "ukn" drawable.
                cards.addView(card(rawListJSON, "all", "ukn"));
            } catch (JSONException ignored) {

            }
        }
        return v;
    }

    // One card: the entry's image and description, and a row of uses for each of its payloads
    private View card(String rawListJSON, String key, String image) throws JSONException {
        // The full JSON is parsed again for every card, and getJSONObject throws when the key is
        // absent.
        JSONObject jsonObjectDesc = new JSONObject(rawListJSON).getJSONObject(key);
        JSONArray arrayPayloads = jsonObjectDesc.getJSONArray("payloads");
        View card = View.inflate(context, R.layout.status1, null);
        CardView cv = card.findViewById(R.id.card666);
        cv.setVisibility(View.VISIBLE);
        ImageView imageView = card.findViewById(R.id.Sfoto);
        // getIdentifier returns 0 when no drawable has that name.
        imageView.setImageResource(context.getResources().getIdentifier(image, "drawable", context.getPackageName()));
        TextView descText = card.findViewById(R.id.metodo);
        // Without "desc", the description text is set to null.
        descText.setText(jsonObjectDesc.has("desc") ? jsonObjectDesc.getString("desc") : null);
        for (int y = 0; y < arrayPayloads.length(); y++) {
            JSONObject payload = arrayPayloads.getJSONObject(y);
            View row = View.inflate(context, R.layout.status2, null);
            TextView nameText = row.findViewById(R.id.a2);
            // Every payload must have "protocol", "name" and "value", or the whole card throws.
            nameText.setText(payload.getString("protocol") + System.getProperty("line.separator") + payload.getString("name"));
            TextView usesText = row.findViewById(R.id.b2);
            usesText.setText(payload.getInt("value") + " Uses");
            LinearLayout add = card.findViewById(R.id.add);
            add.addView(row);
        }
        return card;
    }

    @Override
    public final void onPostExecute(Object obj) {
        View view = (View) obj;
        // The error toast is shown when MainActivity.rodandoui is false or when nothing was built.
        if (!MainActivity.rodandoui || view == null) {
            ApplicationBase.toast("Erro on load infos", Toast.LENGTH_SHORT);
            pd.dismiss();
            return;
        }

        new AlertDialog.Builder(context, R.style.alertDialog).setTitle("Status payloads:").setView(view).setCancelable(true).setPositiveButton(R.string.close, (dialog, which) -> dialog.dismiss()).show();
        pd.dismiss();
    }
}
