/*
 * Presents a SharedPreferences whose keys and values are all stored encrypted with XxTea over
 * UTF-16LE text and Base64-encoded. Every type is stored as an encoded string, so the typed
 * getters look up the encoded key with getString, decode the value and parse it. Writes go through
 * EncryptingEditor, which encodes in the same way. A lookup finds a written key only because
 * encodeValue gives the same output for the same input each time.
 */
package app.valnobex.xyz.util;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EncryptedPreferences implements SharedPreferences {
    /**
     * Has no constructor or setter, so it must be assigned before any method is called.
     */
    public SharedPreferences prefs;

    /**
     * Any exception during decryption becomes null, so callers cannot tell a missing value from a
     * corrupt one.
     */
    public static String decodeValue(String value) {
        try {
            return XxTea.decryptBase64String(value, "UTF-16LE");
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeValue(String value) {
        try {
            return XxTea.encryptToBase64String(value, "UTF-16LE");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final boolean contains(String key) {
        return this.prefs.contains(encodeValue(key));
    }

    @Override
    public final SharedPreferences.Editor edit() {
        return new EncryptingEditor(this);
    }

    @Override
    public final Map<String, ?> getAll() {
        // Keys come back in their stored, encoded form, while values are decoded; a value that
        // cannot be decoded maps to null, and string sets are passed through their toString text.
        Map<String, ?> all = this.prefs.getAll();
        HashMap<String, Object> hashMap = new HashMap<String, Object>(all.size());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            try {
                hashMap.put(entry.getKey(), decodeValue(entry.getValue().toString()));
            } catch (Exception unused) {
                hashMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return hashMap;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        // Booleans are stored as encoded strings, so they are read with getString rather than
        // getBoolean.
        String stored = this.prefs.getString(encodeValue(key), null);
        if (stored == null) {
            return defValue;
        }
        try {
            // parseBoolean returns false for null or any text other than "true", so an undecodable
            // value reads as false.
            return Boolean.parseBoolean(decodeValue(stored));
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final float getFloat(String key, float defValue) {
        String stored = this.prefs.getString(encodeValue(key), null);
        if (stored == null) {
            return defValue;
        }
        try {
            String value = decodeValue(stored);
            // An undecodable value throws NullPointerException here instead of falling back to
            // defValue.
            Objects.requireNonNull(value);
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            // A value that does not parse is reported as ClassCastException, the same exception
            // SharedPreferences uses when a stored value has the wrong type.
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final int getInt(String key, int defValue) {
        String stored = this.prefs.getString(encodeValue(key), null);
        if (stored == null) {
            return defValue;
        }
        try {
            String value = decodeValue(stored);
            Objects.requireNonNull(value);
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final long getLong(String key, long defValue) {
        String stored = this.prefs.getString(encodeValue(key), null);
        if (stored == null) {
            return defValue;
        }
        try {
            String value = decodeValue(stored);
            Objects.requireNonNull(value);
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final String getString(String key, String defValue) {
        String stored = this.prefs.getString(encodeValue(key), null);
        // defValue is returned when the key is absent or when decoding yields null.
        String value = decodeValue(stored);
        if (stored != null && value != null) {
            return value;
        }
        return defValue;
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> stringSet = this.prefs.getStringSet(encodeValue(key), null);
        if (stringSet == null) {
            return defValue;
        }
        HashSet<String> hashSet = new HashSet<String>(stringSet.size());
        for (String value : stringSet) {
            // Each member is decoded on its own; members that fail to decode all collapse into one
            // null entry of the set.
            hashSet.add(decodeValue(value));
        }
        return hashSet;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners receive the stored, encoded key, not the plain key the caller used.
        this.prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
