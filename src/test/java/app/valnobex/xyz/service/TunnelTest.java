/*
 * Runs the app's tunnel end to end inside one JVM. Before each test, local servers start: an SSH
 * server with password login and forwarding allowed, a plain payload proxy, a TLS front that reads
 * the SNI before passing the bytes on, and a page that answers "hello". open stores an encrypted
 * config with one server at the local SSH server and one network, then builds the main screen with
 * the credentials filled in. start presses Start, grants VPN consent and runs the MainThreadVPN
 * service the screen asked for. Each test then polls with await and compares what the servers
 * recorded against the payload the app was given.
 */
package app.valnobex.xyz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.ExitTrap;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.MainActivity_UI;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.util.XxTea;

import kpn.soft.dev.kpnrevolution.natives.Tun2Socks;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/** Start connects over SSH through the payload proxy (or TLS front), the SOCKS port carries a page, Stop ends it. */
@RunWith(RobolectricTestRunner.class)
// instrumenting the VPN service lets Robolectric skip its System.loadLibrary("pdnsd") as it does for Android's own
@Config(shadows = TunnelTest.ShadowBuilder.class, instrumentedPackages = "app.valnobex.xyz.service.VpnTunnelService")
public class TunnelTest {

    /**
     * Under Robolectric establish() gives no tun device: hand back a stand-in descriptor. The address, route and DNS
     * calls need Android's InetAddress.parseNumericAddress, which the JVM lacks, the app lists a package service
     * Robolectric lacks: they are taken as given (allowed apps recorded).
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowBuilder {
        /**
         * Collects every package passed to addAllowedApplication. Nothing in this class clears it,
         * so it holds entries across START calls and tests; the test compares it through
         * Set.copyOf, which folds repeated packages together.
         */
        static final List<String> allowed = new CopyOnWriteArrayList<>();

