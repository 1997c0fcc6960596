// Stand-in for Firebase Crashlytics CustomKeysAndValues (not served here): keys that are never sent, so none are kept.
package com.google.firebase.crashlytics;

public final class CustomKeysAndValues {
    private CustomKeysAndValues() {
    }

    public static final class Builder {
        public Builder putString(String key, String value) {
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues();
        }
    }
}
