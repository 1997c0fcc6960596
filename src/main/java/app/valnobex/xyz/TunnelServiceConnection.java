package app.valnobex.xyz;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps VpnTunnelService bound (and so created) while MainActivity is shown. Nothing reads the
 * bound service, so the callbacks have nothing to store.
 */
public final class TunnelServiceConnection implements ServiceConnection {
    public final MainActivity activity;
    public TunnelServiceConnection(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
