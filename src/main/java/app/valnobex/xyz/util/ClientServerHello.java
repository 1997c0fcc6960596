package app.valnobex.xyz.util;

import java.io.IOException;
import java.io.InputStream;

/** Reads one CRLF-terminated line into buffer and returns its length (the SSH library's reader). */
public class ClientServerHello {
    public static int readLineRN(InputStream is, byte[] buffer) throws IOException {
        return com.trilead.ssh2.transport.ClientServerHello.readLineRN(is, buffer);
    }
}
