/*
 * Runs one deferred static call chosen by taskType, passing target and argument cast to the types
 * that call expects. This lets many two-object callbacks share one Runnable class and be handed to
 * anything that accepts a Runnable. Nothing is computed here: each case only forwards the pair,
 * and a taskType outside 0 to 27 falls to the default call.
 */
package app.tasks;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;

import com.facebook.appevents.aam.MetadataViewObserver;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.e;
import com.inmobi.media.a1;
import com.inmobi.media.b2;
import com.inmobi.media.b7;
import com.inmobi.media.b8;
import com.inmobi.media.b9;
import com.inmobi.media.c9;
import com.inmobi.media.de_2;
import com.inmobi.media.e5;
import com.inmobi.media.f2;
import com.inmobi.media.g_2;
import com.inmobi.media.gb;
import com.inmobi.media.gd;
import com.inmobi.media.h2;
import com.inmobi.media.h9;
import com.inmobi.media.i8;
import com.inmobi.media.j8;
import com.inmobi.media.k6;
import com.inmobi.media.l9;
import com.inmobi.media.n6;
import com.inmobi.media.p3;
import com.inmobi.media.pb;
import com.inmobi.media.rb;
import com.inmobi.media.s0_2;
import com.inmobi.media.v7;
import com.inmobi.media.vc;
import com.inmobi.media.w0_2;
import com.inmobi.media.z1;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Both payload fields are untyped, so the creator must pair taskType with objects of the types its
 * case casts to; a non-null object of another type makes run throw ClassCastException.
 */
public final class BoundTaskRunnable implements Runnable {

    public final Object target;
    public final Object argument;
    public final int taskType;

    public BoundTaskRunnable(Object target, Object argument, int taskType){
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Values 0 through 27 each map to exactly one call; every other value, negative ones
        // included, goes to the default branch.
        switch (this.taskType){
            case 0:
                MetadataViewObserver.a((View)this.target, (MetadataViewObserver)this.argument);
                break;
            case 1:
                InMobiBanner.a((InMobiBanner)this.target, (Function0)this.argument);
                break;
            case 2:
                a_2.a((Context)this.target, (a_2)this.argument);
                break;
            case 3:
                a_2.a((a_2)this.target, (JSONObject)this.argument);
                break;
            case 4:
                a_2.a((a_2)this.target, (vc)this.argument);
                break;
            case 5:
                a_2.e.a((i8)this.target, (a_2)this.argument);
                break;
            case 6:
                com.inmobi.ads.controllers.b.a((com.inmobi.ads.controllers.b)this.target, (RelativeLayout)this.argument);
                break;
            case 7:
                e.n((e)this.target, (vc)this.argument);
                break;
            case 8:
                e.o((e)this.target, (AdMetaInfo)this.argument);
                break;
            case 9:
                e.r((e)this.target, (byte[])this.argument);
                break;
            case 10:
                e.v((e)this.target, (com.inmobi.ads.banner.a_2)this.argument);
                break;
            case 11:
                e.j((e)this.target, (String)this.argument);
                break;
            case 12:
                a1.b((g_2)this.target, (String)this.argument);
                break;
            case 13:
                b7.a((b7)this.target, (Context)this.argument);
                break;
            case 14:
                b8.a((b8)this.target, (de_2)this.argument);
                break;
            case 15:
                gb.a((gb)this.target, (String)this.argument);
                break;
            case 16:
                // argument is passed without a cast here, as target is in case 18.
                gd.a((gd)this.target, this.argument);
                break;
            case 17:
                h2.a((f2)this.target, (e5)this.argument);
                break;
            case 18:
                j8.a(this.target, (j8)this.argument);
                break;
            case 19:
                k6.a((k6)this.target, (h9)this.argument);
                break;
            case 20:
                l9.a((b9)this.target, (c9)this.argument);
                break;
            case 21:
                n6.a((n6)this.target, (b2)this.argument);
                break;
            case 22:
                // Here the insets are the target and the Context is the argument, the reverse of
                // the Context-first order in cases 2 and 26.
                p3.a((WindowInsets)this.target, (Context)this.argument);
                break;
            case 23:
                pb.a((pb)this.target, (rb)this.argument);
                break;
            case 24:
                // ApplicationExitInfo is a platform type available from API level 30.
                s0_2.a((s0_2)this.target, (ApplicationExitInfo)this.argument);
                break;
            case 25:
                v7.a((z1)this.target, (v7)this.argument);
                break;
            case 26:
                w0_2.c.a((Context)this.target, (w0_2.c)this.argument);
                break;
            case 27:
                InMobiSdk.c((SdkInitializationListener)this.target, (String)this.argument);
                break;
            default:
                // Reached for every taskType not listed above.
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool)this.target, (Uri)this.argument);
        }
    }

}
