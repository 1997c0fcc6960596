package app.valnobex.xyz.tether;

import runner.ServerStarter;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.logger.LogView;

import handler.ClientHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SocksProxy {

    public int DESTINATION_PORT = 1080;
    private ServerSocket serverSocket;
    private volatile boolean running = false;

    // Entry point used by the server thread's runnable
    public static void dispatchStartServer(SocksProxy proxy, int port) {
        proxy.runServer(port); // Chama o método de instância no contexto da instância passada
    }

    // Accept loop, run on the server thread until the proxy is stopped
    private void runServer(int port) {
        try {
            serverSocket = new ServerSocket(port);
            while (running) {
                try {
                    Socket client = serverSocket.accept();

                    String clientAddr = client.getInetAddress().getHostAddress();
                    addLog("Cliente conectado: " + clientAddr);

                    // Create a new thread to handle each client connection
                    new Thread(new ClientHandler(this, client, clientAddr)).start();
                } catch (IOException e) {
                    if (running) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            stopServer();
        }
    }



    public void addLog(String log){
        if (ApplicationBase.getSharedPreferences().getBoolean("showRequests",false) == false) {
            return;
        }
        LogView.addLog(log);
    }

    public void startServer(int port,int destport) {
        if (running) {
            addLog("O servidor já está em execução.");
            return;
        }
        DESTINATION_PORT=destport;
        running = true;
        addLog("Iniciando o servidor SOCKS Proxy na porta " + port);
        new Thread(new ServerStarter(this,port,0x0d)).start();
    }

    public void stopServer() {
        // a stop that came before the server thread opened its socket still closes it here
        if (!running && (serverSocket == null || serverSocket.isClosed())) {
            addLog("O servidor já está parado.");
            return;
        }
        running = false;
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                addLog("Servidor SOCKS Proxy parado.");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
