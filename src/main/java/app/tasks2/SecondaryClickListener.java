/*
 * A click listener that carries a second object; each branch passes it, with the target and the
 * clicked view, to a static method. The type chosen at construction fixes both casts, so the
 * target and argument must match their branch. A mismatch shows only on click, as a
 * ClassCastException. Types 0 to 4 are explicit, and any other value reaches j4.b with a y3
 * argument.
 */
package app.tasks2;

import android.view.TextureView;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.inmobi.media.c8;
import com.inmobi.media.o8;
import com.ironsource.v7;
import com.my.target.common.menu.MenuAction;
import com.my.target.j4;
import com.my.target.y3;

public final class SecondaryClickListener implements View.OnClickListener {
   public final Object target;
   public final Object argument;
   public final int type;

   public SecondaryClickListener(Object target, Object argument, int type) {
      this.type = type;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         o8.a((o8)this.target, (c8)this.argument, view);
         break;
      case 1:
         com.appodeal.ads.adapters.iab.unified.f_2.a((com.appodeal.ads.adapters.iab.unified.f_2)this.target, (TextureView)this.argument, view);
         break;
      case 2:
         Snackbar.a((Snackbar)this.target, (View.OnClickListener)this.argument, view);
         break;
      case 3:
         v7.b((v7)this.target, (v7.b)this.argument, view);
         break;
      case 4:
         com.my.target.g_2.a((com.my.target.g_2)this.target, (MenuAction)this.argument, view);
         break;
      default:
         j4.b((j4)this.target, (y3)this.argument, view);
      }
   }
}
