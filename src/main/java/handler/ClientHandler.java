package handler;

import app.valnobex.xyz.tether.m0.SocksProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** One tethered SOCKS client: its bytes are relayed both ways to the tunnel's SOCKS port on 127.0.0.1. */
public class ClientHandler implements Runnable {
    private final SocksProxy proxy;
    private final Socket client;
    private final String clientAddr;

    public ClientHandler(SocksProxy proxy, Socket client, String clientAddr) {
        this.proxy = proxy;
        this.client = client;
        this.clientAddr = clientAddr;
    }

    @Override
    public void run() {
        try (Socket client = this.client; Socket target = new Socket("127.0.0.1", proxy.DESTINATION_PORT)) {
            Thread up = new Thread(() -> pipe(client, target));
            up.start();
            pipe(target, client);
            up.join();
        } catch (IOException | InterruptedException e) {
            proxy.addLog("Cliente " + clientAddr + ": " + e.getMessage());
        }
        proxy.addLog("Cliente desconectado: " + clientAddr);
    }

    /** Copies from one socket to the other until either closes, then shuts both down. */
    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
        }
    }
}
