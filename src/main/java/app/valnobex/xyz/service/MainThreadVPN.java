/*
 * Runs the tunnel as a foreground service. Every action goes through sendAction, which starts a
 * watchdog and a single connect worker, schedules a reconnect on its own thread, or tears the
 * session down. In the SSH modes, connect opens a loopback listener whose accepted sockets
 * acceptLoop carries upstream, logs in over SSH and opens a SOCKS dynamic forward. The UDP and
 * V2Ray/OpenVPN modes instead launch an external engine and use its SOCKS port. Either way the
 * port lands in listen_port_vpntunnel before VpnTunnelService is sent START. Flags, ports and
 * counters are public statics shared with the watchdog, the screens and VpnTunnelService, and UI
 * state changes reach the main thread through postState.
 */
package app.valnobex.xyz.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.HTTPThread;
import app.valnobex.xyz.core.SSLSSHSupport;
import app.valnobex.xyz.core.SSLSupport;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.tether.ProxyThread;
import app.valnobex.xyz.tether.SocksProxy;
import app.valnobex.xyz.util.LogSink;
import app.valnobex.xyz.util.NetTools;

import com.trilead.ssh2.Connection;
import com.trilead.ssh2.ConnectionMonitor;
import com.trilead.ssh2.DynamicPortForwarder;
import com.trilead.ssh2.HTTPProxyData;
import com.v2ray.ang.service.V2RayProxyOnlyService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

import vpn.timer.ConnectTask;
import vpn.timer.ConnectionTimer;

/**
 * The tunnel service. Receives START, STOP, RECONNECT, STOPR and sshsslcontinue; owns the SSH
 * connection, the local listener that the SSH client reaches through HTTPProxyData (each accepted
 * socket is carried to the server by the payload, SSL or SSH+SSL path), the SOCKS dynamic forward
 * and the watchdog (ConnectionTimer); it starts VpnTunnelService once logged in.
 */
public class MainThreadVPN extends Service implements ConnectionMonitor {
    /**
     * Volatile because the worker, reconnect, stop and watchdog threads all read and write them;
     * isRunning is the master switch that START sets and every other unrecognised action clears.
     */
    public static volatile boolean isRunning, isSSHRunning, isStopping, Keep_isRunning, stopRequested, premiumInvalid;
    /**
     * prefs holds the mode and network choices and defaultPrefs the DNS and display settings; both
     * are set in onCreate, and VpnTunnelService copies them on START.
     */
    public static SharedPreferences prefs, defaultPrefs;
    public static volatile String tempoconectado = "00:00:00", secondText = "0", statusText = "", detailText = "";
    public static String dnsServer;
    /**
     * Boxed, so they stay null until updateStats first runs; after that each holds the bytes moved
     * between two calls.
     */
    public static Long downLast, upLast;
    public static long downSpeed, upSpeed, downTotal, upTotal;
    public static NotificationManager notifier;
    public static Handler handler;
    /**
     * Ports picked at run time: listen_port_vpntunnel is where VpnTunnelService forwards device
     * traffic, localPort is where the SlowDNS client listens, and pdnsdPort is written by
     * VpnTunnelService.
     */
    public static int listen_port_vpntunnel, localPort, pdnsdPort, v2rayHTTP, udpSocksPort, udpHttpPort;
    /**
     * The most recent upstream socket from acceptLoop; VpnTunnelService protects it so its packets
     * bypass the VPN.
     */
    public static Socket tunnelSocket;
    /**
     * Engine processes for SlowDNS and UDP; stopEngines interrupts them and clears both.
     */
    public static LogSink logSink, udpProcess;
    /**
     * Set in onCreate so the static helpers such as cleanup and setStatus can reach the live
     * instance.
     */
    static MainThreadVPN service;

    public int secondCounter, minuteCounter, hourCounter;
    public String hourText = "00", minuteText = "00", lastNetType;
    /**
     * keepAliveFails counts failed pings and keepAliveMisses counts ticks that found a ping still
     * out; a successful ping resets both.
     */
    public int keepAliveFails, keepAliveMisses;
    public boolean keepAliveOk;
    /**
     * Last time text the watchdog saw and how many ticks in a row it stayed unchanged.
     */
    String lastTimeText = "";
    int sameTimeCount;

