// Stand-in for the Appodeal SDK ApdInitializationError (not served here): why initialising failed.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
    public ApdInitializationError(String message) {
        super(message);
    }
}
