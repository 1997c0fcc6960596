package app.valnobex.xyz.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamLineReader extends Thread {
    public final LineCallback callback;
    public final BufferedReader reader;

    public StreamLineReader(InputStream inputStream, LineCallback lineCallback) {
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.callback = lineCallback;
    }

    @Override
    public final void run() {
        BufferedReader bufferedReader;
        String readLine;
        while (true) {
            bufferedReader = this.reader;
            try {
                readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                LineCallback lineCallback = this.callback;
                if (lineCallback != null) {
                    lineCallback.onLine(readLine);
                }
            } catch (IOException unused) {
                break;
            }
        }
        try {
            bufferedReader.close();
        } catch (IOException unused) {
        }
    }
}
