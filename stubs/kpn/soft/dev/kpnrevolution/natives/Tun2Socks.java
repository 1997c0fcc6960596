package kpn.soft.dev.kpnrevolution.natives;

/**
 * Stand-in for the native tun2socks library (JNI), which cannot run on a JVM: Start records its
 * arguments and blocks until Stop() is called.
 */
public class Tun2Socks {
    public static volatile Object[] lastStart;
    private static final Object lock = new Object();
    private static boolean running;

    public static int Start(int fd, int mtu, String routerAddress, String netmask, String socksServer, String dnsServer) {
        synchronized (lock) {
            lastStart = new Object[]{fd, mtu, routerAddress, netmask, socksServer, dnsServer};
            running = true;
            while (running) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }
        return 0;
    }

    public static void Stop() {
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
    }
}
