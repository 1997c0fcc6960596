package app.valnobex.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.LogSink;
import app.valnobex.xyz.util.NetworkUtils;
import app.valnobex.xyz.util.StatusLogger;
import tasks.DelayedHandlerTask;

import com.appodeal.ads.TestActivity;
import com.facebook.FacebookSdk;

import java.util.regex.Pattern;

/**
 * Id 0–4 shows the text as a toast: 0 and 3 long, the rest short. Id 5 and 6 pass context and text
 * on. Any other id starts the DNS tunnel.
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
            Toast.makeText(this.context, this.text, 1).show();
            return;
          case 1:
            Toast.makeText(this.context, this.text, 0).show();
            return;
          case 2:
            Toast.makeText(this.context, this.text, 0).show();
            // new Handler() binds to the calling thread's Looper, so this case must run on a
            // thread that has one.
            new Handler().postDelayed(new DelayedHandlerTask(19), 3000L);
            return;
          case 3:
            Toast.makeText(this.context, this.text, 1).show();
            return;
          case 4:
            Toast.makeText(this.context, this.text, 0).show();
            return;
          case 5:
            TestActivity.a(this.context, this.text);
            return;
          case 6:
            FacebookSdk.i(this.context, this.text);
            return;
          default:
            // The local port is drawn from 19800–19900. The same value goes into the command and
            // into the plugin extras.
            MainThreadVPN.localPort = NetworkUtils.randomPort(19800, 19900);
            int defaultDns = 0;
            // "slowN" is a comma-separated list indexed by "dnsSpin". An out-of-range index uses
            // entry 0 and stores 0 back. Example: list "a,b" with index 5 uses "a".
            String[] spinner = MainThreadVPN.prefs.getString("slowN", "1.1.1.1,1.1.1.1").split(",");

            int index = MainThreadVPN.prefs.getInt("dnsSpin", defaultDns);
            if (index < 0 || index >= spinner.length) {
               MainThreadVPN.dnsServer = spinner[defaultDns];
               Log.e("MainThreadVPN", "dnsSpin est\u00e1 fora dos limites: " + index);
               MainThreadVPN.prefs.edit().putInt("dnsSpin", 0).apply();
            } else {
               MainThreadVPN.dnsServer = spinner[index];
            }

            // Order matters. "local" and "custom" placeholders resolve first, custom_remote_key
            // then overrides everything, and spaces are stripped last.
            if (MainThreadVPN.dnsServer.contains("local")) {
               MainThreadVPN.dnsServer = NetworkUtils.getLocalDns(this.context.getApplicationContext());
            }
            if (MainThreadVPN.dnsServer.contains("custom")) {
               MainThreadVPN.dnsServer = MainThreadVPN.defaultPrefs.getString("PrimaryDns", "1.1.1.1");
            }
            if (MainThreadVPN.prefs.getBoolean("custom_remote_key", false)) {
               MainThreadVPN.dnsServer = MainThreadVPN.prefs.getString("custom_dns_slow_key", "");
            }
            MainThreadVPN.dnsServer = MainThreadVPN.dnsServer.replaceAll(" ", "");
            if (MainThreadVPN.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
               // SlowDNS mode only accepts a plain IPv4 address
               String reg = "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$";
               String securedToken2 = MainThreadVPN.dnsServer;
               Pattern patBriIpuTransf = Pattern.compile(reg);
               java.util.regex.Matcher patBriIpuTransfMatch = patBriIpuTransf.matcher(securedToken2);

               // A failed match logs, sends STOP to the service and returns before any DNS process
               // starts.
               if (!patBriIpuTransfMatch.matches()) {
                  StatusLogger.log("O DNS inserido n\u00e3o \u00e9 um endere\u00e7o ipv4 valido: " + MainThreadVPN.dnsServer);
                  this.context.startService(new Intent(this.context, MainThreadVPN.class).setAction("STOP"));
                  return;
               }

            }
            StatusLogger.log(this.context.getString(R.string.dns) + " " + MainThreadVPN.dnsServer);
            SharedPreferences keyPrefs = MainThreadVPN.encPrefs.prefs;
            String cmd = "libdns.so -udp " + MainThreadVPN.dnsServer + ":53 -pubkey " + (keyPrefs.getBoolean("custom_payload_key", false) ? keyPrefs.getString("custom_slow_key", "a") : keyPrefs.getString("SlowKey", "a")) + " " + MainThreadVPN.encPrefs.getPubKey() + " 127.0.0.1:" + MainThreadVPN.localPort;
            String intExt = "1 " + MainThreadVPN.dnsServer.replaceAll(" ", "") + " " + (keyPrefs.getBoolean("custom_payload_key", false) ? keyPrefs.getString("custom_slow_key", "a") : keyPrefs.getString("SlowKey", "a")).replaceAll(" ", "") + " " + MainThreadVPN.encPrefs.getPubKey().replaceAll(" ", "") + " " + MainThreadVPN.localPort;
            // The plugin is used only when useDNS (default true) is set and its package is
            // installed. That path returns without starting LogSink.
            if (MainThreadVPN.prefs.getBoolean("useDNS", true) && AppUtils.isPackageInstalled(this.context.getPackageManager(), "appP.valnobex.xyz")) {
               try {
                  PackageInfo pInfo = this.context.getPackageManager().getPackageInfo("appP.valnobex.xyz", defaultDns);
                  StatusLogger.log(this.context.getString(R.string.statedetectplugindns1) + " (v" + pInfo.versionName + " b" + pInfo.versionCode + ")");
               } catch (PackageManager.NameNotFoundException ignored) {
                  StatusLogger.log(this.context.getString(R.string.statedetectplugindns1) + " - fail get info, probably will fail to start");
               }

               Intent intent = new Intent();
               intent.setComponent(new ComponentName("appP.valnobex.xyz", "appP.valnobex.xyz.Main"));
               intent.setAction(this.text);
               intent.putExtra("slow", intExt);
               // Android 8.0 and later go through a_2.r; older versions call startService
               // directly.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  androidx.core.view.accessibility.a_2.r(this.context, intent);
               } else {
                  this.context.startService(intent);
               }
               return;
            } else {
               StatusLogger.log(this.context.getString(R.string.statedetectplugindns2));
               // Without the plugin the bundled binary runs through LogSink, kept in
               // MainThreadVPN.logSink.
               MainThreadVPN.logSink = new LogSink(this.context.getApplicationContext(), "SlowDNS", cmd, MainThreadVPN.defaultPrefs.getBoolean("showRequests", false));
               MainThreadVPN.logSink.start();
            }
            return;
        }
    }
}
