package app.valnobex.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import service.ServiceBinder;

/**
 * Connects MainActivity to the bound service.
 */
public final class MainServiceConnection implements ServiceConnection {
    public final MainActivity activity;
    public MainServiceConnection(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the service's onBind to return a ServiceBinder. Any other binder type
        // throws ClassCastException.
        ServiceBinder binder = (ServiceBinder) service;
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
