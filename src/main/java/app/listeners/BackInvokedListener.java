/*
 * Routes the system's back-invoked callback to one of three handlers, chosen by the type given at
 * construction, and passes along the stored target. Each type must be paired with a target of the
 * class its branch casts to.
 */
package app.listeners;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;
import com.inmobi.ads.rendering.InMobiAdActivity;

import io.bidmachine.rendering.ad.fullscreen.FullScreenActivity;

public final class BackInvokedListener implements OnBackInvokedCallback {
   public final Object target;
   public final int type;

   public BackInvokedListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onBackInvoked() {
      // Only 0 and 1 are matched explicitly, so any other value, negative or larger, casts the
      // target to FullScreenActivity.
      switch(this.type) {
      case 0:
         InMobiAdActivity.a((InMobiAdActivity)this.target);
         break;
      case 1:
         ((MaterialBackHandler)this.target).handleBackInvoked();
         break;
      default:
         FullScreenActivity.a((FullScreenActivity)this.target);
      }
   }
}
