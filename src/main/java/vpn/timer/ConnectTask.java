package vpn.timer;

import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;

/** After a connect: the reconnect counters start over. */
public class ConnectTask implements Runnable {
    public ConnectTask(MainThreadVPN service, int kind) {
    }

    @Override
    public void run() {
        Reconnect.reconectando = false;
        Reconnect.retry = 1;
        Reconnect.stoptunnel = false;
    }
}
