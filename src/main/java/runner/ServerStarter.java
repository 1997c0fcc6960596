package runner;

import app.valnobex.xyz.tether.SocksProxy;

/** Runs a SocksProxy's accept loop on the server thread (kind 0x0d, the default case of MultiTask). */
public class ServerStarter implements Runnable {
    private final SocksProxy proxy;
    private final int port;

    public ServerStarter(SocksProxy proxy, int port, int kind) {
        this.proxy = proxy;
        this.port = port;
    }

    @Override
    public void run() {
        SocksProxy.dispatchStartServer(proxy, port);
    }
}
