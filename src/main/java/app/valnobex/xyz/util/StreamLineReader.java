/*
 * Reads text from a stream on its own thread, decoding it with the platform default charset. Each
 * line, without its terminator, goes to the callback until end of stream or a read error, and then
 * the reader is closed.
 */
package app.valnobex.xyz.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamLineReader extends Thread {
    public final LineCallback callback;
    public final BufferedReader reader;

    public StreamLineReader(InputStream inputStream, LineCallback callback) {
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.callback = callback;
    }

    @Override
    public final void run() {
        String line;
        while (true) {
            try {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                // A null callback is allowed; the stream is still read to its end.
                if (callback != null) {
                    callback.onLine(line);
                }
            } catch (IOException unused) {
                // A read error ends the loop silently, with no report to the callback.
                break;
            }
        }
        try {
            reader.close();
        } catch (IOException unused) {
        }
    }
}
