/*
 * Any click on a preference with this listener attached throws an unchecked RuntimeException.
 */
package app.valnobex.xyz;

import android.preference.Preference;

public final class CrashPreferenceClickListener implements Preference.OnPreferenceClickListener {

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Nothing in this method catches the exception, so it never returns a boolean.
        throw new RuntimeException("Forced Crash by user");
    }
}
