/*
 * Runs an Android VPN: a START intent copies two preference objects from MainThreadVPN and
 * launches a worker thread that builds a tun interface, then starts a local pdnsd DNS server (when
 * DNS is enabled) and a tun2socks thread. Control flows from onStartCommand to run(), then
 * establishVpn (which calls configureApps for per-app rules), then startTunnel. A STOP intent,
 * system revocation and every new START all pass through stopTunnel, which stops native tun2socks,
 * interrupts the pdnsd sink and closes the interface. The fields tunInterface, tun2SocksThread and
 * logSink carry state between these steps, and the steps synchronize on the service instance.
 */
package app.valnobex.xyz.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import app.valnobex.xyz.R;
import app.valnobex.xyz.core.CIDRIP;
import app.valnobex.xyz.core.NetworkSpace;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.util.NetTools;
import app.valnobex.xyz.util.LogSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kpn.soft.dev.kpnrevolution.natives.Tun2Socks;

import vpn.timer.Tun2SocksThread;
import vpn.timer.TunnelBinder;

/**
 * Implements Runnable so that the service instance itself is the body of vpnThread; run() performs
 * the establish-then-tunnel sequence off the main thread.
 */
public class VpnTunnelService extends VpnService implements Runnable {
    static {
        // Runs once, when the class is initialized, so the native pdnsd library is loaded before
        // any instance can start the tunnel.
        System.loadLibrary("pdnsd");
    }
    /**
     * Returned from onBind to in-app clients; the system's own VPN binding gets the VpnService
     * binder instead.
     */
    public final TunnelBinder binder = new TunnelBinder(this);
    /**
     * Non-null only between a successful establishVpn and the next stopTunnel; startTunnel refuses
     * to run while it is null.
     */
    public ParcelFileDescriptor tunInterface;
    /**
     * Default preferences, holding the DNS keys and the app-list flags. Assigned only from a START
     * intent.
     */
    public SharedPreferences mPrefs;
    public SharedPreferences settings;
    /**
     * Worker thread created per START; stopTunnel interrupts it before taking the lock.
     */
    public Thread vpnThread;

    /**
     * Pdnsd process sink; created only when DNS is enabled, so it can stay null while the tunnel
     * runs.
     */
    public LogSink logSink;
    /**
     * Written by establishVpn from NetTools and used there as the interface address.
     */
    public String vpnAddress;
    public String vpnSubnet;
    public Tun2SocksThread tun2SocksThread = null;

    /**
     * Written only when establishVpn takes the DNS branch; in the slow, udp, v2ray and ovpn modes
     * both fields keep their previous value, initially null.
     */
    public String primaryDns = null;
    public String secondaryDns = null;

    /**
     * Must be called after establishVpn succeeded and while no tun2socks thread exists; each
     * precondition fails with IllegalStateException, which run() logs.
     */
    public final synchronized void startTunnel() throws IOException {
        if (tunInterface == null) {
            throw new IllegalStateException("Must establish the VPN before connecting the tunnel.");
        }
        // Blocks a second start; stopTunnel clears this field, so a stop must come between two
        // starts.
        if (tun2SocksThread != null) {
            throw new IllegalStateException("Tun2Socks: Tunnel already connected");
        }
        if(mPrefs.getBoolean("enable_dns_key", true)) {
            // These locals shadow the fields of the same name, and their fallbacks differ from the
            // ones establishVpn uses, so the tunnel DNS and pdnsd upstreams only match when the
            // preferences are stored.
            String primaryDns = mPrefs.getString("PrimaryDns", "1.1.1.1");
            String secondaryDns = mPrefs.getString("SecondaryDns", "8.8.8.8");
            String[] dnsServers;

            //only true working here
            if(mPrefs.getBoolean("enable_dns_key", true)) {
                dnsServers = new String[]{primaryDns, secondaryDns};
            }else{
                //get android dns
                String systemDns = NetTools.getDns(this);
                //Assign dns servers to the list
                dnsServers = new String[]{systemDns};
            }
            // The port is kept in a static field of MainThreadVPN rather than a local, so code
            // outside this method can read the port pdnsd listens on.
            MainThreadVPN.pdnsdPort = NetTools.randomPort(40000, 45000);

            // The command is the library file name, verbose flag and config path, e.g.
            // "libpdnsd.so -v9 -c <filesDir>/pdnsd.conf"; the config is written before the command
            // string is complete.
            String pdnsdCmd = "libpdnsd.so" + " -v9 -c " + createPdnsdConfig(dnsServers, MainThreadVPN.pdnsdPort);
            // showRequests is passed through as the sink's last argument; a new sink replaces any
            // earlier reference, and stopTunnel is what interrupts the old one.
            logSink = new LogSink(this.getApplicationContext(), "Pdnsd", pdnsdCmd, mPrefs.getBoolean("showRequests", false));
            logSink.start();
        }
        // Started after pdnsd, so MainThreadVPN.pdnsdPort already holds this session's port when
        // the thread begins.
        tun2SocksThread = new Tun2SocksThread(this);
        tun2SocksThread.start();
    }