    /**
     * Per-session resources: connect creates them, and closeSsh closes them and nulls them
     * together.
     */
    Connection connection;
    DynamicPortForwarder forwarder;
    ServerSocket listener;
    /**
     * Replaced only when missing or dead, so a repeated START never runs two watchdogs.
     */
    ConnectionTimer timer;
    /**
     * The current connect thread; sshsslcontinue checks it so only one connect runs at a time.
     */
    Thread worker;
    SocksProxy socksProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        // postState posts through this handler, so onState, which shows toasts and refreshes the
        // widget, always runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = ApplicationBase.getSharedPreferences();
        defaultPrefs = ApplicationBase.getDefSharedPreferences();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or null action counts as STOP, so a start without an intent tears the
        // service down rather than connecting.
        String action = intent == null || intent.getAction() == null ? "STOP" : intent.getAction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notifier.createNotificationChannel(channel(""));
        // The service enters the foreground on every command, before the action is handled, STOP
        // included.
        startForeground(2616, new NotificationCompat.Builder(this, "").setContentTitle(getString(R.string.connecting))
                .setSmallIcon(R.drawable.desconectado).setOngoing(true).build());
        sendAction(action);
        // Not sticky: after the process dies, the system does not recreate the service with a null
        // intent.
        return START_NOT_STICKY;
    }

    /** Handles one of the service actions on the calling thread. */
    public synchronized void sendAction(String action) {
        // Synchronized on the service, so START, RECONNECT and STOP decisions never interleave;
        // slow work is handed to new threads so the lock is held only briefly.
        switch (action) {
            case "START":
                // A second START while running is ignored; the resets below happen only from a
                // stopped state.
                if (isRunning) return;
                isRunning = true;
                isStopping = false;
                stopRequested = false;
                Keep_isRunning = true;
                isSSHRunning = false;
                // Clears the reconnect state left by an earlier session, so the first failure can
                // schedule a reconnect and the retry count starts again at 1.
                Reconnect.reconectando = false;
                Reconnect.retry = 1;
                if (timer == null || !timer.isAlive()) {
                    timer = new ConnectionTimer(this);
                    timer.start();
                }
                // The monitor is reentrant, so this nested call on the same thread goes straight
                // through and starts the worker.
                sendAction("sshsslcontinue");
                break;
            case "sshsslcontinue":
                // Ignored after a stop or while a connect is still running, so overlapping
                // requests never start two connects.
                if (!isRunning || (worker != null && worker.isAlive())) return;
                worker = new Thread(this::connect, "MainThreadVPN");
                worker.start();
                break;
            case "RECONNECT":
            case "STOPR":
                // Only one reconnect at a time: reconectando stays true until the reconnect
                // thread's pause ends, and requests that arrive meanwhile or during a stop are
                // dropped.
                if (!isRunning || isStopping || Reconnect.reconectando) return;
                Reconnect.reconectando = true;
                isSSHRunning = false;
                // Teardown and the pause run off the caller's thread, which may be the SSH
                // library's callback or the connect worker itself.
                new Thread(() -> {
                    closeSsh();
                    // retry grows with each reconnect and goes back to 1 once a connection is up.
                    Reconnect.retry++;
                    postState(2);
                    // The 2 s pause is skipped while fast reconnect is on; the flag is cleared
                    // before the next attempt so that attempt's failure can schedule another
                    // reconnect.
                    if (!TempMemory.EnableFastReconnect) sleep(2000);
                    Reconnect.reconectando = false;
                    // Checked again after the pause, because a STOP may have arrived in the
                    // meantime.
                    if (isRunning && !isStopping) sendAction("sshsslcontinue");
                }).start();
                break;
            default:
                // STOP, a null action and any unknown string all land here; the flags are cleared
                // first so connect and reconnect threads already running see the stop.
                stopRequested = true;
                isStopping = true;
                isRunning = false;
                Keep_isRunning = false;
                new Thread(() -> {
                    closeSsh();
                    // STOP makes VpnTunnelService end tun2socks and close the tun interface.
                    startService(new Intent(this, VpnTunnelService.class).setAction("STOP"));
                    postState(2);
                    // If the watchdog is still alive, cleanup is left to it; otherwise this thread
                    // finishes the stop and ends the service.
                    if (timer == null || !timer.isAlive()) cleanup();
                }).start();
        }
    }

    /** The connect path: SSH through the local listener, password login, SOCKS forward, VPN. */
    void connect() {
        Config cfg = ApplicationBase.getUtils();
        // R.id.ssh is the mode assumed when none is stored.
        int mode = prefs.getInt("VPNTunMod", R.id.ssh);
        try {
            postState(3);
            if (mode == R.id.udp || mode == R.id.v2ray || mode == R.id.ovpn) {
                // Engine modes skip the SSH path entirely; a port of 0 means the engine start has
                // already sent RECONNECT, so nothing more is done here.
                int socks = mode == R.id.udp ? startUdpClient() : startV2ray();
                if (socks > 0) engineUp(socks);
                return;
            }
            if (mode == R.id.slow) {
                // When the DNS check fails, startSlowDns has already sent STOP.
                if (!startSlowDns()) return;
                // Waits for the DNS-tunnel client to accept on localPort; after 20 s the exception
                // reaches the catch below, which asks for a reconnect.
                awaitPort(localPort);
            }
            listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            // The accept thread gets its own reference, so closeSsh nulling the field does not
            // touch the running loop.
            ServerSocket server = listener;
            new Thread(() -> acceptLoop(server), "LocalProxy").start();

            // SlowDNS without the SSL VPN mode speaks SSH straight to the DNS-tunnel client; every
            // other case reaches the SSH host through the local listener.
            if (mode == R.id.slow && prefs.getInt("VPNMod", R.id.mode_0) != R.id.mode_1) {
                connection = new Connection("127.0.0.1", localPort);
            } else {
                connection = new Connection(cfg.getSSHHost(), Integer.parseInt(cfg.getSSHPort()));
                connection.setProxyData(new HTTPProxyData("127.0.0.1", server.getLocalPort()));
            }
            // Registers connectionLost so a dropped session triggers a reconnect.
            connection.addConnectionMonitor(this);
            LogView.addLog(getString(R.string.connecting));
            // Both the connect timeout and the key-exchange timeout are 20000 ms.
            connection.connect((host, port, alg, key) -> true, 20000, 20000);
            // A rejected login is final: state 6 logs the wrong-credentials message and STOP is
            // sent instead of a reconnect.
            if (!connection.authenticateWithPassword(cfg.sshU(), cfg.sshP())) {
                postState(6);
                sendAction("STOP");
                return;
            }
            listen_port_vpntunnel = NetTools.findAvailablePort(1080, 100);
            // The forward listens on loopback only; listen_port_vpntunnel must be set before the
            // START below, since VpnTunnelService tunnels into it.
            forwarder = connection.createDynamicPortForwarder(new InetSocketAddress("127.0.0.1", listen_port_vpntunnel));
            startService(new Intent(this, VpnTunnelService.class).setAction("START"));
            isSSHRunning = true;
            Reconnect.retry = 1;
            postState(1);
        } catch (Exception e) {
            LogView.addLog("<font color='red'>SSH: " + e.getMessage() + "</>");
            closeSsh();
            if (isRunning && !isStopping) {
                // Cleared so the RECONNECT guard accepts this request.
                Reconnect.reconectando = false;
                sendAction("RECONNECT");
            }
        }
    }

    // ---- the engines of the SlowDNS, UDP and V2Ray/OpenVPN modes ----
    public static int v2raySocksPort;

    /**
     * SlowDNS: the DNS-tunnel client (the DNS plugin app, else the bundled libdns) listens on
     * 127.0.0.1:localPort for the SSH client. False when the resolver is refused (STOP is sent).
     */
    boolean startSlowDns() {
        // A fresh port on every connect; connect's awaitPort waits for the client to listen on it.
        localPort = NetTools.randomPort(19800, 19900);
        // "slowN" is a comma-separated list indexed by "dnsSpin"; an out-of-range index uses entry 0 and stores 0 back.
        String[] dnsChoices = prefs.getString("slowN", "1.1.1.1,1.1.1.1").split(",");
        int index = prefs.getInt("dnsSpin", 0);
        if (index < 0 || index >= dnsChoices.length) {
            dnsServer = dnsChoices[0];
            Log.e("MainThreadVPN", "dnsSpin est\u00e1 fora dos limites: " + index);
            prefs.edit().putInt("dnsSpin", 0).apply();
        } else {
            dnsServer = dnsChoices[index];
        }
        // "local" and "custom" resolve first, custom_remote_key then overrides, spaces are stripped last.
        if (dnsServer.contains("local")) dnsServer = NetTools.getDns(getApplicationContext());
        if (dnsServer.contains("custom")) dnsServer = defaultPrefs.getString("PrimaryDns", "1.1.1.1");
        if (prefs.getBoolean("custom_remote_key", false)) dnsServer = prefs.getString("custom_dns_slow_key", "");
        dnsServer = dnsServer.replaceAll(" ", "");
        // SlowDNS mode only accepts a plain IPv4 address
        if (!Pattern.matches("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$", dnsServer)) {
            LogView.addLog("O DNS inserido n\u00e3o \u00e9 um endere\u00e7o ipv4 valido: " + dnsServer);
            sendAction("STOP");
            return false;
        }
        LogView.addLog(getString(R.string.dns) + " " + dnsServer);
        // With custom payload on, the custom key replaces the network's key; "a" is the fallback
        // for both.
        String key = prefs.getBoolean("custom_payload_key", false) ? prefs.getString("custom_slow_key", "a") : prefs.getString("SlowKey", "a");
        String nameServer = prefs.getString("SlowHost", "");
        // useDNS defaults to true, so the plugin app is preferred whenever it is installed.
        if (prefs.getBoolean("useDNS", true) && ApplicationBase.iPI("com.example.companion", getPackageManager())) {
            try {
                // The version lookup only feeds the log; if it fails, the plugin is still
                // launched.
                PackageInfo info = getPackageManager().getPackageInfo("com.example.companion", 0);
                LogView.addLog(getString(R.string.statedetectplugindns1) + " (v" + info.versionName + " b" + info.versionCode + ")");
            } catch (PackageManager.NameNotFoundException ignored) {
                LogView.addLog(getString(R.string.statedetectplugindns1) + " - fail get info, probably will fail to start");
            }
            // The plugin gets one space-separated string, so spaces are stripped from the key and
            // name server to keep the fields apart.
            startForegroundService(new Intent("START").setComponent(new ComponentName("com.example.companion", "com.example.companion.Main"))
                    .putExtra("slow", "1 " + dnsServer + " " + key.replaceAll(" ", "") + " " + nameServer.replaceAll(" ", "") + " " + localPort));
            return true;
        }
        LogView.addLog(getString(R.string.statedetectplugindns2));
        logSink = new LogSink(getApplicationContext(), "SlowDNS", "libdns.so -udp " + dnsServer + ":53 -pubkey " + key + " " + nameServer
                + " 127.0.0.1:" + localPort, defaultPrefs.getBoolean("showRequests", false));
        logSink.start();
        return true;
    }

    /** UDP: writes the client's config.json and runs libudp. Returns its SOCKS port, 0 once RECONNECT is sent. */
    int startUdpClient() {
        // The two ranges do not overlap, so the SOCKS and HTTP ports never collide.
        udpSocksPort = NetTools.randomPort(18800, 18900);
        udpHttpPort = NetTools.randomPort(1880, 1890);
        // Custom payload takes the whole config from udp_custom_config; otherwise the stored
        // udp_config or the built-in template is used, and its server %s is filled below.
        String udpConfig = prefs.getBoolean("custom_payload_key", false) ? prefs.getString("udp_custom_config", "")
                : prefs.getString("udp_config", "{\"server\": \"%s:20000-50000\", \"obfs\": \"strong\", \"handshake_timeout\": 5,"
                + " \"idle_timeout\": 15, \"hop_interval\": 30, \"up\": \"1 Mbps\", \"up_mbps\": 1, \"down\": \"2 Mbps\", \"down_mbps\": 2,"
                + " \"retry\": 3, \"retry_interval\": 1, \"quit_on_disconnect\": true, \"http\": {\"listen\": \"127.0.0.1:%s\"},"
                + " \"insecure\": true, \"recv_window_conn\": 999999, \"recv_window\": 2499997}");
        try {
            // Re-serialising puts this session's ports and the udpBar speeds into the config; for
            // example udpBar2 = 5 gives up "5 Mbps" and up_mbps 5. Text that is not valid JSON is
            // written unchanged.
            JSONObject json = new JSONObject(udpConfig);
            json.put("http", new JSONObject().put("listen", "127.0.0.1:" + udpHttpPort));
            json.put("socks5", new JSONObject().put("listen", "127.0.0.1:" + udpSocksPort));
            json.put("up", prefs.getInt("udpBar2", 9999) + " Mbps").put("up_mbps", prefs.getInt("udpBar2", 9999));
            json.put("down", prefs.getInt("udpBar1", 9999) + " Mbps").put("down_mbps", prefs.getInt("udpBar1", 9999));
            udpConfig = json.toString();
        } catch (JSONException e) {
            LogView.addLog("Hysteria config gen fail: " + e);
        }
        if (!prefs.getBoolean("custom_payload_key", false)) {
            // With try_resolve_domain "0" the SSH host is resolved again. If resolution returns
            // the host unchanged, a stored SSHIp is used when present; otherwise the earlier
            // LastDomainSolve is kept.
            if (prefs.getString("try_resolve_domain", "").equals("0")) {
                String host = ApplicationBase.getUtils().getSSHHost();
                String newIP = NetTools.SolveDomain(host, true);
                if (!newIP.equals(host)) {
                    TempMemory.LastDomainSolve = newIP;
                } else {
                    TempMemory.LastDomainSolve = prefs.getString("SSHIp", "").isEmpty() ? host : prefs.getString("SSHIp", "");
                }
            }
            // Every remaining %s becomes the address, so "%s:20000-50000" turns into that address
            // followed by the port range.
            udpConfig = udpConfig.replace("%s", TempMemory.LastDomainSolve);
        }
        if (defaultPrefs.getBoolean("showRequests", false)) LogView.addLog(udpConfig);
        // The engine reads its config from the app's private files directory; a failed write ends
        // this attempt with RECONNECT.
        File file = new File(getFilesDir(), "config.json");
        try (PrintWriter writer = new PrintWriter(file)) {
            writer.println(udpConfig);
        } catch (IOException e) {
            LogView.addLog("Fail to save config on internal memory");
            LogView.addLogB("RECONNECT Main15");
            sendAction("RECONNECT");
            return 0;
        }
        // Starting the process does not wait for it to listen; engineUp waits on the returned
        // port.
        udpProcess = new LogSink(getApplicationContext(), "UDP", "libudp.so client --config " + file.getAbsolutePath(),
                defaultPrefs.getBoolean("showRequests", false));
        udpProcess.start();
        return udpSocksPort;
    }

    /**
     * V2Ray (and OpenVPN, whose config takes the same branch): hands the network's config to the
     * V2Ray proxy-only service, which serves v2raySocksPort and v2rayHTTP. Returns the SOCKS port,
     * 0 once RECONNECT is sent for a config it can't take.
     */
    int startV2ray() {
        // The SOCKS range 1880-2880 and the HTTP range 10809-20809 do not overlap.
        v2raySocksPort = NetTools.randomPort(1880, 2880);
        v2rayHTTP = NetTools.randomPort(10809, 20809);
        Config cfg = ApplicationBase.getUtils();
        String config = cfg.getPayload();
        String cdn = prefs.getString("backend_cdn", "");
        // backend_cdn_id_all needs three ;-separated fields: the first is matched against
        // backend_cdn, and the second or third becomes the id. With fewer fields the lookup
        // throws, and connect turns that into a reconnect.
        String[] cdnIds = prefs.getString("backend_cdn_id_all", "0;0;0").split(";");
        String cdnId = config.contains("falcon.") || cdn.contains(cdnIds[0]) ? cdnIds[1] : cdnIds[2];
        String v2ray = config;
        // Placeholders are filled only for non-custom configs, with [host] taking the last
        // resolved address.
        if (!prefs.getBoolean("custom_payload_key", false))
            v2ray = config.replaceAll("\\[host]", TempMemory.LastDomainSolve).replaceAll("\\[backend_cdn]", cdn).replace("[backend_cdn_id]", cdnId);
        if (config.startsWith("{") && config.endsWith("}"))
            v2ray = "vmess://" + Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The Base64 body after the first :// is decoded, its placeholders are filled using the
        // SSH host, and the result is encoded again.
        if (config.contains("vmess://")) {
            String vmess = new String(Base64.decode(config.split("://")[1], Base64.NO_WRAP), StandardCharsets.UTF_8).replaceAll("\\[host]", cfg.getSSHHost())
                    .replaceAll("\\[backend_cdn]", cdn).replace("[backend_cdn_id]", cdnId);
            v2ray = "vmess://" + Base64.encodeToString(vmess.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        // Anything without a scheme is rejected, and RECONNECT is sent.
        if (!v2ray.contains("://")) {
            LogView.addLog("Unsupported format: " + v2ray);
            LogView.addLogB("RECONNECT Main13");
            sendAction("RECONNECT");
            return 0;
        }
        // engineUp then waits for v2raySocksPort to open.
        startForegroundService(new Intent(getApplicationContext(), V2RayProxyOnlyService.class).putExtra("config", v2ray));
        return v2raySocksPort;
    }

    /** Waits up to 20 s for an engine to listen on 127.0.0.1:port. */
    static void awaitPort(int port) throws IOException {
        // Polls every 500 ms while the port is still free; 40 polls give the 20 s limit, and a
        // stop ends the wait early with the same exception.
        for (int i = 0; NetTools.isPortAvailable(port); i++) {
            if (i == 40 || !isRunning) throw new IOException("127.0.0.1:" + port + " is not listening");
            sleep(500);
        }
    }

    /** UDP and V2Ray: once the engine's SOCKS port is up it carries the VPN. */
    void engineUp(int socksPort) throws IOException {
        awaitPort(socksPort);
        // In these modes the engine's own SOCKS port carries the VPN, so no SSH forward is
        // created.
        listen_port_vpntunnel = socksPort;
        startService(new Intent(this, VpnTunnelService.class).setAction("START"));
        isSSHRunning = true;
        Reconnect.retry = 1;
        postState(1);
    }

    /**
     * Called from closeSsh, so every reconnect and every stop restarts the engines from scratch.
     */
    void stopEngines() {
        if (logSink != null) logSink.interrupt();
        if (udpProcess != null) udpProcess.interrupt();
        // With both fields nulled, a second call finds nothing to interrupt.
        logSink = udpProcess = null;
        int mode = prefs.getInt("VPNTunMod", R.id.ssh);
        if (mode == R.id.v2ray || mode == R.id.ovpn) stopService(new Intent(this, V2RayProxyOnlyService.class));
    }

    /** Each socket the SSH client opens is carried to the server by the path the mode selects. */
    void acceptLoop(ServerSocket server) {
        // Runs until closeSsh closes the listener; accept then throws, and the loop ends.
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                // Each client gets its own setup thread, so a slow handshake does not hold up
                // later accepts.
                new Thread(() -> {
                    Socket remote;
                    try {
                        // SSHSSL takes precedence over the SSL VPN mode; otherwise the HTTP
                        // payload path is used.
                        if (prefs.getBoolean("SSHSSL", false)) {
                            remote = new SSLSSHSupport(client, this).socket();
                        } else if (prefs.getInt("VPNMod", R.id.mode_0) == R.id.mode_1) {
                            remote = new SSLSupport(client, this).socket();
                        } else {
                            remote = HTTPThread.connect(client, this);
                        }
                    } catch (IOException e) {
                        LogView.addLog("<font color='red'>Proxy: " + e.getMessage() + "</>");
                        remote = null;
                    }
                    // With no upstream socket the client side is closed, so the SSH library sees
                    // the failure.
                    if (remote == null) {
                        close(client);
                        return;
                    }
                    // Only the latest socket is kept, for protect and closeSsh.
                    tunnelSocket = remote;
                    // One relay thread per direction.
                    new HTTPThread(client, remote, true).start();
                    new HTTPThread(remote, client, false).start();
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public void connectionLost(Throwable reason) {
        isSSHRunning = false;
        if (isRunning && !isStopping) sendAction("RECONNECT");
    }

    /**
     * Same lock as sendAction. Resources are released in order: engines, forward, session, then
     * the listener, which ends acceptLoop, and the tunnel socket. All are nulled, so a repeated
     * call does nothing harmful.
     */
    synchronized void closeSsh() {
        isSSHRunning = false;
        stopEngines();
        if (forwarder != null) forwarder.close();
        if (connection != null) connection.close();
        close(listener);
        close(tunnelSocket);
        forwarder = null;
        connection = null;
        listener = null;
        tunnelSocket = null;
    }

    /**
     * Accepts null and swallows close errors, so callers need no checks.
     */
    public static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * An interrupt ends the sleep early, and the interrupt is swallowed.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /** Starts or stops the tether HTTP proxy (ProxyThread) and SOCKS proxy on the router ports. */
    public void setTethering(boolean on) {
        if (on) {
            startService(new Intent(this, ProxyThread.class).setAction("START"));
            if (socksProxy == null) socksProxy = new SocksProxy();
            // The SOCKS proxy is created once and reused; each start points PortRouter2 at the
            // current tunnel port.
            socksProxy.startServer(TempMemory.PortRouter2, listen_port_vpntunnel);
        } else {
            startService(new Intent(this, ProxyThread.class).setAction("STOP"));
            if (socksProxy != null) socksProxy.stopServer();
        }
    }

    /**
     * Whatever thread reports a state, onState runs on the main thread.
     */
    void postState(int state) {
        handler.post(() -> onState(state));
    }

    /** 1 connected, 2 disconnected, 3 connecting, 6 wrong user or password. */
    void onState(int state) {
        if (state == 1) {
            // setStatus(1) marks the session running and refreshes the widget.
            setStatus(1);
            ApplicationBase.toast(this, getString(R.string.connected), Toast.LENGTH_SHORT);
            if (defaultPrefs.getBoolean("enable_dns_key", false))
                LogView.addLog("Custom DNS: " + defaultPrefs.getString("PrimaryDns", "1.1.1.1") + ", " + defaultPrefs.getString("SecondaryDns", "8.8.8.8"));
            String via = prefs.getBoolean("custom_payload_key", false) ? "Custom payload" : prefs.getString("NetName", "");
            String server = prefs.getBoolean("custom_remote_key", false) ? "Custom Server" : prefs.getString("SSHName", "");
            int mode = prefs.getInt("VPNTunMod", R.id.ssh);
            // Later checks override earlier labels, so UDP wins; slow mode with the SSL VPN mode
            // and SSHSSL reads "SlowDNS SSL (SSH+SSL)".
            if (mode == R.id.slow) via = prefs.getInt("VPNMod", R.id.mode_0) == R.id.mode_1 ? "SlowDNS SSL" : "SlowDNS SSH";
            if (prefs.getBoolean("SSHSSL", false)) via = via + " (SSH+SSL)";
            if (mode == R.id.udp) via = "UDP";
            LogView.addLog("<font color='green'>" + getString(R.string.connected) + " " + getString(R.string.ao) + " " + server + " via " + via + "</>");
            // Tethering follows the tether preference on both connect and disconnect.
            if (prefs.getBoolean("tether", false)) setTethering(true);
            new Thread(new ConnectTask(this, 0)).start();
            // A successful connect ends fast-reconnect mode and resets its counter.
            TempMemory.EnableFastReconnect = false;
            TempMemory.FastReconnectCount = 0;
        } else if (state == 2) {
            setStatus(2);
            // While fast reconnect is on, no disconnect log or toast is shown; otherwise the
            // message says no signal when no network is available.
            if (!TempMemory.EnableFastReconnect) {
                String msg = getString(NetTools.isNetworkAvailable(this) ? R.string.disconnected : R.string.NoSignalOnDesc);
                LogView.addLog("<font color='red'>" + msg + "</>");
                if (defaultPrefs.getBoolean("toast", true)) ApplicationBase.toast(this, msg, Toast.LENGTH_SHORT);
            }
            // An explicit stop also leaves fast-reconnect mode.
            if (stopRequested) {
                TempMemory.EnableFastReconnect = false;
                TempMemory.FastReconnectCount = 0;
            }
            if (prefs.getBoolean("tether", false)) setTethering(false);
        } else if (state == 3) {
            setStatus(3);
        } else if (state == 6) {
            // The nouser preference chooses which wrong-credentials message is logged.
            LogView.addLog(getString(prefs.getBoolean("nouser", false) ? R.string.userWrong1 : R.string.userWrong2) + "\u00b3");
        }
    }

    public static void setStatus(int state) {
        // Only state 1 counts as running; states 2 and 3 both clear the flag. Before onCreate
        // there is no service, so the widget refresh is skipped.
        isSSHRunning = state == 1;
        if (service != null) ApplicationBase.updateWidget(service.getApplicationContext());
    }

    /** A 5xx from the front while the server choice is Auto (0): the screen offers the retry dialog. */
    public static void AutoSelectServer() {
        // prefs is set in onCreate, so this does nothing before the service exists.
        if (prefs != null && prefs.getInt("ServerSpin0", 0) == 0)
            prefs.edit().putBoolean("autoselectfail", true).apply();
    }

    public static void addLog(String log) {
        LogView.addLog(log);
    }

    /** Called by the watchdog once a stop has settled. */
    public static void cleanup() {
        // Clearing the flags lets a new START through.
        isStopping = false;
        isSSHRunning = false;
        isRunning = false;
        if (service != null) {
            // Dropping the timer lets the next START create a fresh watchdog.
            service.timer = null;
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    /** Takes the bytes relayed since the last call as the last second's traffic. */
    public static void updateStats() {
        // getAndSet(0) reads and resets in one step, so bytes counted during the swap go into the
        // next interval instead of being lost.
        downLast = HTTPThread.received.getAndSet(0);
        upLast = HTTPThread.sent.getAndSet(0);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // The exponent is the base-1024 logarithm: 1536 gives exp 1, and 1536/1024 prints as "1.5
        // KB". Locale.US keeps the decimal point a dot.
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }

    public static NotificationChannel channel(String id) {
        // Low importance, so the ongoing notification makes no sound.
        return new NotificationChannel(id, id.isEmpty() ? "VPN" : id, NotificationManager.IMPORTANCE_LOW);
    }

    // ---- the watchdog's same-time detector ----
    public static String getTimeText(MainThreadVPN vpn) {
        return vpn.lastTimeText;
    }

    public static void setLastTimeText(MainThreadVPN vpn, String text) {
        vpn.lastTimeText = text;
    }

    /**
     * onSameTimeTick adds one and onNewTimeTick resets the count to 0, so it counts consecutive
     * unchanged ticks.
     */
    public static void onSameTimeTick(MainThreadVPN vpn) {
        vpn.sameTimeCount++;
    }

    public static void onNewTimeTick(MainThreadVPN vpn) {
        vpn.sameTimeCount = 0;
    }

    public static int getSameTimeCount(MainThreadVPN vpn) {
        return vpn.sameTimeCount;
    }

    // ---- keep-alive: keepAliveOk is true while a ping is out ----
    public static boolean isKeepAliveRunning(MainThreadVPN vpn) {
        return vpn.keepAliveOk;
    }

    /** Pings the SSH server once; counts failures. */
    public void keepAlive() {
        // Read once into a local, so a closeSsh nulling the field mid-call does not affect this
        // ping.
        Connection c = connection;
        if (c == null) return;
        // True only while the ping is in progress; the finally clears it even when the ping
        // throws.
        keepAliveOk = true;
        try {
            c.ping();
            // Both counters restart on success, so they count only consecutive trouble.
            keepAliveFails = 0;
            keepAliveMisses = 0;
        } catch (IOException e) {
            keepAliveFails++;
        } finally {
            keepAliveOk = false;
        }
    }

    /** Called on a tick while the previous ping is still out. */
    public static void runKeepAlive(MainThreadVPN vpn) {
        // Reset only by the next successful ping.
        vpn.keepAliveMisses++;
    }

    public static int getKeepAliveFailures(MainThreadVPN vpn) {
        return vpn.keepAliveFails;
    }

    public static int getKeepAliveTimeouts(MainThreadVPN vpn) {
        return vpn.keepAliveMisses;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only by start intents.
        return null;
    }
}
