/*
 * Turns the config JSON into spinner lists and stored selections. Server and network lists are
 * parsed afresh from the JSON string on every call, and no parsed state is kept.
 * parseSelectedServer and parseSelectedPayloadViaName copy one entry's fields into the
 * preferences. The getters then read those keys, or the custom_* keys when a custom switch is on.
 * List and search methods swallow JSON errors and return what they have, while the two
 * parseSelected methods pass errors to the caller.
 */
package app.valnobex.xyz.model;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the config JSON (DataBaseHelper.getData()): "Servers" holds one object with the "Premium"
 * server list, "Networks" one object with the "INJECT" payloads and the "SSL" SNI entries. The
 * selected server and network are stored in the app's preferences, which the getters read back
 * (the custom server/payload settings take their place when switched on).
 */
public class Config {
    /**
     * Written by the parseSelected methods and read by every getter.
     */
    private final SharedPreferences sp;

    public Config(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The one object inside the "[...]" of a Servers/Networks value. */
    private static JSONObject inner(String json, String name) throws JSONException {
        // The field is read as a string, and cutting its first and last characters turns "[{...}]"
        // into "{...}" for JSONObject.
        String value = new JSONObject(json).getString(name);
        return new JSONObject(value.substring(1, value.length() - 1));
    }

    private static JSONArray servers(String json) throws JSONException {
        return inner(json, "Servers").getJSONArray("Premium");
    }

    /** INJECT payloads first, then the SSL entries: the order of the network list. */
    private static ArrayList<JSONObject> networks(String json) throws JSONException {
        JSONObject networks = inner(json, "Networks");
        ArrayList<JSONObject> list = new ArrayList<>();
        for (String kind : new String[]{"INJECT", "SSL"}) {
            // optJSONArray gives null for a missing kind, which the loop condition treats as
            // empty, so a config with only SSL entries still lists them.
            JSONArray array = networks.optJSONArray(kind);
            for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
        }
        return list;
    }

    /**
     * Appends one map per server, with keys COUNTRY and FLAG, to the caller's list and returns
     * that same list; the int argument is not read. On a JSON error, entries added before it stay
     * in the list.
     */
    public ArrayList parseServer(ArrayList list, String json, int unused) {
        try {
            JSONArray servers = servers(json);
            for (int i = 0; i < servers.length(); i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("COUNTRY", servers.getJSONObject(i).getString("Name"));
                item.put("FLAG", servers.getJSONObject(i).getString("Flag"));
                list.add(item);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /**
     * Names come in network-list order, so a position in this list matches SearchPayload's index.
     */
    public ArrayList parsePayloads(ArrayList<String> list, String json) {
        try {
            for (JSONObject network : networks(json)) list.add(network.getString("Name"));
        } catch (JSONException ignored) {
        }
        return list;
    }

    /**
     * Index of the first server whose name matches exactly, case included, or -1 if there is none
     * or parsing fails.
     */
    public int SearchServer(String name, String json) {
        try {
            JSONArray servers = servers(json);
            for (int i = 0; i < servers.length(); i++) {
                if (servers.getJSONObject(i).getString("Name").equals(name)) return i;
            }
        } catch (JSONException ignored) {
        }
        return -1;
    }

    public int SearchPayload(String name, String json) {
        try {
            ArrayList<JSONObject> networks = networks(json);
            for (int i = 0; i < networks.size(); i++) {
                if (networks.get(i).getString("Name").equals(name)) return i;
            }
        } catch (JSONException ignored) {
        }
        return -1;
    }

    public void parseSelectedServer(int index, String json) throws JSONException {
        JSONObject server = servers(json).getJSONObject(index);
        // Name, host, SSH and SSL ports and both Slow values must exist, or getString throws
        // before apply and nothing is saved; PPort defaults to "80", and CDNHost and SSHIp to
        // empty.
        sp.edit().putString("SSHName", server.getString("Name"))
                .putString("SSHHost", server.getString("SSHHost"))
                .putString("SSHPort", server.getString("SSHPort"))
                .putString("SSLPort", server.getString("SSLPort"))
                .putString("SlowKey", server.getString("SlowKey"))
                .putString("SlowHost", server.getString("SlowHost"))
                .putString("PPort", server.optString("PPort", "80"))
                .putString("CDNHost", server.optString("CDNHost", ""))
                .putString("SSHIp", server.optString("SSHIp", "")).apply();
    }

    public void parseSelectedPayloadViaName(String name, String json) throws JSONException {
        // The name must be present: otherwise SearchPayload gives -1 and get(-1) throws
        // IndexOutOfBoundsException, which is not a JSONException.
        JSONObject network = networks(json).get(SearchPayload(name, json));
        sp.edit().putString("NetName", network.getString("Name"))
                .putString("Payload", network.optString("Payload", ""))
                .putString("CustomSquid", network.optString("CustomSquid", ""))
                .putString("SNI", network.optString("Sni", "")).apply();
    }

    private boolean customRemote() {
        return sp.getBoolean("custom_remote_key", false);
    }

    private boolean customPayload() {
        return sp.getBoolean("custom_payload_key", false);
    }

    /** The custom server as typed ("host:port"). */
    public String getHostM() {
        return sp.getString("custom_remote", "");
    }

    public String getPort() {
        return getHostM().split(":")[1];
    }

    public String getSSHHost() {
        return customRemote() ? getHostM().split(":")[0] : sp.getString("SSHHost", "");
    }

    public String getSSHPort() {
        return customRemote() ? getPort() : sp.getString("SSHPort", "");
    }

    public String getPayload() {
        return customPayload() ? sp.getString("custom_payload", "") : sp.getString("Payload", "");
    }

    public String getSNI() {
        return customPayload() ? sp.getString("custom_sni", "") : sp.getString("SNI", "");
    }

    /** The network's CustomSquid "host:port", else the server itself on its proxy port. */
    public String getProxyHost() {
        String squid = customPayload() ? "" : sp.getString("CustomSquid", "");
        return squid.isEmpty() ? getSSHHost() : squid.split(":")[0];
    }

    public String getProxyPort() {
        String squid = customPayload() ? "" : sp.getString("CustomSquid", "");
        if (!squid.isEmpty()) return squid.split(":")[1];
        // With no squid, a custom server reuses its own port as the proxy port; otherwise the
        // stored PPort is used, or "80" if it was never set.
        return customRemote() ? getPort() : sp.getString("PPort", "80");
    }

    public String sshU() {
        // Custom and listed servers keep separate credential keys, so switching modes does not
        // overwrite either pair.
        return sp.getString(customRemote() ? "cUser" : "xUser", "");
    }

    public String sshP() {
        return sp.getString(customRemote() ? "cPass" : "xPass", "");
    }

    /** The selected server is a premium one. */
    public boolean isP() {
        // A case-insensitive substring match on the stored name, so "US Premium 1" counts; with
        // the custom server switch on, the result is always false.
        return !customRemote() && sp.getString("SSHName", "").toLowerCase().contains("premium");
    }
}
