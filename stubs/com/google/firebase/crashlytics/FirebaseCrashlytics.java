// Stand-in for Firebase Crashlytics (not served here): records nothing and sends no report.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public void sendUnsentReports() {
    }
}
