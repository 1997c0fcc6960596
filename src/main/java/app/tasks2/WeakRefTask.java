/*
 * Runs o8.b for type 0, or o8.a for any other type, on a stored WeakReference. Because the
 * reference is weak, its referent may already be collected by the time run executes.
 */
package app.tasks2;

import com.inmobi.media.o8;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
   public final WeakReference reference;
   public final int type;

   public WeakRefTask(WeakReference reference, int type) {
      this.type = type;
      this.reference = reference;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         o8.b(this.reference);
         break;
      default:
         o8.a(this.reference);
      }
   }
}
