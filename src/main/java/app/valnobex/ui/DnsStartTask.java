package app.valnobex.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import tasks.DelayedHandlerTask;

import com.appodeal.ads.TestActivity;
import com.facebook.FacebookSdk;

/**
 * Id 0–4 shows the text as a toast: 0 and 3 long, the rest short. Id 5 and 6 pass context and text
 * on. (The DNS tunnel start of any other id is MainThreadVPN.startSlowDns.)
 */
public final class DnsStartTask implements Runnable {
    public final int id;
    public final Context context;
    public final String text;

    public DnsStartTask(Context context, String str, int id) {
        this.id = id;
        this.context = context;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (id) {
          case 0:
            Toast.makeText(this.context, this.text, Toast.LENGTH_LONG).show();
            return;
          case 1:
            Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT).show();
            return;
          case 2:
            Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's Looper, so this case must run on a
            // thread that has one.
            new Handler().postDelayed(new DelayedHandlerTask(19), 3000L);
            return;
          case 3:
            Toast.makeText(this.context, this.text, Toast.LENGTH_LONG).show();
            return;
          case 4:
            Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT).show();
            return;
          case 5:
            TestActivity.a(this.context, this.text);
            return;
          case 6:
            FacebookSdk.i(this.context, this.text);
            return;
        }
    }
}
