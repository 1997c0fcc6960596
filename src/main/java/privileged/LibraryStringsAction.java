/*
 * Wraps Strings.a() as a PrivilegedAction; run returns its result unchanged.
 */
package privileged;

import java.security.PrivilegedAction;

import org.spongycastle.util.Strings;

public final class LibraryStringsAction implements PrivilegedAction {
    @Override
    public final Object run() {
        return Strings.a();
    }
}
