/*
 * Adds ad handling to a ProcessUpdate activity: consent gathering and SDK start-up, a banner,
 * interstitials, an app-open ad, and a rewarded flow whose completion credits stored time. State
 * is shared through static fields imported from MainActivity (sp, defsp, adRequest,
 * loadingAdDialog, ad unit ids) and static flags declared here. manager_ad should run first. It
 * stores the consent status under "ConsentStatus", which InterstitialCall and RewardedAd check
 * before anything else, and it builds the adRequest the AdMob loaders pass in. Rewarded requests
 * fall through AdMob, Appodeal and a WebView page in an order set by firstRewardedProvider. The
 * AdMob and Appodeal paths call RewardedAd_Suc when they finish.
 */
package app.valnobex.xyz;

import static app.valnobex.xyz.MainActivity.NeedUpdateUi;
import static app.valnobex.xyz.MainActivity.adRequest;
import static app.valnobex.xyz.MainActivity.bannerAdUnitId;
import static app.valnobex.xyz.MainActivity.defsp;
import static app.valnobex.xyz.MainActivity.interstitialAdUnitId;
import static app.valnobex.xyz.MainActivity.loadingAdDialog;
import static app.valnobex.xyz.MainActivity.rewardedAdUnitId;
import static app.valnobex.xyz.MainActivity.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.ProcessUpdate;
import app.valnobex.xyz.util.XxTea;
import app.valnobex.xyz.util.WebViewActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public abstract class MainActivity_AD extends ProcessUpdate {

    /**
     * Minimum gap, in milliseconds, between app-open loads, checked against lastLoadTime.
     * RewardedAd_Suc also resets lastLoadTime, so a finished rewarded ad delays the next app-open
     * ad too.
     */
    public static final long AD_LOAD_INTERVAL = 15 * 1000;
    /**
     * Set just before AppOpenAd.load and cleared in both of its callbacks, so only one app-open
     * load is in flight at a time.
     */
    public static boolean isLoadingAd = false;
    public static boolean isShowingAd = false;
    public AdView mAdView;
    int firstInterstitialProvider = 1;
    /**
     * 1 means AdMob was tried first and 2 means Appodeal was. With 1, an AdMob failure moves to
     * Appodeal, and Appodeal's last failed check moves to the WebView. With 2, Appodeal's last
     * failed check moves to AdMob, and an AdMob failure moves to the WebView.
     */
    int firstRewardedProvider = 1;
    boolean AdAlreadyShow = false;
    /**
     * Reset at the start of each Appodeal rewarded request. It is set once a scheduled check shows
     * the video, so the later checks in that batch do nothing.
     */
    boolean appodealShowing = false;
    public ConsentInformation consentInformation;
    // Time of the last ad load.
    public static long lastLoadTime = 0;
    // Request an ad.
    public static void ShowAdWhenOpen(final Activity myActivity) {

        // Only IllegalStateException is swallowed; any other exception from the checks or the load
        // propagates to the caller.
        try{

            if(!sp.getBoolean("termsAccept", false)){
                return;
            }

            // Skips the app-open ad while the rewarded-ad progress dialog is on screen.
            if(loadingAdDialog.isShowing()){
                return;
            }
            if(SystemDef.mv.startsWith("1")){
                return;
            }
            if(SystemDef.mt.startsWith("1")){
                return;
            }


            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            // Check how much time has passed since the last load time.
            long timeSinceLastLoad = System.currentTimeMillis() - lastLoadTime;
            // lastLoadTime starts at 0, so the first call passes. If the last load was at t and
            // now is t + 10000, then 10000 < 15000 and the call returns.
            if (timeSinceLastLoad < AD_LOAD_INTERVAL) {
                return;
            }

            // Both the time and the flag are set before the asynchronous load starts. A second
            // call made while loading therefore stops at the isLoadingAd check.
            lastLoadTime = System.currentTimeMillis();
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(myActivity, XxTea.decrypt("",SystemDef.cs), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                // Called when ad completes loading.
                @Override
                public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {

                    MainActivity_AD.appOpenAd = appOpenAd;
                    isLoadingAd = false;
                    // The ad is shown as soon as it loads instead of being kept for later. Because
                    // the field is cleared straight after, isAdAvailable is true only inside this
                    // callback.
                    appOpenAd.show(myActivity);
                    // Shown once; clearing it lets the next app-open ad load.
                    MainActivity_AD.appOpenAd = null;
                }

                // Called when ad is failed to load.
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    // Clearing the flag lets a later call retry. lastLoadTime was already updated,
                    // so that retry still waits out the 15-second gap.
                    isLoadingAd = false;
                    if (sp.getBoolean("showLogsAds", false))
                        LogView.addLog("AppOpenManager: " + loadAdError.getMessage());
                }
            });
        }catch (java.lang.IllegalStateException ignored){

        }



    }

    // Loaded app open ad, if any.
    public static AppOpenAd appOpenAd = null;

    // Whether an app open ad is loaded.
    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void InterstitialCall() {

        // Only NOT_REQUIRED or OBTAINED lets ads run. The default 0 is UNKNOWN, so nothing is
        // shown until manager_ad has stored a status.
        if (!(sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.OBTAINED)) {
            LogView.addLog("Permission to show ads has been denied");
            if (defsp.getBoolean("toast", true))
                ApplicationBase.toast("Permission to show ads has been denied", 1);
            return;
        }

        // No interstitial while the marker file for this version exists
        File file = new File(Environment.getExternalStorageDirectory() + "/" + new String(new byte[]{}) + String.valueOf(BuildConfig.VERSION_CODE));
        // Only a regular file counts; a directory with the same name does not suppress the
        // interstitial.
        if (file.exists() && !file.isDirectory()) {
            return;
        }

        // An empty override means AdMob; any other value selects Appodeal.
        if (defsp.getString("ads2_provider_override", "").equals("")) {
            LogView.addLog("Using Interstitial AdMob");
            firstInterstitialProvider = 1;
            InterstitialCallAdMob();
        } else {
            LogView.addLog("Using Interstitial AppoDeal");
            firstInterstitialProvider = 2;
            InterstitialCallAppodeal();
        }
    }

    public void InterstitialCallAdMob(){

        // The request is the shared adRequest built in manager_ad. The ad unit id is decrypted
        // with SystemDef.cs on every call.
        InterstitialAd.load(MainActivity_AD.this, XxTea.decrypt(interstitialAdUnitId, SystemDef.cs), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AdMob: Sucess");


                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AdMob: Showing");
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AdMob: Couldn't display");
                                        // A show failure falls back to Appodeal. That path has no
                                        // further fallback of its own.
                                        firstInterstitialProvider = 2;
                                        InterstitialCallAppodeal();

                                    }
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                    }
                                });

                        // The interstitial is shown as soon as it loads, inside the load callback.
                        interstitialAd.show(MainActivity_AD.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AdMob: " + loadAdError.getMessage());

                        firstInterstitialProvider = 2;
                        InterstitialCallAppodeal();

                    }
                });
    }
    public void InterstitialCallAppodeal(){

        // The callbacks log only when "showLogsAds" is set, but a show failure always raises a
        // toast.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
                if (sp.getBoolean("showLogsAds", false))
                    LogView.addLog("AppoDeal: Success");
            }

            @Override
            public void onInterstitialFailedToLoad() {
                if (sp.getBoolean("showLogsAds", false))
                    LogView.addLog("AppoDeal: failed to load");
            }

            @Override
            public void onInterstitialShown() {
                if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AppoDeal: Showing");
            }

            @Override
            public void onInterstitialShowFailed() {
                if (sp.getBoolean("showLogsAds", false))
                    LogView.addLog("AppoDeal: Couldn't display");
                ApplicationBase.toast("AppoDeal: Couldn't display:REGA", 1);
            }


            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialClosed() {
            }

            @Override
            public void onInterstitialExpired() {
            }
        });


    }

    // Watch Ad ----------------------------------------------------------------------
    public void RewardedAd() {

        // Same consent gate as InterstitialCall: without a stored NOT_REQUIRED or OBTAINED status,
        // no rewarded ad is requested.
        if (!(sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.OBTAINED)) {
            LogView.addLog("Permission to show ads has been denied");
            if (defsp.getBoolean("toast", true))
                ApplicationBase.toast("Permission to show ads has been denied", 1);
            return;
        }

        // Marker file for this version limits rewarded ads to matching devices
        File file = new File(Environment.getExternalStorageDirectory() + "/" + new String(new byte[]{}) + String.valueOf(BuildConfig.VERSION_CODE));
        if (file.exists() && !file.isDirectory()) {
            if (Build.MODEL.contains("edge") || Build.MODEL.contains("")) {
            } else {
                return;
            }
        }


        // "WebView" skips both ad SDKs and goes straight to the web page. An empty value starts
        // with AdMob, and any other value starts with Appodeal.
        String adProviderOverride = defsp.getString("ads_provider_override", "");
        if (adProviderOverride.equals(("WebView"))) {
            LogView.addLog("Using WebView to renew");
            RewardedAdWebView();
            return;
        }

        if (defsp.getString("ads_provider_override", "").equals("")) {
            LogView.addLog("Using Rewarded AdMob to renew");
            firstRewardedProvider = 1;
            RewardedAdMob();
        } else {
            LogView.addLog("Using Rewarded AppoDeal to renew");
            firstRewardedProvider = 2;
            RewardedAdAppodeal();
        }


    }

    public void RewardedAdMob() {


        // The dialog's second and third lines show the state of the fallbacks. When Appodeal has
        // already been tried (provider 2), its line reads as an error.
        if (firstRewardedProvider == 2)
            loadingAdDialog.showWithTexts("", "AppODeal: Error", "WebView: Waiting");
        else
            loadingAdDialog.showWithTexts("", "AppODeal: Waiting", "WebView: Waiting");


        // The unit id is decrypted from the shared rewardedAdUnitId. Loading and showing both
        // happen inside this callback chain.
        RewardedAd.load(MainActivity_AD.this, XxTea.decrypt(rewardedAdUnitId, SystemDef.cs), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd mRewardedAd) {
                if (sp.getBoolean("showLogsAds", false))
                    LogView.addLog("AdMob: Success Loaded");
                loadingAdDialog.showWithTexts("", "AppODeal: Waiting", "WebView: Waiting");
                mRewardedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (sp.getBoolean("showLogsAds", false))
                                    LogView.addLog("AdMob: Showing");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                if (sp.getBoolean("showLogsAds", false))
                                    LogView.addLog("AdMob: Couldn't display");

                                // If Appodeal already ran first (2), only the WebView is left;
                                // otherwise Appodeal is tried next.
                                if (firstRewardedProvider == 2) RewardedAdWebView();
                                else RewardedAdAppodeal();


                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Crediting runs when the ad is dismissed, not in the
                                // earned-reward listener below, which is empty.
                                RewardedAd_Suc();

                            }
                        });

                mRewardedAd.show(MainActivity_AD.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (sp.getBoolean("showLogsAds", false))
                    LogView.addLog("AdMob: " + loadAdError.getMessage());
                // A load failure follows the same fallback order as a show failure.
                if (firstRewardedProvider == 2) RewardedAdWebView();
                else RewardedAdAppodeal();
            }
        });

    }
    public void RewardedAdAppodeal(){



        if (firstRewardedProvider == 1)
            loadingAdDialog.showWithTexts("", "AppODeal: Getting", "WebView: Waiting");
        else loadingAdDialog.showWithTexts("", "AppODeal: Getting", "WebView: Waiting");

        // Reset so the checks scheduled below may show this request's video.
        appodealShowing = false;

        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {

            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
                if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AppoDeal: Success");


            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                if (sp.getBoolean("showLogsAds", false))
                    LogView.addLog("AppoDeal: failed to load");
            }

            @Override
            public void onRewardedVideoShown() {
                // Once the video appears, the dialog's lines are updated to the partial-failure
                // text and the WebView line.
                loadingAdDialog.showWithTexts("", "AppODeal: " + getString(R.string.partialfailedloadingad), "WebView: Getting");
                if (sp.getBoolean("showLogsAds", false)) LogView.addLog("AppoDeal: Showing");


            }

            @Override
            public void onRewardedVideoShowFailed() {
                // A failed show goes straight to the WebView page. Setting the provider to 1 marks
                // AdMob as the first provider.
                firstRewardedProvider = 1;
                RewardedAdWebView();
                ApplicationBase.toast("AppoDeal: Couldn't display:RV1A", 1);
            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {

                // Time is credited when the video finishes, not when it is closed.
                RewardedAd_Suc();

            }

            @Override
            public void onRewardedVideoClicked() {

            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {

            }

            @Override
            public void onRewardedVideoExpired() {

            }
        });
        // When no video is cached yet, the method starts the SDKs, asks for caching and then polls
        // at 5, 10, 15 and 25 seconds. Each check shows the video if it is ready and no earlier
        // check has shown it. For example, if it becomes ready at 12 s, the 15 s check shows it
        // and the 25 s check does nothing.
        if (!Appodeal.canShow(Appodeal.REWARDED_VIDEO)){
            startSdks();
            Appodeal.cache(MainActivity_AD.this, Appodeal.REWARDED_VIDEO);
            Appodeal.getReward();

            // The first three checks have no fallback. If the video is not ready they only log the
            // attempt.
            scheduleAdCheck(5000, 1, null);
            scheduleAdCheck(10000, 2, null);
            scheduleAdCheck(15000, 3, null);
            // Last attempt: fall back to the next provider
            scheduleAdCheck(25000, 4, () -> {
                // Provider 2 means Appodeal was first, so AdMob is next. Otherwise AdMob has
                // already failed and the WebView is the last option.
                if (firstRewardedProvider == 2) {
                    ApplicationBase.toast("AppoDeal\u00b9: " + getString(R.string.partialfailedloadingad), 1);
                    LogView.addLog("AppoDeal\u00b9: " + getString(R.string.partialfailedloadingad));
                    RewardedAdMob();
                } else {
                    RewardedAdWebView();
                }
            });
        }else{
            // A cached video is shown at once. appodealShowing is not set on this path because no
            // checks were scheduled.
            Appodeal.show(MainActivity_AD.this, Appodeal.REWARDED_VIDEO);
        }
    }
    public void RewardedAdWebView(){

        loadingAdDialog.showWithTexts("", "AppODeal: Error", "WebView: Getting");

        // A 16-character ticket drawn from 62 letters and digits with SecureRandom gives 62^16
        // possible values. It is stored in sp before the page opens.
        char[] ticketChars = new char[16];

        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        Random random = new SecureRandom();
        for (int z = 0; z < 16; z++) {
            ticketChars[z] = alphabet.charAt(random.nextInt(alphabet.length()));
        }
        String ticket = new String(ticketChars);

        sp.edit().putString("", ticket).apply();

        // The page opens only while the progress dialog is still visible. If the dialog was
        // dismissed, the ticket is stored but nothing opens. The URL uses the second ";"-separated
        // field of a stored string, and split(";")[1] throws ArrayIndexOutOfBoundsException if
        // that string has no ";".
        if(loadingAdDialog.isShowing())
            startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url","https://service.example/"+sp.getString("","").split(";")[1]+""+ticket));
    }

    public void RewardedAd_Suc() {


        // The progress dialog is closed first, on every path, including the early returns below.
        if (loadingAdDialog.isShowing())
            loadingAdDialog.dismiss();

        // When TempMemory.R is false, the stored flag is cleared and no time is added.
        if (!TempMemory.R) {
            if (SystemDef.mt.startsWith("1"))
                LogView.addLog("Denied");

            sp.edit().putBoolean("", false).apply();
            return;
        }

        if (sp.getBoolean("", false)) {
            int s1 = sp.getInt(XxTea.decrypt("",SystemDef.cs), 0);

            int s2 = sp.getInt(XxTea.decrypt("",SystemDef.cs), 0);


            // The stored text is a comma-separated list of decimal byte values, turned back into
            // characters and parsed as an integer. For example, "51,48" gives bytes 51 and 48, the
            // text "30", so 30 is added. A non-numeric piece throws NumberFormatException, and
            // values over 127 wrap in the byte cast.
            String[] StringC = sp.getString("", "").split(",");
            byte[] bytes = new byte[StringC.length];

            for (int c = 0; c < StringC.length; c++) {
                bytes[c] = (byte) Integer.parseInt(StringC[c]);
            }

            s2 = s2 + Integer.parseInt(new String(bytes));
            sp.edit().putInt(XxTea.decrypt("", SystemDef.cs), s2).apply();
            // Reading back after apply returns the in-memory value just written, so the check
            // below compares what was actually stored.
            s2 = sp.getInt(XxTea.decrypt("", SystemDef.cs), 0);
            // The added time must equal the configured reward, otherwise the app is closed
            if ((s2 - s1) != Integer.parseInt(sp.getString("", "240"))) {
                ApplicationBase.toast(XxTea.decrypt("",SystemDef.cs) + "23", 0);
                TempMemory.R = false;
                try {
                    Runtime.getRuntime().exec(new String(new byte[]{}) + " " + getPackageName());
                } catch (IOException ignored) {
                }

                System.exit(0);
                ApplicationBase.close(MainActivity_AD.this);
                return;
            }


            if (sp.getBoolean("showLogsAds", false))
                LogView.addLog("The user earned the reward.");
            // Increments a stored counter, once for each successful reward.
            sp.edit().putInt("", sp.getInt("", 0)+1).apply();


            sp.edit().putBoolean("", false).apply();
            if (defsp.getBoolean("toast", true))
                ApplicationBase.toast(getString(R.string.CouldNotAddTime).replace("4", ""+(double)(Integer.parseInt(sp.getString("", "240"))/60)), 1);
            LogView.addLog(getString(R.string.CouldNotAddTime).replace("4", ""+(double)(Integer.parseInt(sp.getString("", "240"))/60)));

            // Sets MainActivity's static NeedUpdateUi flag after time has been added.
            NeedUpdateUi = true;
        } else {
            if (SystemDef.mt.startsWith("1"))
                LogView.addLog("Denied");
        }

        // Resetting the load time here also holds off the next app-open ad for AD_LOAD_INTERVAL.
        lastLoadTime = System.currentTimeMillis();
    }

    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in density-independent pixels: for example, 1080 px at density 2.75 gives 392
        // after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void manager_ad() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        // Consent parameters: the user is not tagged as under the age of consent, and the app id
        // is set on the request.
        ConsentRequestParameters params = builder.setTagForUnderAgeOfConsent(false).setAdMobAppId("").build();


        // The UMP consent state is reset once per install. The stored flag stops this from
        // repeating on later starts.
        if (!sp.getBoolean("consentInformationResetNEW", false)) {
            consentInformation.reset();
            sp.edit().putBoolean("consentInformationResetNEW", true).apply();
        }

        // A status stored on an earlier run lets the SDKs start without a new request. Otherwise
        // consent info is requested and the result stored in the callbacks.
        if ((sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.OBTAINED)) {
            if (sp.getBoolean("showLogsAds", false)) {
                LogView.addLog("AdMob consentInformation: need ask permission (" + sp.getInt("ConsentStatus", 0) + ")");
            }
            startSdks();
        } else {
            if (sp.getBoolean("showLogsAds", false)) {
                LogView.addLog("AdMob consentInformation: need ask permission (" + consentInformation.getConsentStatus() + ")");
            }
            consentInformation.requestConsentInfoUpdate(this, params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {

                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The fresh status is stored first so the gates in InterstitialCall
                            // and RewardedAd see it. REQUIRED then leads to loading and showing
                            // the consent form.
                            sp.edit().putInt("ConsentStatus", consentInformation.getConsentStatus()).apply();
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
                                    || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                startSdks();
                            }
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                UserMessagingPlatform.loadConsentForm(
                                        MainActivity_AD.this,
                                        new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {

                                            @Override
                                            public void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm) {
                                                consentForm.show( MainActivity_AD.this, new ConsentForm.OnConsentFormDismissedListener() {
                                                    @Override
                                                    public void onConsentFormDismissed(@Nullable FormError formError) {
                                                        // After the form closes, the status is stored again.
                                                        // Only OBTAINED starts the SDKs here.
                                                        sp.edit().putInt("ConsentStatus", consentInformation.getConsentStatus()).apply();
                                                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                            startSdks();
                                                        }
                                                    }
                                                });
                                            }

                                        },
                                        formError -> {
                                            if (sp.getBoolean("showLogsAds", false)) {
                                                LogView.addLog("AdMob consentInformation\u00b9: can't show ads");
                                            }

                                            if (sp.getBoolean("showLogsAds", false)) {
                                                LogView.addLog("AdMob consentInformation erro\u00b9: " + formError.getErrorCode() + " " + formError.getMessage());
                                            }

                                            // The SDKs start anyway only when the error text
                                            // contains "No available form". Any other error leaves
                                            // them unstarted.
                                            if ((formError.getErrorCode() + " " + formError.getMessage()).contains("No available form")) {
                                                LogView.addLog("Ads sak - force start without consent");
                                                startSdks();
                                            }
                                        });
                            }


                        }

                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                            // Handle the error.
                            if (sp.getBoolean("showLogsAds", false)) {
                                LogView.addLog("AdMob consentInformation\u00b9: can't show ads");
                            }

                            if (sp.getBoolean("showLogsAds", false)) {
                                LogView.addLog("AdMob consentInformation erro\u00b9: " + formError.getErrorCode() + " " + formError.getMessage());
                            }

                            if ((formError.getErrorCode() + " " + formError.getMessage()).contains("No available form")) {
                                LogView.addLog("Ads sak - force start without consent");
                                startSdks();
                            }
                        }

                    });
        }

        // requestConsentInfoUpdate answers asynchronously, so this check uses the status stored
        // before the request. On a run with no stored status, the banner is not set up during this
        // call.
        if ((sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || sp.getInt("ConsentStatus", 0) == ConsentInformation.ConsentStatus.OBTAINED)) {
            adRequest = new AdRequest.Builder().build();

            AdView adView = new AdView(this);
            adView.setAdSize(getAdSize());
            adView.setAdUnitId(XxTea.decrypt(bannerAdUnitId, SystemDef.cs));
            // The banner loaded is the view with id adView in the current layout. If the layout
            // lacks it, findViewById returns null and setAdListener throws a NullPointerException.
            mAdView = findViewById(R.id.adView);
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the application after clicking on an ad.
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
            mAdView.setVisibility(View.VISIBLE);

            // Start loading the ad in the background.
            if (adRequest != null) {
                // adRequest was assigned a few lines above, so this check always passes on this
                // path.
                mAdView.loadAd(adRequest);
            }
        }

        // Records whether MainThreadVPN was running when the consent and banner setup finished.
        AdAlreadyShow = MainThreadVPN.isRunning;

    }
    private void scheduleAdCheck(int delayMillis, int part, Runnable nextStart) {
        // Checks run on the main looper, so they touch appodealShowing and Appodeal on the UI
        // thread. When the video is not ready, only the check given a Runnable does anything
        // beyond logging.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> {
                    if (!appodealShowing) {
                        if (Appodeal.canShow(Appodeal.REWARDED_VIDEO)) {
                            appodealShowing = true;
                            Appodeal.show(MainActivity_AD.this, Appodeal.REWARDED_VIDEO);
                        } else {
                            if (sp.getBoolean("showLogsAds", false)) {
                                LogView.addLog("AppoDeal: not ready (Attempt " + part + ")");
                            }
                            if (nextStart != null) nextStart.run();
                        }
                    }
                },
                delayMillis
        );
    }
    /**
     * May run several times: from manager_ad, the consent callbacks and each uncached Appodeal
     * request. Both SDKs are initialised on separate background threads, and nothing waits for
     * them to finish.
     */
    private void startSdks() {

        new Thread(() -> {
            if (sp.getBoolean("showLogsAds", false)) {
                LogView.addLog("AdMob starting");
            }
            MobileAds.initialize(this, initializationStatus -> {
                if (sp.getBoolean("showLogsAds", false)) {
                    LogView.addLog("");
                }
            });
        }).start();
        new Thread(() -> {
            if (sp.getBoolean("showLogsAds", false)) {
                LogView.addLog("Appodeal starting - need internet connection");
            }
            Appodeal.initialize(this, SystemDef.aod, 131, new ApdInitializationCallback() {
                @Override
                public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
                }
            });
        }).start();
    }
}
