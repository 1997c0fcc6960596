/*
 * Starts the VPN service in four modes (SlowDNS, UDP, V2Ray and OpenVPN) and checks the command,
 * config or service each one hands off to. The local servers and helpers come from a TunnelTest
 * instance: servers starts them before each test and stop tears them down after. nativeLibraryDir
 * is pointed at stubs/lib, so the libraries a mode launches are looked up there. ExitTrap.rule
 * keeps a System.exit from ending the run. open picks a mode by storing its radio id under
 * VPNTunMod. The service tests end with stop, which waits for MainThreadVPN.isStopping to turn
 * false so no teardown spills into the next test.
 */
package app.valnobex.xyz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.xyz.ExitTrap;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.R;

import com.v2ray.ang.service.V2RayProxyOnlyService;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

/** SlowDNS, UDP, V2Ray and OpenVPN reach their engines (stand-ins in stubs/) from Start. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    @Rule
    public final TestRule exitTrap = ExitTrap.rule();

    private final TunnelTest tunnel = new TunnelTest();

    @Before
    public void servers() throws Exception {
        tunnel.servers();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("stubs/lib").getAbsolutePath();
    }

    @After
    public void stop() throws Exception {
        tunnel.stop();
    }

    private MainActivity open(int mode) throws Exception {
        MainActivity a = tunnel.open("secret");
        // The mode is written after TunnelTest.open, so it overrides whatever mode that left
        // stored.
        MainActivity.sp.edit().putInt("VPNTunMod", mode).apply();
        return a;
    }

    /**
     * Polls the queue of started services until an Intent for the given class appears; every poll
     * consumes one entry, so Intents for other services are dropped.
     */
    private static Intent started(Class<?> service) throws Exception {
        Intent[] found = new Intent[1];
        TunnelTest.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && i.getComponent().getClassName().equals(service.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Stop, and wait for the watchdog to finish it (it would run on into the next test). */
    private static void stop(MainThreadVPN vpn) throws Exception {
        vpn.sendAction("STOP");
        TunnelTest.await(() -> !MainThreadVPN.isStopping);
    }

    @Test
    public void slowDnsRunsTheDnsClientOnTheChosenResolverAndSshLogsInThroughItsLocalPort() throws Exception {
        MainActivity a = open(R.id.slow);
        // The name server is the local SSH test server's port, so the DNS client's target is
        // reachable in the test.
        String nameServer = "127.0.0.1:" + tunnel.sshd.getPort();
        // the "local" resolver is the network's own (here its only) DNS server
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.addDnsServer(InetAddress.getByName("9.9.9.9"));
        // This address becomes the active network's only DNS server, which the "local" entry of
        // slowN resolves to.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        // dnsSpin 1 picks the second entry of slowN, "local", so the resolver comes from the link
        // properties and not the fixed address.
        MainActivity.sp.edit().putString("slowN", "1.1.1.1, local").putInt("dnsSpin", 1).putString("SlowHost", nameServer).apply();
        MainThreadVPN vpn = TunnelTest.start(a);
        TunnelTest.await(() -> TunnelTest.logged("via SlowDNS SSH"));
        int port = MainThreadVPN.localPort;
        // The DNS client talks UDP to that resolver on port 53 with public key k, and forwards the
        // name server to the local port SSH logs in through.
        assertEquals("libdns.so -udp 9.9.9.9:53 -pubkey k " + nameServer + " 127.0.0.1:" + port, MainThreadVPN.logSink.command);
        assertTrue(MainThreadVPN.isSSHRunning);
        stop(vpn);
        // Once stopped, the local port no longer accepts connections.
        assertFalse(TunnelTest.open(port));
    }

    @Test
    public void udpWritesTheClientConfigWithTheChosenSpeedsAndTheVpnUsesItsSocksPort() throws Exception {
        MainActivity a = open(R.id.udp);
        // udpBar1 sets the download speed and udpBar2 the upload speed: 5 becomes down_mbps and 3
        // becomes "3 Mbps" below.
        MainActivity.sp.edit().putInt("udpBar1", 5).putInt("udpBar2", 3).putString("try_resolve_domain", "0").apply();
        MainThreadVPN vpn = TunnelTest.start(a);
        TunnelTest.await(() -> TunnelTest.logged("via UDP"));
        File file = new File(a.getFilesDir(), "config.json");
        assertEquals("libudp.so client --config " + file.getAbsolutePath(), MainThreadVPN.udpProcess.command);
        JSONObject config = new JSONObject(Files.readString(file.toPath()));
        assertEquals("127.0.0.1:20000-50000", config.getString("server"));
        assertEquals("3 Mbps", config.getString("up"));
        assertEquals(5, config.getInt("down_mbps"));
        int socks = MainThreadVPN.udpSocksPort;
        assertEquals("127.0.0.1:" + socks, config.getJSONObject("socks5").getString("listen"));
        // The VPN tunnel sends its traffic to the UDP client's SOCKS listen port.
        assertEquals(socks, MainThreadVPN.listen_port_vpntunnel);
        stop(vpn);
        assertFalse(TunnelTest.open(socks));
    }

    @Test
    public void v2rayHandsTheVmessConfigWithTheServerToItsServiceAndConnectsOnceItServes() throws Exception {
        MainActivity a = open(R.id.v2ray);
        // The vmess payload is Base64 of JSON whose add field is [host], which the service
        // replaces with the server's address before handing it on.
        MainActivity.sp.edit().putString("Payload", "vmess://" + Base64.encodeToString("{\"add\":\"[host]\",\"port\":\"443\"}".getBytes(), Base64.NO_WRAP)).apply();
        MainThreadVPN vpn = TunnelTest.start(a);
        Intent handed = started(V2RayProxyOnlyService.class);
        assertEquals("{\"add\":\"127.0.0.1\",\"port\":\"443\"}", new String(Base64.decode(handed.getStringExtra("config").substring(8), Base64.NO_WRAP)));
        // Starting the service here is what makes it serve; the VPN waits for that, which shows as
        // isSSHRunning turning true.
        ServiceController<V2RayProxyOnlyService> v2ray = Robolectric.buildService(V2RayProxyOnlyService.class, handed).create().startCommand(0, 1);
        TunnelTest.await(() -> MainThreadVPN.isSSHRunning);
        assertEquals(MainThreadVPN.v2raySocksPort, MainThreadVPN.listen_port_vpntunnel);

        stop(vpn);
        Intent[] stopped = new Intent[1];
        // Stopping the VPN also stops the V2Ray service; destroy then ends the controller started
        // above.
        TunnelTest.await(() -> (stopped[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null);
        assertEquals(V2RayProxyOnlyService.class.getName(), stopped[0].getComponent().getClassName());
        v2ray.destroy();
    }

    @Test
    public void openVpnAsksForTheConfigsUserAndPasswordBeforeStarting() throws Exception {
        MainActivity a = open(R.id.ovpn);
        // A custom payload containing auth-user-pass makes Start ask for a user and password
        // first.
        MainActivity.sp.edit().putBoolean("custom_payload_key", true).putString("custom_payload", "client\nauth-user-pass\n").remove("").apply();
        a.start.performClick();
        // The first started activity is the VPN permission request; answering it with RESULT_OK
        // lets the start go on to the prompt.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The parent of the first EditText holds both fields, the user at index 0 and the password
        // at index 1.
        ViewGroup fields = (ViewGroup) field(prompt.getWindow().getDecorView()).getParent();
        ((EditText) fields.getChildAt(0)).setText("vpnuser");
        ((EditText) fields.getChildAt(1)).setText("vpnpass");
        ShadowLooper.idleMainLooper();
        app.valnobex.xyz.core.TempMemory.loaded = true; // as in TunnelTest.start: the tick stops rewriting ""
        MainActivity.sp.edit().remove("").apply();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After OK the service receives START, and the typed values are stored under cUser and
        // cPass.
        assertEquals("START", started(MainThreadVPN.class).getAction());
        assertEquals("vpnuser", MainActivity.sp.getString("cUser", ""));
        assertEquals("vpnpass", MainActivity.sp.getString("cPass", ""));
    }

    /**
     * Depth-first search returning the first EditText under v, or null if there is none.
     */
    private static View field(View v) {
        if (v instanceof EditText) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
