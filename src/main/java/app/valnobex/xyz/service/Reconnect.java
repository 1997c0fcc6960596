package app.valnobex.xyz.service;

/** Reconnect state shared by MainThreadVPN, its watchdog (ConnectionTimer) and the screens. */
public class Reconnect {
    public static volatile boolean reconectando;
    public static volatile int retry = 1;
    public static volatile boolean skipReconnect;
    public static volatile boolean stoptunnel;
    public static volatile int searchState;
}
