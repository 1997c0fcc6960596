package app.valnobex.xyz.util;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EncryptedPreferences implements SharedPreferences {
    public SharedPreferences prefs;

    public static String decodeValue(String str) {
        try {
            return XxTea.decryptBase64String(str, "UTF-16LE");
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeValue(String str) {
        try {
            return XxTea.encryptToBase64String(str, "UTF-16LE");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final boolean contains(String str) {
        return this.prefs.contains(encodeValue(str));
    }

    @Override
    public final SharedPreferences.Editor edit() {
        return new EncryptingEditor(this);
    }

    @Override
    public final Map<String, ?> getAll() {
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
    public final boolean getBoolean(String str, boolean z) {
        String encodeValue = encodeValue(str);
        String string = this.prefs.getString(encodeValue, null);
        if (string == null) {
            return z;
        }
        try {
            return Boolean.parseBoolean(decodeValue(string));
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final float getFloat(String str, float f) {
        String encodeValue = encodeValue(str);
        String string = this.prefs.getString(encodeValue, null);
        if (string == null) {
            return f;
        }
        try {
            String decodeValue = decodeValue(string);
            Objects.requireNonNull(decodeValue);
            return Float.parseFloat(decodeValue);
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final int getInt(String str, int i) {
        String encodeValue = encodeValue(str);
        String string = this.prefs.getString(encodeValue, null);
        if (string == null) {
            return i;
        }
        try {
            String decodeValue = decodeValue(string);
            Objects.requireNonNull(decodeValue);
            return Integer.parseInt(decodeValue);
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final long getLong(String str, long j) {
        String encodeValue = encodeValue(str);
        String string = this.prefs.getString(encodeValue, null);
        if (string == null) {
            return j;
        }
        try {
            String decodeValue = decodeValue(string);
            Objects.requireNonNull(decodeValue);
            return Long.parseLong(decodeValue);
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public final String getString(String str, String str2) {
        String encodeValue = encodeValue(str);
        String string = this.prefs.getString(encodeValue, null);
        String decodeValue = decodeValue(string);
        if (string != null && decodeValue != null) {
            return decodeValue;
        }
        return str2;
    }

    @Override
    public final Set<String> getStringSet(String str, Set<String> set) {
        String encodeValue = encodeValue(str);
        Set<String> stringSet = this.prefs.getStringSet(encodeValue, null);
        if (stringSet == null) {
            return set;
        }
        HashSet<String> hashSet = new HashSet<String>(stringSet.size());
        for (String decodeValue : stringSet) {
            hashSet.add(decodeValue(decodeValue));
        }
        return hashSet;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
