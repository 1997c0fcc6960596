/*
 * Turns an uncaught exception into a text report, saves it under the app's external files
 * directory, opens ExceptionActivity with the same text and then ends the process. The report
 * gathers the stack trace, config details from the preferences and the current network state. It
 * also includes tunnel state read from static fields of other classes, plus device build data. The
 * fields hold values worked out while building the report.
 */
package app.valnobex.xyz.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.ExceptionActivity;
import app.valnobex.xyz.R;
import app.valnobex.xyz.SettingActivity;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.XxTea;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Serves as the Context for system services, string resources and starting the report
     * activity.
     */
    public final AppCompatActivity activity;
    public int configVersion;
    public String networkLabel;
    public String networkOperator;
    /**
     * Holds the raw subtype at first, then the generation number from 2 to 5, or 0 for an unmapped
     * subtype.
     */
    public int networkType;

    public ExceptionHandler(AppCompatActivity context) {
        this.activity = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        File file;
        Context context = this.activity;
        StringWriter stringWriter = new StringWriter();
        // The trace is captured as text first so later steps can search it for known exception
        // names.
        th.printStackTrace(new PrintWriter(stringWriter));
        StringBuilder sb = new StringBuilder();
        SharedPreferences encryptedPreferences = ApplicationBase.getSharedPreferences();
        // Read before the network probe, so the version is known even if the probe fails.
        this.configVersion = encryptedPreferences.getInt("CurrentConfigVersion", 0);
        try {
            // Type 1 is labelled WIFI and type 0 is treated as mobile; any other connected type
            // leaves networkLabel unset, and the report prints null.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo == null) {
                this.networkLabel = "Offline";
            } else if (!networkInfo.isConnected()) {
                this.networkLabel = "Offline";
            } else if (networkInfo.getType() == 1) {
                this.networkLabel = "WIFI";
            } else if (networkInfo.getType() == 0) {
                this.networkOperator = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
                int subtype = networkInfo.getSubtype();
                this.networkType = subtype;
                // Map the mobile network subtype to its generation (2G..5G)
                if (subtype != 20) {
                    switch (subtype) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            this.networkType = 2;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            this.networkType = 3;
                            break;
                        case 13:
                            this.networkType = 4;
                            break;
                        default:
                            // Unlisted subtypes become 0 and print as "0G".
                            this.networkType = 0;
                            break;
                    }
                } else {
                    this.networkType = 5;
                }
                this.networkLabel = this.networkOperator + " " + this.networkType + "G";
            }
        } catch (NullPointerException unused) {
            // A null service or network object from the calls above lands here and is reported as
            // offline.
            this.networkLabel = "Offline";
        }
        // These read the same custom-switch keys as Config, so the report names what Config would
        // use.
        String spinName = encryptedPreferences.getBoolean("custom_payload_key", false) ? "Custom payload" : encryptedPreferences.getString("networkSpin_name", "");
        String host = encryptedPreferences.getBoolean("custom_remote_key", false) ? "Custom Server" : encryptedPreferences.getString("SSHName", "");
        // Modes are stored as R.id view ids and compared against them, with defaults mode_0 and
        // ssh.
        int vpnMode = encryptedPreferences.getInt("VPNMod", R.id.mode_0);
        int tunnelMode = encryptedPreferences.getInt("VPNTunMod", R.id.ssh);
        // The nested conditional maps ovpn to OpenVPN, slow to SlowDNS, ssh to SecureShell and udp
        // to UDP; v2ray and any unknown id give an empty name.
        String tunnelName = tunnelMode != R.id.ovpn ? tunnelMode != R.id.slow ? tunnelMode != R.id.ssh ? tunnelMode != R.id.udp ? tunnelMode != R.id.v2ray ? "" : "" : "UDP" : "SecureShell" : "SlowDNS" : "OpenVPN";
        // Any mode other than mode_0 is reported as SSL.
        String mode = vpnMode == R.id.mode_0 ? "SSH" : "SSL";
        String patchMask = "false";
        // A SystemDef string that starts with "1" counts as true.
        if (SystemDef.mv.startsWith("1")) {
            StringBuilder patchMaskBuilder = new StringBuilder("true (");
            patchMaskBuilder.append(context.getString(R.string.rv));
            patchMaskBuilder.append(")");
            patchMask = patchMaskBuilder.toString();
        }
        String tsStatus = SystemDef.mt.startsWith("1") ? "true" : "false";
        sb.append(context.getString(R.string.l1));
        sb.append(context.getString(R.string.l2));
        sb.append("\n== " + context.getString(R.string.l3) + " ==\n\n");
        if (stringWriter.toString().contains("") || stringWriter.toString().contains("libdns.so")) {
            sb.append("Install the app via Playstore to fix the error**\n\n");
        }
        // Known errors: clear the app data in an attempt to recover
        if (stringWriter.toString().contains("ArrayIndexOutOfBoundsException")) {
            ApplicationBase.toast(context, "A known error occurred, trying cleaning data to auto fix if persist send the error in the group of the application on Telegram", 1);
            try {
                String packageName = context.getApplicationContext().getPackageName();
                // Starts a package-manager clear of this app's own data; exec does not wait for
                // it, and any failure is ignored.
                Runtime.getRuntime().exec("pm clear " + packageName);
            } catch (Exception unused2) {
            }
        }
        // The same clear is tried for a NullPointerException whose trace mentions
        // InetAddress.toString().
        if (stringWriter.toString().contains("NullPointerException") && stringWriter.toString().contains("InetAddress.toString()")) {
            ApplicationBase.toast(context, "A known error occurred, trying cleaning data to auto fix if persist send the error in the group of the application on Telegram", 1);
            try {
                String packageName = context.getApplicationContext().getPackageName();
                Runtime.getRuntime().exec("pm clear " + packageName);
            } catch (Exception unused3) {
            }
        }
        if (stringWriter.toString().contains("")) {
            sb.append(XxTea.transform("", SystemDef.cs) + "\n");
        } else {
            sb.append(stringWriter);
        }
        sb.append("\n== " + context.getString(R.string.l4) + " ==\n\n");
        StringBuilder vendorLine = new StringBuilder("Install vendor: ");
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // No installer may be recorded, for example after a manual install, so null is shown as
        // "unknown".
        if (installerPackageName == null) {
            installerPackageName = "unknown";
        }
        sb.append(vendorLine.append(installerPackageName).append("\n").toString());
        sb.append("Install id: " + Settings.Secure.getString(context.getContentResolver(), "android_id") + "\n\n");
        // The version text is fixed in code rather than read from the package info.
        sb.append(context.getString(R.string.l5) + " 3.7.5 Build 483\n");
        // When external_file is set the version is wrapped, for example "Custom File(12)".
        if (encryptedPreferences.getBoolean("external_file", false)) {
            sb.append(context.getString(R.string.l6) + " Custom File(" + this.configVersion + ")\n\n");
        } else {
            sb.append(context.getString(R.string.l6) + " " + this.configVersion + "\n\n");
        }
        sb.append(context.getString(R.string.l10) + " " + this.networkLabel + "\n");
        sb.append(context.getString(R.string.l7) + " rev:" + patchMask + " | ts:" + tsStatus + "\n");
        sb.append(context.getString(R.string.l11) + " " + host + "\n");
        sb.append(context.getString(R.string.l12) + " " + spinName + "\n");
        sb.append(context.getString(R.string.l8) + " " + tunnelName + " | " + mode + "\n\n");
        if (encryptedPreferences.getBoolean("tether", false)) {
            sb.append("Tethering: true\n");
        } else {
            sb.append("Tethering: false\n");
        }
        // Shows the result of SettingActivity's package check; useDNS defaults to true.
        sb.append(context.getString(R.string.l9) + " install:" + SettingActivity.SettingFragment.isPackageInstalled("com.example.companion", context.getPackageManager()) + " | using:" + encryptedPreferences.getBoolean("useDNS", true) + "\n\n");
        sb.append("Auto select payload: " + TempMemory.AutoSearchPayActive + "\n");
        // The last tried payload is added only while auto search is active, with "a" when none was
        // saved.
        if (TempMemory.AutoSearchPayActive) {
            sb.append("Tested: " + encryptedPreferences.getString("LastTryPayload", "a") + "\n\n");
        }
        sb.append("Reconnect: active:" + Reconnect.reconectando + " | count:" + Reconnect.retry + " | skip:" + Reconnect.skipReconnect + " | stop:" + Reconnect.stoptunnel + "\n");
        // isRunning and isSSHRunning are joined with no separator, for example "truefalse".
        sb.append("Oreo Status: isRunning:" + MainThreadVPN.isRunning + "" + MainThreadVPN.isSSHRunning + " | isStopping:" + MainThreadVPN.isStopping + "\n");
        sb.append("\n== " + context.getString(R.string.l14) + " ==\n\n");
        sb.append(context.getString(R.string.l15) + " " + Build.BRAND + "\n");
        sb.append(context.getString(R.string.l16) + " " + Build.DEVICE + "\n");
        sb.append(context.getString(R.string.l17) + " " + Build.MODEL + "\n");
        sb.append(context.getString(R.string.l18) + " " + Build.PRODUCT + "\n");
        sb.append(context.getString(R.string.l19) + " " + Build.VERSION.SDK + "\n");
        sb.append(context.getString(R.string.l20) + " " + Build.VERSION.RELEASE + "\n");
        sb.append(context.getString(R.string.l21));
        sb.append(context.getString(R.string.l22));
        // Names have one-second precision, so a second crash in the same second overwrites the
        // earlier file.
        String fileName = "error-" + new SimpleDateFormat("dd.MM.yyyy.HH.mm.ss").format(Calendar.getInstance().getTime());
        String report = sb.toString();
        File baseDir = context.getExternalFilesDir((String) null);
        // getExternalFilesDir returns null when shared storage is unavailable; then no file is
        // written, but the report is still shown.
        if (baseDir != null) {
            file = new File(baseDir, fileName);
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file);
                fileWriter.write(report);
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // Closing in finally releases the file even if the write failed; close errors are
                // only printed.
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
        Intent intent = new Intent(context, ExceptionActivity.class);
        // Carries the same text that was written to the file.
        intent.putExtra("error", sb.toString());
        intent.addFlags(67108864);
        context.startActivity(intent);
        // The report activity is started before the process is killed; System.exit(10) is reached
        // only if killProcess has not already ended the process.
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
