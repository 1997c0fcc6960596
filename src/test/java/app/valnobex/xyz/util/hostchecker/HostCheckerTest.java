/*
 * Drives the HostChecker activity under Robolectric and reads its lines list directly. The first
 * test answers the checker from a one-connection server on the loopback address and expects the
 * status line and the header as the first two lines. The second presses search with no URL and
 * expects a toast and no lines.
 */
package app.valnobex.xyz.util.hostchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import app.valnobex.xyz.R;

@RunWith(RobolectricTestRunner.class)
public class HostCheckerTest {

    @Test
    public void listsTheResponseOfALocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the URL; a backlog of 1
        // is enough for the single connection accepted.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    // The reply goes out only after this read returns, that is after the checker
                    // has sent at least part of its request.
                    s.getInputStream().read(new byte[1024]);
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nServer: local-test\r\n\r\n".getBytes());
                    out.flush();
                } catch (Exception ignored) {
                }
            }).start();
            HostChecker checker = Robolectric.buildActivity(HostChecker.class).setup().get();
            ((EditText) checker.findViewById(R.id.editTextUrl)).setText("http://127.0.0.1:" + server.getLocalPort() + "/");
            checker.findViewById(R.id.buttonSearch).performClick();
            // Waits at most 100 rounds of 50 ms, about 5 seconds, idling the main looper each
            // round so work queued there can run; it stops early once two lines exist.
            for (int i = 0; i < 100 && checker.lines.size() < 2; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("HTTP/1.1 200 OK", checker.lines.get(0));
            assertEquals("Server: local-test", checker.lines.get(1));
        }
    }

    @Test
    public void anEmptyUrlGivesTheMessage() {
        HostChecker checker = Robolectric.buildActivity(HostChecker.class).setup().get();
        checker.findViewById(R.id.buttonSearch).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Enter the URL", ShadowToast.getTextOfLatestToast());
        assertTrue(checker.lines.isEmpty());
    }
}
