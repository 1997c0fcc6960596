/*
 * Adapts one object to many listener and callback interfaces from ad, analytics, billing,
 * media-playback and Firebase libraries. Each override forwards the stored target and arg,
 * together with the callback's own parameters, to a static helper. Where one interface has several
 * possible helpers (invoke, attachCompleter, create, execute, then), a switch on kind picks the
 * branch, and any unmatched value falls to the default branch. The kind numbers used by the
 * different switches do not overlap, so the kind given to the constructor has to match the
 * interface the instance will be called through. The purchase-update handler is the one override
 * with its own logic: it acknowledges completed, unacknowledged purchases and logs other outcomes.
 */
package app.wrappers;

import android.app.Activity;
import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.work.WorkerKt;

import app.dispatch.TaggedCallback;
import app.valnobex.ui.AppUtils;
import app.valnobex.xyz.util.Logger;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitConfig;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.wl;
import com.appodeal.ads.adapters.meta.c_2;
import com.appodeal.consent.ConsentForm;
import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.OnConsentFormDismissedListener;
import com.appodeal.consent.OnConsentFormLoadSuccessListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.my.target.db;
import com.my.target.e0;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Deferred;

/**
 * Shared callback for many listener interfaces; for interfaces with several
 * possible delegates, {@code kind} selects which one is called.
 */
