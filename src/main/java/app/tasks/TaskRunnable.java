/*
 * Runs one no-argument task chosen by the taskType given at construction, so varied work can be
 * scheduled as a plain Runnable. Most cases forward to a static method of a bundled SDK class. A
 * few touch app state: clearing AppUtils.busy, launching HTTPThread or SSLSSHSupport, storing the
 * public IP's location, and dismissing the main loading dialog. Case 24 chains into case 25 by
 * posting a new TaskRunnable after 100 ms, and case 22 does blocking network I/O, so it needs a
 * background thread on Android.
 */
package app.tasks;

import android.content.SharedPreferences;
import android.os.Handler;

import app.valnobex.ui.MainActivity;
import app.valnobex.xyz.core.HTTPThread;
import app.valnobex.xyz.core.SSLSSHSupport;
import app.valnobex.ui.AppUtils;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.AppConstants;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.applovin.impl.iq;
import com.appodeal.ads.c1;
import com.appodeal.ads.r_2;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.inmobi.media.fb;
import com.inmobi.media.g5;
import com.inmobi.media.h2;
import com.inmobi.media.hd;
import com.inmobi.media.o2;
import com.inmobi.media.o3;
import com.inmobi.media.oe;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {

    public final int taskType;

    public TaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        // Values 0 through 28 select a case; anything else goes to the default branch.
        switch (this.taskType) {
            case 0:
                MetadataIndexer.a();
                break;
            case 1:
                ModelManager.c();
                break;
            case 2:
                ModelManager.b();
                break;
            case 3:
                ModelManager.a();
                break;
            case 4:
                SuggestedEventsManager.a();
                break;
            case 5:
                ANRDetector.a();
                break;
            case 6:
                fb.a();
                break;
            case 7:
                fb.e();
                break;
            case 8:
                g5.c();
                break;
            case 9:
                h2.a();
                break;
            case 10:
                hd.g();
                break;
            case 11:
                o2.a();
                break;
            case 12:
                o3.y();
                break;
            case 13:
                o3.A();
                break;
            case 14:
                o3.E();
                break;
            case 15:
                o3.C();
                break;
            case 16:
                oe.b();
                break;
            case 17:
                InMobiSdk.b();
                break;
            case 18:
                InMobiUnifiedIdService.a();
                break;
            case 19:
                // Only resets the static flag; no other state changes.
                AppUtils.busy = false;
                break;
            case 20:
                HTTPThread.launch();
                break;
            case 21:
                SSLSSHSupport.launch();
                break;
            case 22:
                // Looks up the location of the public IP and stores it as "city | region | country".
                try {
                    URL urliz = new URL("http://ipwho.is/");
                    URLConnection conn = urliz.openConnection();
                    // Blocking read on the calling thread; the whole response is buffered line by
                    // line before any parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    reader.close();
                    // The response is always read, but the location is saved only while
                    // MainThreadVPN.isActive is false; otherwise it is discarded.
                    if (!MainThreadVPN.isActive) {
                        JSONObject json = new JSONObject(sb.toString());
                        String city = json.getString("city");
                        // getString throws JSONException when a key is missing, which the catch
                        // below swallows, leaving the stored value unchanged. Every "State of " is
                        // removed, so "State of X" becomes "X".
                        String region = json.getString("region").replaceAll("State of ", "");
                        String countryCode = json.getString("country_code");

                        EncryptedPreferences prefs = MainActivity.securePrefs;
                        SharedPreferences.Editor prefEditor = prefs.prefs.edit();
                        // Key and value are both passed through encodeValue and written through
                        // the raw prefs editor. Example: city A, region B, code C give "A | B | C"
                        // before encoding.
                        String encodedKey = EncryptedPreferences.encodeValue("mlc");
                        String encodedValue = EncryptedPreferences.encodeValue(city + " | " + region + " | " + countryCode);
                        prefEditor.putString(encodedKey, encodedValue);
                        prefEditor.apply();
                    }
                } catch (IOException | JSONException ignored) {
                }
                break;
            case 23:
                // Only reads the field; the value is unused.
                int unusedValue = AppConstants.status;
                break;
            case 24:
                // The no-argument Handler binds to the calling thread's Looper, so case 24 must
                // run on a thread that has one; case 25 then runs on that thread about 100 ms
                // later.
                Handler handler888 = new Handler();
                handler888.postDelayed(new TaskRunnable(25), 100);
                break;
            case 25:
                // The delayed second half of case 24; it needs MainActivity.loadingDialog to be
                // set when it runs.
                MainActivity.loadingDialog.dismiss();
                break;
            case 26:
                DtbDeviceRegistration.a();
                break;
            case 27:
                iq.c();
                break;
            case 28:
                c1.a();
                break;
            default:
                ((r_2.d) null).a();
                break;
        }
    }

}
