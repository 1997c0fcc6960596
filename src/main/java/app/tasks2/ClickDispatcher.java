/*
 * Serves as a single click listener for many unrelated views: the type chosen at construction
 * selects the branch and how the one stored target is cast. Most branches pass the target and the
 * clicked view to a static method of the target's class. A few act directly, dismissing a dialog
 * or opening a store page from the settings screen.
 */
package app.tasks2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.ResetDialogClickListener;
import app.valnobex.ui.SettingsFragment;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity;
import com.appodeal.ads.j5;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.inmobi.media.i9;
import com.inmobi.media.s4;
import com.inmobi.media.u7;
import com.my.target.j4;
import com.my.target.o8;
import com.my.target.w0_2;
import com.my.target.x6;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;

public final class ClickDispatcher implements View.OnClickListener {
   public final Object target;
   public final int type;

   public ClickDispatcher(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Types 0 through 17 each have their own branch. Any other value, negative or larger, falls
      // to OverflowMenuWrapper, so the target must then be of that class.
      switch(this.type) {
      case 0:
         i9.a((i9)this.target, view);
         break;
      case 1:
         s4.a((s4)this.target, view);
         break;
      case 2:
         u7.a((u7)this.target, view);
         break;
      case 3:
         ((AlertDialog)this.target).dismiss();
         break;
      case 4:
         // getActivity() is read at click time, so it returns null if the fragment is no longer
         // attached, and AppUtils.openUrl receives that value as is.
         AppUtils.openUrl(((SettingsFragment)this.target).getActivity(), "https://play.google.com/store/apps/details?id=com.example.vpnapp");
         break;
      case 5:
         ((ResetDialogClickListener)this.target).dialog.dismiss();
         break;
      case 6:
         ((ResetDialogClickListener)this.target).dialog.dismiss();
         break;
      case 7:
         MaxNativeAdView.b((MaxNativeAd)this.target, view);
         break;
      case 8:
         VideoPlayerActivity.a((VideoPlayerActivity)this.target, view);
         break;
      case 9:
         j5.a((j5)this.target, view);
         break;
      case 10:
         MaterialDatePicker.a((MaterialDatePicker)this.target, view);
         break;
      case 11:
         com.my.target.d.a((com.my.target.d)this.target, view);
         break;
      case 12:
         j4.a((j4)this.target, view);
         break;
      case 13:
         o8.a((o8)this.target, view);
         break;
      case 14:
         com.my.target.v.a((com.my.target.v)this.target, view);
         break;
      case 15:
         w0_2.a((w0_2)this.target, view);
         break;
      case 16:
         x6.a((x6)this.target, view);
         break;
      case 17:
         SelectView.a((SelectView)this.target, view);
         break;
      default:
         OverflowMenuWrapper.a((OverflowMenuWrapper)this.target, view);
      }
   }
}
