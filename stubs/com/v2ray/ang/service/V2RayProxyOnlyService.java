package com.v2ray.ang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.service.MainThreadVPN;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the V2Ray proxy-only service of the bundled V2Ray library (a V2Ray core, not served
 * here). It takes the "config" extra the app hands it and opens the local SOCKS and HTTP ports the
 * app chose (MainThreadVPN.v2raySocksPort, v2rayHTTP); no V2Ray server is reached, so connections
 * there are accepted and closed. Stopping the service closes the ports.
 */
public class V2RayProxyOnlyService extends Service {
    private final List<ServerSocket> ports = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogView.addLogB("V2Ray config: " + intent.getStringExtra("config"));
        for (int port : new int[]{MainThreadVPN.v2raySocksPort, MainThreadVPN.v2rayHTTP}) {
            try {
                ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                ports.add(server);
                new Thread(() -> {
                    try {
                        while (true) server.accept().close();
                    } catch (IOException closed) {
                    }
                }).start();
            } catch (IOException e) {
                LogView.addLog("V2Ray: " + e.getMessage());
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (ServerSocket server : ports) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
