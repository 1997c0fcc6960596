/*
 * Wraps an m1 instance as a Runnable that calls one of five static m1 methods on it. Types 0 to 3
 * map to c, d, g and e, and any other value calls f.
 */
package app.tasks2;

import com.inmobi.media.m1;

public final class MediaStateTask implements Runnable {
   public final m1 target;
   public final int type;

   public MediaStateTask(m1 target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         m1.c(this.target);
         break;
      case 1:
         m1.d(this.target);
         break;
      case 2:
         m1.g(this.target);
         break;
      case 3:
         m1.e(this.target);
         break;
      default:
         m1.f(this.target);
      }
   }
}
