/*
 * Forwards a MediaPlayer's video size change, with the new width and height, to a static method on
 * the stored view. The view is cast to j9 for type 0 and to m7 for any other type.
 */
package app.tasks2;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.j9;
import com.inmobi.media.m7;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
   /**
    * Held as a plain View, so the caller must supply an instance that the chosen branch can cast
    * to j9 or m7.
    */
   public final View view;
   public final int type;

   public VideoSizeListener(View view, int type) {
      this.type = type;
      this.view = view;
   }

   @Override
   public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
      switch(this.type) {
      case 0:
         j9.c((j9)this.view, player, width, height);
         break;
      default:
         m7.a((m7)this.view, player, width, height);
      }
   }
}
