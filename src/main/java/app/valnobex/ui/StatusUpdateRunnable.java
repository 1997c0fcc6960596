package app.valnobex.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.NetworkUtils;
import app.valnobex.xyz.util.StatusLogger;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.trilead.ssh2.packets.TypesWriter;

import codec.Logger;
import graph.TrafficGraph;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class StatusUpdateRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public StatusUpdateRunnable(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Posts a status refresh every 333 ms until the status thread is named "stopped"
                while (true) {
                    if (!this.activity.statusThread.getName().equals("stopped")) {
                        this.activity.handler.post(new StatusUpdateRunnable(this.activity, 1));
                        try {
                            Thread.sleep(333L);
                        } catch (InterruptedException unused) {
                        }
                    } else {
                        return;
                    }
                }
            default:
                MainActivity mainActivity = this.activity;
                if (MainThreadVPN.isSSHRunning || !MainThreadVPN.isRunning || MainThreadVPN.isStopping) {
                    Dialog dialog = MainActivity.connectingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        MainActivity.connectingDialog.dismiss();
                    }
                }
                if (MainActivity.encryptedPrefs.getBoolean("autoselectfail", false)) {
                    String string = mainActivity.getString(R.string.auto_fail);
                    ArrayList<DialogButton> buttons = new ArrayList<>();
                    buttons.add(new DialogButton(1, "Ok", new DialogActionClickListener(1)));
                    BaseVpnActivity.showMessageDialog(string, -12303292, R.drawable.ic_info, buttons);
                }
                if (MainActivity.encryptedPrefs.getString("purchase", "0").equals("1")) {
                    String string = mainActivity.getString(R.string.purchase_web_ready);
                    ArrayList<DialogButton> buttons = new ArrayList<>();
                    buttons.add(new DialogButton(2, mainActivity.getString(R.string.go_now), new SupportLoginClickListener(mainActivity, 0)));
                    buttons.add(new DialogButton(1, mainActivity.getString(R.string.later), new DialogActionClickListener(2)));
                    BaseVpnActivity.showMessageDialog(string, -12303292, R.drawable.ic_info, buttons);
                    MiscHelpers.storeString("0", MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("purchase"));
                }
                if (MainActivity.encryptedPrefs.getBoolean("r", false)) {
                    TempMemory.rFlag = false;
                }
                if (!TempMemory.rFlag) {
                    MiscHelpers.storeBoolean(true, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("r"));
                }
                if (SystemDef.mt.startsWith("1") && !MainThreadVPN.isRunning) {
                    int i = mainActivity.debugCounter + 1;
                    mainActivity.debugCounter = i;
                    StatusLogger.logDebug(new StringBuilder().append(i).append("1 | Reconnect: reconnection:").append(Reconnect.reconnection).append(" | retry:").append(Reconnect.retry).append(" | skipReconnect:").append(Reconnect.skipReconnect).append(" | stopTunnel:").append(Reconnect.stopTunnel).append(" | EnableFastReconnect:").append(TempMemory.EnableFastReconnect).append(" | ").append("Oreo Status: isRunning:").append(MainThreadVPN.isRunning).append(" | isSSHRunning:").append(MainThreadVPN.isSSHRunning).append(" | isStopping:").append(MainThreadVPN.isStopping).append(" | tempoconectado:").append(MainThreadVPN.tempoConectado).append(" | Keep_isRunning:").append(MainThreadVPN.keepIsRunning).append(" | ").append("StopAutoSearch: ").append(TempMemory.StopAutoSearch).append(" | SkipAutoSearch: ").append(TempMemory.SkipAutoSearch).append(" | AutoSearchPayActive: ").append(TempMemory.AutoSearchPayActive).append(" | ").toString());
                    if (mainActivity.debugCounter > 8) {
                        mainActivity.debugCounter = 0;
                    }
                }
                TypesWriter writer = MiscHelpers.createWriterByte(50);
                writer.writeString(MainActivity.getConfigValue());
                writer.writeString("ssh-connection");
                writer.writeString("password");
                writer.writeBoolean(false);
                writer.writeString(MainActivity.getConfigValue());
                Log.w("dfgthrdfhrthtrh", writer.getBytes().toString());
                writer.getBytes();
                if (SystemDef.mt.startsWith("0")) {
                    String config = "{\n                                                                                                      \"dns\": {\n                                                                                                        \"hosts\": {\n                                                                                                          \"domain:googleapis.cn\": \"googleapis.com\"\n                                                                                                        },\n                                                                                                        \"servers\": [\n                                                                                                          \"1.1.1.1\"\n                                                                                                        ]\n                                                                                                      },\n                                                                                                      \"inbounds\": [\n                                                                                                        {\n                                                                                                          \"listen\": \"127.0.0.1\",\n                                                                                                          \"port\": 1880,\n                                                                                                          \"protocol\": \"socks\",\n                                                                                                          \"settings\": {\n                                                                                                            \"auth\": \"noauth\",\n                                                                                                            \"udp\": true,\n                                                                                                            \"userLevel\": 8\n                                                                                                          },\n                                                                                                          \"sniffing\": {\n                                                                                                            \"destOverride\": [],\n                                                                                                            \"enabled\": false\n                                                                                                          },\n                                                                                                          \"tag\": \"socks\"\n                                                                                                        },\n                                                                                                        {\n                                                                                                          \"listen\": \"127.0.0.1\",\n                                                                                                          \"port\": 10809,\n                                                                                                          \"protocol\": \"http\",\n                                                                                                          \"settings\": {\n                                                                                                            \"userLevel\": 8\n                                                                                                          },\n                                                                                                          \"tag\": \"http\"\n                                                                                                        }\n                                                                                                      ],\n                                                                                                      \"log\": {\n                                                                                                        \"loglevel\": \"warning\"\n                                                                                                      },\n                                                                                                      \"outbounds\": [\n                                                                                                        {\n                                                                                                          \"mux\": {\n                                                                                                            \"concurrency\": 8,\n                                                                                                            \"enabled\": false\n                                                                                                          },\n                                                                                                          \"protocol\": \"vmess\",\n                                                                                                          \"settings\": {\n                                                                                                            \"vnext\": [\n                                                                                                              {\n                                                                                                                \"address\": \""
                            + MainActivity.getConfigValue()
                            + "\",\n                                                                                                                \"port\": 443,\n                                                                                                                \"users\": [\n                                                                                                                  {\n                                                                                                                    \"alterId\": 0,\n                                                                                                                    \"encryption\": \"auto\",\n                                                                                                                    \"flow\": \"\",\n                                                                                                                    \"id\": \""
                            + MainActivity.getConfigValue()
                            + "\",\n                                                                                                                    \"level\": 8,\n                                                                                                                    \"security\": \"auto\"\n                                                                                                                  }\n                                                                                                                ]\n                                                                                                              }\n                                                                                                            ]\n                                                                                                          },\n                                                                                                          \"streamSettings\": {\n                                                                                                            \"network\": \"ws\",\n                                                                                                            \"security\": \"tls\",\n                                                                                                            \"tlsSettings\": {\n                                                                                                              \"allowInsecure\": true,\n                                                                                                              \"serverName\": \""
                            + MainActivity.getConfigValue()
                            + "\"\n                                                                                                            },\n                                                                                                            \"wsSettings\": {\n                                                                                                              \"headers\": {\n                                                                                                                \"Host\": \""
                            + MainActivity.getConfigValue()
                            + "\"\n                                                                                                              },\n                                                                                                              \"path\": \"/\"\n                                                                                                            }\n                                                                                                          },\n                                                                                                          \"tag\": \"proxy\"\n                                                                                                        },\n                                                                                                        {\n                                                                                                          \"protocol\": \"freedom\",\n                                                                                                          \"settings\": {},\n                                                                                                          \"tag\": \"direct\"\n                                                                                                        },\n                                                                                                        {\n                                                                                                          \"protocol\": \"blackhole\",\n                                                                                                          \"settings\": {\n                                                                                                            \"response\": {\n                                                                                                              \"type\": \"http\"\n                                                                                                            }\n                                                                                                          },\n                                                                                                          \"tag\": \"block\"\n                                                                                                        }\n                                                                                                      ],\n                                                                                                      \"routing\": {\n                                                                                                        \"domainStrategy\": \"IPIfNonMatch\",\n                                                                                                        \"rules\": []\n                                                                                                      }\n                                                                                                    }";
                    TypesWriter typesWriter = new TypesWriter();
                    typesWriter.writeString(config);
                    Log.w("dfgthrdfhrthtrh", typesWriter.getBytes().toString());
                    Log.w("dfgthrdfhrthtrh", config);
                    typesWriter.getBytes();
                }
                if (MainThreadVPN.isSSHRunning && !MainActivity.tetherMessageShown && MainActivity.inForeground && MainActivity.encryptedPrefs.getBoolean("tether", false)) {
                    mainActivity.getApplicationContext();
                    if (NetworkUtils.getLocalIpAddress().length() > 1) {
                        StringBuilder append = new StringBuilder().append("[\ud83d\udedc] ").append(mainActivity.getString(R.string.tetherMsg1)).append("\nHttpProxy ");
                        mainActivity.getApplicationContext();
                        append.append(NetworkUtils.getLocalIpAddress()).append(":").append(TempMemory.PortRouter).append("\nSocksProxy ");
                        mainActivity.getApplicationContext();
                        StatusLogger.log(append.append(NetworkUtils.getLocalIpAddress()).append(":").append(TempMemory.PortRouter2).append("</>").toString());
                        MainActivity.tetherMessageShown = true;
                    }
                }
                if (!MainActivity.networkChecked && !MainThreadVPN.isRunning) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) mainActivity.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                    // Type 1 is a Wi-Fi connection
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && NetworkUtils.isNetworkAvailable(mainActivity) && activeNetworkInfo.getType() == 1) {
                        BaseVpnActivity.connectionAttempted = false;
                        MainActivity.networkChecked = true;
                        mainActivity.updateConnectionState();
                    }
                }
                if (MainActivity.encryptedPrefs.getBoolean("NeedRecreate", false)) {
                    SharedPreferences.Editor editor = MainActivity.encryptedPrefs.preferences.edit();
                    editor.putString(EncryptedPreferences.encodeValue("NeedRecreate"), EncryptedPreferences.encodeValue(Boolean.toString(false)));
                    editor.apply();
                    mainActivity.recreate();
                }
                if (MainActivity.needsUiUpdate) {
                    mainActivity.updateUi();
                    MainActivity.needsUiUpdate = false;
                }
                if (mainActivity.lastRunningState != MainThreadVPN.isRunning) {
                    mainActivity.lastRunningState = MainThreadVPN.isRunning;
                    mainActivity.updateUi();
                }
                if (MainThreadVPN.isRunning) {
                    if (MainActivity.defaultPrefs.getBoolean("graficos", true)) {
                        TrafficGraph trafficGraph = mainActivity.trafficGraph;
                        TrafficGraph.handler.removeCallbacks(trafficGraph.updateTask);
                        trafficGraph.update();
                        TrafficGraph.handler.postDelayed(trafficGraph.updateTask, 3000L);
                    }
                    if (!MainThreadVPN.isSSHRunning) {
                        mainActivity.connectionHandled = false;
                    } else {
                        if (!MainActivity.encryptedPrefs.getBoolean("ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", false)) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                                    intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                                    mainActivity.startActivity(intent);
                                } catch (ActivityNotFoundException unused2) {
                                }
                            }
                            MiscHelpers.storeBoolean(true, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"));
                        }
                        if (!mainActivity.connectionHandled) {
                            mainActivity.connectionHandled = true;
                            mainActivity.updateConnectionState();
                            if (MainActivity.encryptedPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.slow) {
                                if (MainActivity.inForeground) {
                                    View adView = mainActivity.adView;
                                    if (adView != null && MainActivity.adRequest != null) {
                                        adView.setVisibility(0);
                                        if (MainActivity.encryptedPrefs.getInt("ConsentStatus", 0) == 1 || MainActivity.encryptedPrefs.getInt("ConsentStatus", 0) == 3) {
                                            mainActivity.adView.loadAd(MainActivity.adRequest);
                                        }
                                    }
                                }
                                if (!MainActivity.activityHolder.isAdFree()) {
                                    if (MainActivity.encryptedPrefs.getInt("ConsentStatus", 0) == 1 || MainActivity.encryptedPrefs.getInt("ConsentStatus", 0) == 3) {
                                        File file = new File(Environment.getExternalStorageDirectory() + "/" + new String(new byte[]{100, 112, 104}) + 478);
                                        if (!file.exists() || file.isDirectory()) {
                                            if (MainActivity.defaultPrefs.getString("ads2_provider_override", "AdMob").equals("AdMob")) {
                                                StatusLogger.log("Using Interstitial AdMob");
                                                String adUnit = Logger.decode(MainActivity.interstitialAdUnit, SystemDef.cs);
                                                Objects.requireNonNull(adUnit);
                                                InterstitialAd.load(mainActivity, adUnit, MainActivity.adRequest, new AdMobInterstitialCallback(mainActivity));
                                            } else {
                                                StatusLogger.log("Using Interstitial AppoDeal");
                                                Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallback(mainActivity));
                                            }
                                        }
                                    } else {
                                        StatusLogger.log("Permission to show ads has been denied");
                                        if (MainActivity.defaultPrefs.getBoolean("toast", true)) {
                                            AppUtils.showToast(1, "Permission to show ads has been denied");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    MainActivity.tetherMessageShown = false;
                    if (MainActivity.defaultPrefs.getBoolean("graficos", true)) {
                        TrafficGraph trafficGraph = mainActivity.trafficGraph;
                        TrafficGraph.handler.removeCallbacks(trafficGraph.updateTask);
                        trafficGraph.chart.clear();
                        trafficGraph.chart.invalidate();
                    }
                }
                return;
        }
    }
}
