/*
 * Wraps an n6 instance as a Runnable that calls n6.c for type 0, n6.b for type 1 and n6.a for
 * every other type.
 */
package app.tasks2;

import com.inmobi.media.n6;

public final class PlayerStateTask implements Runnable {
   public final n6 target;
   public final int type;

   public PlayerStateTask(n6 target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         n6.c(this.target);
         break;
      case 1:
         n6.b(this.target);
         break;
      default:
         n6.a(this.target);
      }
   }
}
