/*
 * Downloads one image named by an entry of a URL array and saves it as a JPEG in the activity's
 * files directory, running as a Runnable off the UI thread. Mode 0 reads index 5, saves it as
 * back.jpg, then decodes that file and posts it to the UI thread as a BitmapDrawable wrapped in a
 * DrawableRunnable. Any other mode reads index 6 and only saves it as load.jpg. The holder's
 * activity must be an UpdateCheckActivity, because saveBitmap, the files directory and the
 * resources all come from it.
 */
package app.valnobex.xyz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import app.valnobex.ui.DrawableRunnable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class BackgroundImageLoader implements Runnable {
    public final ActivityHolder binding;
    /**
     * Must hold at least 6 entries for mode 0 and at least 7 for any other mode, since indexes 5
     * and 6 are read without a length check.
     */
    public final String[] urls;
    public final int mode;

    public BackgroundImageLoader(ActivityHolder activityHolder, String[] urls, int mode) {
        this.mode = mode;
        this.binding = activityHolder;
        this.urls = urls;
    }

    @Override
    public final void run() {
        String[] urls = this.urls;
        switch (this.mode) {
            case 0:
                ActivityHolder activityHolder = this.binding;
                try {
                    // The stream is closed only after decoding returns; an IOException from
                    // opening the connection is caught below and ends the run.
                    InputStream inputStream = new URL(urls[5]).openConnection().getInputStream();
                    Bitmap background = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // saveBitmap returns false when the write fails, so nothing is shown in that
                    // case.
                    if (((UpdateCheckActivity) activityHolder.activity).saveBitmap(background, "back")) {
                        File file = new File(((UpdateCheckActivity) activityHolder.activity).getFilesDir() + "/back.jpg");
                        if (file.exists()) {
                            // The copy decoded back from disk is the one displayed, so the UI
                            // shows the JPEG-compressed image that later runs will also find on
                            // disk.
                            Bitmap savedBackground = BitmapFactory.decodeFile(file.getAbsolutePath());
                            ((UpdateCheckActivity) activityHolder.activity).runOnUiThread(new DrawableRunnable(new BitmapDrawable(((UpdateCheckActivity) activityHolder.activity).getResources(), savedBackground), 1));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            default:
                ActivityHolder activityHolder2 = this.binding;
                try {
                    InputStream inputStream2 = new URL(urls[6]).openConnection().getInputStream();
                    Bitmap loadImage = BitmapFactory.decodeStream(inputStream2);
                    inputStream2.close();
                    ((UpdateCheckActivity) activityHolder2.activity).saveBitmap(loadImage, "load");
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
