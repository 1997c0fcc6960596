package app.valnobex.xyz;

/** Turns the app's System.exit into an exception, so a run under Robolectric sees what the app showed before it closed. */
public class ExitTrap extends SecurityManager {

    public static class Exit extends SecurityException {
        Exit(int status) {
            super("System.exit(" + status + ")");
        }
    }

    public static void install() {
        System.setSecurityManager(new ExitTrap());
    }

    public static void remove() {
        System.setSecurityManager(null);
    }

    /** Keeps the trap on during each test: the app's crash handler ends the process when a background thread fails. */
    public static org.junit.rules.TestRule rule() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() {
                install();
            }

            @Override
            protected void after() {
                remove();
            }
        };
    }

    /** True when t, or one of its causes, is the trapped exit. */
    public static boolean exited(Throwable t) {
        for (; t != null; t = t.getCause()) if (t instanceof Exit) return true;
        return false;
    }

    @Override
    public void checkExit(int status) {
        throw new Exit(status);
    }

    @Override
    public void checkPermission(java.security.Permission perm) {
    }

    @Override
    public void checkPermission(java.security.Permission perm, Object context) {
    }
}
