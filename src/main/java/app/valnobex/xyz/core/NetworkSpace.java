/*
 * Keeps a list of included and excluded CIDR ranges and turns it into the included address space
 * minus the excluded parts. getPositiveIPList calls cut for each included range. cut looks for an
 * excluded range of the same family inside it with at least as long a prefix. If that prefix is
 * strictly longer, cut splits the range in half and recurses on both halves, so only pieces clear
 * of exclusions are output. IpAddress stores the network address as a BigInteger with host bits
 * cleared, which reduces containment to comparing first and last addresses.
 */
package app.valnobex.xyz.core;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Included and excluded address ranges. getPositiveIPList returns the included ranges with the
 * more specific excluded ranges cut out; a more specific included range wins over an excluded one.
 */
public class NetworkSpace {
    private final List<IpAddress> ips = new ArrayList<>();

    public void addIP(CIDRIP ip, boolean include) {
        ips.add(new IpAddress(ip, include));
    }

    public void clear() {
        ips.clear();
    }

    public Collection<IpAddress> getPositiveIPList() {
        List<IpAddress> out = new ArrayList<>();
        for (IpAddress ip : ips)
            if (ip.included) cut(ip, out);
        return out;
    }

    private void cut(IpAddress net, List<IpAddress> out) {
        for (IpAddress ex : ips) {
            if (ex.included || ex.networkMask < net.networkMask || !net.containsNet(ex)) continue;
            if (ex.networkMask > net.networkMask) {
                cut(net.half(false), out);
                cut(net.half(true), out);
            }
            // An equal prefix means the whole range is excluded, so it returns without output.
            // After a split, the halves have already produced their output.
            return;
        }
        out.add(net);
    }

    public static class IpAddress {
        private final BigInteger netAddress;
        public int networkMask;
        private final boolean included, ipv6;

        public IpAddress(CIDRIP ip, boolean include) {
            this(address(ip.mIp), ip.len, ip.ipv6, include);
        }

        private IpAddress(BigInteger address, int mask, boolean ipv6, boolean include) {
            int host = (ipv6 ? 128 : 32) - mask;
            this.netAddress = address.shiftRight(host).shiftLeft(host);
            this.networkMask = mask;
            this.ipv6 = ipv6;
            this.included = include;
        }

        private static BigInteger address(String ip) {
            try {
                // Signum 1 reads the address bytes as unsigned, so high octets such as 200 give no
                // negative value.
                return new BigInteger(1, InetAddress.getByName(ip).getAddress());
            } catch (UnknownHostException e) {
                throw new IllegalArgumentException(ip);
            }
        }

        private BigInteger last() {
            return netAddress.add(BigInteger.ONE.shiftLeft((ipv6 ? 128 : 32) - networkMask)).subtract(BigInteger.ONE);
        }

        IpAddress half(boolean upper) {
            BigInteger start = upper ? netAddress.add(BigInteger.ONE.shiftLeft((ipv6 ? 128 : 32) - networkMask - 1)) : netAddress;
            return new IpAddress(start, networkMask + 1, ipv6, included);
        }

        public boolean containsNet(IpAddress other) {
            return ipv6 == other.ipv6 && netAddress.compareTo(other.netAddress) <= 0 && other.last().compareTo(last()) <= 0;
        }

        public String getIPAddress() {
            // toByteArray may add a leading zero sign byte or return fewer bytes than the address
            // width. Copying the low n bytes right-aligned into a zeroed array handles both.
            byte[] raw = netAddress.toByteArray();
            byte[] bytes = new byte[ipv6 ? 16 : 4];
            int n = Math.min(raw.length, bytes.length);
            System.arraycopy(raw, raw.length - n, bytes, bytes.length - n, n);
            try {
                return InetAddress.getByAddress(bytes).getHostAddress();
            } catch (UnknownHostException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
