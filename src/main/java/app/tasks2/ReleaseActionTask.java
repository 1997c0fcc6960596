/*
 * Wraps a j9 instance as a Runnable: type 0 calls j9.a on it, and every other type calls j9.b.
 */
package app.tasks2;

import com.inmobi.media.j9;

public final class ReleaseActionTask implements Runnable {
   public final j9 target;
   public final int type;

   public ReleaseActionTask(j9 target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         j9.a(this.target);
         break;
      default:
         j9.b(this.target);
      }
   }
}