    /** Writes pdnsd's configuration (listen on 127.0.0.1:port, the given upstream servers over TCP) and returns its path. */
    private String createPdnsdConfig(String[] dns, int port) throws IOException {
        // Same file each call, so every start overwrites the previous config.
        File conf = new File(getFilesDir(), "pdnsd.conf");
        String text = "global {\n perm_cache = 0;\n cache_dir = \"" + getFilesDir() + "\";\n server_ip = 127.0.0.1;\n"
                + " server_port = " + port + ";\n query_method = tcp_only;\n daemon = off;\n}\n"
                + "server {\n label = \"upstream\";\n ip = " + String.join(", ", dns) + ";\n uptest = none;\n proxy_only = on;\n}\n";
        // try-with-resources closes the stream even if the write throws; the IOException
        // propagates to startTunnel and then to run().
        try (FileOutputStream out = new FileOutputStream(conf)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return conf.getAbsolutePath();
    }

    /**
     * Synchronized with startTunnel and stopTunnel, so a stop cannot close the interface while it
     * is being built. Returns false instead of throwing; any exception is logged.
     */
    public final synchronized boolean establishVpn() {
        try {
            NetworkSpace networkSpace = new NetworkSpace();
            // This changes the default locale for the whole process, not only for the calls below.
            Locale.setDefault(Locale.ENGLISH);
            NetTools netTools = new NetTools();
            // The same prefix is used for the interface address and for the excluded tunnel subnet
            // below.
            vpnAddress = netTools.getPrivateAddress();
            int vpnPrefix = netTools.getPrefixLength();
            vpnSubnet = netTools.getPrivateAddressRouter();

            // set vpn parameters
            Builder builder = new Builder();
            // Lets apps opt out of the VPN themselves; traffic stays in the tunnel unless an app
            // asks.
            builder.allowBypass();
            // The session name is shown in the system's VPN UI.
            builder.setSession(getString(R.string.app_name));
            builder.setMtu(1500);
            builder.addAddress(vpnAddress, vpnPrefix);

            if(mPrefs.getBoolean("enable_dns_key", true)) {
                // The DNS servers are configured only in modes other than slow, udp, v2ray and
                // ovpn; configureApps excludes a package from the tunnel in exactly these four
                // modes.
                if (settings.getInt("VPNTunMod", R.id.ssh) != R.id.slow &&
                        settings.getInt("VPNTunMod", R.id.ssh) != R.id.udp &&
                        settings.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray &&
                        settings.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                    // The setting is read three times above, and the value could change between
                    // reads only if the preferences are edited concurrently.
                    primaryDns = mPrefs.getString("PrimaryDns", "8.8.4.4");
                    secondaryDns = mPrefs.getString("SecondaryDns", "1.1.1.1");

                    builder.addDnsServer(primaryDns);
                    builder.addDnsServer(secondaryDns);

                    // Each DNS server gets a host route (/32) so its queries enter the tunnel even
                    // though private ranges are excluded below.
                    networkSpace.addIP(new CIDRIP(primaryDns, 32, false), true);
                    networkSpace.addIP(new CIDRIP(secondaryDns, 32, false), true);

                    if (mPrefs.getBoolean("enable_dns6_key", true)) {
                        String primaryDns6 = mPrefs.getString("PrimaryDns6", "2606:4700:4700::1111");
                        String secondaryDns6 = mPrefs.getString("SecondaryDns6", "2606:4700:4700::1001");

                        builder.addDnsServer(primaryDns6);
                        builder.addDnsServer(secondaryDns6);

                        // IPv6 servers get /128 host routes, matching the /32 routes for IPv4.
                        networkSpace.addIP(new CIDRIP(primaryDns6, 128, true), true);
                        networkSpace.addIP(new CIDRIP(secondaryDns6, 128, true), true);
                    }
                }
            }
            // Requests a single IPv6 host as an included network; other IPv6 destinations get no
            // route unless the DNS6 branch ran.
            networkSpace.addIP(new CIDRIP("fd00:1:fd00:1:fd00:1:fd00:1", 128, true), true);

            // Route all IPv4 traffic to VPN
            networkSpace.addIP(new CIDRIP("0.0.0.0", 0, false), true);
            // keep the tunnel subnet and private networks out of the VPN
            networkSpace.addIP(new CIDRIP(vpnAddress, vpnPrefix, false), false);
            // Both private ranges are marked as excluded, the same as the interface subnet.
            networkSpace.addIP(new CIDRIP("10.0.0.0", 8, false), false);
            networkSpace.addIP(new CIDRIP("192.168.0.0", 16, false), false);
            // Declares both families allowed so traffic of either family is not blocked when no
            // route of that family covers it.
            builder.allowFamily(OsConstants.AF_INET);
            builder.allowFamily(OsConstants.AF_INET6);
            // Per-app rules must be set on the builder before establish(); configureApps only
            // touches the builder and preferences.
            configureApps(builder);

            // Routes come from NetworkSpace after it resolves the included and excluded entries.
            Collection<NetworkSpace.IpAddress> routes = networkSpace.getPositiveIPList();
            // multicast and reserved ranges (224.0.0.0/3) are never routed
            NetworkSpace.IpAddress multicast = new NetworkSpace.IpAddress(new CIDRIP("224.0.0.0", 3, false), true);
            String routedAddresses = "";

            for (NetworkSpace.IpAddress route : routes) {
                try {
                    if (!multicast.containsNet(route)) {
                        // Builder.addRoute throws IllegalArgumentException for a route it rejects;
                        // the empty catch drops that route and keeps adding the rest.
                        builder.addRoute(route.getIPAddress(), route.networkMask);
                        routedAddresses += ", " + route.getIPAddress();
                    }
                } catch (IllegalArgumentException e) {
                }
            }

            // establish() returns null when the app is not prepared for VPN use or its permission
            // was revoked; that null becomes a false return.
            tunInterface = builder.establish();
            // The routes are already copied into the builder, so the network space is emptied
            // after establish().
            networkSpace.clear();
            if (MainThreadVPN.tunnelSocket != null) {
                // protect() keeps the tunnel's own upstream socket off the VPN; otherwise its
                // packets would route back into the tunnel.
                protect(MainThreadVPN.tunnelSocket);
            }
            return tunInterface != null;
        } catch (Exception e) {
            // Errors are logged in a red font tag, the same form as the other failure messages in
            // this class.
            LogView.addLog("<font color='red'>Fail tunnel device: " + e + "</>");

        }
        return false;
    }

    /**
     * Safe to call repeatedly: each resource is checked for null and cleared afterwards. The
     * worker thread is interrupted outside the lock so it does not wait for establishVpn or
     * startTunnel to finish.
     */
    public final void stopTunnel() {
        if (vpnThread != null) {
            vpnThread.interrupt();
        }
        synchronized (this) {
            if (tun2SocksThread != null) {
                try {
                    // The native stop runs before the Java thread is interrupted; the finally
                    // clears the field even if Stop() throws, so a later startTunnel is not
                    // refused.
                    Tun2Socks.Stop();
                    tun2SocksThread.interrupt();
                } finally {
                    tun2SocksThread = null;
                }
            }
            if (logSink != null) {
                // Only interrupted, not joined; the field is cleared so the next startTunnel
                // creates a fresh sink.
                logSink.interrupt();
                logSink = null;
            }

            if (tunInterface != null) {
                try {
                    // Closing the descriptor tears down the VPN interface; a close failure is
                    // logged, and the field is still cleared in finally so the next establish
                    // starts clean.
                    tunInterface.close();
                } catch (IOException ignored) {
                    LogView.addLog("<font color='red'>Failed to close the VPN interface file descriptor</>");
                } finally {
                    tunInterface = null;
                }
            }

        }
    }

    /**
     * Builds two lists: packages to exclude from the tunnel (a fixed list, mode-specific entries
     * and possibly the user's apps) and packages to allow (only the user's apps). Exactly one list
     * is applied to the builder, because the per-app modes exclude each other.
     */
    public final void configureApps(Builder builder) {
        // The fixed entries below always make this list non-empty, which the do-while in disallow
        // mode relies on. Some names appear more than once.
        List<String> mPackages = new ArrayList<>();
        List<String> mAllowPackage = new ArrayList<>();

        // Adding extra app to disable here for tunnel traffic away
        mPackages.add("torrentvillalite.romreviewer.com");
        mPackages.add("torrentvilla.romreviwer.com");//1
        mPackages.add("com.xunlei.downloadprovider");//2
        mPackages.add("com.epic.app.iTorrent");//3
        mPackages.add("com.delphicoder.flud");//4
        mPackages.add("hu.bute.daai.amorg.drtorrent");//5
        mPackages.add("com.mobilityflow.torrent.prof");//6
        mPackages.add("com.brute.torrentolite");//7
        mPackages.add("com.nebula.swift");//8
        mPackages.add("tv.bitx.media");//9
        mPackages.add("com.devalpha.moviedownloader");//10
        mPackages.add("com.amnis");//11
        mPackages.add("com.DroiDownloader");//12
        mPackages.add("org.fiveg.torrent");//13
        mPackages.add("bitking.torrent.downloader");//14
        mPackages.add("com.content.magnetsearch");//15
        mPackages.add("org.transdroid.lite");//16
        mPackages.add("com.mobilityflow.tvp");//17
        mPackages.add("com.devbravo.torrnado");//18
        mPackages.add("com.vuze.android.remote");//19
        mPackages.add("movie.torrent.downloader");//20
        mPackages.add("com.akingi.torrent");//21
        mPackages.add("com.captaindroid.torrentclient");//22
        mPackages.add("com.utorrent.web");//23
        mPackages.add("com.yablio.torrentium");//24
        mPackages.add("co.turbotorrentapp.downloader");//25
        mPackages.add("com.devcharlie.torrentsearch2");//26
        mPackages.add("com.houseoflife.bitlord");//27
        mPackages.add("movie.torrentmovie.freedownloader");//28
        mPackages.add("com.gamemalt.streamtorrentvideos");//29
        mPackages.add("mobidev.apps.torrent");//30
        mPackages.add("com.marutigroup.downtor");//31
        mPackages.add("com.akingi.torrent2");//32
        mPackages.add("com.frostwire.android");//33
        mPackages.add("com.tordown.torrentsave");//34
        mPackages.add("com.appwin.torrent.moviedownloader");//35
        mPackages.add("torrent.downloader.manager");//36
        mPackages.add("com.devdelta.torrent_search");//37
        mPackages.add("freeyts.torrent.moviedownloder");//38
        mPackages.add("codexial.movies.torrent");//39
        mPackages.add("com.storrent");//40
        mPackages.add("hu.tagsoft.ttorrent.noads");//41
        mPackages.add("com.androfysolutions.torrentlite");//42
        mPackages.add("apps.degsware.torrent_info_hash_to_magnet");//43
        mPackages.add("torrentvillalite.romreviewer.com");//44
        mPackages.add("moviedownloader.torrentdownload.freemovie");//45
        mPackages.add("free.full.torrent.moviedownloader");//46
        mPackages.add("idm.internet.download.manager");//47
        mPackages.add("com.nest.logix.metorrent.hd.movies.torrent");//48
        mPackages.add("com.delphicoder.flud.paid");//49
        mPackages.add("com.teeonsoft.ztorrent");//50
        mPackages.add("megabyte.tdm");//51
        mPackages.add("app.com.torrentdownload");//52
        mPackages.add("com.easelifeapps.torrz");//53
        mPackages.add("com.bittorrent.client.pro");//54
        mPackages.add("com.mobilityflow.torrent");//55
        mPackages.add("com.utorrent.client");//56
        mPackages.add("com.foossi.bitcloud");//57
        mPackages.add("com.mtorrent.client");//58
        mPackages.add("com.utorrent.client.pro");//59
        mPackages.add("com.bittorrent.client");//60
        mPackages.add("com.lightswitch.torrently");//61
        mPackages.add("torrent");//62
        mPackages.add("com.down.move.films");//63
        mPackages.add("org.devecho.libretorrent");//64
        mPackages.add("co.we.torrent");//65
        mPackages.add("reminder.todo.list.com");//66
        mPackages.add("com.mediaget.android");//67
        mPackages.add("com.teeonsoft.ztorrent");//68
        mPackages.add("com.samp.money.carinsurance");//69
        mPackages.add("com.AndroidA.DroiDownloader");//70
        mPackages.add("com.indris.yifytorrents");//71
        mPackages.add("com.delphicoder.flud");//72
        mPackages.add("com.oidapps.bittorrent");//73
        mPackages.add("dwleee.torrentsearch");//74
        mPackages.add("in.devfoxtrot.torrent");//75
        mPackages.add("intelligems.torrdroid");//76
        mPackages.add("com.vuze.torrent.downloader");//77
        mPackages.add("megabyte.dm");//78
        mPackages.add("com.fgrouptech.kickasstorrents");//79
        mPackages.add("com.jrummyapps.rootbrowser.classic");//80
        mPackages.add("com.bittorrent.client");//81
        mPackages.add("hu.tagsoft.ttorrent.lite");//82
        mPackages.add("com.gmail.heagoo.apkeditor.parser");//83
        mPackages.add("ff.apkeditor.parser.apkextractor.myapk.apkextractor");//84
        mPackages.add("de.robv.android.xposed.installer");//85
        mPackages.add("eu.chainfire.supersu");//86
        mPackages.add("com.devgolf.magisk");//87
        mPackages.add("com.termux");//88
        mPackages.add("com.tdo.showbox");//89
        mPackages.add("com.nitroxenon.terrarium");//90
        mPackages.add("com.pklbox.translatorspro");//91
        mPackages.add("com.xunlei.downloadprovider");//92
        mPackages.add("com.dv.adm");//93
        mPackages.add("co.we.torrent");//94
        mPackages.add("org.torproject.torbrowser");//95
        mPackages.add("com.ap.transmission.btc");//96
        mPackages.add("com.biglybt.android.client");//97
        mPackages.add("torrent.search.revolution");//98
        mPackages.add("com.mediastream.torrentdownloader");//99
        mPackages.add("com.pitorrent.client.torrent");//100
        mPackages.add("fast.downloader.ytorrent.lite");//101
        mPackages.add("com.devhotel.nzb360");//102
        mPackages.add("com.devindigo.torrentsearch");//103
        mPackages.add("torrentdownloader.appstar.torrentclient");//104
        mPackages.add("torrentdownloader.form.bittorrent");//105
        mPackages.add("connect.torrentpower");//106
        mPackages.add("co.gapsoft.torrent");//107
        mPackages.add("com.free.torrent.client.torrentdownloader");//108
        mPackages.add("com.masterwok.shrimplesearch");//109
        mPackages.add("com.kelmatech.youtorrent");//110
        mPackages.add("com.bitnet.betorrentadvancetorrentdownloaderpro");//111
        mPackages.add("cili.niao.search.bt.ci.li");//112
        mPackages.add("org.freedownloadmanager.fdm");//113
        mPackages.add("com.pixeltech.ptorrent");//114
        mPackages.add("com.pixeltech.ptorrent.pro");//115
        mPackages.add("nl.devjuniper.nzbmanager");//116
        mPackages.add("nl.devjuniper.mediasplash");//117
        mPackages.add("com.yts.latest_movies");//118
        mPackages.add("com.nestloigix.supertorrent.downloaderapp");//119
        mPackages.add("idm.internet.download.manager.plus");//120
        mPackages.add("com.devmeca.simpletorrent");//121
        mPackages.add("com.devdelta.torrent_search.pro");//122
        mPackages.add("com.lntrend.lntorrent");//123
        mPackages.add("org.postinitdev.bitraytorrent");//124
        mPackages.add("com.search.torso");//125
        mPackages.add("com.icodelife.itorrentsearch");//126
        mPackages.add("co.bitwire.torrent");//127
        mPackages.add("com.captaindroid.torrentclient");//128
        mPackages.add("com.prostudio.inc.ztorrent");//129
        mPackages.add("org.jsp.wide");//130
        mPackages.add("movie.tvshow.details");//131
        mPackages.add("com.oubrDB.torrentHunt");//132
        mPackages.add("com.torrently.downloader");//133
        mPackages.add("com.torro.kali");//134
        mPackages.add("ru.jsql.android.torrent");//135
        mPackages.add("com.technoxyz.android");//136
        mPackages.add("com.devkestrel.moviedownloader");//137
        mPackages.add("com.bittorrent.download.torrent.go");//138
        mPackages.add("idm.internet.download.manager.adm.lite");//139
        mPackages.add("com.torrget.app");//140
        mPackages.add("com.siberianwildapps.tapeer");//141
        mPackages.add("com.moviedownload.torrent");//142
        mPackages.add("net.yupol.transmissionremote.app");//143
        mPackages.add("com.torrentseeker_torrentsearch.engine_dev");//144
        mPackages.add("com.ytv.ytv");//145
        mPackages.add("nextera.torrent.moviedownloader");//146
        mPackages.add("com.devlantern.tortube");//147
        mPackages.add("com.sitbit.torrent");//148
        mPackages.add("org.equeim.tremotesf");//149
        mPackages.add("app.com.torrentdownloadpremium");//150
        mPackages.add("org.fiveg.torrent");//151
        mPackages.add("com.devmaple.moviedownloader");//152
        mPackages.add("org.itsasoftware.dast");//153
        mPackages.add("moviedownloader.torrentsearch.freemovie");//154
        mPackages.add("smartsolutions.torrent.bittorrent.torrents.torrentclient");//155
        mPackages.add("com.zamdevinc.ztorrent");//156
        mPackages.add("com.torrent_downloader.torrentify");//157
        mPackages.add("torrent.appfor.movies.downloader.free.utorrent.bittorrent.downloader");//158
        mPackages.add("com.portcase.player.android");//159
        mPackages.add("com.better.app.torrentsearch");//160
        mPackages.add("com.devnimbus.moviebrowser");//161
        mPackages.add("movie.tvshow.details.one");//162
        mPackages.add("com.vihatsoft.cloudtab");//163
        mPackages.add("com.inceptionapps.torrentstream");//164
        mPackages.add("com.down.torrent");//165
        mPackages.add("zig.zak.media.tor");//166
        mPackages.add("com.leaftorrent_magneticlinks.torrent_search_engine");//167
        mPackages.add("com.sptorrent.torrentdownloader");//168
        mPackages.add("org.transdroid.lite");//169
        mPackages.add("com.saxtorrents.app");//170
        mPackages.add("com.bitcomet.android");//171
        mPackages.add("movie.show.moviedownloader");//172
        mPackages.add("com.librastudiosinc.moviedownloaderhd");//173
        mPackages.add("org.viento.breeze");//174
        mPackages.add("com.pk.torrbot");//175
        mPackages.add("tmkapps.torrentmagnet.converter");//176
        mPackages.add("com.maghribpress.torrebook");//177
        mPackages.add("com.asterisklab.tornado");//178
        mPackages.add("com.devorbit.torrenttime");//179
        mPackages.add("downloader.torrent.moviedownloader");//180
        mPackages.add("com.torrentor.iam");//181
        mPackages.add("com.vit.torrentplayer");//182
        mPackages.add("com.ytsmoviedownload.moviedownloader");//183
        mPackages.add("org.devecho.speedtorrent");//184
        mPackages.add("com.torrentspro.safetorrentapp");//185
        mPackages.add("yts.appinvents.torrent");//186
        mPackages.add("io.torrentdrive.app");//187
        mPackages.add("app.movietorrent.torrentdownload");//188
        mPackages.add("com.storrent");//189
        mPackages.add("com.teleaus.talenttorrentandroid");//190
        mPackages.add("com.jeetproductions.itorrent");//191
        mPackages.add("com.devpebble.torrents");//192
        mPackages.add("app.no.ytsnoads");//193
        mPackages.add("com.betorrent.client");//194
        mPackages.add("movies.torrentmovies");//195
        mPackages.add("com.vetornorte.torrent");//196
        mPackages.add("com.outlook.intorrent.app");//197
        mPackages.add("com.free.movie.tube");//198
        mPackages.add("com.worldcodes.lorie");//199
        mPackages.add("com.isautomation.torrent2magnet");//200
        mPackages.add("com.stream.torrentmovies");//201
        mPackages.add("torrent.searchengine.moviedownloader");//202
        mPackages.add("com.ss.video");//203
        mPackages.add("freemoviedownloader.freetorrentmoviedownloader.freehollywoodytstmdbpopcornvdf");//204
        mPackages.add("freetorrentmovies.freemoviedownloader.freeytspopcornmoviesvdt");//205
        mPackages.add("com.magnetmotordebuscas");//206
        mPackages.add("freehdtorrentmoviesvt.freehdmoviedownloadervt.freepopcornbucketmoviesdownloadervt");//207
        mPackages.add("com.filmdownloader.tecpiranha.malludroid");//208
        mPackages.add("microtech.movie.torrentdownloader");//209
        mPackages.add("com.azmra.aztorrent");//210
        mPackages.add("me.fengmlo.qbRemote");//211
        mPackages.add("com.movie.skd.downloader");//212
        mPackages.add("com.devquartz.playtorrent");//213
        mPackages.add("com.baliyaan.android.imdbtor");//214
        mPackages.add("com.devriver.aria2app");//215
        mPackages.add("com.downloadmovies.hdmovies4u");//216
        mPackages.add("torrent.safe.watch");//217
        mPackages.add("com.wssolutions.wstorrent");//218
        mPackages.add("com.atorrent.vreng");//219
        mPackages.add("com.advice.drone");//220
        mPackages.add("com.devsummit.yts_browser");//221
        mPackages.add("com.dev.tundra.yggcompagnon");//222
        mPackages.add("com.devumber.streamer");//223
        mPackages.add("finca.estorrent2");//224
        mPackages.add("com.cmtiger.download");//225
        mPackages.add("com.rsa.transgui");//226
        mPackages.add("com.kexmon.theMovieApp");//227
        mPackages.add("free.yts.torrentmovie");//228
        mPackages.add("com.devvalley.movieapp");//229
        mPackages.add("org.artechis.btorrent");//230
        mPackages.add("org.btorrent.hgcor");//231
        mPackages.add("com.rb.rbtorrent");//232
        mPackages.add("com.hwkrbbt.downloadall");//233
        mPackages.add("com.wMediaTorrentCatalog_4259736");//234
        mPackages.add("com.rubycell.apps.internet.download.manager");//235
        mPackages.add("ru.taptm.qbitremote");//236
        mPackages.add("org.razint.ritorrent");//237
        mPackages.add("com.flowapp.tvmagnet2");//238
        mPackages.add("idm.full.downloader.download.manager");//239
        mPackages.add("com.magdalm.downloadmanager");//240
        mPackages.add("com.logiclooper.idm");//241
        mPackages.add("com.sdownloader.iq.downloader");//242
        mPackages.add("com.appybuilder.ideaberry0.tolink");//243
        mPackages.add("com.logiclooper.idm");//244
        mPackages.add("com.dextersbrain.mobmovie");//245
        mPackages.add("com.devwillow.test");//246
        mPackages.add("io.bitport.bitportflutterapp");//247
        mPackages.add("com.apoot.bt2magnet");//248
        mPackages.add("org.anacletus.geted2k");//249
        mPackages.add("tech.devm.movies_torrent");//250
        mPackages.add("com.torrentstreamer.app");//251
        mPackages.add("com.xDgit.galaxyTorrentVPN");//252
        mPackages.add("org.torproject.android");
        mPackages.add("org.torproject.torbrowser_alpha");
        mPackages.add("com.inetric.orxy");
        mPackages.add("net.pryvate.onionbrowser");

        // In the slow, udp, v2ray and ovpn modes, the package named here is also excluded from the
        // tunnel. Excluded appPackages only take effect in disallow mode.
        if (settings.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            // In slow mode, with useDNS on, the companion package is excluded if
            // ApplicationBase.iPI returns true for it; otherwise this app's own package is
            // excluded.
            PackageManager pm = this.getPackageManager();
            if (settings.getBoolean("useDNS", true) && ApplicationBase.iPI("com.example.companion", pm)) {
                mPackages.add("com.example.companion");
            } else {
                mPackages.add("app.valnobex.xyz");
            }
        }
        if (settings.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            // In the udp, v2ray and ovpn modes this app's own package is excluded, so its
            // connections go around the tunnel.
            mPackages.add("app.valnobex.xyz");
        }
        if (settings.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
            mPackages.add("app.valnobex.xyz");
        }
        if (settings.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
            mPackages.add("app.valnobex.xyz");
        }
        // An empty default set means that, with no stored list, the block below is skipped.
        Set<String> currentAllowedApps = settings.getStringSet("mAllowedAppsVpn",
                new HashSet<String>());

        // The set's toString gives "[a, b]"; stripping both brackets leaves "a, b". An empty set
        // gives "[]", which becomes "" and skips the block.
        String appList = currentAllowedApps.toString().replaceAll("\\[", "");
        appList = appList.replaceAll("\\]", "");

        String[] appPackages;

        if (!(appList.isEmpty())) {
            // Splitting "a, b" on a comma plus any spaces gives {"a", "b"}; a non-empty string
            // always gives at least one element, so the do-while below never indexes an empty
            // array.
            appPackages = appList.split(",\\s*");
            // The flag defaults to true, so with no preference set, the user's list is added to
            // the excluded appPackages.
            if (mPrefs.getBoolean("mAllowedAppsVpnAreDisallowed", true)) {
                LogView.addLog("Disabled Apps on tunnel vpn: " + appList);
            } else {
                LogView.addLog("Allowed Apps on tunnel vpn: " + appList);
            }


            // The flag is read again for each element, and each user app goes to exactly one of
            // the two lists.
            int i = 0;
            do {
                if (mPrefs.getBoolean("mAllowedAppsVpnAreDisallowed", true)) {
                    mPackages.add(appPackages[i]);
                } else {
                    mAllowPackage.add(appPackages[i]);
                }
                i++;
            } while (i != appPackages.length);
        }

        // The same flag as above picks disallow mode; mPackages is never empty, so the loop runs
        // from index 0 to size-1.
        if (mPrefs.getBoolean("mAllowedAppsVpnAreDisallowed", true)) {
            int last = mPackages.size() - 1;
            int i = 0;

            do {
                try {
                    // Uninstalled packages throw NameNotFoundException; they are ignored so the
                    // rest of the list is still applied.
                    builder.addDisallowedApplication(mPackages.get(i));
                } catch (PackageManager.NameNotFoundException ex) {
                    // package not installed, skip it
                }
                i++;
            } while (i != last + 1);
        } else if (!mAllowPackage.isEmpty()) {
            int last = mAllowPackage.size() - 1;
            int i = 0;

            do {
                try {
                    // Once any package is allowed, only the allowed packages use the VPN; missing
                    // packages are skipped the same way as above.
                    builder.addAllowedApplication(mAllowPackage.get(i));
                } catch (PackageManager.NameNotFoundException ex) {
                    // package not installed, skip it
                }
                i++;
            } while (i != last + 1);
        }
    }

    /**
     * The system binds with VpnService.SERVICE_INTERFACE and must get the VpnService binder; any
     * other action gets the local TunnelBinder.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(VpnService.SERVICE_INTERFACE)) {
            return super.onBind(intent);
        } else {
            return binder;
        }
    }
    /**
     * Called when the system revokes the VPN. MainThreadVPN is asked to stop, and this service
     * then releases its own tunnel.
     */
    @Override
    public final void onRevoke() {
        super.onRevoke();
        // On API 26 and later the STOP intent goes through startForegroundService; below that through
        // startService.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // A service started with startForegroundService must call startForeground soon after,
            // or the system stops it.
            startForegroundService(new Intent(this, MainThreadVPN.class).setAction("STOP"));
        } else {
            startService(new Intent(this, MainThreadVPN.class).setAction("STOP"));
        }
        // This runs after the STOP intent is sent, so the tunnel is torn down even before
        // MainThreadVPN handles the intent.
        stopTunnel();
    }

