package engines;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bundled native engines libdns.so (SlowDNS client) and libudp.so (UDP client),
 * which can't run here: stubs/lib/libdns.so and libudp.so run it on the JVM with the command line
 * the app hands them through util.LogSink (first argument "dns" or "udp" added). It prints that
 * command line (LogSink logs it when showRequests is on) and ends when its input closes, as when
 * the app's process ends.
 * - dns "-udp RESOLVER:53 -pubkey KEY NAMESERVER 127.0.0.1:PORT": listens on the last argument and
 *   carries each connection to the tunnel's far end, taken as NAMESERVER ("host:port"); no resolver
 *   or DNS-tunnel server is used.
 * - udp "client --config FILE": listens on the config's "socks5" "listen" address; no UDP server
 *   is reached, so connections there are accepted and closed.
 */
public class Engine {
    public static void main(String[] args) throws IOException {
        String[] command = Arrays.copyOfRange(args, 1, args.length);
        System.out.println(String.join(" ", command));
        new Thread(() -> {
            try {
                while (System.in.read() != -1) {
                }
            } catch (IOException ignored) {
            }
            System.exit(0);
        }).start();
        boolean dns = args[0].equals("dns");
        String listen = command[command.length - 1];
        if (!dns) {
            Matcher m = Pattern.compile("\"socks5\"\\s*:\\s*\\{\\s*\"listen\"\\s*:\\s*\"([^\"]+)\"").matcher(Files.readString(Paths.get(listen)));
            listen = m.find() ? m.group(1) : "";
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(listen.split(":")[1]), 50, InetAddress.getByName(listen.split(":")[0]));
        while (true) {
            Socket client = server.accept();
            if (!dns) {
                client.close();
                continue;
            }
            String[] far = command[command.length - 2].split(":");
            try {
                Socket remote = new Socket(far[0], Integer.parseInt(far[1]));
                pipe(client.getInputStream(), remote.getOutputStream());
                pipe(remote.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                client.close();
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        new Thread(() -> {
            try (in; out) {
                in.transferTo(out);
            } catch (IOException ignored) {
            }
        }).start();
    }
}
