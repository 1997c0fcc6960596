package handler;

import app.valnobex.xyz.tether.ProxyThread;
import app.valnobex.xyz.tether.SocksProxy;

import java.io.IOException;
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
            Thread up = new Thread(ProxyThread.relay(client.getInputStream(), target.getOutputStream(), client));
            up.start();
            ProxyThread.relay(target.getInputStream(), client.getOutputStream(), target).run();
            // Waiting for the upload thread keeps both sockets open until it ends, and only then
            // does try-with-resources close them.
            up.join();
        } catch (IOException | InterruptedException e) {
            proxy.addLog("Cliente " + clientAddr + ": " + e.getMessage());
        }
        proxy.addLog("Cliente desconectado: " + clientAddr);
    }
}
