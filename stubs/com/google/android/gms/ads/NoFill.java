// Helper of the play-services-ads stand-ins (no such class in the library): every load here answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    // No ad service is reachable from this build, so no ad is ever filled.
    public static LoadAdError error() {
        return new LoadAdError(3, "No fill: no ad service in this build", "com.google.android.gms.ads");
    }

    // Callbacks arrive on the main thread, after the call that asked has returned.
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