@SuppressWarnings("ALL")
public final class DelegatingCallback
        implements FileDownloadTask.Callback, CallbackToFutureAdapter.Resolver,
        PurchasesUpdatedListener,
        ApsAsyncUtil.ApsReturnRunnable, ApsInitializationListener,
        Function,
        AudienceNetworkAds.InitListener,
        OnConsentFormLoadSuccessListener,
        ViewIndexingTrigger.OnShakeListener,
        SynchronizationGuard.CriticalSection,
        ListenerSet.Event, ListenerSet.IterationFinishedEvent,
        DefaultTrackSelector.TrackInfo.Factory, FirebaseInAppMessagingDisplay, Continuation, e0.d {
    /**
     * Read only by the methods that switch on it; every other override ignores it.
     */
    public final int kind;
    /**
     * First value handed to each helper; its expected type depends on which method is called, for
     * example a Logger for onPurchasesUpdated or an Uploader for execute.
     */
    public final Object target;
    /**
     * Second value handed to each helper, cast per method just as target is.
     */
    public final Object arg;

    /**
     * Nothing is checked here, so a target or arg of the wrong type only shows up as a
     * ClassCastException when the matching callback fires.
     */
    public DelegatingCallback(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public Object apply(Object o) {
        String code = (String) arg;
        // Both target and arg are treated as strings here, and the function's input is cast to wl
        // before all three are forwarded.
        return AppLovinAdImpl.b((String) target, code, (wl) o);
    }

    @Override
    public void displayMessage(InAppMessage inAppMessage,
                               FirebaseInAppMessagingDisplayCallbacks firebaseInAppMessagingDisplayCallbacks) {
        // The target must be the display implementation and arg the Activity in which the message
        // is shown.
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a((com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay) target,
                (Activity) arg, inAppMessage, firebaseInAppMessagingDisplayCallbacks);
    }


    @Override
    public void invoke(Object listener) {
        // Each kind fixes the runtime type of arg; for example, an instance built with an event
        // time, an AudioAttributes and kind 12 routes to U.
        switch (kind) {
            case 12:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) target,
                        (AudioAttributes) arg, (AnalyticsListener) listener);
                break;

            case 13:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) target,
                        (PlaybackParameters) arg, (AnalyticsListener) listener);
                break;

            case 15:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) target,
                        (CueGroup) arg, (AnalyticsListener) listener);
                break;

            case 16:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.C((AnalyticsListener.EventTime) target,
                        (Player.Commands) arg, (AnalyticsListener) listener);
                break;

            case 17:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) target,
                        (TrackSelectionParameters) arg, (AnalyticsListener) listener);
                break;

            case 18:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) target,
                        (List) arg, (AnalyticsListener) listener);
                break;

            case 19:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.R((AnalyticsListener.EventTime) target,
                        (Tracks) arg, (AnalyticsListener) listener);
                break;

            case 20:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) target,
                        (DeviceInfo) arg, (AnalyticsListener) listener);
                break;

            case 21:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.W((AnalyticsListener.EventTime) target,
                        (Metadata) arg, (AnalyticsListener) listener);
                break;

            // Catches every kind not listed above, such as 14 or 22, and casts arg to VideoSize,
            // so those kinds must be built with a VideoSize.
            default:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) target,
                        (VideoSize) arg, (AnalyticsListener) listener);
                break;
        }
    }


    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 1 expects a Deferred target; any other kind expects an Executor target and a
        // Function0 arg. The completer is passed through unchanged in both branches.
        switch (kind) {
            case 1:
                return CoroutineAdapterKt.a((Deferred) target, arg, completer);
            default:
                return WorkerKt.c((Executor) target, (Function0) arg, completer);
        }
    }


    @Override
    public List create(int rendererIndex, TrackGroup group, int[] tracks) {
        // Kind 23 passes arg as an int array; any other kind passes it as a String. The renderer
        // index, group and track indices are forwarded unchanged.
        switch (kind) {
            case 23:
                return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) target,
                        (int[]) arg, rendererIndex, group, tracks);
            default:
                return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) target,
                        (String) arg, rendererIndex, group, tracks);
        }
    }

    @Override
    public Object execute() {
        // Runs as a SynchronizationGuard critical section; kind 10 passes arg as an Iterable, and
        // any other kind passes it as a HashMap.
        switch (kind) {
            case 10:
                return Uploader.e((Uploader) target, (Iterable) arg);
            default:
                return Uploader.h((Uploader) target, (HashMap) arg);
        }
    }


    @Override
    public Object run() {
        // Here target is the String and arg the Context, and the helper takes them in the opposite
        // order.
        String cmp = (String) target;
        return Aps.c((Context) arg, cmp);
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Forwards the init result together with the stored adapter and Context.
        c_2.a((c_2) target, (Context) arg, result);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Forwards the loaded form together with the Activity and the dismissal listener stored at
        // construction.
        ConsentManager.a((Activity) target, (OnConsentFormDismissedListener) arg, consentForm);
    }

    @Override
    public void a() {
        // Takes no parameters of its own, so the call depends entirely on the stored target and
        // string.
        db.a((db) target, (String) arg);
    }

    @Override
    public void onInitializationCompleted(ApsInitializationStatus apsInitializationStatus) {
        // Forwards the status along with the stored config and the listener to notify.
        Aps.b((ApsInitConfig) target, (ApsInitializationListener) arg, apsInitializationStatus);
    }

    /**
     * @see FileDownloadTask.Callback#onComplete(File)
     */
    @Override
    public void onComplete(@androidx.annotation.Nullable File file) {
        ((ModelManager.TaskHandler.Companion) null).b((ModelManager.TaskHandler) target, (Model) arg, file);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The Logger target also owns the billingClient used below to acknowledge purchases.
        Logger logger = (Logger) target;

        // An OK response that carries a null purchase list fails this test and is logged by the
        // final else as another error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (Purchase purchase : purchases) {
                // Pending purchases are skipped, and already acknowledged ones are skipped below,
                // so a repeated update for the same purchase sends no second acknowledgement.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {

                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        // Receives the acknowledgement result under tag 4, carrying the Context
                        // and the purchase so the handler knows which one was acknowledged.
                        TaggedCallback taggedCallback = new TaggedCallback(logger,
                                4, (Context) arg, purchase);
                        logger.billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                taggedCallback);
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A user cancellation is logged only; nothing is acknowledged or retried.
            AppUtils.getInstance();
            Logger.log("O usuário cancelou a compra");
        } else {
            // Any other response code ends up here, and its debug message is appended to the log
            // line.
            AppUtils.getInstance();
            Logger.log("Outro erro de compra: " + billingResult.getDebugMessage());
        }

    }



    @Override
    public void onShake() {
        // A shake forwards the fetched app settings and the stored string.
        CodelessManager.b((FetchedAppSettings) target, (String) arg);
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // Ignores kind; the target must be the analytics collector and arg the Player whose events
        // are reported with the given flags.
        com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.V((DefaultAnalyticsCollector) target,
                (Player) arg, (AnalyticsListener) listener, flags);
    }



    @Override
    public Object then(Task task) {
        // Kind 26 passes arg as a Date and kind 27 as a HashMap; both call ConfigFetchHandler.
        switch(kind) {
            case 26:
                return ConfigFetchHandler.c((ConfigFetchHandler) target, (Date) arg, task);

            case 27:
                return ConfigFetchHandler.d((ConfigFetchHandler) target, (HashMap)arg, task);

            // For any other kind, arg is a second Task, forwarded alongside the one that just
            // completed.
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) target, (Task) arg, task);
        }
    }
}
