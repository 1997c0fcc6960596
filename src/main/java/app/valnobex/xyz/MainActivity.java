package app.valnobex.xyz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.model.ExceptionHandler;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.service.VpnTunnelService;
import app.valnobex.xyz.util.BillingManager;
import app.valnobex.xyz.util.LoadingAdDialog;
import app.valnobex.xyz.util.MultiProxyUI;
import app.valnobex.xyz.util.NetTools;
import app.valnobex.xyz.util.ProcessUpdate;
import app.valnobex.xyz.util.XxTea;
import app.valnobex.xyz.view.GraphHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.trilead.ssh2.packets.TypesWriter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint({"", "NonConstantResourceId", "ResourceType", "SourceLockedOrientationActivity", "HardwareIds"})
public class MainActivity extends MainActivity_PT {

    public static SharedPreferences sp;
    public static SharedPreferences defsp;
    public static DataBaseHelper db;
    public static Config utils;
    public static String bannerAdUnitId, interstitialAdUnitId, rewardedAdUnitId;
    public static MultiProxyUI multiProxyUI;
    public static String finall;
    public static boolean rodandoui = false;
    public static boolean up_wifi = false;
    public static boolean show_ip_router = false;
    public static boolean NeedUpdateUi = false;
    public static DrawerLayout drawerLayout;
    public static BillingManager billingManager;
    public static AppUpdateManager appUpdateManager;
    public static LoadingAdDialog loadingAdDialog;
    public AlertDialog.Builder ad;
    public MainActivity mContext;
    public Handler vHandler;
    public Thread dataUpdate;
    public LineChart mChart;
    public NavigationView navigationView;
    public GraphHelper graph;
    public LogView mLogView;
    public TextView mLogListViewText;
    public ListView mLogListView;
    public JSONObject obj;
    public View top_curve;
    public static boolean appUpdateManagerCheck = false;
    public static AdRequest adRequest;
    public boolean save_state = false;
    public boolean AdInterCall = false;
    private final InstallStateUpdatedListener installStateUpdatedListener = state ->
    {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (SystemDef.mt.startsWith("1"))
                LogView.addLog("Update downloaded");
            popupSnackbarForCompleteUpdate();
        }
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            if (SystemDef.mt.startsWith("1"))
                LogView.addLog("Downloading update in progress...");
        }
    };
    public VpnTunnelService vpnTunnelService = null;
    public ServiceConnection serviceConnection = new TunnelServiceConnection(this);
    int reconnectCounter = 0;

    // Random mix of upper and lower case letters; the loop bound is drawn again on every pass
    public static String randomLetters() {
        StringBuilder builder = new StringBuilder();
        int type;
        for (int i = 0; i < new Random().nextInt(100) + 1; i++) {
            type = new Random().nextInt(2);
            if (type == 1) {
                int choice = new Random().nextInt(26) + 65; //aplhabet
                builder.append(String.valueOf((char) choice).toLowerCase());
            } else {
                int choice = new Random().nextInt(26) + 65;
                builder.append((char) choice);
            }
        }
        return builder.toString();
    }

    public static void completeUpdateAction(View view) {
        completeUpdateNow(view);
    }

    public static void onLoginModeTwoChanged(CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        setLoginModeTwo(checkBox, buttonView, isChecked);
    }

    private static void retryAutoSelect(View view) {
        sp.edit().putBoolean("autoselectfail", false).apply();
        sp.edit().putBoolean("NeedRecreate", true).apply();
        MainActivity_UI.dialog.dismiss();
    }

    public static void runDataLoop(MainActivity activity) {
        activity.dataLoop();
    }

    public static void onFcmTokenResult(Task task) {
        fcmTokenResult(task);
    }

    public static void disableDnsAndDismiss(View view) {
        clearDnsSetting(view);
    }

    public static void onLiveDataTick(MainActivity activity) {
        activity.liveDataTick();
    }

    public static void onAutoSelectChecked(CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        autoSelectChecked(checkBox, buttonView, isChecked);
    }

    public static void onTermsConfirmed(MainActivity activity, DialogInterface dialog, int which) {
        activity.onTermsAccepted(dialog, which);
    }

    public static void onDialogDismissClicked(View view) {
        dismissDialogOnly(view);
    }

    public static void onLoginModeOneChanged(CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        setLoginModeOne(checkBox, buttonView, isChecked);
    }

    public static void onAutoSelectConfirmed(MainActivity activity, DialogInterface dialog, int which) {
        activity.autoSelectConfirmed(dialog, which);
    }

    public static void onChooseServerChecked(CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        chooseServerChecked(checkBox, buttonView, isChecked);
    }

    public static void onShowLoginModeClicked(MainActivity activity, View view) {
        activity.showLoginModeDialog(view);
    }

    public static void onRetryClicked(View view) {
        retryAutoSelect(view);
    }

    public static void onOpenBrowserClicked(MainActivity activity, View view) {
        activity.openBrowserAndDismiss(view);
    }

    private void openBrowserAndDismiss(View view) {
        MainActivity_UI.dialog.dismiss();
        ApplicationBase.openBrowser(sp.getString("", XxTea.transform(SystemDef.encPrefix, SystemDef.cs)) + "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), MainActivity.this);
    }

    private static void dismissDialogOnly(View view) {
        MainActivity_UI.dialog.dismiss();
    }

    private void liveDataTick() {
        if (MainThreadVPN.isSSHRunning || (!MainThreadVPN.isRunning) || (MainThreadVPN.isStopping)) {
            if (multiProxyUI != null && multiProxyUI.isShowing())
                multiProxyUI.dismiss();
        }

        if (sp.getBoolean("autoselectfail", false)) {
            ArrayList<MainActivity_UI.ButtonConfig> configs = new ArrayList<>();
            configs.add(new MainActivity_UI.ButtonConfig(1, "", new ButtonActionListener(2)));
            MainActivity_UI.showCustomDialog(
                    MainActivity.this.getString(R.string.autoselectfail),
                    Color.DKGRAY,
                    R.drawable.box_layout,
                    configs
            );
        }

        if (sp.getString("purchase", "0").equals("1")) {
            ArrayList<MainActivity_UI.ButtonConfig> configs = new ArrayList<>();
            configs.add(new MainActivity_UI.ButtonConfig(2, MainActivity.this.getString(R.string.plan), new CustomDialogButtonListener(MainActivity.this, 1)));
            configs.add(new MainActivity_UI.ButtonConfig(1, MainActivity.this.getString(R.string.tShop), new ButtonActionListener(3)));
            MainActivity_UI.showCustomDialog(
                    MainActivity.this.getString(R.string.premium_expire),
                    Color.DKGRAY,
                    R.drawable.box_layout,
                    configs
            );

            sp.edit().putString("purchase", "0").apply();
        }


        if (sp.getBoolean("", false)) {
            TempMemory.loaded = false;
        }


        if (!TempMemory.loaded) {
            sp.edit().putBoolean("", true).apply();
        }

        if (SystemDef.mt.startsWith("1")) {
            if (!MainThreadVPN.isRunning) {
                reconnectCounter++;
                LogView.addLogB(reconnectCounter + "1 | Reconnect: reconnection:" + Reconnect.reconectando + " | " + "retry:" + Reconnect.retry + " | " + "skipReconnect:" + Reconnect.skipReconnect + " | " + "stopTunnel:" + Reconnect.stoptunnel + " | " + "EnableFastReconnect:" + TempMemory.EnableFastReconnect + " | " + "Oreo Status: isRunning:" + MainThreadVPN.isRunning + "" + MainThreadVPN.isSSHRunning + " | " + "isStopping:" + MainThreadVPN.isStopping + " | " + "tempoconectado:" + MainThreadVPN.tempoconectado + " | " + "Keep_isRunning:" + MainThreadVPN.Keep_isRunning + " | " + "StopAutoSearch: " + TempMemory.StopAutoSearch + " | " + "SkipAutoSearch: " + TempMemory.SkipAutoSearch + " | " + "AutoSearchPayActive: " + TempMemory.AutoSearchPayActive + " | ");


                if (reconnectCounter > 8) {
                    reconnectCounter = 0;
                }
            }
        }

        final TypesWriter writer = new TypesWriter();
        writer.writeByte(50);
        writer.writeString(randomLetters());
        writer.writeString("ssh-connection");
        writer.writeString("password");
        writer.writeBoolean(false);
        writer.writeString(randomLetters());
        Log.w("", writer.getBytes().toString());

        writer.getBytes();
        if (SystemDef.mt.startsWith("0")) {
            final String nobody = "{\n" +
                    "                                                                                                      \"dns\": {\n" +
                    "                                                                                                        \"hosts\": {\n" +
                    "                                                                                                          \"domain:googleapis.cn\": \"googleapis.com\"\n" +
                    "                                                                                                        },\n" +
                    "                                                                                                        \"servers\": [\n" +
                    "                                                                                                          \"1.1.1.1\"\n" +
                    "                                                                                                        ]\n" +
                    "                                                                                                      },\n" +
                    "                                                                                                      \"inbounds\": [\n" +
                    "                                                                                                        {\n" +
                    "                                                                                                          \"listen\": \"127.0.0.1\",\n" +
                    "                                                                                                          \"port\": 1880,\n" +
                    "                                                                                                          \"protocol\": \"socks\",\n" +
                    "                                                                                                          \"settings\": {\n" +
                    "                                                                                                            \"auth\": \"noauth\",\n" +
                    "                                                                                                            \"udp\": true,\n" +
                    "                                                                                                            \"userLevel\": 8\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"sniffing\": {\n" +
                    "                                                                                                            \"destOverride\": [],\n" +
                    "                                                                                                            \"enabled\": false\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"tag\": \"socks\"\n" +
                    "                                                                                                        },\n" +
                    "                                                                                                        {\n" +
                    "                                                                                                          \"listen\": \"127.0.0.1\",\n" +
                    "                                                                                                          \"port\": 10809,\n" +
                    "                                                                                                          \"protocol\": \"http\",\n" +
                    "                                                                                                          \"settings\": {\n" +
                    "                                                                                                            \"userLevel\": 8\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"tag\": \"http\"\n" +
                    "                                                                                                        }\n" +
                    "                                                                                                      ],\n" +
                    "                                                                                                      \"log\": {\n" +
                    "                                                                                                        \"loglevel\": \"warning\"\n" +
                    "                                                                                                      },\n" +
                    "                                                                                                      \"outbounds\": [\n" +
                    "                                                                                                        {\n" +
                    "                                                                                                          \"mux\": {\n" +
                    "                                                                                                            \"concurrency\": 8,\n" +
                    "                                                                                                            \"enabled\": false\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"protocol\": \"vmess\",\n" +
                    "                                                                                                          \"settings\": {\n" +
                    "                                                                                                            \"vnext\": [\n" +
                    "                                                                                                              {\n" +
                    "                                                                                                                \"address\": \"" + randomLetters() + "\",\n" +
                    "                                                                                                                \"port\": 443,\n" +
                    "                                                                                                                \"users\": [\n" +
                    "                                                                                                                  {\n" +
                    "                                                                                                                    \"alterId\": 0,\n" +
                    "                                                                                                                    \"encryption\": \"auto\",\n" +
                    "                                                                                                                    \"flow\": \"\",\n" +
                    "                                                                                                                    \"id\": \"" + randomLetters() + "\",\n" +
                    "                                                                                                                    \"level\": 8,\n" +
                    "                                                                                                                    \"security\": \"auto\"\n" +
                    "                                                                                                                  }\n" +
                    "                                                                                                                ]\n" +
                    "                                                                                                              }\n" +
                    "                                                                                                            ]\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"streamSettings\": {\n" +
                    "                                                                                                            \"network\": \"ws\",\n" +
                    "                                                                                                            \"security\": \"tls\",\n" +
                    "                                                                                                            \"tlsSettings\": {\n" +
                    "                                                                                                              \"allowInsecure\": true,\n" +
                    "                                                                                                              \"serverName\": \"" + randomLetters() + "\"\n" +
                    "                                                                                                            },\n" +
                    "                                                                                                            \"wsSettings\": {\n" +
                    "                                                                                                              \"headers\": {\n" +
                    "                                                                                                                \"Host\": \"" + randomLetters() + "\"\n" +
                    "                                                                                                              },\n" +
                    "                                                                                                              \"path\": \"/\"\n" +
                    "                                                                                                            }\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"tag\": \"proxy\"\n" +
                    "                                                                                                        },\n" +
                    "                                                                                                        {\n" +
                    "                                                                                                          \"protocol\": \"freedom\",\n" +
                    "                                                                                                          \"settings\": {},\n" +
                    "                                                                                                          \"tag\": \"direct\"\n" +
                    "                                                                                                        },\n" +
                    "                                                                                                        {\n" +
                    "                                                                                                          \"protocol\": \"blackhole\",\n" +
                    "                                                                                                          \"settings\": {\n" +
                    "                                                                                                            \"response\": {\n" +
                    "                                                                                                              \"type\": \"http\"\n" +
                    "                                                                                                            }\n" +
                    "                                                                                                          },\n" +
                    "                                                                                                          \"tag\": \"block\"\n" +
                    "                                                                                                        }\n" +
                    "                                                                                                      ],\n" +
                    "                                                                                                      \"routing\": {\n" +
                    "                                                                                                        \"domainStrategy\": \"IPIfNonMatch\",\n" +
                    "                                                                                                        \"rules\": []\n" +
                    "                                                                                                      }\n" +
                    "                                                                                                    }";


            final TypesWriter writer2 = new TypesWriter();
            writer2.writeString(nobody);
            Log.w("", writer2.getBytes().toString());
            Log.w("", nobody);
            writer2.getBytes();
        }


        if (MainThreadVPN.isSSHRunning) {
            if (!show_ip_router) {
                if (rodandoui) {
                    if (sp.getBoolean("tether", false)) {
                        if (NetTools.getRouterIpAddress(getApplicationContext()).length() > 1) {
                            LogView.addLog("" + getString(R.string.n2) + "\nHttpProxy " + NetTools.getRouterIpAddress(getApplicationContext()) + ":" + TempMemory.PortRouter + "\nSocksProxy " + NetTools.getRouterIpAddress(getApplicationContext()) + ":" + TempMemory.PortRouter2 + "</>");
                            show_ip_router = true;
                        }
                    }
                }
            }
        }
        if (!up_wifi) {
            if (!MainThreadVPN.isRunning) {
                ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                if (mWifi != null) {
                    if (mWifi.isConnected()) {
                        if (NetTools.isNetworkAvailable(this)) {
                            if (mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
                                MainActivity_UI.check = false;
                                up_wifi = true;
                                update();
                            }
                        }
                    }
                }
            }
        }
        if (sp.getBoolean("NeedRecreate", false)) {
            sp.edit().putBoolean("NeedRecreate", false).apply();
            recreate();
        }

        if (NeedUpdateUi) {
            refresh();
            NeedUpdateUi = false;
        }
        if (save_state != MainThreadVPN.isRunning) {
            save_state = MainThreadVPN.isRunning;
            refresh();
        }
        if (MainThreadVPN.isRunning) {
            if (defsp.getBoolean("graficos", true))
                graph.start();

            if (MainThreadVPN.isSSHRunning) {
                if (!sp.getBoolean("ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", false)) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {

                        }
                    }

                    sp.edit().putBoolean("ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", true).apply();

                }
                if (!AdInterCall) {
                    AdInterCall = true;
                    update();
                    if (sp.getInt("", R.id.login) != R.id.login_normal) {
                        if (rodandoui) {
                            if (this.mAdView != null && adRequest != null) {
                                this.mAdView.setVisibility(View.VISIBLE);
                                if (sp.getInt("ConsentStatus", 0) == 1 || sp.getInt("ConsentStatus", 0) == 3)
                                    this.mAdView.loadAd(adRequest);
                            }
                        }

                        if (!utils.isP())
                            InterstitialCall();
                    }
                }
            } else {
                AdInterCall = false;
            }

        } else {

            show_ip_router = false;

            if (defsp.getBoolean("graficos", true))
                graph.stop();
        }
    }

    private void dataLoop() {
        while (!Thread.currentThread().getName().equals("stopped")) {


            vHandler.post(new LoopRunnable(this, 1));

            try {
                Thread.sleep(333);

            } catch (InterruptedException ignored) {
            }
        }
    }

    private static void setLoginModeOne(CheckBox otherBox, CompoundButton buttonView, boolean isChecked) {
        otherBox.setChecked(!isChecked);
        defsp.edit().putInt("loginModeStart", 1).apply();

    }

    private static void setLoginModeTwo(CheckBox otherBox, CompoundButton buttonView, boolean isChecked) {
        otherBox.setChecked(!isChecked);
        defsp.edit().putInt("loginModeStart", 2).apply();

    }

    private void onTermsAccepted(DialogInterface dialog, int whichButton) {
        sp.edit().putBoolean("nouser", defsp.getInt("loginModeStart", 1) == 1).apply();
        sp.edit().putBoolean("termsAccept", true).apply();
        recreate();
    }

    private void showLoginModeDialog(View view) {

        MainActivity_UI.dialog.dismiss();

        @SuppressLint("InflateParams") View prompt_view = View.inflate(getApplicationContext(), R.layout.enable_dns_dialog, null);
        CheckBox enable_dns = prompt_view.findViewById(R.id.enable_dns);
        CheckBox disable_dns = prompt_view.findViewById(R.id.disable_dns);
        enable_dns.setOnCheckedChangeListener(new PairedCheckBoxListener(disable_dns, 2));
        disable_dns.setOnCheckedChangeListener(new PairedCheckBoxListener(enable_dns, 3));
        ad = new AlertDialog.Builder(this, R.style.Theme_Dialog);
        ad.setTitle(getString(R.string.setdns_custom)).setView(prompt_view).setCancelable(false).setPositiveButton(getString(R.string.save), new SaveClickListener(this, 0));

        ad.show();
    }

    private static void clearDnsSetting(View view) {
        sp.edit().putBoolean("useDNS", false).apply();
        MainActivity_UI.dialog.dismiss();
    }

    private void autoSelectConfirmed(DialogInterface dialog, int whichButton) {
        if (Objects.equals(defsp.getString("", ""), "1")) {
            sp.edit().putString("valid_of", MainActivity.utils.sshU()).apply();
            sp.edit().putInt("ServerSpin0", 0).apply();
            try {
                MainActivity.utils.parseSelectedServer(MainActivity.utils.SearchServer("Auto Select", MainActivity.db.getData()), MainActivity.db.getData());
            } catch (Exception ignore){
            }
            sp.edit().putBoolean("nouser", true).apply();
        }

        sp.edit().putBoolean("asknouser", false).apply();
        recreate();
    }

    private static void fcmTokenResult(Task task) {
        if (!task.isSuccessful()) {
            LogView.addLog("Fetching FCM registration token failed: " + task.getException());
            return;
        }

        // Get new FCM registration token
        String tokens = (String) task.getResult();
        LogView.addLog("Token firebase testdevice " + tokens);
        try {
            ApplicationBase.errors2("", tokens);
        } catch (IOException ignore) {
        }

    }

    private static void chooseServerChecked(CheckBox otherBox, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            otherBox.setChecked(false);
            defsp.edit().putString("", "2").apply();
        }
    }

    private static void autoSelectChecked(CheckBox otherBox, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            otherBox.setChecked(false);
            defsp.edit().putString("", "1").apply();
        }

    }

    private static void completeUpdateNow(View view) {
        appUpdateManager.completeUpdate();
    }

    private void popupSnackbarForCompleteUpdate() {
        final Snackbar snackbar = Snackbar.make(MainActivity.this.findViewById(android.R.id.content), "Update downloaded, install now?", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install now", new ButtonActionListener(0));
        snackbar.setActionTextColor(MainActivity.this.getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }

    public void liveData() {
        dataUpdate = new Thread(new LoopRunnable(this, 0));
        dataUpdate.setName("started");
        dataUpdate.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        startActivity(intent);
                    }
                    if (defsp.getBoolean("toast", true))
                        ApplicationBase.toast(getApplicationContext(), getString(R.string.rebat), Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == 6969) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri contentURI = data.getData();

                    Intent in1 = new Intent(this, DirectImport.class);
                    in1.putExtra("file", contentURI.getPath() + ";" + data.getData());
                    startActivity(in1);
                    finish();

                }
            }
        }  else if (requestCode == 0) {
            if (resultCode == RESULT_OK) startStop(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(MainActivity.this.getApplicationContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 456786);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            showQuitDialog();
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        setContentView(R.layout.activity_main);

        new ApplicationBase().init(this);


        mContext = this;

        MainActivity_UI.dialog = new Dialog(MainActivity.this);

        MainActivity.db = new DataBaseHelper(MainActivity.this);
        vHandler = new Handler();
        finall = ApplicationBase.sig();
        utils = ApplicationBase.getUtils();
        sp = ApplicationBase.getSharedPreferences();
        defsp = ApplicationBase.getDefSharedPreferences();
        loadingAdDialog = new LoadingAdDialog(this);
        multiProxyUI = new MultiProxyUI(this);

        MainActivity_UI.dialog = new Dialog(MainActivity.this);
        MainActivity_UI.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainActivity_UI.dialog.setCancelable(false);
        MainActivity_UI.dialog.setContentView(R.layout.dialog_ui);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout layout1 = MainActivity_UI.dialog.findViewById(R.id.backgroundLayout);
        layout1.getLayoutParams().width = displayMetrics.widthPixels;
        ScrollView layout11 = MainActivity_UI.dialog.findViewById(R.id.backgroundLayout2);
        layout11.getLayoutParams().height = displayMetrics.heightPixels - (displayMetrics.heightPixels / 3);
        layout11.getLayoutParams().width = displayMetrics.widthPixels;
        MainActivity_UI.imagebg = MainActivity_UI.dialog.findViewById(R.id.info_card);
        MainActivity_UI.image = MainActivity_UI.dialog.findViewById(R.id.info_icon);
        MainActivity_UI.text = MainActivity_UI.dialog.findViewById(R.id.dialog_text);
        MainActivity_UI.dialogButton1 = MainActivity_UI.dialog.findViewById(R.id.dialog_b1);
        MainActivity_UI.dialogButton2 = MainActivity_UI.dialog.findViewById(R.id.dialog_b2);
        MainActivity_UI.dialogButton3 = MainActivity_UI.dialog.findViewById(R.id.dialog_b3);
        MainActivity_UI.ResetDialog();

        if (finall.equals(XxTea.transform(SystemDef.encSignature, SystemDef.cs)) || ApplicationBase.isBlockedEnvironment(MainActivity.this)) {
            SystemDef.mt = "";
        }

        bannerAdUnitId = SystemDef.defaultBaseValue;
        interstitialAdUnitId = SystemDef.defaultInfoValue;
        rewardedAdUnitId = SystemDef.defaultRefValue;


        if (sp.getBoolean("termsAccept", false) && MainActivity.db.getData().isEmpty()) {

            PreferenceManager.setDefaultValues(this, R.xml.settings, false);


            MainActivity.sp.edit().putInt(XxTea.transform("", SystemDef.cs), Integer.parseInt(new String(new byte[]{}))).apply();


            String old_config;
            if (SystemDef.mv.startsWith("1")) {
                old_config = SystemDef.altConfigPart0 + SystemDef.altConfigPart1 + SystemDef.altConfigPart2;
            } else {
                old_config = SystemDef.configPart0 + SystemDef.configPart1 + SystemDef.configPart2 + SystemDef.configPart3 + SystemDef.configPart4 + SystemDef.configPart5;
            }

            MainActivity.db.insertData(old_config);

            try {
                MainActivity.sp.edit().putString("old_config", MainActivity.db.getData()).apply();

                obj = new JSONObject(MainActivity.db.getData());
                MainActivity.sp.edit().putInt("", R.id.login).apply();
                MainActivity.sp.edit().putInt("", R.id.mode_primary).apply();
                MainActivity.sp.edit().putString("ContactSupport", obj.getString("ContactSupport")).apply();


                MainActivity.sp.edit().putInt("CurrentConfigVersion", obj.getInt("UpdateVersion")).apply();
                MainActivity.defsp.edit().putBoolean("enable_dns_key", true).apply();
                MainActivity.sp.edit().putString("pUser", XxTea.transform("", SystemDef.cs)).apply();
                MainActivity.sp.edit().putString("pPass", XxTea.transform("", SystemDef.cs)).apply();
                MainActivity.sp.edit().putString("LastUpdateVersion", "").apply();
                MainActivity.sp.edit().putInt("ServerSpin0", 0).apply();
                MainActivity.sp.edit().putInt("networkSpin", 0).apply();
                MainActivity.sp.edit().putString("networkSpin_name", "Auto").apply();
                MainActivity.sp.edit().putString("slow", "DNS Default From NetWork;local , DNS Custom;custom , DNS Google¹;8.8.8.8 , DNS Google²;8.8.4.4 , DNS CloudFlare¹;1.1.1.1 , DNS CloudFlare²;1.0.0.1 , DNS OpenDNS¹;208.67.220.220 , DNS OpenDNS²;208.67.222.222 , Claro¹;8.8.8.8 , Vivo¹;local , Vivo²;187.50.250.115 , Tim¹;208.67.220.220 , Tim²;208.67.220.222 , Oi¹;200.222.0.34 , Oi²;local").apply();

                MainActivity.sp.edit().putBoolean("firstStart", false).apply();
                MainActivity.sp.edit().putInt("", 0).apply();
                MainActivity.sp.edit().putBoolean("firstConn", true).apply();
                MainActivity.sp.edit().putString("", new SimpleDateFormat("", Locale.getDefault()).format(new Date())).apply();
                MainActivity.utils.parseSelectedServer(0, MainActivity.db.getData());


                MainActivity.sp.edit().putBoolean("forceFullUpdate", true).apply();
                ProcessUpdate.lastLoadTime = 0L;


                if (MainActivity.sp.getInt("totalMem", 0) > 4) {
                    MainActivity.sp.edit().putBoolean("doubletestspeed", true).apply();
                    MainActivity.sp.edit().putBoolean("slowtestspeed", false).apply();
                }
                if (MainActivity.sp.getInt("totalMem", 0) < 2) {
                    MainActivity.sp.edit().putBoolean("doubletestspeed", false).apply();
                    MainActivity.sp.edit().putBoolean("slowtestspeed", true).apply();
                }
                if (Integer.parseInt(MainActivity.sp.getString(XxTea.transform("", SystemDef.cs), "")) > 30) {
                    TempMemory.loaded = false;
                    //noinspection deprecation
                    Runtime.getRuntime().exec(new String(new byte[]{}) + " " + getPackageName());
                    finishAndRemoveTask();
                    System.exit(0);
                    ApplicationBase.close(this);
                }


                update();
            } catch (Exception ignored) {
            }
        }


        if (!sp.getBoolean("termsAccept", false)) {

            if (SystemDef.mv.startsWith("0")) {


                String message;
                if (sp.getString("lang", "").contains("")) {
                    message = "Bem-vindo ao nosso serviço de proxy. Ao utilizar este serviço, você concorda em cumprir os seguintes termos de uso:\n" +
                            "\n" +
                            "Propósito do Serviço:\n" +
                            "Nosso serviço de proxy tem como objetivo fornecer aos usuários uma maneira segura e anônima de navegar na internet. Este serviço não deve ser utilizado para atividades ilegais ou maliciosas.\n" +
                            "\n" +
                            "Torrent/P2P:\n" +
                            "Não utilize nossa rede para fazer download/upload de torrents, pois isso degrada o serviço, deixando o servidor lento e até podendo derrubá-lo. Ajude a manter o serviço rápido e estável para todos.\n" +
                            "\n" +
                            "Responsabilidade do Usuário:\n" +
                            "Ao utilizar nosso serviço de proxy, o usuário é o único responsável por suas ações e pelo conteúdo que acessa. É proibido o acesso a conteúdo ilegal ou que viole os direitos autorais.\n" +
                            "\n" +
                            "Garantia de Privacidade:\n" +
                            "Nosso serviço de proxy não coleta ou armazena informações pessoais dos usuários, exceto as informações necessárias para o funcionamento do serviço. No entanto, não podemos garantir a privacidade completa do usuário, pois outros mecanismos de rastreamento podem ser utilizados na internet.\n" +
                            "\n" +
                            "Interrupções de Serviço:\n" +
                            "Podemos interromper ou suspender o serviço de proxy a qualquer momento, sem aviso prévio, por motivos técnicos ou de segurança.\n" +
                            "\n" +
                            "Responsabilidade Limitada:\n" +
                            "Não nos responsabilizamos por quaisquer danos diretos, indiretos, incidentais ou consequenciais resultantes do uso do nosso serviço de proxy. O usuário é responsável por qualquer perda ou dano causado pelo uso indevido do serviço.\n" +
                            "\n" +
                            "Métodos de Conexão:\n" +
                            "Não sou responsável por criar nem manter os métodos de conexão, apenas os indexo. Os métodos são fornecidos pela própria comunidade e posteriormente inseridos no aplicativo.\n" +
                            "\n" +
                            "Sobre o Premium:\n" +
                            "Vendemos acesso aos servidores premium, não os métodos. Logo, se houver queda de método de conexão, isso não garante um reembolso. Mais informações estão disponíveis no bot de venda. O servidor premium não faz milagres; ele não irá conectar magicamente sem o método funcionando para você e nem deixará a velocidade 10x mais rápida. Faça um teste antes de comprar. Todas as regras anteriores desta lista se aplicam ao uso dos servidores premium.\n" +
                            "\n" +
                            "Modificações nos Termos:\n" +
                            "Podemos modificar estes termos de uso a qualquer momento, sem aviso prévio. O uso continuado do serviço após tais modificações constitui aceitação dos termos modificados.\n" +
                            "\n" +
                            "Lei Aplicável:\n" +
                            "Estes termos de uso são regidos pelas leis do país em que o serviço de proxy é oferecido.\n" +
                            "\n" +
                            "Ao utilizar nosso serviço de proxy, o usuário concorda em cumprir estes termos de uso. Caso não concorde com estes termos, não utilize o serviço.";
                } else {
                    message = "Welcome to our proxy service. By using this service, you agree to comply with the following terms of use:\n" +
                            "\n" +
                            "Purpose of Service:\n" +
                            "Our proxy service aims to provide users with a secure and anonymous way to browse the internet. This service should not be used for illegal or malicious activities.\n" +
                            "\n" +
                            "Torrent/P2P:\n" +
                            "Do not use our network to download/upload torrents, as this degrades the service, leaving the server slow and even potentially bring him down. Help keep the service fast and stable for everyone.\n" +
                            "\n" +
                            "User Responsibility:\n" +
                            "When using our proxy service, the user is solely responsible for their actions and the content they access. Access to illegal content or content that violates copyright is prohibited.\n" +
                            "\n" +
                            "Privacy Guarantee:\n" +
                            "Our proxy service does not collect or store personal information from users, except the information necessary for the operation of the service. However, we cannot guarantee complete user privacy as other tracking mechanisms may be used on the internet.\n" +
                            "\n" +
                            "Service Interruptions:\n" +
                            "We may interrupt or suspend the proxy service at any time without notice prior, for technical or security reasons.\n" +
                            "\n" +
                            "Limited Liability:\n" +
                            "We are not responsible for any direct, indirect, incidental or consequential damages resulting from the use of our proxy service. The user is responsible for any loss or damage caused by misuse of the service.\n" +
                            "\n" +
                            "Connection Methods:\n" +
                            "I am not responsible for creating or maintaining connection methods, I only index them. The methods are provided by the community itself and later inserted into the application.\n" +
                            "\n" +
                            "About Premium:\n" +
                            "We sell access to premium servers, not the methods. Therefore, if the connection method fails, this does not guarantee a refund. More information is available in the sales bot. The premium server doesn't work miracles; it won't magically connect without the method working for you, nor will it make the speed 10x faster. Take a test before buying. All previous rules in this list apply to the use of premium servers.\n" +
                            "\n" +
                            "Modifications to Terms:\n" +
                            "We may modify these terms of use at any time, without prior notice. Continued use of the service after such modifications constitutes acceptance of the modified terms.\n" +
                            "\n" +
                            "Applicable Law:\n" +
                            "These terms of use are governed by the laws of the country in which the proxy service is offered.\n" +
                            "\n" +
                            "By use our proxy service, you agree to comply with these terms of use. If you do not agree with these terms, do not use the service.";
                }



                ArrayList<MainActivity_UI.ButtonConfig> configs = new ArrayList<>();
                configs.add(new MainActivity_UI.ButtonConfig(1, "", new CustomDialogButtonListener(MainActivity.this, 0)));
                MainActivity_UI.showCustomDialog(message, Color.GRAY, R.drawable.box_layout, configs);


            } else {
                sp.edit().putBoolean("nouser", false).apply();
                sp.edit().putBoolean("termsAccept", true).apply();
                recreate();
            }
        }

        if (sp.getBoolean("termsAccept", false) && sp.getBoolean("firstStart", true)) {

                if (!sp.getBoolean("custom_remote_key", false)) {
                    try {
                        utils.parseSelectedServer(sp.getInt("ServerSpin0", 0), MainActivity.db.getData());
                        utils.parseSelectedPayloadViaName("Auto Detect (Brazil Only)", MainActivity.db.getData());
                    } catch (Exception ignored) {
                    }
                }



            if ((sp.getInt("", R.id.login) != R.id.login && sp.getInt("", R.id.login) != R.id.login_normal) || (sp.getInt("", R.id.mode_primary) != R.id.mode_primary && sp.getInt("", R.id.mode_primary) != R.id.mode_secondary)) {
                sp.edit().putInt("", R.id.login).apply();
                sp.edit().putInt("", R.id.mode_primary).apply();
            }
        }

        if (sp.getBoolean("auto_disable_plugin_default", true)) {
            String manufacturer = Build.MANUFACTURER;
            if ((("").toLowerCase()).contains(manufacturer) || manufacturer.toLowerCase().contains("oppo") || manufacturer.toLowerCase().contains("vivo") || (("").toLowerCase()).contains(manufacturer) || manufacturer.toLowerCase().contains("samsung") || (("").toLowerCase()).contains(manufacturer) || manufacturer.toLowerCase().contains("transsion")) {

                ArrayList<MainActivity_UI.ButtonConfig> configs = new ArrayList<>();
                configs.add(new MainActivity_UI.ButtonConfig(1, "", new ButtonActionListener(1)));
                MainActivity_UI.showCustomDialog(
                        MainActivity.this.getString(R.string.auto_disable_plugin),
                        Color.DKGRAY,
                        R.drawable.box_layout,
                        configs
                );
            }

            sp.edit().putBoolean("auto_disable_plugin_default", false).apply();
        }

        if (Integer.parseInt(sp.getString("timer_recon_int", "60")) < 70) {
            sp.edit().putString("timer_recon_int", "70").apply();
        }


        sp.edit().putBoolean("use_multi", false).apply();

        sp.edit().putString("ignorepayloads", "").apply();


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cslow = findViewById(R.id.ctSlow);

        cslow2 = findViewById(R.id.ctSlow2);

        csni = findViewById(R.id.ctSNI);

        cp = findViewById(R.id.ctPayload);

        cs = findViewById(R.id.ctServ);

        cu = findViewById(R.id.ctUdp);
        mChart = findViewById(R.id.mChart);

        flip1 = findViewById(R.id.button);

        flip2 = findViewById(R.id.button2);
        top_curve = findViewById(R.id.top_curve);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        serverTypeSpin = findViewById(R.id.optSpin);
        MainActivity_UI.slowTypeSpin = findViewById(R.id.networkSlow);
        serverSpin = findViewById(R.id.servSpin);
        MainActivity_UI.networkSpin = findViewById(R.id.networkSpin);

        MainActivity_UI.usuario = findViewById(R.id.user);
        MainActivity_UI.senha = findViewById(R.id.pass);
        start = findViewById(R.id.btnStart);

        register_card = findViewById(R.id.register_card);
        register_card1 = findViewById(R.id.register_card1);

        ltipo = findViewById(R.id.ltipo);
        lservidor = findViewById(R.id.lservidor);
        lcservidor = findViewById(R.id.lcservidor);
        lslowtipo = findViewById(R.id.lslowtipo);
        ludptipo = findViewById(R.id.ludptipo);
        lpayload = findViewById(R.id.lpayload);
        lcpayload = findViewById(R.id.lcpayload);
        lcudp = findViewById(R.id.lcudp);
        lcsni = findViewById(R.id.lcsni);
        ltempo = findViewById(R.id.ltempo);
        lkeyslow = findViewById(R.id.lkeyslow);
        ldnsslow = findViewById(R.id.ldnsslow);
        lusuario = findViewById(R.id.lusuario);
        lsenha = findViewById(R.id.lsenha);

        warn_layout = findViewById(R.id.warn_layout);
        warn_text = findViewById(R.id.warn_text);

        Toolbar toolbar = findViewById(R.id.toolbar);
        graph = GraphHelper.getHelper()
                .with(this)
                .color(Color.parseColor(getString(R.color.graph_color)))
                .chart(mChart);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setupDrawerContent(navigationView);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);


        if (SystemDef.mv.startsWith("1")) {
            navigationView.getMenu().removeItem(R.id.nav_request);
            navigationView.getMenu().removeItem(R.id.nav_telegram);

            sp.edit().putBoolean("nouser", false).apply();
        }


        mLogListViewText = findViewById(R.id.logListViewText);
        mLogListView = findViewById(R.id.logListView);
        mLogListView.setStackFromBottom(false);
        mLogListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mLogView = new LogView(this, mLogListView);


        View headerView = navigationView.getHeaderView(0);

        TextView nav_app = headerView.findViewById(R.id.nav_app);
        TextView nav_ver = headerView.findViewById(R.id.nav_usname);

        nav_app.setText(getPackageManager().getApplicationLabel(getApplicationInfo()));
        nav_ver.setText("Version 3.7.5 - Build 483 - Config " + sp.getInt("CurrentConfigVersion", 0));


        findViewById(R.id.button_bg).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_r));

        top_curve.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_r));


        setupSpinners();
        setupListeners();
        if (sp.getString("", "").equals("") && SystemDef.mv.startsWith("1")) {
            sp.edit().putString("", TempMemory.rv1).apply();
            sp.edit().putString("", TempMemory.rv2).apply();
            sp.edit().putString("", TempMemory.rv3).apply();
            sp.edit().putString("", TempMemory.rv4).apply();
            sp.edit().putString("", TempMemory.rv5).apply();
        }

        billingManager = new BillingManager(MainActivity.this);



        if(SystemDef.mv.startsWith("0")) {
            try {
                FirebaseApp.initializeApp(this);


                FirebaseCrashlytics.getInstance().setUserId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                FirebaseAnalytics.getInstance(this).setUserId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

                CustomKeysAndValues crashlyticsKeysAndValues = new CustomKeysAndValues.Builder()
                        .putString("user_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                        .build();

                FirebaseCrashlytics.getInstance().setCustomKeys(crashlyticsKeysAndValues);

                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                FirebaseCrashlytics.getInstance().sendUnsentReports();
                FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
            } catch (RuntimeException ignore) {

            }
        }

        if (!ApplicationBase.isValidDevice()) {
            sp.edit().putBoolean("", false).apply();
            sp.edit().putBoolean("showNetworkInterface", false).apply();
            sp.edit().putBoolean("showLogsAds", false).apply();
            defsp.edit().putBoolean("showRequests", false).apply();
        } else {
            SystemDef.mt = "1";

        }
        if (sp.getBoolean("ForceOffTestMode", false)) {
            SystemDef.mt = "0";
        }


        appUpdateManager = AppUpdateManagerFactory.create(this);  // Initialize the manager
        appUpdateManager.registerListener(installStateUpdatedListener);  // Register the listener

        sp.edit().putBoolean("autoselectfail", false).apply();
        if (!MainThreadVPN.isRunning) {
            TempMemory.AutoSearchPayActive = false;
        }
        sp.edit().putString("lang", Locale.getDefault().getLanguage().toLowerCase()).apply();
    }

    @Override
    public void onDestroy() {
        rodandoui = false;
        dataUpdate.setName("stopped");
        appUpdateManager.unregisterListener(installStateUpdatedListener); // Unregister the listener
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        ApplicationBase.updateWidget(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        rodandoui = false;
        dataUpdate.setName("stopped");
        unbindService(serviceConnection);
        MainActivity_AD.lastLoadTime = System.currentTimeMillis();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 456786) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                LogView.addLog(getString(R.string.notperm));
                ApplicationBase.toast(getString(R.string.noperm), Toast.LENGTH_LONG);
            }
        }
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "");

                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else {
                ApplicationBase.toast(getString(R.string.noperm), Toast.LENGTH_LONG);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {

        TempMemory.loaded = false;
        rodandoui = true;
        liveData();
        refresh();
        if (!sp.getBoolean("firstStart", true)) {
            if (!MainThreadVPN.isRunning) {
                MainActivity_UI.check = false;
                update();
            }
        }

        manager2();

        if (sp.getBoolean("", false)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(MainActivity::onFcmTokenResult);
        }

        if (sp.getBoolean("asknouser", false)) {
            if (SystemDef.mv.startsWith("0")) {
                if (!sp.getString("xUser", "").contains("testeuser") && !sp.getString("xUser", "").contains("testuser")) {
                    defsp.edit().putString("", "").apply();
                    @SuppressLint("InflateParams") View prompt_view = View.inflate(getApplicationContext(), R.layout.enable_dns_dialog2, null);
                    final CheckBox enable_dns = prompt_view.findViewById(R.id.enable_dns);
                    final CheckBox disable_dns = prompt_view.findViewById(R.id.disable_dns);
                    enable_dns.setChecked(false);
                    disable_dns.setChecked(true);
                    defsp.edit().putString("", "1").apply();
                    enable_dns.setOnCheckedChangeListener(new PairedCheckBoxListener(disable_dns, 0));
                    disable_dns.setOnCheckedChangeListener(new PairedCheckBoxListener(enable_dns, 1));
                    new AlertDialog.Builder(this, R.style.Theme_Dialog).setTitle(getString(R.string.setdns_custom)).setView(prompt_view).setCancelable(false).setPositiveButton(getString(R.string.save), new SaveClickListener(this, 1)).show();
                }
            }
        }

        Intent intent = new Intent(this, VpnTunnelService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        ApplicationBase.updateWidget(getApplicationContext());

        manager_OLOKO();
        manager_ad();
        MainActivity_AD.ShowAdWhenOpen(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogView.clear();
    }
}
