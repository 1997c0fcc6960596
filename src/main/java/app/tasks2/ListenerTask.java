/*
 * Packs a target, an int and one argument into a Runnable whose type decides which of nine actions
 * runs. Types 0 to 7 forward the three values, in a per-branch order, to static methods. Any other
 * type runs an SSL check for the VPN service. It binds a server socket on a chosen local port,
 * starts a thread given that socket, and accepts one connection. It then reports the host's result
 * through PayloadParseCore.
 */
package app.tasks2;

import android.os.Handler;

import androidx.profileinstaller.DeviceProfileWriter;

import app.valnobex.xyz.core.PayloadParseCore;
import app.valnobex.xyz.core.conn.CheckHost.SSLSupportTEST;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.NetworkUtils;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.inmobi.media.gb;
import com.inmobi.media.m1;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerTask implements Runnable {
   public final Object target;
   public final int index;
   public final Object argument;
   public final int type;

   /**
    * This constructor and the next differ only in parameter order, so callers may pass the int
    * before or after the argument; both store the same three values.
    */
   public ListenerTask(Object target, int index, Object argument, int type) {
      this.type = type;
      this.target = target;
      this.index = index;
      this.argument = argument;
   }

   public ListenerTask(Object target, Object argument, int index, int type) {
      this.type = type;
      this.target = target;
      this.argument = argument;
      this.index = index;
   }

   @Override
   public final void run() {
      Object target = this.target;
      int index = this.index;
      Object argument = this.argument;
      switch(this.type) {
      case 0:
         m1.a((m1)target, (gb)argument, index);
         break;
      case 1:
         DeviceProfileWriter.a((DeviceProfileWriter)target, index, argument);
         break;
      case 2:
         MaxAdPlacer.b((MaxAdPlacer)target, index, (Collection)argument);
         break;
      case 3:
         DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher)target, (DrmSessionEventListener)argument, index);
         break;
      case 4:
         ListenerSet.a((CopyOnWriteArraySet)target, index, (ListenerSet.Event)argument);
         break;
      case 5:
         com.monetization.ads.exo.drm.f_2.a_2.b((com.monetization.ads.exo.drm.f_2.a_2)target, (com.monetization.ads.exo.drm.f_2)argument, index);
         break;
      case 6:
         io.bidmachine.media3.common.util.ListenerSet.a((CopyOnWriteArraySet)target, index, (io.bidmachine.media3.common.util.ListenerSet.Event)argument);
         break;
      case 7:
         io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.f((io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher)target, (io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener)argument, index);
         break;
      default:
         // In this branch the argument must be the host name String and the target the
         // MainThreadVPN service; the index is handed on unchanged to SSLSupportTEST.
         String host = (String)argument;
         Handler handler = MainThreadVPN.handler;
         MainThreadVPN service = (MainThreadVPN)target;

         // accepts a local connection on a port in the range and reports whether the SSL test on it worked
         try {
            // The port is written to a shared static field before binding, so other code that
            // reads listen_socket_port_test sees the port this check listens on. The candidates
            // lie between 59861 and 59961.
            PayloadParseCore.listen_socket_port_test = NetworkUtils.pickPort(59861, 59961);
            ServerSocket serverSocket = new ServerSocket(PayloadParseCore.listen_socket_port_test);
            // With a 2000 ms timeout, accept() throws SocketTimeoutException if no connection
            // arrives within two seconds. The Exception handler swallows it, so nothing is
            // reported for that host.
            serverSocket.setSoTimeout(2000);
            (new Thread(new com.unity3d.services.banners.view.a_2(serverSocket, 17))).start();
            Socket socket = serverSocket.accept();
            SSLSupportTEST sslTest = new SSLSupportTEST(socket, service.getApplicationContext(), host, index);
            // A non-null socket from the test counts as success. Either way the host is reported
            // twice, joined by a bar, for example "example.org|example.org".
            if (sslTest.socket() != null) {
               PayloadParseCore.ResultTestSSL("success ", host + "|" + host);
            } else {
               PayloadParseCore.ResultTestSSL("fail ", host + "|" + host);
            }
         } catch (OutOfMemoryError error) {
            // a failed test is ignored
         } catch (Exception exception) {
            // a failed test is ignored
         }
      }

   }
}
