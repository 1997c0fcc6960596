package app.valnobex.xyz;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast when run; posted to the main looper from worker threads. */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, duration).show();
    }
}
