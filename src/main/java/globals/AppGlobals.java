package globals;

import android.content.Context;
import android.content.SharedPreferences;

/** Context and preferences the host-test relay (HTTPThreadTEST) reads; alertShown limits its alert to one. */
public final class AppGlobals {
    public static Context context;
    public static SharedPreferences preferences;
    public static boolean alertShown;
}
