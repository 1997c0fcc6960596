// Stand-in for the Appodeal SDK (not served here): it never initialises, so no ad is cached or shown.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.util.Collections;

public final class Appodeal {
    public static final int REWARDED_VIDEO = 128;

    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    // Initialising ends with one error: no ad service is reachable from this build.
    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        post(() -> callback.onInitializationFinished(
                Collections.singletonList(new ApdInitializationError("Appodeal not initialised: no ad service in this build"))));
    }

    // Nothing ever loads, so these callbacks hear only failures.
    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean canShow(int adTypes) {
        return false;
    }

    // A cache request for rewarded video fails at once.
    public static void cache(Activity activity, int adTypes) {
        final RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
        if ((adTypes & REWARDED_VIDEO) != 0 && callbacks != null) {
            post(callbacks::onRewardedVideoFailedToLoad);
        }
    }

    // No reward is configured when the SDK is not initialised.
    public static void getReward() {
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
