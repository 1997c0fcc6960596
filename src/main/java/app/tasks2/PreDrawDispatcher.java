/*
 * A single pre-draw listener class shared by five targets: the type decides how the target is cast
 * and which static method runs. That method's boolean becomes onPreDraw's result, which Android
 * uses to let the frame draw (true) or cancel it (false).
 */
package app.tasks2;

import android.view.ViewTreeObserver;

import com.inmobi.media.j3;
import com.vungle.ads.internal.ImpressionTracker;
import com.yandex.div.internal.widget.AutoEllipsizeHelper;

import org.bidon.sdk.utils.visibilitytracker.VisibilityTracker;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
   public final Object target;
   public final int type;

   public PreDrawDispatcher(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final boolean onPreDraw() {
      // Types 0 to 3 are explicit; every other value goes to VisibilityTracker.
      switch(this.type) {
      case 0:
         return j3.a((j3)this.target);
      case 1:
         return com.appodeal.ads.utils.g_2.a_2.a((com.appodeal.ads.utils.g_2.a_2)this.target);
      case 2:
         return ImpressionTracker.a((ImpressionTracker)this.target);
      case 3:
         return AutoEllipsizeHelper.a((AutoEllipsizeHelper)this.target);
      default:
         return VisibilityTracker.a((VisibilityTracker)this.target);
      }
   }
}