    /**
     * Unknown actions do nothing; START and STOP return START_NOT_STICKY, so the system does not
     * restart the service with a null intent after killing it.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // When the service flag is off, no intent is handled and START_STICKY is returned.
        if(!TempMemory.serviceEnabled) return START_STICKY;
        // get action from intent
        String action;
        // A null intent makes getAction throw NullPointerException, which is turned into a STOP; a
        // missing action is treated the same way below.
        try { action = intent.getAction(); } catch (NullPointerException e) {
            action = "STOP";
        }
        if (action == null) action = "STOP";
        // handle it
        if (action.equals("START")) {
            // settings and mPrefs are assigned only here, so establishVpn, configureApps and
            // startTunnel all assume a START intent arrived before the worker thread runs.
            settings = MainThreadVPN.prefs;
            mPrefs = MainThreadVPN.defaultPrefs;
            // A START while the tunnel runs (each reconnect sends one) first stops tun2socks and
            // closes the old interface, so the new thread establishes and tunnels afresh.
            stopTunnel();
            if (vpnThread != null) {
                vpnThread.interrupt();
            }
            // The previous thread is not joined, so an old run() may still be waiting on the lock
            // when the new one starts.
            vpnThread = new Thread(this, "myVPNThread");
            vpnThread.start();
        } else if (action.equals("STOP")) {
            stopTunnel();
            // After the tunnel is stopped, stopSelf ends the service.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Runs on vpnThread. Because establishVpn and startTunnel each take the lock separately, a
     * stopTunnel can run between them; startTunnel then fails on the null interface and the
     * failure is logged.
     */
    @Override
    public final void run() {
        try {
            // If establishing fails, the tunnel is never started. Exceptions from startTunnel are
            // logged.
            if (!establishVpn()) {
                LogView.addLog("<font color='red'>Failed to establish the VPN</>");
                return;
            }
            // startTunnel's IllegalStateException and IOException both end up in the catch below;
            // neither is rethrown.
            startTunnel();
        } catch (Exception e) {
            LogView.addLog("<font color='red'>Fail tunnel: " + e + "</>");
        }
    }
}
