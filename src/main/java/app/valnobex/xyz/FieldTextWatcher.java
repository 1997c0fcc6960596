/*
 * Watches one text field and, after every edit, writes the field's whole text to MainActivity.sp
 * under the key its id selects.
 */
package app.valnobex.xyz;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores a main-screen text field under its key. Ids 5/6 (user/password) go to cUser/cPass
 * while a custom server is in use.
 */
public final class FieldTextWatcher implements TextWatcher {
    /**
     * Indexed by id from 0 to 7. Any other id throws ArrayIndexOutOfBoundsException on the first
     * edit.
     */
    private static final String[] KEYS = {"custom_dns_slow_key", "custom_remote", "custom_payload", "udp_custom_config", "custom_sni", "xUser", "xPass", "custom_slow_key"};
    public final int id;

    public FieldTextWatcher(int id) {
        this.id = id;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String key = KEYS[id];
        // With custom_remote_key true, id 5 writes cUser and id 6 writes cPass. Otherwise they use
        // xUser and xPass from KEYS.
        if ((id == 5 || id == 6) && MainActivity.sp.getBoolean("custom_remote_key", false)) {
            key = id == 5 ? "cUser" : "cPass";
        }
        MainActivity.sp.edit().putString(key, editable.toString()).apply();
    }
}
