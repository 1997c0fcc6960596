package vpn.timer;

import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.VpnTunnelService;

import kpn.soft.dev.kpnrevolution.natives.Tun2Socks;

/** Runs tun2socks on the VPN interface until Tun2Socks.Stop(): packets go to the SOCKS forward, DNS to pdnsd. */
public class Tun2SocksThread extends Thread {
    private final VpnTunnelService service;

    public Tun2SocksThread(VpnTunnelService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String dns = service.logSink != null ? "127.0.0.1:" + MainThreadVPN.pdnsdPort : null;
        Tun2Socks.Start(service.tunInterface.getFd(), 1500, service.vpnSubnet, "255.255.255.0",
                "127.0.0.1:" + MainThreadVPN.listen_port_vpntunnel, dns);
    }
}
