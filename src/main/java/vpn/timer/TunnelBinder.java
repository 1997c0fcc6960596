package vpn.timer;

import android.os.Binder;

import app.valnobex.xyz.service.VpnTunnelService;

/** The binder VpnTunnelService hands to the main screen. */
public class TunnelBinder extends Binder {
    private final VpnTunnelService service;

    public TunnelBinder(VpnTunnelService service) {
        this.service = service;
    }

    public VpnTunnelService getService() {
        return service;
    }
}
