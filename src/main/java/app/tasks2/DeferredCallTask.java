/*
 * Holds a subject, an int index and three object arguments so that one of three static calls can
 * be run later as a Runnable; the type picks the call and the casts. Type 1 and the default branch
 * both pass a byte array, a SettableFuture and a Format to an OfflineLicenseHelper. One helper is
 * the ExoPlayer 2 class and the other is from the bidmachine media3 packages.
 */
package app.tasks2;

import android.view.ViewGroup;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.common.util.concurrent.SettableFuture;
import com.inmobi.media.f8;
import com.inmobi.media.j8;

public final class DeferredCallTask implements Runnable {
   public final Object subject;
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;
   public final int index;
   public final int type;

   public DeferredCallTask(Object subject, int index, Object firstArg, Object secondArg, Object thirdArg, int type) {
      this.type = type;
      this.subject = subject;
      this.index = index;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   @Override
   public final void run() {
      // Only 0 and 1 are matched, so every other type reaches the media3 helper, and its target
      // and Format must come from the io.bidmachine packages.
      switch(this.type) {
      case 0:
         j8.a((j8)this.subject, this.index, (ViewGroup)this.firstArg, (ViewGroup)this.secondArg, (f8)this.thirdArg);
         break;
      case 1:
         OfflineLicenseHelper.e((OfflineLicenseHelper)this.subject, this.index, (byte[])this.firstArg, (SettableFuture)this.secondArg, (Format)this.thirdArg);
         break;
      default:
         io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper.a((io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper)this.subject, this.index, (byte[])this.firstArg, (SettableFuture)this.secondArg, (io.bidmachine.media3.common.Format)this.thirdArg);
      }
   }
}
