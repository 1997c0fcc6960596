/*
 * Starts the app's HTTP tether proxy service on TempMemory.PortRouter and a SocksProxy on a free
 * port, both in front of a local page server. It fetches once through each proxy, then stops both
 * and checks that neither port still accepts connections. The page server echoes the request line
 * it received, so the test can see what each proxy forwarded.
 */
package app.valnobex.xyz.tether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.core.TempMemory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TetherTest {

    /** A local server that answers each connection with the request line it got. */
    private static int startPageServer() throws IOException {
        ServerSocket server = new ServerSocket(0);
        // Answers each connection with a status line, a blank line and the request line it
        // received, then closes. An IOException, such as one from a closed listener, ends the
        // loop.
        new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + line).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return server.getLocalPort();
    }

    private static int freePort() throws IOException {
        // The port was free when this socket closed; the caller binds it soon after.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static String fetch(int port, String request) throws Exception {
        // Retries up to 51 times, 100 ms apart, because the proxies start listening on their own
        // threads. It skips the status line and the blank line, then returns the echoed request
        // line.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                s.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
                BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
                r.readLine();
                r.readLine();
                return r.readLine();
            } catch (IOException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void tetherServesPagesOnBothPortsAndNeitherAnswersWhenOff() throws Exception {
        ApplicationBase.init(Robolectric.buildActivity(Activity.class).create().get());
        int page = startPageServer();
        // The port is set before START is handled, and the stop check below connects to the same
        // value.
        TempMemory.PortRouter = freePort();
        ServiceController<ProxyThread> http = Robolectric.buildService(ProxyThread.class,
                new Intent().setAction("START")).create().startCommand(0, 1);
        // absolute-form request with a lower-case host header reaches the server in origin form
        assertEquals("GET /index.html HTTP/1.1", fetch(TempMemory.PortRouter,
                "GET http://127.0.0.1:" + page + "/index.html HTTP/1.1\r\nhost: 127.0.0.1:" + page + "\r\n\r\n"));

        int socksPort = freePort();
        SocksProxy socks = new SocksProxy();
        // A raw HTTP request sent to the SOCKS port comes back echoed by the page, so the bytes
        // reach the page's port unchanged.
        socks.startServer(socksPort, page);
        assertEquals("GET /socks HTTP/1.0", fetch(socksPort, "GET /socks HTTP/1.0\r\n\r\n"));

        http.withIntent(new Intent().setAction("STOP")).startCommand(0, 2);
        socks.stopServer();
        Thread.sleep(300); // a closed listener is let go once its blocked accept thread wakes
        // After stopping, a connect to either port must fail.
        assertThrows(IOException.class, () -> new Socket("127.0.0.1", TempMemory.PortRouter).close());
        assertThrows(IOException.class, () -> new Socket("127.0.0.1", socksPort).close());
    }
}
