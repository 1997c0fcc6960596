/*
 * Turns a host name into a dotted IPv4 string through a Callable, so the lookup can run on another
 * thread. call() asks InetAddress for all addresses of the host and picks the first IPv4 one. If
 * there is none, or the lookup throws, it returns the host string unchanged.
 */
package app.valnobex.xyz.util;

import app.valnobex.xyz.core.SystemDef;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call() returns Object and callers must cast the result to
 * String.
 */
public final class DnsResolver implements Callable {
    public final String host;
    public final boolean logErrors;

    public DnsResolver(String host) {
        this.host = host;
        logErrors = false;
    }

    // Returns the first IPv4 address, or the host itself when none is found
    @Override
    public final Object call() {
        String address = host;
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            InetAddress ipv4Address = null;
            // Keeps the resolver's order, so when both families are present the first IPv4 entry
            // wins even if an IPv6 entry comes before it.
            for (InetAddress addr : addresses) {
                if (addr instanceof Inet4Address) {
                    ipv4Address = addr;
                    break;
                }
            }
            if (ipv4Address != null) {
                address = ipv4Address.getHostAddress();
            } else if (logErrors) {
                // The two failure messages differ only in the superscript digit. One marks a
                // lookup that returned no IPv4 address, the other a lookup that threw.
                if (SystemDef.mt.startsWith("1")) {
                    StatusLogger.log("Failed to resolve domain\u00B9: DNS Error / Network unreachable - " + host);
                } else {
                    StatusLogger.log("Failed to resolve domain\u00B9: DNS Error / Network unreachable");
                }
            }
        } catch (UnknownHostException e) {
            if (logErrors) {
                if (SystemDef.mt.startsWith("1")) {
                    StatusLogger.log("Failed to resolve domain\u00B2: DNS Error / Network unreachable - " + host);
                } else {
                    StatusLogger.log("Failed to resolve domain\u00B2: DNS Error / Network unreachable");
                }
            }
        }
        return address;
    }
}