        /**
         * The builder being shadowed; each stubbed method returns it so the app's chained builder
         * calls keep working.
         */
        @RealObject
        VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefix) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefix) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return real;
        }

        /**
         * Disallowed apps are dropped, so the allow-list is the only part of the configuration a
         * test can observe.
         */
        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addAllowedApplication(String packageName) {
            allowed.add(packageName);
            return real;
        }

        /**
         * The returned descriptor wraps a null descriptor and reports a fixed number from getFd.
         * close is overridden to do nothing, so shutting the interface down never touches the null
         * inner descriptor.
         */
        @Implementation
        protected ParcelFileDescriptor establish() {
            // Robolectric's real descriptors need reflection the JVM refuses without --add-opens
            return new ParcelFileDescriptor((ParcelFileDescriptor) null) {
                @Override
                public int getFd() {
                    return 3;
                }

                @Override
                public void close() {
                }
            };
        }
    }

    @Rule
    public final TestRule exitTrap = ExitTrap.rule();

    SshServer sshd;
    private ServerSocket proxy, page, front;
    /**
     * StringBuffer is synchronized, because server handler threads append to these while the test
     * thread reads them.
     */
    private final StringBuffer payloadSeen = new StringBuffer(), sniSeen = new StringBuffer();
    /**
     * Holds every payload connection that reached relay; a test can close them to force a drop and
     * count how many reconnects arrived.
     */
    private final List<Socket> links = new CopyOnWriteArrayList<>();
    /**
     * Counts raw TCP connections accepted by the front, before any TLS.
     */
    private final AtomicInteger frontConnections = new AtomicInteger();

    /**
     * Order matters here: sshd starts first because relay reads its port, and tlsFront is created
     * before front because front connects to tlsFront's port.
     */
    @Before
    public void servers() throws Exception {
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only this user and password pair logs in, so open("wrong") makes the SSH login fail.
        sshd.setPasswordAuthenticator((user, pass, session) -> "user".equals(user) && "secret".equals(pass));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        // payload proxy: records the request head, answers 200, then relays to the SSH server
        proxy = serve(s -> {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = s.getInputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) head.write(in.read());
            payloadSeen.append(head.toString("ISO-8859-1"));
            relay(s);
        });
        // TLS front: records the SNI and the payload's writes (one TLS record each, joined by "|"), then as above
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // Loads the front's key and certificate from a PKCS12 test resource.
        keys.load(getClass().getResourceAsStream("/front.p12"), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        // Conscrypt serves where it runs (the JDK's TLS fails once Conscrypt is provider 1; a wrapped socket spares it a
        // reflective look-up); without its native library (Arm) the app and the front both use the JDK's TLS
        SSLContext tls = Conscrypt.isAvailable() ? SSLContext.getInstance("TLS", Conscrypt.newProvider()) : SSLContext.getInstance("TLS");
        // Passing null trust managers and null randomness picks the defaults; a server side only
        // needs the key managers.
        tls.init(kmf.getKeyManagers(), null, null);
        ServerSocket tlsFront = serve(plain -> {
            // Wraps the accepted plain socket in server mode. autoClose is true, so closing the
            // TLS socket also closes the plain one.
            SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(plain, "127.0.0.1", plain.getPort(), true);
            s.setUseClientMode(false);
            s.startHandshake();
            byte[] b = new byte[4096];
            String head = "";
            // Each read is one chunk, and chunks are joined with "|". The end check strips the "|"
            // first, so a head split across records is still found. For example, "A\r\n", "B\r\n"
            // and "\r\n" read separately give "A\r\n|B\r\n|\r\n". The loop also stops when the
            // stream ends.
            for (int n; !head.replace("|", "").endsWith("\r\n\r\n") && (n = s.getInputStream().read(b)) > 0; )
                head += (head.isEmpty() ? "" : "|") + new String(b, 0, n, StandardCharsets.ISO_8859_1);
            payloadSeen.append(head);
            relay(s);
        });
        // the front reads the SNI from the ClientHello record, then hands the connection to the TLS server
        front = serve(plain -> {
            frontConnections.incrementAndGet();
            java.io.DataInputStream in = new java.io.DataInputStream(plain.getInputStream());
            byte[] hello = new byte[5];
            in.readFully(hello);
            // Bytes 3 and 4 of the record header give the record's length, big-endian. For
            // example, 0x01 0x00 means a 256-byte body, so the array grows to 261 bytes and the
            // next line fills the rest.
            hello = java.util.Arrays.copyOf(hello, 5 + ((hello[3] & 255) << 8 | hello[4] & 255));
            in.readFully(hello, 5, hello.length - 5);
            sniSeen.append(sni(hello));
            Socket tlsLink = new Socket("127.0.0.1", tlsFront.getLocalPort());
            // The ClientHello is replayed unchanged, then both directions are piped, so the TLS
            // server sees exactly the byte stream the app sent.
            tlsLink.getOutputStream().write(hello);
            pipe(in, tlsLink.getOutputStream());
            pipe(tlsLink.getInputStream(), plain.getOutputStream());
        });
        page = serve(s -> {
            // Only the request line is read. The reply is HTTP/1.0 with a 5-byte body, and closing
            // the socket marks the end.
            new Scanner(s.getInputStream()).nextLine();
            s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 5\r\n\r\nhello".getBytes());
            s.close();
        });
    }

    @After
    public void stop() throws Exception {
        // Closing each listener makes its blocked accept throw, which ends that server's accept
        // thread.
        sshd.stop(true);
        proxy.close();
        page.close();
        front.close();
    }

    /** The host_name entry of the server_name list in a ClientHello record: 0, a 2-byte length, the name. */
    private static String sni(byte[] hello) {
        // Every offset is tried, starting at 2 so that i-2 is valid. A match needs a 0 byte (the
        // host_name type), a 2-byte name length after it, and a 2-byte list length before it equal
        // to the name length plus 3. For example, list length 16, type 0 and name length 13 give
        // "front.example", since 13 + 3 = 16. An empty string is returned when no offset matches.
        for (int i = 2; i + 3 < hello.length; i++) {
            int len = (hello[i + 1] & 255) << 8 | hello[i + 2] & 255;
            if (hello[i] == 0 && ((hello[i - 2] & 255) << 8 | hello[i - 1] & 255) == len + 3 && i + 3 + len <= hello.length)
                return new String(hello, i + 3, len, StandardCharsets.US_ASCII);
        }
        return "";
    }

    /** Answers 200 on the payload connection, then relays it to the SSH server. */
    private void relay(Socket s) throws Exception {
        links.add(s);
        Socket ssh = new Socket("127.0.0.1", sshd.getPort());
        // The 200 answer is written before any SSH bytes are piped, so the app reads the proxy's
        // reply ahead of the SSH server's banner.
        s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
        pipe(ssh.getInputStream(), s.getOutputStream());
        pipe(s.getInputStream(), ssh.getOutputStream());
    }

    /**
     * Like Runnable, but allowed to throw, so handlers can do socket I/O directly.
     */
    interface Handler {
        void handle(Socket s) throws Exception;
    }

    private static ServerSocket serve(Handler h) throws Exception {
        // Binds an ephemeral port on loopback with a backlog of 50. Each accepted socket gets its
        // own thread, so one slow handler never blocks the next connection. Handler exceptions are
        // swallowed.
        ServerSocket ss = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket s = ss.accept();
                    new Thread(() -> {
                        try {
                            h.handle(s);
                        } catch (Exception ignored) {
                        }
                    }).start();
                }
            } catch (Exception ignored) {
            }
        }).start();
        return ss;
    }

    private static void pipe(InputStream in, OutputStream out) {
        new Thread(() -> {
            try {
                // Copies on its own thread until end of stream or an error; the output stream is
                // left open.
                in.transferTo(out);
            } catch (Exception ignored) {
            }
        }).start();
    }

    private JSONObject proxyNetwork() throws Exception {
        return new JSONObject().put("Name", "Local proxy").put("CustomSquid", "127.0.0.1:" + proxy.getLocalPort())
                .put("Payload", "CONNECT [host_port] HTTP/1.1[crlf]Host: front.example[crlf][split][crlf]");
    }

    MainActivity open(String password) throws Exception {
        return open(password, proxyNetwork());
    }

    /** The main screen with one server at the local SSH server and the given network. */
    private MainActivity open(String password, JSONObject network) throws Exception {
        // A first screen is built before the static db, sp and utils are used below; the build at
        // the end then reads the config seeded here.
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject server = new JSONObject().put("Name", "Local").put("Flag", "br").put("SSHHost", "127.0.0.1")
                .put("SSHPort", String.valueOf(sshd.getPort())).put("SSLPort", "443").put("SlowKey", "k").put("SlowHost", "ns");
        // Servers hold a Premium array and Networks hold an INJECT array, each with the single
        // entry above.
        JSONObject config = new JSONObject().put("UpdateVersion", 1).put("ContactSupport", "")
                .put("Servers", new JSONArray().put(new JSONObject().put("Premium", new JSONArray().put(server))))
                .put("Networks", new JSONArray().put(new JSONObject().put("INJECT", new JSONArray().put(network))));
        // Stored as XxTea-encrypted Base64 under SystemDef.cs, the form the app reads back through
        // db.getData.
        MainActivity.db.insertData(XxTea.encryptToBase64String(config.toString(), SystemDef.cs));
        MainActivity.sp.edit().putBoolean("termsAccept", true).putBoolean("nouser", false).putBoolean("firstStart", false)
                .remove("").apply();
        // Selects server 0 and the network by its Name from the stored data, before the screen
        // that shows them is built.
        MainActivity.utils.parseSelectedServer(0, MainActivity.db.getData());
        MainActivity.utils.parseSelectedPayloadViaName(network.getString("Name"), MainActivity.db.getData());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity_UI.usuario.setText("user");
        MainActivity_UI.senha.setText(password);
        return a;
    }

    /** Start as the user presses it; the service the screen starts runs as Android would run it. */
    static MainThreadVPN start(MainActivity a) {
        MainActivity.sp.edit().remove("").apply();
        TempMemory.loaded = true; // the screen's tick then stops writing a boolean under "" that the watchdog reads as an int
        // Robolectric starts no activity or service by itself. So the consent screen the click
        // opened is answered with RESULT_OK, the looper is idled to let the screen react, and the
        // service is then built from the intent the screen issued.
        a.start.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        Intent i = started(MainThreadVPN.class);
        // Idling the looper may have let the screen write under "" again, so that entry is cleared
        // once more before the service starts.
        MainActivity.sp.edit().remove("").apply();
        return Robolectric.buildService(MainThreadVPN.class, i).create().startCommand(0, 1).get();
    }

    /** The next intent started for the service, or null. */
    private static Intent started(Class<?> service) {
        Intent i;
        // Drains the started-service queue. Intents for other services are consumed along the way,
        // so a later call will not see them.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        return null;
    }

    static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 300 polls 50 ms apart, about 15 seconds in all, idling the main looper each time.
        // A timeout does not fail here, so each caller asserts afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            try {
                ShadowLooper.idleMainLooper();
            } catch (ClassCastException hiddenKey) {
                // the screen's tick writes a boolean and then reads an int under the same hidden key "" (README)
            }
        }
    }

    static boolean logged(String text) {
        for (Object line : LogView.arrayList) if (line.toString().contains(text)) return true;
        return false;
    }

    @Test
    public void startConnectsThroughThePayloadAndTheSocksPortCarriesAPage() throws Exception {
        MainActivity a = open("secret");
        MainActivity.sp.edit().putBoolean("tether", true).apply();
        // The port is free when the socket closes and is then used as the tethering SOCKS port.
        try (ServerSocket free = new ServerSocket(0)) {
            TempMemory.PortRouter2 = free.getLocalPort();
        }
        MainThreadVPN vpn = start(a);
        await(() -> MainThreadVPN.isSSHRunning);
        assertTrue(MainThreadVPN.isSSHRunning);
        assertEquals("CONNECT 127.0.0.1:" + sshd.getPort() + " HTTP/1.1\r\nHost: front.example\r\n\r\n", payloadSeen.toString());

        // listen_port_vpntunnel is the app's local SOCKS port on the tunnel; the page fetched
        // through it must come back intact.
        Proxy socks = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel));
        try (InputStream in = new URL("http://127.0.0.1:" + page.getLocalPort() + "/").openConnection(socks).getInputStream()) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // tethering: the SOCKS port other devices use carries the page through the tunnel too
        await(() -> open(TempMemory.PortRouter2));
        Proxy tether = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", TempMemory.PortRouter2));
        try (InputStream in = new URL("http://127.0.0.1:" + page.getLocalPort() + "/").openConnection(tether).getInputStream()) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        await(() -> MainThreadVPN.statusText.startsWith(a.getString(app.valnobex.xyz.R.string.connected)));
        assertTrue(MainThreadVPN.statusText.startsWith(a.getString(app.valnobex.xyz.R.string.connected)));
        await(() -> logged(a.getString(app.valnobex.xyz.R.string.connected)));
        assertTrue(logged(a.getString(app.valnobex.xyz.R.string.connected)));

        // the VPN interface: START reaches establish() with the allow-list the app list screen keeps, and tun2socks on the SOCKS port
        MainActivity.sp.edit().putStringSet("mAllowedAppsVpn", Set.of("a.one", "b.two")).apply();
        ApplicationBase.getDefSharedPreferences().edit().putBoolean("mAllowedAppsVpnAreDisallowed", false).apply();
        // Cleared so that the await waits for a fresh tun2socks start rather than an old one.
        Tun2Socks.lastStart = null;
        ServiceController<VpnTunnelService> tun = Robolectric.buildService(VpnTunnelService.class, started(VpnTunnelService.class));
        MainActivity.sp.edit().remove("").apply();
        tun.create().startCommand(0, 1);
        await(() -> Tun2Socks.lastStart != null);
        // Element 4 of the recorded start arguments must be the app's SOCKS address.
        assertEquals("127.0.0.1:" + MainThreadVPN.listen_port_vpntunnel, Tun2Socks.lastStart[4]);
        assertEquals(Set.of("a.one", "b.two"), Set.copyOf(ShadowBuilder.allowed));
        Thread tun2socks = tun.get().tun2SocksThread;
        // a second START, as each reconnect sends, runs tun2socks afresh on the new interface
        Tun2Socks.lastStart = null;
        tun.withIntent(new Intent(a, VpnTunnelService.class).setAction("START")).startCommand(0, 2);
        await(() -> Tun2Socks.lastStart != null);
        // The thread from the first START must end within 5 seconds once the second START replaces
        // it.
        tun2socks.join(5000);
        assertFalse(tun2socks.isAlive());
        tun2socks = tun.get().tun2SocksThread;
        assertTrue(tun2socks.isAlive());

        vpn.sendAction("STOP");
        // The port > 0 check keeps open from probing port 0 before the port is known.
        await(() -> !MainThreadVPN.isSSHRunning && MainThreadVPN.listen_port_vpntunnel > 0 && !open(MainThreadVPN.listen_port_vpntunnel));
        assertFalse(MainThreadVPN.isRunning);
        assertFalse(open(MainThreadVPN.listen_port_vpntunnel));
        await(() -> !open(TempMemory.PortRouter2));
        assertFalse(open(TempMemory.PortRouter2));
        // Delivers the intent the stop sent to VpnTunnelService; afterwards its tun2socks thread
        // has ended and it holds no interface.
        tun.withIntent(started(VpnTunnelService.class)).startCommand(0, 2);
        tun2socks.join(5000);
        assertFalse(tun2socks.isAlive());
        assertNull(tun.get().tunInterface);
    }

    @Test
    public void sshOverSslSendsTheSniAndThePayloadInItsWritesThenLogsIn() throws Exception {
        MainActivity a = open("secret", new JSONObject().put("Name", "Local TLS").put("CustomSquid", "127.0.0.1:" + front.getLocalPort())
                .put("Sni", "front.example").put("Payload", "GET / HTTP/1.1[crlf]Host: [host][crlf][split]Upgrade: websocket[crlf][delay_split][crlf]"));
        MainActivity.sp.edit().putBoolean("SSHSSL", true).apply();
        MainThreadVPN vpn = start(a);
        await(() -> MainThreadVPN.isSSHRunning);
        assertTrue(MainThreadVPN.isSSHRunning);
        assertEquals(1, frontConnections.get()); // the connection made is the one wrapped in TLS
        assertEquals("front.example", sniSeen.toString());
        // [split] and [delay_split] each end one TLS write, which shows up here as the "|" between
        // the records.
        assertEquals("GET / HTTP/1.1\r\nHost: 127.0.0.1\r\n|Upgrade: websocket\r\n|\r\n", payloadSeen.toString());
        vpn.sendAction("STOP");
    }

    @Test
    public void sslModeRunsTlsOverTheConnectionItMade() throws Exception {
        MainActivity a = open("secret", new JSONObject().put("Name", "Local SSL").put("Payload", "front.example"));
        // mode_1 with SSHPort set to the front's port makes the app open TLS straight to the
        // front; the front relays nothing to SSH.
        MainActivity.sp.edit().putInt("VPNMod", app.valnobex.xyz.R.id.mode_1).putString("SSHPort", String.valueOf(front.getLocalPort())).apply();
        MainThreadVPN vpn = start(a);
        await(() -> logged("SSL: Handshake finished"));
        assertTrue(logged("SSL: Handshake finished"));
        assertEquals(1, frontConnections.get());
        vpn.sendAction("STOP");
        // the front never answers the SSH login: end it from the tunnel's side and let the stop finish before the next test
        await(() -> MainThreadVPN.tunnelSocket != null);
        MainThreadVPN.tunnelSocket.close();
        await(() -> !MainThreadVPN.isStopping);
    }

    @Test
    public void aDroppedLinkReconnects() throws Exception {
        MainThreadVPN vpn = start(open("secret"));
        await(() -> MainThreadVPN.isSSHRunning);
        // Cutting every relayed link must make the app connect again, which adds exactly one more
        // link.
        for (Socket link : links) link.close();
        await(() -> links.size() > 1 && MainThreadVPN.isSSHRunning);
        assertEquals(2, links.size());
        assertTrue(MainThreadVPN.isSSHRunning);
        vpn.sendAction("STOP");
    }

    @Test
    public void aRefusedVpnConsentStartsNoTunnel() throws Exception {
        MainActivity a = open("secret");
        MainActivity.sp.edit().remove("").apply();
        a.start.performClick();
        // Cancelling consent must leave no MainThreadVPN start request in the queue.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(started(MainThreadVPN.class));
    }

    @Test
    public void aWrongPasswordShowsTheAppsMessageAndStops() throws Exception {
        // The SSH server rejects this password, so the app must log its userWrong2 message and
        // never mark SSH as running.
        MainActivity a = open("wrong");
        start(a);
        String message = a.getString(app.valnobex.xyz.R.string.userWrong2);
        await(() -> logged(message));
        assertTrue(logged(message));
        assertFalse(MainThreadVPN.isSSHRunning);
    }

    static boolean open(int port) {
        // True when a connection succeeds; the socket is closed at once.
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
