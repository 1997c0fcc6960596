package mellavik;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import app.valnobex.ui.R;
import app.valnobex.xyz.util.StatusLogger;

public final class PrivateDnsCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        if (Build.VERSION.SDK_INT >= 28 && linkProperties.isPrivateDnsActive()) {
            StatusLogger.log("[⚠️] " + StatusLogger.context.getString(R.string.foundDNSPrivate));
        }
    }
}
