/*
 * Forwards each touch on a view to one of four static InMobiAdActivity handlers, picked by the
 * type set at construction. The handler's boolean becomes onTouch's result, which tells Android
 * whether the event was consumed.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class TouchDispatchListener implements View.OnTouchListener {
   public final InMobiAdActivity activity;
   public final int type;

   public TouchDispatchListener(InMobiAdActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Types 0 to 2 go to a, b and c; every other value, including negative ones, reaches d.
      switch(this.type) {
      case 0:
         return InMobiAdActivity.a(this.activity, view, event);
      case 1:
         return InMobiAdActivity.b(this.activity, view, event);
      case 2:
         return InMobiAdActivity.c(this.activity, view, event);
      default:
         return InMobiAdActivity.d(this.activity, view, event);
      }
   }
}
