/*
 * Finds the integer "value" of a payload inside one group's "payloads" array. The first method
 * matches the name exactly and the second matches a substring of the name. Both scan the array in
 * order and return the first match, or -1 when nothing matches. A missing group or key throws
 * JSONException instead of returning -1.
 */
package app.valnobex.xyz.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the use counts of "status_op": {group: {"payloads": [{"name", "value"}, ...]}}.
 * -1 when no payload matches.
 */
public class status_op_parser {

    public static int encontrarValorPorNome(String json, String nome, String grupo) throws JSONException {
        JSONArray payloads = new JSONObject(json).getJSONObject(grupo).getJSONArray("payloads");
        for (int i = 0; i < payloads.length(); i++) {
            if (payloads.getJSONObject(i).getString("name").equals(nome)) {
                return payloads.getJSONObject(i).getInt("value");
            }
        }
        return -1;
    }

    public static int encontrarValorPorNomeParcial(String json, String nome, String grupo) throws JSONException {
        JSONArray payloads = new JSONObject(json).getJSONObject(grupo).getJSONArray("payloads");
        for (int i = 0; i < payloads.length(); i++) {
            // Only the stored name is lowercased, so "net" matches "Net One", but a capitalised
            // nome never matches.
            if (payloads.getJSONObject(i).getString("name").toLowerCase().contains(nome)) {
                return payloads.getJSONObject(i).getInt("value");
            }
        }
        return -1;
    }
}
