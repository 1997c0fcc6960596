/*
 * Process-wide mutable static state, read and written by several classes without synchronization.
 * For example, SSLSSHSupport clears EnableFastReconnect on failure and sets it after a 200 or 101
 * reply, and both handshake listeners set SkipAutoSearch.
 */
package app.valnobex.xyz.core;

public class TempMemory {
    public static boolean AutoSearchPayActive;
    public static boolean EnableFastReconnect;
    public static int FastReconnectCount;
    public static boolean R = true;
    public static boolean loaded = true;
    public static boolean serviceEnabled = true;
    public static boolean batteryOptimizationRequested;
    public static boolean wait_registerNetworkCallback;
    public static int TypeNetwork;
    public static boolean StopAutoSearch;
    public static String LastDomainSolve = "";
    public static String LastLog = "";
    public static int PortRouter = 8088;
    public static int PortRouter2 = 8089;
    public static String rv1 = "NADA1";
    public static String rv2 = "NADA2";
    public static String rv3 = "NADA3";
    public static String rv4 = "NADA4";
    public static String rv5 = "NADA5";
    public static String ipRouter = "192.168.43.1";
    /**
     * Set by the TLS handshake listeners when a handshake completes.
     */
    public static boolean SkipAutoSearch;
}
