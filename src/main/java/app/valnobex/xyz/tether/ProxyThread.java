/*
 * Runs a local HTTP proxy as an Android service. A START intent sets running and starts serve on a
 * background thread; any other or missing action stops the service. serve listens on
 * TempMemory.PortRouter and gives each accepted client its own thread running handleClient.
 * handleClient either opens a CONNECT tunnel or forwards a plain request to the Host header's
 * server, copying data with one relay per direction.
 */
package app.valnobex.xyz.tether;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.valnobex.xyz.R;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ProxyThread extends Service {
    public static final int STATE_STOPPED = 0;
    /**
     * Set by START and cleared by closeServer, but serve checks it only between accepts; closing
     * the socket is what interrupts a waiting accept.
     */
    public boolean running = false;
    private ServerSocket serverSocket;

    /**
     * Returns the first line starting with "host:" in any letter case, trimmed and with any port
     * kept, or "" when there is no such line.
     */
    public static String extractHost(String headers) {
        String[] lines = headers.split("\r\n");
        for (String line : lines) {
            if (line.toLowerCase().startsWith("host:"))
                return line.substring(5).trim();
        }
        return "";
    }

    /**
     * Sends the header text as one UDP datagram to the Host value's host and port, defaulting to
     * 80. It then waits up to 10 seconds for a single reply of at most 1024 bytes and writes that
     * reply to out; a timeout throws.
     */
    public static void forwardUdp(String headers, OutputStream out) throws IOException {
        String host = extractHost(headers);

        // read the port before the host is cut down to its name
        int port = 80;
        try {
            // For "example.com:", the split yields one element, so index 1 throws and the port
            // stays 80.
            if (host.contains(":")) port = Integer.parseInt(host.split(":")[1]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
        }

        try {
            if (host.contains(":")) host = host.split(":")[0];
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            byte[] buffer = headers.getBytes(StandardCharsets.UTF_8);
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port);
            socket.send(packet);
            byte[] recvBuffer = new byte[1024];
            packet = new DatagramPacket(recvBuffer, recvBuffer.length);
            socket.receive(packet);
            out.write(packet.getData(), 0, packet.getLength());
        }
    }

    public static void handleConnect(String headers, InputStream in, OutputStream out) throws IOException {
        // The target is the second space-separated token: "CONNECT example.com:8443 HTTP/1.1"
        // gives port 8443, while a missing or non-numeric port keeps 443.
        String host = headers.split(" ")[1];
        int port = 443;
        String[] parts = host.split(":");
        if (host.contains(":")) {
            try {
                port = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
            }
        }
        Socket target = new Socket(parts[0], port);
        out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
        Thread toTarget = new Thread(relay(in, target.getOutputStream(), target));
        // Both relays share target, so whichever direction ends first closes it, and the other
        // fails on its next use of that socket.
        Thread toClient = new Thread(relay(target.getInputStream(), out, target));
        toTarget.start();
        toClient.start();
    }

    /** Copies from one side to the other until either ends, then closes the target and the destination. */
    public static Runnable relay(InputStream from, OutputStream to, Socket target) {
        return () -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = from.read(buffer)) != -1) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
            }
            try {
                target.close();
                to.close();
            } catch (IOException ignored) {
            }
        };
    }

    /** Plain requests go to the Host header's server in origin form; CONNECT opens a tunnel. */
    static void handleClient(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String headers = readHeaders(in);
            if (headers.startsWith("CONNECT")) {
                handleConnect(headers, in, out);
                return;
            }
            String host = extractHost(headers);
            int port = 80;
            if (host.contains(":")) {
                // An unparsable port throws NumberFormatException, which is caught below as a
                // RuntimeException and closes the client.
                port = Integer.parseInt(host.split(":")[1]);
                host = host.split(":")[0];
            }
            Socket target = new Socket(host, port);
            String request = headers.replaceFirst("^(\\S+ )http://[^/ ]+", "$1") + "\r\n";
            target.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            new Thread(relay(in, target.getOutputStream(), target)).start();
            // The response relay runs on this thread and closes the client socket when it
            // finishes.
            relay(target.getInputStream(), out, client).run();
        } catch (IOException | RuntimeException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Accept loop on the router's HTTP port, one thread per client, until the proxy is stopped. */
    void serve() {
        // Storing the socket lets closeServer close it from another thread; accept then throws,
        // and the loop exits through the catch.
        try (ServerSocket server = new ServerSocket(TempMemory.PortRouter)) {
            serverSocket = server;
            updateNotification();
            while (running) {
                Socket client = server.accept();
                new Thread(() -> handleClient(client)).start();
            }
        } catch (IOException ignored) {
        }
    }

    void closeServer() {
        running = false;
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Stops at end of stream or at the first empty line, which is dropped; each kept line gets
     * CRLF appended.
     */
    public static String readHeaders(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder headers = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            headers.append(line).append("\r\n");
        }
        return headers.toString();
    }

    public final void updateNotification() {
        String title = "Proxy\u00B2 is running on " + TempMemory.ipRouter;
        String text = "Port " + TempMemory.PortRouter + " for http proxy and " + TempMemory.PortRouter2 + " for socks proxy";
        startForeground(2617,
                new NotificationCompat.Builder(getApplicationContext(), "HKH VPN - Extras")
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(R.drawable.main_icon_48)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setOngoing(false)
                        .build());
    }

    @Override
    public void onDestroy() {
        closeServer();
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        try {
            // A null intent throws here and, like a null action, is treated as STOP.
            action = intent.getAction();
            if (action == null) action = "STOP";
        } catch (NullPointerException e) {
            action = "STOP";
        }
        // From Android 8.0, a channel must exist before a notification can be posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(MainThreadVPN.channel("HKH VPN - Extras"));
        }
        // This is posted before the action is checked, so a stop request also enters the
        // foreground briefly until stopForeground removes it.
        startForeground(2617,
                new NotificationCompat.Builder(getApplicationContext(), "HKH VPN - Extras")
                        .setContentTitle("Starting local proxy...")
                        .setSmallIcon(R.drawable.main_icon_48)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setOngoing(false)
                        .build());
        if (action.equals("START")) {
            running = true;
            new Thread(this::serve).start();
        } else {
            closeServer();
            stopForeground(true);
            stopSelf();
        }
        // START_STICKY lets the system restart the service with a null intent, which the check
        // above turns into a stop.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
