/*
 * Bundles a subject, three object arguments and a flag so that one of four static calls can run
 * later on whichever thread executes this Runnable. The type picks the call and fixes how each
 * stored Object is cast back. With the generic constructor, the arguments must therefore be in the
 * slots that branch reads. The two typed constructors fix type 3 and type 1 and place their
 * parameters accordingly.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.applovin.impl.iq;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.inmobi.media.e5;
import com.inmobi.media.h2;
import com.inmobi.media.w1;
import com.yandex.android.beacon.SendBeaconWorkerImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public final class CallbackTask implements Runnable {
   public final Object subject;
   public final Object secondArg;
   public final boolean flag;
   public final Object firstArg;
   public final Object thirdArg;
   public final int type;

   /**
    * Fixed to type 3, which reaches the default branch. The Uri goes to secondArg and the Map to
    * firstArg, matching the order in which that branch reads them.
    */
   public CallbackTask(SendBeaconWorkerImpl worker, Uri uri, Map map, JSONObject json, boolean flag) {
      this.type = 3;
      this.subject = worker;
      this.secondArg = uri;
      this.firstArg = map;
      this.thirdArg = json;
      this.flag = flag;
   }

   public CallbackTask(Object subject, Object firstArg, boolean flag, Object secondArg, Object thirdArg, int type) {
      this.type = type;
      this.subject = subject;
      this.firstArg = firstArg;
      this.flag = flag;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   /**
    * Fixed to type 1, whose branch reads subject, firstArg, secondArg and thirdArg in that order,
    * followed by the flag.
    */
   public CallbackTask(WeakReference reference, com.applovin.impl.sdk.ad.b ad, com.applovin.impl.sdk.k_2 sdk, Context context, boolean flag) {
      this.type = 1;
      this.subject = reference;
      this.firstArg = ad;
      this.secondArg = sdk;
      this.thirdArg = context;
      this.flag = flag;
   }

   @Override
   public final void run() {
      // A wrong pairing of type and arguments is not caught at construction; it shows up only
      // here, as a ClassCastException when run executes.
      switch(this.type) {
      case 0:
         h2.a((String)this.subject, (Map)this.firstArg, this.flag, (e5)this.secondArg, (w1)this.thirdArg);
         break;
      case 1:
         iq.h((WeakReference)this.subject, (com.applovin.impl.sdk.ad.b)this.firstArg, (com.applovin.impl.sdk.k_2)this.secondArg, (Context)this.thirdArg, this.flag);
         break;
      case 2:
         ImageDownloader.a((ImageRequest)this.subject, (Exception)this.firstArg, this.flag, (Bitmap)this.secondArg, (ImageRequest.Callback)this.thirdArg);
         break;
      default:
         SendBeaconWorkerImpl.a((SendBeaconWorkerImpl)this.subject, (Uri)this.secondArg, (Map)this.firstArg, (JSONObject)this.thirdArg, this.flag);
      }
   }
}
