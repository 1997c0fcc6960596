/*
 * Acts as one callback object for many listener interfaces, holding a target, two payload objects
 * and an integer tag, and casting them to whatever each interface method needs. Most methods only
 * pass target, first, second and the callback's own argument on to a static helper, with the tag
 * choosing which helper where one interface serves several callers. The purchase-acknowledgement
 * handler does the real work. It polls a subscription-check endpoint up to three times. On success
 * it saves the returned credentials and server choice in encrypted preferences. After the third
 * failure it sends a second request and stops.
 */
package app.dispatch;

import app.actions.ActionRunner;

import app.dispatch2.MultiTask;

import app.tasks2.BackgroundTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.MainActivity;
import app.valnobex.ui.MiscHelpers;
import app.valnobex.ui.R;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.ActivityHolder;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.Logger;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.my.target.b;
import com.my.target.common.models.ImageData;
import com.my.target.ja;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.o2;
import com.my.target.q;
import com.my.target.r5;
import com.my.target.y0_2;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.android.core.internal.gestures.SentryGestureListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

/**
 * The meaning of target, first and second depends on which interface method will be called, so a
 * creator must pass objects of the types that method casts to; a mismatch shows up only as a
 * ClassCastException when the callback fires.
 */
public final class TaggedCallback implements SynchronizationGuard.CriticalSection, CancellationSignal.OnCancelListener, CallbackToFutureAdapter.Resolver, AcknowledgePurchaseResponseListener, NativeAd.OnNativeAdLoadedListener, Continuation, OnSuccessListener, l_2.b, o2.b, ja.a_2, Scope.IWithTransaction {
    /**
     * Only attachCompleter and then read the tag; every other method ignores it.
     */
    public final int tag;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The constructor takes target before tag, unlike the field order, so callers must keep that
     * argument order.
     */
    public TaggedCallback(Object target, int tag, Object first, Object second) {
        this.tag = tag;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Forwards the stored target, both payloads and both callback arguments to a static helper
     * unchanged.
     */
    @Override
    public final void a(q event, m_2 result) {
        r5 first = (r5) this.first;
        Context second = (Context) this.second;
        l_2.d((l_2) target, first, second, event, result);
    }

    /**
     * The scope and transaction captured at construction are passed along with the transaction
     * this method receives.
     */
    @Override
    public final void accept(ITransaction transaction) {
        IScope first = (IScope)this.first;
        ITransaction second = (ITransaction)this.second;
        SentryGestureListener.b((SentryGestureListener)this.target, first, second, transaction);
    }

    /**
     * Tag 2 means the target is an Executor and first/second are a String and a Function0; any
     * other tag treats the target as a CoroutineContext with a CoroutineStart and Function2.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (tag) {
            case 2: {
                String first = (String) this.first;
                Function0 second = (Function0) this.second;
                return ListenableFutureKt.d((Executor)this.target, first, second, completer);
            }
            default: {
                CoroutineStart first = (CoroutineStart) this.first;
                Function2 second = (Function2) this.second;
                return ListenableFutureKt.b((CoroutineContext)this.target, first, second, completer);
            }
        }
    }

    /**
     * Runs inside the synchronization guard's critical section and returns whatever
     * DefaultScheduler.a returns.
     */
    @Override
    public final Object execute() {
        TransportContext first = (TransportContext) this.first;
        EventInternal second = (EventInternal) this.second;
        return DefaultScheduler.a((DefaultScheduler) target, first, second);
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // tentativas counts attempts starting at 1; success is set only when credentials are
        // parsed and stored.
        int tentativas = 1;
        boolean success = false;
        // Play Billing uses response code 0 for OK; any other code leaves the method without
        // contacting the server.
        if (result.getResponseCode() == 0) {
            while(true) {
                try {
                    // Waits half a second before every attempt; an interrupt is swallowed, so the
                    // loop still runs its attempts.
                    Thread.sleep(500L);
                } catch (InterruptedException ignored) {
                }

                // For this interface first holds the Context and second the acknowledged Purchase.
                Context ctx = (Context)this.first;
                (new Handler(Looper.getMainLooper())).post(new MultiTask(ctx, tentativas, 4));
                String token;
                String cn;
                String sku;
                token = ((Purchase)this.second).getPurchaseToken();
                cn = ((Purchase)this.second).getPackageName();
                // Only the first product ID of the purchase is sent to the server.
                sku = (String)((Purchase)this.second).getProducts().get(0);

                try {
                    // The query carries product ID, purchase token, package name and the device's
                    // ANDROID_ID.
                    String checkUrl = "https://vpnservice.example/pay/googleplay/CheckSub.php?subscriptionId=" + sku + "&purchaseToken=" + token + "&packageName=" + cn + "&deviceID=" + Settings.Secure.getString(ctx.getContentResolver(), "android_id");
                    URL url = new URL(checkUrl);
                    URL obj = url;
                    HttpURLConnection conn;
                    // Picks the route. With no VPN it connects directly. In v2ray tunnel mode it
                    // uses an HTTP proxy on localhost at httpPort. Otherwise it uses a SOCKS proxy
                    // on localhost at socksPort.
                    if (!MainThreadVPN.isConnected) {
                        conn = (HttpURLConnection)obj.openConnection();
                    } else if (AppUtils.preferences.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isConnected) {
                        conn = (HttpURLConnection) obj.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.httpPort)));
                    } else {
                        conn = (HttpURLConnection) obj.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.socksPort)));
                    }

                    HttpURLConnection connection = conn;
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "application/SampleVPN-478-" + Settings.Secure.getString(ctx.getContentResolver(), "android_id"));
                    // Connect timeout is 10 000 ms.
                    connection.setConnectTimeout(10000);
                    int responseCode = connection.getResponseCode();
                    // Any status other than 200 is logged and counts as a failed attempt.
                    if (responseCode == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                        StringBuilder response;
                        String line;
                        // Lines are joined with no separator, so the body is parsed as a single
                        // string.
                        for(response = new StringBuilder(); (line = reader.readLine()) != null; response.append(line)) {
                        }

                        reader.close();
                        Logger.log("Resposta da API: " + responseCode);
                        String result1 = response.toString();
                        // A body counts as usable only if it lacks "fail" and contains
                        // "importconfig".
                        if (!result1.contains("fail") && result1.contains("importconfig")) {
                            (new Handler(Looper.getMainLooper())).post(new BackgroundTask(ctx, 3));
                            // Takes the text between the first and second "importconfig", drops
                            // its first character, then splits on commas and keeps what follows
                            // the first colon in each field. Example: "ok
                            // importconfig=user:ana,pass:pw,server:BR 2" gives user "ana", pass
                            // "pw" and server "BR ²".
                            String data = result1.split("importconfig")[1].substring(1);
                            String[] dadosSeparados = data.split(",");
                            String dadoxUser = dadosSeparados[0].split(":")[1];
                            String dadoxPass = dadosSeparados[1].split(":")[1];
                            // server names are matched with their digits written as superscripts
                            String server = data.split(",")[2].split(":")[1].replaceAll("0", "⁰").replaceAll("1", "¹").replaceAll("2", "²").replaceAll("3", "³").replaceAll("4", "⁴").replaceAll("5", "⁵").replaceAll("6", "⁶").replaceAll("7", "⁷").replaceAll("8", "⁸").replaceAll("9", "⁹");
                            // If any of the three values is empty nothing is stored, and the
                            // attempt counts as a failure.
                            if (!TextUtils.isEmpty(dadoxUser) && !TextUtils.isEmpty(dadoxPass) && !TextUtils.isEmpty(server)) {
                                // Each key and value is run through
                                // EncryptedPreferences.encodeValue and written with its own editor
                                // and apply(); "valid_of" receives the username as well.
                                SharedPreferences.Editor askEditor = MainActivity.securePrefs.prefs.edit();
                                askEditor.putString(EncryptedPreferences.encodeValue("asknouser"), EncryptedPreferences.encodeValue(Boolean.toString(true)));
                                askEditor.apply();
                                SharedPreferences.Editor noUserEditor = MainActivity.securePrefs.prefs.edit();
                                noUserEditor.putString(EncryptedPreferences.encodeValue("nouser"), EncryptedPreferences.encodeValue(Boolean.toString(false)));
                                noUserEditor.apply();
                                SharedPreferences.Editor validEditor = MainActivity.securePrefs.prefs.edit();
                                validEditor.putString(EncryptedPreferences.encodeValue("valid_of"), EncryptedPreferences.encodeValue(dadoxUser));
                                validEditor.apply();
                                SharedPreferences.Editor userEditor = MainActivity.securePrefs.prefs.edit();
                                userEditor.putString(EncryptedPreferences.encodeValue("xUser"), EncryptedPreferences.encodeValue(dadoxUser));
                                userEditor.apply();
                                SharedPreferences.Editor passEditor = MainActivity.securePrefs.prefs.edit();
                                passEditor.putString(EncryptedPreferences.encodeValue("xPass"), EncryptedPreferences.encodeValue(dadoxPass));
                                passEditor.apply();
                                (new Handler(Looper.getMainLooper())).post(new ActionRunner(dadoxUser, dadoxPass, 1));
                                // A server name not found in the adapter's data (-1) stores index
                                // 0. Otherwise the found index is stored and that server is
                                // selected.
                                if (MainActivity.activityHolder.findServerIndex(server, MainActivity.serverAdapter.getData()) == -1) {
                                    SharedPreferences.Editor serverEditor = MainActivity.securePrefs.prefs.edit();
                                    serverEditor.putString(EncryptedPreferences.encodeValue("ServerSpin0"), EncryptedPreferences.encodeValue(Integer.toString(0)));
                                    serverEditor.apply();
                                } else {
                                    SharedPreferences.Editor serverEditor = MainActivity.securePrefs.prefs.edit();
                                    int serverIndex = MainActivity.activityHolder.findServerIndex(server, MainActivity.serverAdapter.getData());
                                    serverEditor.putString(EncryptedPreferences.encodeValue("ServerSpin0"), EncryptedPreferences.encodeValue(Integer.toString(serverIndex)));
                                    serverEditor.apply();

                                    // Errors while selecting the server are ignored, so the stored
                                    // credentials still count as a success.
                                    try {
                                        ActivityHolder holder = MainActivity.activityHolder;
                                        holder.selectServer(holder.findServerIndex(server, MainActivity.serverAdapter.getData()), MainActivity.serverAdapter.getData());
                                    } catch (Exception ignored) {
                                    }
                                }

                                // Marks the attempt as successful only after credentials and
                                // server index have been written.
                                success = true;
                            }
                        }
                    } else {
                        Logger.log("Resposta da API: " + responseCode);
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }

                if (success) {
                    // Stores the NeedRecreate flag as true and ends the loop; no further request
                    // is made.
                    MiscHelpers.putBooleanPref(true, MainActivity.securePrefs.prefs.edit(), EncryptedPreferences.encodeValue("NeedRecreate"));
                    return;
                }

                // After the third failure tentativas becomes 4, which triggers the final request
                // below.
                ++tentativas;
                if (tentativas > 3) {
                    // after three failed checks, notify the server and stop retrying
                    try {
                        // Sends action=2 with the product ID and device ID over the same route
                        // rules as the check request.
                        String consumeurl = "https://vpnservice.example/pay/googleplay/Action.php?action=2&subscriptionId=" + sku + "&deviceID=" + Settings.Secure.getString(ctx.getContentResolver(), "android_id");
                        URL uurl = new URL(consumeurl);
                        URL object = uurl;
                        HttpURLConnection uconn;
                        if (!MainThreadVPN.isConnected) {
                            uconn = (HttpURLConnection) object.openConnection();
                        } else if (AppUtils.preferences.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isConnected) {
                            uconn = (HttpURLConnection) object.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.httpPort)));
                        } else {
                            uconn = (HttpURLConnection) object.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.socksPort)));
                        }

                        HttpURLConnection uconnection = uconn;
                        uconnection.setRequestMethod("GET");
                        uconnection.setRequestProperty("User-Agent", "application/SampleVPN-478-" + Settings.Secure.getString(ctx.getContentResolver(), "android_id"));
                        // Reading the status code makes the request go out; the value is
                        // discarded, and any error is ignored.
                        uconnection.getResponseCode();
                    } catch (Exception ignored) {
                    }

                    (new Handler(Looper.getMainLooper())).post(new BackgroundTask(ctx, 2));
                    return;
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        // First is the Transition and second a Runnable, handed with the target Runnable to the
        // transition helper.
        Transition first = (Transition) this.first;
        Runnable second = (Runnable) this.second;
        FragmentTransitionSupport.a((Runnable) target, first, second);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // The loaded NativeAd is forwarded with the stored Context and MREC callback to the
        // adapter's static handler.
        Context first = (Context) this.first;
        UnifiedMrecCallback second = (UnifiedMrecCallback) this.second;
        com.appodeal.ads.adapters.admobnative.mrec.a_2.a((com.appodeal.ads.adapters.admobnative.mrec.a_2) target, first, second, nativeAd);
    }

    @Override
    public final void onSuccess(Object object) {
        // The task result is cast to ConfigContainer, and first is passed on as the originating
        // Task.
        RolloutsStateSubscriber second = (RolloutsStateSubscriber) this.second;
        ConfigContainer configContainer = (ConfigContainer) object;
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) target, (Task) first, second, configContainer);
    }

    @Override
    public final Object then(Task task) {
        // Tag 6 selects the Crashlytics continuation with a TaskCompletionSource target. Tag 7
        // selects the FirebaseRemoteConfig continuation. Any other tag selects the
        // ConfigRealtimeHttpClient continuation. Tags 7 and default both carry two Tasks.
        switch (tag) {
            case 6: {
                AtomicBoolean first = (AtomicBoolean) this.first;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) this.second;
                return CrashlyticsTasks.a((TaskCompletionSource) target, first, cancellationTokenSource, task);
            }
            case 7: {
                Task first = (Task) this.first;
                Task second = (Task) this.second;
                return FirebaseRemoteConfig.h((FirebaseRemoteConfig) target, first, second, task);
            }
            default: {
                Task first = (Task) this.first;
                Task second = (Task) this.second;
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) target, first, second, task);
            }
        }
    }

    @Override
    public final void a(String str) {
        // Passes the stored payloads and the received string unchanged to the static helper on the
        // target.
        b first = (b) this.first;
        Context second = (Context) this.second;
        y0_2.a((y0_2) target, first, second, str);
    }

    @Override
    public final void a(boolean z) {
        // Here the target is a WeakReference, passed as is together with the image data, listener
        // and flag.
        ImageData first = (ImageData) this.first;
        o2.b second = (o2.b) this.second;
        o2.a((WeakReference) target, first, second, z);
    }
}
