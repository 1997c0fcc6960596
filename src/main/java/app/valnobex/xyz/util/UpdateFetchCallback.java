package app.valnobex.xyz.util;

import android.content.SharedPreferences;

import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.MainActivity_UI;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.logger.LogView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the config server (ProcessUpdate.runUpdateCheck). The answer is a JSON object: the
 * keys below are stored under the same pref names; when it also carries a config whose
 * UpdateVersion is newer than CurrentConfigVersion, that config replaces the stored one and the
 * previous one is kept as old_config for the rollback, and the main screen is rebuilt. The
 * "minimal" form (StatusLogger.onSuccess) carries only the host/backend keys.
 */
public class UpdateFetchCallback implements UpdateCallback {
    static final String[] KEYS = {"status_op", "status_md", "status_servers", "sup_op", "api_status", "date_get",
            "date_get_local_hour", "valid_of", "valid_if_premium", "paused_if_premium", "ben_premium", "test_premium",
            "msg_pt", "msg_en", "ms", "vf", "l1", "pc", "mp", "sb", "subs", "na", "host_api", "host_api_path",
            "host_api_mode", "host_api_bkps", "backend_cdn", "backend_cdn_id", "backend_cdn_all", "backend_cdn_id_all",
            "backend_cdn_allALL", "minimal", "try_resolve_domain"};

    private final ProcessUpdate update;

    // deviceId: the ANDROID_ID sent with the request; the answer does not need it
    public UpdateFetchCallback(ProcessUpdate update, String deviceId) {
        this.update = update;
    }

    @Override
    public void onResponse(String response) throws JSONException {
        MainActivity_UI.check = false;
        JSONObject answer = new JSONObject(response);
        SharedPreferences sp = MainActivity.sp;
        SharedPreferences.Editor editor = sp.edit();
        for (String key : KEYS) {
            if (answer.has(key)) {
                editor.putString(key, String.valueOf(answer.get(key)));
            }
        }
        if (answer.has("UpdateVersion") && !sp.getBoolean("external_file", false) && !sp.getBoolean("use_old_config", false)) {
            int current = sp.getInt("CurrentConfigVersion", 0);
            int version = answer.getInt("UpdateVersion");
            if (version > current) {
                String oldConfig = MainActivity.db.getData();
                if (MainActivity.db.updateData("1", XxTea.encryptToBase64String(response, SystemDef.cs))) {
                    editor.putString("old_config", oldConfig);
                    editor.putString("old_config_version", String.valueOf(current));
                    editor.putInt("CurrentConfigVersion", version);
                    editor.putBoolean("forceFullUpdate", false);
                    // the main screen's data loop recreates it, so its spinners read the new config
                    editor.putBoolean("NeedRecreate", true);
                }
            }
        }
        editor.apply();
        if (update instanceof MainActivity_UI && MainActivity.rodandoui) {
            ((MainActivity_UI) update).refresh();
        }
    }

    @Override
    public void onException(String error) {
        MainActivity_UI.check = false;
        LogView.addLog(error);
    }

    @Override
    public void onCancel() {
        MainActivity_UI.check = false;
    }
}
