package app.valnobex.xyz.util;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class EncryptingEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor mDelegateEditor;

    public EncryptingEditor(EncryptedPreferences encryptedPreferences) {
        this.mDelegateEditor = encryptedPreferences.prefs.edit();
    }

    @Override
    public final void apply() {
        this.mDelegateEditor.apply();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        this.mDelegateEditor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        return this.mDelegateEditor.commit();
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String str, boolean z) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(str), EncryptedPreferences.encodeValue(Boolean.toString(z)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String str, float f) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(str), EncryptedPreferences.encodeValue(Float.toString(f)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String str, int i) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(str), EncryptedPreferences.encodeValue(Integer.toString(i)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String str, long j) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(str), EncryptedPreferences.encodeValue(Long.toString(j)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String str, String str2) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(str), EncryptedPreferences.encodeValue(str2));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String str, Set<String> set) {
        HashSet<String> hashSet = new HashSet<String>(set.size());
        for (String value : set) {
            hashSet.add(EncryptedPreferences.encodeValue(value));
        }
        this.mDelegateEditor.putStringSet(EncryptedPreferences.encodeValue(str), hashSet);
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String str) {
        this.mDelegateEditor.remove(EncryptedPreferences.encodeValue(str));
        return this;
    }
}
