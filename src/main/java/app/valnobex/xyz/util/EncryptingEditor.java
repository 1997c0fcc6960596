/*
 * Collects edits for EncryptedPreferences in one editor of the wrapped preferences, encoding every
 * key and value before it reaches that editor. Booleans and numbers are turned into strings and
 * written with putString, which is the storage form the EncryptedPreferences getters parse back.
 * Nothing is stored until apply or commit is called.
 */
package app.valnobex.xyz.util;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class EncryptingEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor mDelegateEditor;

    public EncryptingEditor(EncryptedPreferences encryptedPreferences) {
        // The wrapped editor is taken once, so all puts on this instance belong to one batch.
        this.mDelegateEditor = encryptedPreferences.prefs.edit();
    }

    @Override
    public final void apply() {
        this.mDelegateEditor.apply();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // Clears every entry in the wrapped file on commit, including entries not written through
        // this class.
        this.mDelegateEditor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        return this.mDelegateEditor.commit();
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Since every type is written as a string, writing the same key with different types
        // leaves only the last value, whatever its type.
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(key), EncryptedPreferences.encodeValue(Boolean.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(key), EncryptedPreferences.encodeValue(Float.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(key), EncryptedPreferences.encodeValue(Integer.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(key), EncryptedPreferences.encodeValue(Long.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        // If encoding fails encodeValue yields null, and Android treats a null value passed to
        // putString as removing the key.
        this.mDelegateEditor.putString(EncryptedPreferences.encodeValue(key), EncryptedPreferences.encodeValue(value));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        HashSet<String> hashSet = new HashSet<String>(values.size());
        for (String value : values) {
            // Each member is encoded separately, so members that fail to encode collapse into a
            // single null entry.
            hashSet.add(EncryptedPreferences.encodeValue(value));
        }
        this.mDelegateEditor.putStringSet(EncryptedPreferences.encodeValue(key), hashSet);
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        this.mDelegateEditor.remove(EncryptedPreferences.encodeValue(key));
        return this;
    }
}
