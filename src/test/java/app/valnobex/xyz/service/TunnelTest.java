package app.valnobex.xyz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.valnobex.xyz.ExitTrap;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.MainActivity_UI;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.util.XxTea;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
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
import java.util.Scanner;

/** Issue 6: Start connects over SSH through the payload proxy, the SOCKS port carries a page, Stop ends it. */
@RunWith(RobolectricTestRunner.class)
public class TunnelTest {

    @Rule
    public final TestRule exitTrap = ExitTrap.rule();

    SshServer sshd;
    private ServerSocket proxy, page;
    private final StringBuffer payloadSeen = new StringBuffer();

    @Before
    public void servers() throws Exception {
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, pass, session) -> "user".equals(user) && "secret".equals(pass));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        // payload proxy: records the request head, answers 200, then relays to the SSH server
        proxy = serve(s -> {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = s.getInputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) head.write(in.read());
            payloadSeen.append(head.toString("ISO-8859-1"));
            Socket ssh = new Socket("127.0.0.1", sshd.getPort());
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            pipe(ssh.getInputStream(), s.getOutputStream());
            pipe(in, ssh.getOutputStream());
        });
        page = serve(s -> {
            new Scanner(s.getInputStream()).nextLine();
            s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 5\r\n\r\nhello".getBytes());
            s.close();
        });
    }

    @After
    public void stop() throws Exception {
        sshd.stop(true);
        proxy.close();
        page.close();
    }

    interface Handler {
        void handle(Socket s) throws Exception;
    }

    private static ServerSocket serve(Handler h) throws Exception {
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
                in.transferTo(out);
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** The main screen with one server at the local SSH server and one network through the local proxy. */
    MainActivity open(String password) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject server = new JSONObject().put("Name", "Local").put("Flag", "br").put("SSHHost", "127.0.0.1")
                .put("SSHPort", String.valueOf(sshd.getPort())).put("SSLPort", "443").put("SlowKey", "k").put("SlowHost", "ns");
        JSONObject network = new JSONObject().put("Name", "Local proxy").put("CustomSquid", "127.0.0.1:" + proxy.getLocalPort())
                .put("Payload", "CONNECT [host_port] HTTP/1.1[crlf]Host: front.example[crlf][split][crlf]");
        JSONObject config = new JSONObject().put("UpdateVersion", 1).put("ContactSupport", "")
                .put("Servers", new JSONArray().put(new JSONObject().put("Premium", new JSONArray().put(server))))
                .put("Networks", new JSONArray().put(new JSONObject().put("INJECT", new JSONArray().put(network))));
        MainActivity.db.insertData(XxTea.encryptToBase64String(config.toString(), SystemDef.cs));
        MainActivity.sp.edit().putBoolean("termsAccept", true).putBoolean("nouser", false).putBoolean("firstStart", false)
                .remove("").apply();
        MainActivity.utils.parseSelectedServer(0, MainActivity.db.getData());
        MainActivity.utils.parseSelectedPayloadViaName("Local proxy", MainActivity.db.getData());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity_UI.usuario.setText("user");
        MainActivity_UI.senha.setText(password);
        return a;
    }

    /** Start as the user presses it; the service the screen starts runs as Android would run it. */
    static MainThreadVPN start(MainActivity a) {
        MainActivity.sp.edit().remove("").apply();
        a.start.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        Intent i;
        while (!(i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName()
                .equals(MainThreadVPN.class.getName())) {
        }
        MainActivity.sp.edit().remove("").apply();
        return Robolectric.buildService(MainThreadVPN.class, i).create().startCommand(0, 1).get();
    }

    static void await(java.util.function.BooleanSupplier done) throws Exception {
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
        MainThreadVPN vpn = start(a);
        await(() -> MainThreadVPN.isSSHRunning);
        assertTrue(MainThreadVPN.isSSHRunning);
        assertEquals("CONNECT 127.0.0.1:" + sshd.getPort() + " HTTP/1.1\r\nHost: front.example\r\n\r\n", payloadSeen.toString());

        Proxy socks = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel));
        try (InputStream in = new URL("http://127.0.0.1:" + page.getLocalPort() + "/").openConnection(socks).getInputStream()) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        await(() -> MainThreadVPN.statusText.startsWith(a.getString(app.valnobex.xyz.R.string.connected)));
        assertTrue(MainThreadVPN.statusText.startsWith(a.getString(app.valnobex.xyz.R.string.connected)));
        await(() -> logged(a.getString(app.valnobex.xyz.R.string.connected)));
        assertTrue(logged(a.getString(app.valnobex.xyz.R.string.connected)));

        vpn.sendAction("STOP");
        await(() -> !MainThreadVPN.isSSHRunning && MainThreadVPN.listen_port_vpntunnel > 0 && !open(MainThreadVPN.listen_port_vpntunnel));
        assertFalse(MainThreadVPN.isRunning);
        assertFalse(open(MainThreadVPN.listen_port_vpntunnel));
    }

    @Test
    public void aWrongPasswordShowsTheAppsMessageAndStops() throws Exception {
        MainActivity a = open("wrong");
        start(a);
        String message = a.getString(app.valnobex.xyz.R.string.userWrong2);
        await(() -> logged(message));
        assertTrue(logged(message));
        assertFalse(MainThreadVPN.isSSHRunning);
    }

    static boolean open(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
