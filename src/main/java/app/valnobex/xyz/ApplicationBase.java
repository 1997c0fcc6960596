/*
 * Keeps the app's shared objects in static fields that init must fill before use. The no-context
 * toast, getImageResource and sig all read the stored context, so calling them before init fails.
 * The helpers cover four areas: toasts posted to the main thread, a list of dialogs to dismiss
 * together, widget refresh broadcasts, and reading streams or files as UTF-8 text. There is also a
 * bare HTTP post and checks of the signing certificate, debug state, install location and version.
 */
package app.valnobex.xyz;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.MyVPNWidget;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * App-wide state set up by init(Activity): the app's preferences (EncryptedPreferences, every value
 * kept as encoded text), the default preferences, the config reader, open dialogs, toasts, and the
 * device/app checks the screens make.
 */
public class ApplicationBase {
    /**
     * Set once, from the default locale at the moment the class is loaded, so a later locale
     * change is not picked up here.
     */
    public static String countryCode = Locale.getDefault().getCountry();
    private static Context context;
    private static EncryptedPreferences sp;
    private static SharedPreferences defsp;
    private static Config utils;
    private static final ArrayList<Dialog> dialogs = new ArrayList<>();

    public static void init(Activity activity) {
        // The application context is kept rather than the activity, so this long-lived static
        // field does not hold on to the activity.
        context = activity.getApplicationContext();
        sp = new EncryptedPreferences();
        // prefs is set on the new EncryptedPreferences before Config receives sp two lines later.
        sp.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        defsp = PreferenceManager.getDefaultSharedPreferences(context);
        utils = new Config(sp);
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getSharedPreferences() {
        // Null until init has run.
        return sp;
    }

    public static SharedPreferences getDefSharedPreferences() {
        return defsp;
    }

    public static Config getUtils() {
        return utils;
    }

    /** Shows a toast from any thread. */
    public static void toast(Context ctx, String message, int duration) {
        // Posting to a Handler on the main looper lets worker threads call this, since the toast
        // itself is shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(ctx, message, duration));
    }

    public static void toast(String message, int duration, Context ctx) {
        toast(ctx, message, duration);
    }

    public static void toast(String message, int duration) {
        // Relies on the context stored by init.
        toast(context, message, duration);
    }

    public static void openBrowser(String url, Context ctx) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer. If no app can
        // handle the URI, startActivity throws ActivityNotFoundException.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void close(Activity activity) {
        activity.finishAndRemoveTask();
    }

    public static void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public static void closeAllDialogs() {
        // Only dialogs still showing are dismissed. The list is then cleared, so each added dialog
        // is handled by this method at most once.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        dialogs.clear();
    }

    /** Asks MyVPNWidget to redraw every placed widget. */
    public static void updateWidget(Context ctx) {
        // Collects the ids of every placed MyVPNWidget. With none placed, the broadcast carries an
        // empty array.
        int[] ids = AppWidgetManager.getInstance(ctx).getAppWidgetIds(new ComponentName(ctx, MyVPNWidget.class));
        ctx.sendBroadcast(new Intent(ctx, MyVPNWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    /** The drawable named like the item (a flag or network icon), else "ukn". */
    public static int getImageResource(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so an unknown name falls back to
        // "ukn". If "ukn" is also missing, 0 is returned.
        return id != 0 ? id : context.getResources().getIdentifier("ukn", "drawable", context.getPackageName());
    }

    public static String readTextFromUri(Context ctx, Uri uri) throws IOException {
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return readAll(in);
        }
    }

    /** Reads a file by its path. */
    public static String inet(String path) throws IOException {
        // Opens the path as a local file. A missing file raises FileNotFoundException, which is an
        // IOException.
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1, keeping the whole stream in memory.
        // Decoding happens once at the end, so a UTF-8 character split across two chunks still
        // decodes correctly.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    /** The mobile operator's name. */
    public static String NetworkName(Context ctx) {
        return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /** Posts the text to the given address. */
    public static void errors2(String url, String text) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST. This must run off the main thread,
        // or Android throws NetworkOnMainThreadException.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code forces the request out and waits for the reply. The code
        // itself is discarded.
        connection.getResponseCode();
        connection.disconnect();
    }

    /** SHA-256 of the app's signing certificates, Base64. */
    @SuppressWarnings("deprecation")
    public static String sig() {
        try {
            // GET_SIGNATURES is deprecated, hence the annotation. Every certificate is fed into
            // one digest in array order. A null array yields the hash of no input.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (int i = 0; signatures != null && i < signatures.length; i++) digest.update(signatures[i].toByteArray());
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Both checked failures reach callers as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** A debugger is attached or the app is a debuggable build. */
    public static boolean isBlockedEnvironment(Context ctx) {
        // True if either check holds. A release build with a debugger attached still counts.
        return Debug.isDebuggerConnected() || (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Test mode (SystemDef.mt "1") is for the developers' debug builds only. */
    public static boolean isValidDevice() {
        return BuildConfig.DEBUG;
    }

    /** The app's label as installed. */
    public static String gAN(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /** Installed on external storage. */
    public static boolean vi(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    public static String vb() {
        // For example, VERSION_NAME "1.2" with VERSION_CODE 5 gives "1.2 Build 5".
        return BuildConfig.VERSION_NAME + " Build " + BuildConfig.VERSION_CODE;
    }

    public static boolean iPI(String packageName, PackageManager pm) {
        return SettingActivity.SettingFragment.isPackageInstalled(packageName, pm);
    }
}
