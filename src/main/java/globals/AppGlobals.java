package globals;

/** alertShown limits the host-test relay's (HTTPThreadTEST) proxy-error alert to one. */
public final class AppGlobals {
    public static boolean alertShown;
}
