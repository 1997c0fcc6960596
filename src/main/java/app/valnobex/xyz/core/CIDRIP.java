package app.valnobex.xyz.core;

/** An address with its prefix length ("10.0.0.0", 8), IPv4 or IPv6. */
public class CIDRIP {
    public final String mIp;
    public final int len;
    public final boolean ipv6;

    public CIDRIP(String ip, int len, boolean ipv6) {
        this.mIp = ip;
        this.len = len;
        this.ipv6 = ipv6;
    }
}
