/*
 * Each method here hands its arguments straight to a static helper and returns that helper's
 * result unchanged. One class implements many single-method callback interfaces, so one type can
 * be passed wherever any of these callbacks is expected. For onCompleted, apply and
 * getInterpolation, the integer fixed at construction picks which helper receives the call; the
 * other methods ignore it. The exception is onComplete, which handles a token task itself. It logs
 * a failure, or it logs the token and stores it under the key "fmc".
 */
package adapters;

import android.app.Activity;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.MainActivity;
import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.util.StatusLogger;

import coil.EventListener;
import coil.request.ImageRequest;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.wl;
import com.appodeal.ads.adapters.iab.unified.d;
import com.appodeal.ads.adapters.iab.unified.i_2;
import com.appodeal.ads.adapters.ironsource.IronSourceNetwork;
import com.appodeal.ads.unified.UnifiedAppStateChangeListener;
import com.appodeal.ads.utils.app.AppState;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.inmobi.media.v0_2;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

public final class CallbackHub implements FeatureManager.Callback, Transformer, OnSuccessListener, Interpolator, OnApplyWindowInsetsListener, CallbackToFutureAdapter.Resolver, Function, OnCompleteListener, EventListener.Factory, d, UnifiedAppStateChangeListener {
    /**
     * Set once in the constructor and read by every branching method, so a given instance always
     * takes the same branch. A value that a switch does not list falls to that switch's default
     * branch.
     */
    public final int mode;

    public CallbackHub(int i) {
        this.mode = i;
    }

    @Override
    public final void onCompleted(boolean z) {
        // Mode 0 goes to a, mode 1 goes to b, and every other value, negatives included, goes to
        // c.
        switch (this.mode) {
            case 0:
                InstrumentManager.a(z);
                return;
            case 1:
                InstrumentManager.b(z);
                return;
            default:
                InstrumentManager.c(z);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Modes 3 and 14 cast the argument to byte[] and List. Modes 17 to 26 and every unlisted
        // value cast it to wl, so an argument of the wrong type throws ClassCastException. For
        // example, mode 4 is not listed, so the call reaches AppLovinNativeAdImpl.x with obj cast
        // to wl.
        switch (this.mode) {
            case 3:
                return TransportClientModule.b((byte[]) obj);
            case 14:
                return WorkSpec.a((List) obj);
            case 17:
                return com.applovin.impl.sdk.ad.b.x((wl) obj);
            case 18:
                return com.applovin.impl.sdk.ad.b.C((wl) obj);
            case 19:
                return com.applovin.impl.sdk.ad.b.P((wl) obj);
            case 20:
                return com.applovin.impl.sdk.ad.b.Q((wl) obj);
            case 21:
                return com.applovin.impl.sdk.ad.b.T((wl) obj);
            case 22:
                return com.applovin.impl.sdk.ad.b.L((wl) obj);
            case 23:
                return com.applovin.impl.sdk.ad.b.B((wl) obj);
            case 24:
                return com.applovin.impl.sdk.ad.b.R((wl) obj);
            case 25:
                return com.applovin.impl.sdk.ad.b.S((wl) obj);
            case 26:
                return com.applovin.impl.sdk.ad.b.D((wl) obj);
            default:
                return AppLovinNativeAdImpl.x((wl) obj);
        }
    }

    @Override
    public final void onAppStateChanged(Activity activity, AppState appState, boolean z) {
        // Ignores mode and forwards all three arguments unchanged.
        IronSourceNetwork.b(activity, appState, z);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return DrawerLayout.a(view, windowInsetsCompat);
    }

    @Override
    public final float getInterpolation(float f) {
        // Modes 5 to 10 each map to their own Transition helper; any other value, such as 0 or 11,
        // uses Transition.b.
        switch (this.mode) {
            case 5:
                return Transition.a(f);
            case 6:
                return Transition.h(f);
            case 7:
                return Transition.f(f);
            case 8:
                return Transition.e(f);
            case 9:
                return Transition.c(f);
            case 10:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Ignores mode; whatever the helper returns becomes the adapter's debug tag for the
        // resolver.
        return ListenableWorker.a(completer);
    }

    @Override
    public final EventListener create(ImageRequest imageRequest) {
        return coil.b.a(imageRequest);
    }

    @Override
    public final void a(URLConnection uRLConnection, String str, com.appodeal.ads.adapters.iab.unified.a_2 listener) {
        i_2.a(uRLConnection, str, listener);
    }

    @Override
    public final void onComplete(Task task) {
        DataBaseHelper dataBaseHelper = MainActivity.dataBaseHelper;
        // On failure only the exception is logged and nothing is saved, so any value stored
        // earlier under "fmc" stays as it was.
        if (!task.isSuccessful()) {
            StatusLogger.log("Fetching FCM registration token failed: " + task.getException());
        } else {
            // The task's result is expected to be a String; any other type throws
            // ClassCastException here, before anything is logged.
            String result = (String) task.getResult();
            StatusLogger.log("Token firebase testdevice " + result);
            // Stores the fetched FCM registration token
            try {
                // An IOException from saving is dropped, so the callback still returns normally
                // and the token only shows up in the log.
                AppUtils.saveValue("fmc", result);
            } catch (IOException e) {
                // ignored
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value is cast to AppSetIdInfo; ignores mode.
        v0_2.a((AppSetIdInfo) obj);
    }
}
