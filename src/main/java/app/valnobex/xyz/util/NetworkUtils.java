/*
 * Network helpers with two instance roles and several static utilities. The no-argument
 * constructor stores a private IPv4 address whose range no local interface already uses, and
 * getSubnetPrefix and getGatewayAddress derive a prefix length and a neighbouring ".2" address
 * from it. Built with a Logger instead, the instance serves as the billing connection listener and
 * logs the setup outcome. The static methods read DNS servers and local addresses from
 * ConnectivityManager and NetworkInterface, resolve hostnames under a time limit, and probe
 * loopback ports.
 */
package app.valnobex.xyz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import app.valnobex.ui.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class NetworkUtils implements BillingClientStateListener {
    // Either the chosen private gateway address or the Logger used for billing callbacks
    public final Object target;

    // Picks the first private range that no local IPv4 interface is already using
    public NetworkUtils() {
        // Candidates are kept in order of preference, and the first one left after filtering wins.
        ArrayList list = new ArrayList<>();
        list.add("10.0.0.1");
        list.add("172.16.0.1");
        list.add("192.168.0.1");
        list.add("169.254.1.1");
        try {
            // Any failure while enumerating interfaces is swallowed, and the candidates removed so
            // far stay removed.
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while (it.hasNext()) {
                Iterator nextAddr = Collections.list(((NetworkInterface) it.next()).getInetAddresses()).iterator();
                while (nextAddr.hasNext()) {
                    InetAddress inetAddr = (InetAddress) nextAddr.next();
                    if (inetAddr instanceof Inet4Address) {
                        String ipv4 = inetAddr.getHostAddress();
                        if (ipv4 != null) {
                            if (ipv4.startsWith("10.")) {
                                list.remove("10.0.0.1");
                            } else if (ipv4.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*")) {
                                list.remove("172.16.0.1");
                            } else if (ipv4.startsWith("192.168")) {
                                list.remove("192.168.0.1");
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        if (list.size() > 0) {
            target = list.get(0);
        } else {
            target = "172.16.0.1";
        }
    }

    /**
     * In this role target is a Logger, so the String-based getters below would throw
     * ClassCastException.
     */
    public NetworkUtils(Logger logger) {
        this.target = logger;
    }


    public static String resolveHost(String host) {
        Pattern patron = Pattern.compile("^(www\\.)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}(\\/[^\\s]*)?$");
        if (patron.matcher(host).matches()) {
            // A fresh single-thread executor runs the DnsResolver task for each call, so the
            // caller waits at most 3 seconds for its result.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<String> future = executor.submit(new DnsResolver(host));
            try {
                return future.get(3, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                // On timeout the task is cancelled with an interrupt. On timeout or any other
                // failure, control falls through and the original host string is returned.
                future.cancel(true);
            } catch (Exception e) {

            } finally {
                // Shutting the executor down in finally ends its thread on every path, including a
                // successful return.
                executor.shutdownNow();
            }
        }
        return host;
    }
    public int getSubnetPrefix() {
        String address = (String) target;
        String dynamicPart;
        if (address.compareTo("10.0.0.1") == 0) {
            dynamicPart = "8";
        } else if (address.compareTo("172.16.0.1") == 0) {
            dynamicPart = "12";
        } else if (address.compareTo("192.168.0.1") == 0) {
            dynamicPart = "16";
        } else if (address.compareTo("169.254.1.1") == 0) {
            dynamicPart = "24";
        } else {
            dynamicPart = "0";
        }
        return Integer.parseInt(dynamicPart);
    }

    public String getGatewayAddress() {
        String address = (String) target;
        String dynamicPart;
        if (address.compareTo("10.0.0.1") == 0) {
            dynamicPart = "10.0.0.2";
        } else if (address.compareTo("172.16.0.1") == 0) {
            dynamicPart = "172.16.0.2";
        } else if (address.compareTo("192.168.0.1") == 0) {
            dynamicPart = "192.168.0.2";
        } else if (address.compareTo("169.254.1.1") == 0) {
            dynamicPart = "169.254.1.2";
        } else {
            dynamicPart = null;
        }
        return dynamicPart;
    }


    /**
     * The casts require this instance to have been built with a Logger. Both outcomes go through
     * Logger.log, so nothing is shown unless its gate is open.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ((Logger) target).getClass();
            Logger.log("Serviço de faturamento configurado com sucesso");
        } else {
            String message = "Erro na configuração do serviço de faturamento: " + billingResult.getDebugMessage();
            ((Logger) target).getClass();
            Logger.log(message);
        }
    }

    /**
     * Only logs the disconnection; the listener itself makes no new startConnection call.
     */
    @Override
    public void onBillingServiceDisconnected() {
        ((Logger) target).getClass();
        Logger.log("Desconectado do serviço de faturamento. Tentando reconectar...");
    }


    public static String getDnsServer(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] netArr = cm.getAllNetworks();
            for (Network network : netArr) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo == null || !networkInfo.isConnected()) {
                    continue;
                }
                LinkProperties lp = cm.getLinkProperties(network);
                if (lp == null) {
                    continue;
                }
                String dnsInfo = lp.getDnsServers().toString();
                String[] dnsArr = dnsInfo.split(",");
                if (!lp.getDnsServers().isEmpty()) {
                    // When the first server contains ':' it is IPv6, and the whole network is
                    // skipped even if later entries are IPv4.
                    if (dnsArr[0].replace("/", "").replace("[", "").replace(" ", "").contains(":")) {
                        continue;
                    } else {
                        return dnsArr[0].replace("/", "").replace("[", "").replace("]", "").replace(" ", "");

                    }
                }
            }
        } catch (NullPointerException e) {
        }
        // Reached when no network supplies a usable IPv4 first server, or when a null dereference
        // is caught.
        return "1.1.1.1";
    }


    public static String getDnsServerList(Context context) {
        try {
            StringBuilder dnsServers = new StringBuilder();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] netArr = cm.getAllNetworks();
            for (Network network : netArr) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo == null || !networkInfo.isConnected()) {
                    continue;
                }
                LinkProperties lp = cm.getLinkProperties(network);
                if (lp == null) {
                    continue;
                }
                List<InetAddress> dnsList = lp.getDnsServers();
                for (InetAddress dnsAddress : dnsList) {
                    String ipAddress = dnsAddress.getHostAddress();
                    if (ipAddress.indexOf(':') == -1) { // Somente endereços IPv4
                        if (dnsServers.length() > 0) {
                            dnsServers.append(", ");
                        }
                        dnsServers.append(ipAddress);
                    }
                }
            }
            if (dnsServers.length() > 0) {
                return dnsServers.toString();
            }
        } catch (NullPointerException e) {
        }
        return "1.1.1.1, 8.8.8.8"; // Servidores DNS padrão em caso de falha
    }


    /**
     * Searches interface address lists for a 192.168 address. It returns as soon as an interface
     * whose name contains "ap" or "wl" is reached while an address is held. Because addr carries
     * over between iterations, an address found on an earlier interface can be returned at a later
     * ap/wl interface or at the end.
     */
    public static String getLanIp() {
        String addr = "";
        try {
            Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while (it.hasNext()) {
                NetworkInterface intf = it.next();

                List<InterfaceAddress> interfaceAddresses = intf.getInterfaceAddresses();
                if (interfaceAddresses == null) {
                    continue;
                }
                String intfAddrStr = interfaceAddresses.toString();
                if (intfAddrStr.contains("192.168.")) {
                    try {
                        String[] tmpstr = intfAddrStr.split("192.168.");

                        if (tmpstr.length > 1) {
                            String[] restmp = tmpstr[1].split("/");
                            if (restmp[0] != null) {
                                addr = "192.168." + restmp[0];
                            }
                        }
                    } catch (IndexOutOfBoundsException indexException) {
                        addr = "";
                    }
                }

                if ((intf.getName().contains("ap") || intf.getName().contains("wl")) && addr != "") {
                    return (addr);
                }
            }

        } catch (SocketException | RuntimeException socketException) {
        }
        return addr;
    }

    public static String getLocalIp(Context context) {
        StringBuilder logInfo = new StringBuilder();
        logInfo.setLength(0);
        logInfo.append("\n");
        LinkedHashMap<String, List<String>> addrData = new LinkedHashMap<>();
        String ethadd = "";
        String wihadd = "";
        String celadd = "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

                    while (it.hasNext()) {
                        NetworkInterface intf = it.next();
                        Iterator<InetAddress> ify = Collections.list(intf.getInetAddresses()).iterator();
                        while (ify.hasNext()) {
                            InetAddress inetAddress = ify.next();

                            // Loopback addresses are ignored. Addresses containing "10.0.0" or
                            // "192.168." are still logged below but never chosen as a result.
                            if (!inetAddress.isLoopbackAddress()) {
                                String addr = inetAddress.getHostAddress();

                                if (addr != null) {
                                    boolean isIPv4 = addr.indexOf(':') < 0;


                                    if (!(addr.contains("10.0.0") || addr.contains("192.168."))) {
                                        // IPv4 on an ap or wl interface goes to wihadd, and other
                                        // IPv4 goes to ethadd. Later interfaces overwrite earlier
                                        // values, so the last match of each kind wins.
                                        if (isIPv4) {
                                            if (intf.getName().contains("ap") || intf.getName().contains("wl")) {
                                                wihadd = addr;
                                            } else {
                                                ethadd = addr;
                                            }
                                        } else {
                                            int delim = addr.indexOf('%'); // drop IPv6 scope id
                                            celadd = delim < 0 ? addr : addr.substring(0, delim);
                                        }
                                    }
                                    // computeIfAbsent needs API 24. Each interface gets a list of
                                    // its addresses in encounter order, with IPv6 entries recorded
                                    // in their scope-stripped form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        String addrstr = addr;
                                        if (!isIPv4) {
                                            addrstr = celadd;
                                        }
                                        addrData.computeIfAbsent(intf.getName(),
                                                k -> new ArrayList<>()).add(addrstr);
                                    }

                                }
                            }
                        }
                    }

                } catch (Exception e) {
                }

                // When the showNetworkInterface setting is on, StatusLogger receives one block per
                // interface: "name: X", its addresses one per line, and then a blank line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    boolean json_log = AppUtils.settings.getBoolean("showNetworkInterface", false);
                    if (json_log) {
                        for (Map.Entry<String, List<String>> iface : addrData.entrySet()) {
                            logInfo.append("name: ").append(iface.getKey()).append("\n");
                            for (String address : iface.getValue()) {
                                logInfo.append(address).append("\n");
                            }
                            logInfo.append("\n");
                        }
                        StatusLogger.log(logInfo.toString());
                    }
                }

                if (ethadd != "") {
                    return ethadd;
                } else if (wihadd != "") {
                    return wihadd;
                } else if (celadd != "") {
                    return celadd;
                }
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wm.getConnectionInfo();
                // WifiInfo gives the address as an int, and Formatter.formatIpAddress turns it
                // into dotted text.
                int ip = wifiInfo.getIpAddress();
                return Formatter.formatIpAddress(ip);
            }
        }
        return "0.0.0.0";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isPortFree(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return false;
        } catch (SocketTimeoutException ste) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Tries ports startPort through startPort + attempts - 1 in order; for example 1080 with 3
     * attempts probes 1080, 1081 and 1082. It returns 0 when none is free or when attempts is zero
     * or negative.
     */
    public static int findOpenPort(int startPort, int attempts) {
        for (int port = startPort; port < startPort + attempts; port++) {
            if (isPortFree(port)) {
                return port;
            }
        }
        return 0;
    }
}
