/*
 * Static helpers for a networking app: they resolve host names with a time limit, probe local
 * ports by connecting to them, and read the device's interface addresses, DNS servers and router
 * address through Android's connectivity services or the Java interface list. Failures fall back
 * to the input or a fixed default rather than throwing. An instance picks one private IPv4 subnet
 * at construction, choosing the first one no local interface already uses. The instance getters
 * then report that address, its prefix length and a matching ".2" peer address, all derived from
 * that one field.
 */
package app.valnobex.xyz.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.logger.LogView;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetTools {
  /**
   * One of four fixed candidate addresses, set once in the constructor; getPrefixLength and
   * getPrivateAddressRouter compare against the same literals.
   */
  private final String privateAddress;

  public NetTools() {
    ArrayList<String> localAddresses = new ArrayList<>();
    localAddresses.add("10.0.0.1");
    localAddresses.add("172.16.0.1");
    localAddresses.add("192.168.0.1");
    localAddresses.add("169.254.1.1");

    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all)
        for (InetAddress nifAddress : Collections.list(nif.getInetAddresses()))
          if (nifAddress instanceof Inet4Address) {
            String sAddress = nifAddress.getHostAddress();
            if (sAddress != null) {
              if (sAddress.startsWith("10.")) {
                localAddresses.remove("10.0.0.1");
              } else if (sAddress.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*")) {
                localAddresses.remove("172.16.0.1");
              } else if (sAddress.startsWith("192.168")) {
                localAddresses.remove("192.168.0.1");
              }
            }

          }
    } catch (Exception e) {
    }

    // The first surviving candidate wins, so the order of the adds above sets the preference.
    if (localAddresses.size() > 0)
      privateAddress = localAddresses.get(0);
    else
      privateAddress = "172.16.0.1";
  }

  public static String SolveDomain(String domain, boolean logError) {
    if(!isValidDomain(domain))
      return domain;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    String domainToResolve = domain;
    // The lookup runs on its own thread so that future.get can bound it to three seconds.
    Future<String> future = executor.submit(() -> {
      String ipAddress = domainToResolve;

      try {
        InetAddress[] addresses = InetAddress.getAllByName(domainToResolve);
        InetAddress ipv4Address = null;

        for (InetAddress address : addresses) {
          if (address instanceof Inet4Address) {
            ipv4Address = address;
            break;
          }
        }

        if (ipv4Address != null) {
          ipAddress = ipv4Address.getHostAddress();
        } else
          if (logError) {
            // Only when SystemDef.mt starts with "1" does the log line include the domain.
            if (SystemDef.mt.startsWith("1"))
              LogView.addLog("Failed to resolve domain¹: DNS Error / Network unreachable - " + domainToResolve);
            else
              LogView.addLog("Failed to resolve domain¹: DNS Error / Network unreachable");
          }
      } catch (UnknownHostException e) {
        if (logError)
          if (SystemDef.mt.startsWith("1"))
            LogView.addLog("Failed to resolve domain²: DNS Error / Network unreachable - " + domainToResolve);
          else
            LogView.addLog("Failed to resolve domain²: DNS Error / Network unreachable");
      }

      return ipAddress;
    });

    try {
      domain = future.get(3, TimeUnit.SECONDS);
    } catch (TimeoutException e) {
      // Interrupts the lookup thread; the caller still gets the unresolved domain back.
      future.cancel(true);
      if (logError)
        LogView.addLog("[⚠️] Timeout: DNS resolution took too long");
    } catch (Exception e) {
      if (logError)
        LogView.addLog("[⚠️] An error occurred during DNS resolution");
    } finally {
      // Runs on every path, so the single-use executor never keeps its thread alive.
      executor.shutdownNow();
    }
    return domain;
  }

  /**
   * Always returns a new empty ArrayList; name is not used.
   */
  public static List createList(String name) {
    return emptyList(name);
  }

  private static List emptyList(String name) {
    return new ArrayList<>();
  }

  /**
   * Tries ports from startPort up to startPort + endPort - 1, so 1080 with 10 tries 1080..1089. It
   * returns the first free one, or 0 when none is free.
   */
  public static int findAvailablePort(int startPort, int endPort) {
    for (int port = startPort; port < startPort + endPort; port++) {
      if (isPortAvailable(port)) {
        return port;
      }
    }
    return 0;
  }

  /** A random port in [min, max]; the tunnel's local listeners draw their ports with it. */
  public static int randomPort(int min, int max) {
    // nextInt needs a positive bound, so min must not exceed max; min 10000, max 10010 draws from
    // 11 values.
    return min + new java.util.Random().nextInt(max - min + 1);
  }

  public static String getCarrierIpAddress(Context context) {
    StringBuilder sb = new StringBuilder();
    sb.setLength(0);
    sb.append("\n");
    LinkedHashMap<String, List<String>> addressByIfaceName = new LinkedHashMap<>();
    ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = connect.getActiveNetworkInfo();
    if (netInfo != null) {
      // On mobile data it walks every non-loopback interface address. IPv4 addresses go to the
      // Wi-Fi default when the interface name contains "ap" or "wl", otherwise to the LAN default.
      // IPv6 addresses, stripped of their zone, go to the DNS default. Addresses containing
      // "10.0.0" or "192.168." never become defaults, and a later match overwrites an earlier one.
      if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        String addressLanDefault = "";
        String addressWifiDefault = "";
        String addressDnsDefault = "";
        try {
          for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress inetAddress : Collections.list(iface.getInetAddresses())) {
              if (!inetAddress.isLoopbackAddress()) {
                String sAddress = inetAddress.getHostAddress();
                if (sAddress != null) {
                  boolean isIPv4 = sAddress.indexOf(':') < 0;
                  if (!sAddress.contains("10.0.0") && !sAddress.contains("192.168.")) {
                    if (isIPv4) {
                      if (iface.getName().contains("ap") || iface.getName().contains("wl")) {
                        addressWifiDefault = sAddress;
                      } else {
                        addressLanDefault = sAddress;
                      }
                    } else {
                      int delim = sAddress.indexOf('%'); // drop ip6 zone suffix
                      addressDnsDefault = delim < 0 ? sAddress : sAddress.substring(0, delim);
                    }
                  }
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // IPv6 entries are recorded as the zone-stripped value held in
                    // addressDnsDefault.
                    String newHostAddress = isIPv4 ? sAddress : addressDnsDefault;
                    List<String> addrList = addressByIfaceName.computeIfAbsent(iface.getName(), k -> new ArrayList<>());
                    addrList.add(newHostAddress);
                  }
                }
              }
            }
          }
        } catch (Exception ignored) {}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          SharedPreferences sharedPrefs = ApplicationBase.getSharedPreferences();
          boolean param = sharedPrefs.getBoolean("showNetworkInterface", false);
          // The per-interface dump is logged only when the "showNetworkInterface" preference is
          // on.
          if (param) {
            for (Map.Entry<String, List<String>> addressByIf : addressByIfaceName.entrySet()) {
              sb.append("name: ").append(addressByIf.getKey()).append("\n");
              for (String entry : addressByIf.getValue()) {
                sb.append(entry).append("\n");
              }
              sb.append("\n");
            }
            LogView.addLog(sb.toString());
          }
        }
        // Each default starts as the same "" literal, so these checks detect whether it was ever
        // assigned. LAN wins over Wi-Fi, and Wi-Fi over IPv6.
        if (addressLanDefault != "")
          return addressLanDefault;
        else if (addressWifiDefault != "")
          return addressWifiDefault;
        else if (addressDnsDefault != "")
          return addressDnsDefault;

      } else {
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          // WifiInfo gives the address as an int, which Formatter renders as a dotted IPv4 string.
          int ip = wifiInfo.getIpAddress();
          return Formatter.formatIpAddress(ip);
        }
      }
    }
    return "0.0.0.0";
  }

  /**
   * Returns the first DNS server of the first connected network whose list starts with an IPv4
   * address, falling back to 1.1.1.1.
   */
  public static String getDns(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      for (Network network : cm.getAllNetworks()) {
        NetworkInfo networkInfo = cm.getNetworkInfo(network);
        if(networkInfo != null && networkInfo.isConnected()) {
          LinkProperties linkProperties = cm.getLinkProperties(network);
          if (linkProperties != null) {
            List<InetAddress> dnsServers = linkProperties.getDnsServers();
            String[] list = dnsServers.toString().split(",");
            if (!dnsServers.isEmpty() && !(list[0].replace("/", "").replace("[", "").replace(" ", "").contains(":"))) {
              return list[0].replace("/", "").replace("[", "").replace("]", "").replace(" ", "");
            }
          }
        }
      }
    }catch (NullPointerException ignored) {}

    return "1.1.1.1";
  }

  public static String getDns2(Context context, boolean includeIpv6) {
    try {
      StringBuilder sb = new StringBuilder();
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      for (Network network : cm.getAllNetworks()) {
        NetworkInfo networkInfo = cm.getNetworkInfo(network);
        if (networkInfo != null && networkInfo.isConnected()) {
          LinkProperties linkProperties = cm.getLinkProperties(network);
          if (linkProperties != null) {
            List<InetAddress> dnsServers = linkProperties.getDnsServers();
            for (InetAddress ip : dnsServers) {
              String addr = ip.getHostAddress();
              if (!includeIpv6 && addr.indexOf(':') != -1)
                continue;
              if (sb.length() > 0) sb.append(", ");
              sb.append(addr);
            }
          }
        }
      }
      if (sb.length() > 0) {
        return sb.toString();
      }
    } catch (NullPointerException ignored) {
    }
    return "1.1.1.1, 8.8.8.8";
  }

  public static String getRouterIpAddress(Context context) {
    String ipString = "";
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
        NetworkInterface thisnic = en.nextElement();
        List<InterfaceAddress> addrs = thisnic.getInterfaceAddresses();
        if (addrs != null) {
          if (addrs.toString().contains("192.168.")) {
            try {
              String[] tmp = addrs.toString().split("192.168.");
              if (tmp.length > 1) {
                String[] tmp1 = tmp[1].split("/");
                if (tmp1[0] != null)
                  ipString = "192.168." + tmp1[0];
              }
            } catch (IndexOutOfBoundsException ignored) {
              ipString = "";
            }
          }
          // ipString carries over from earlier interfaces. An interface named with "ap" or "wl"
          // returns the current value, and otherwise the last 192.168 address seen is returned
          // after the loop.
          if (thisnic.getName().contains("ap") || thisnic.getName().contains("wl")) {
            if (ipString != "") {
              return ipString;
            }
          }
        }
      }
    } catch (SocketException | RuntimeException e) {
    }
    return ipString;
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * Reports free only when the loopback connect fails fast, for example when it is refused. A
   * completed connect means a listener answered, and a one-second timeout also counts as taken.
   * The timeout catch must precede IOException, which it subclasses.
   */
  public static boolean isPortAvailable(int port) {
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
    } catch (SocketTimeoutException e) {
      return false;
    } catch (IOException e) {
      return true;
    }
    return false;
  }

  public static boolean isValidDomain(String domain) {
    Pattern pattern = Pattern.compile("^(www\\.)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}(\\/[^\\s]*)?$");
    Matcher matcher = pattern.matcher(domain);
    return matcher.matches();
  }

  public static boolean isValidIp(String ip) {
    Pattern pattern = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");
    Matcher matcher = pattern.matcher(ip);
    return matcher.matches();
  }

  /**
   * Probes ports 0 through 64999 one at a time, each taking up to a second, and logs every result.
   * Ports that are not free are returned, one per line.
   */
  public static String listAvailablePortALL() {
    StringBuilder portList = new StringBuilder();
    for (int i = 0; i < 65000; i++) {
      if (!isPortAvailable(i)) {
        LogView.addLog(i + " fechado");
        portList.append(i + "\n");
      } else {
        LogView.addLog(i + " aberto");
      }
    }
    return portList.toString();
  }

  public int getPrefixLength() {
    return privateAddress.compareTo("10.0.0.1") == 0 ? 8 : (privateAddress.compareTo("172.16.0.1") == 0 ? 12 : (privateAddress.compareTo("192.168.0.1") == 0 ? 16 : (privateAddress.compareTo("169.254.1.1") == 0 ? 24 : 0)));
  }

  public String getPrivateAddress() {
    return privateAddress;
  }

  public String getPrivateAddressRouter() {
    return privateAddress.compareTo("10.0.0.1") == 0 ? "10.0.0.2" : (privateAddress.compareTo("172.16.0.1") == 0 ? "172.16.0.2" : (privateAddress.compareTo("192.168.0.1") == 0 ? "192.168.0.2" : (privateAddress.compareTo("169.254.1.1") == 0 ? "169.254.1.2" : null)));
  }
}
