package app.valnobex.xyz.util;

import android.content.Context;

import app.valnobex.xyz.logger.LogView;

import java.io.File;
import java.io.IOException;

/**
 * Runs one of the bundled executables (found in the app's native library folder) and, while
 * enabled, logs each line it prints as "tag: line". interrupt() ends the process.
 */
public class LogSink extends Thread implements LineCallback {
    public final String tag;
    public final String command;
    public boolean enabled;
    private final Context context;
    private Process process;

    public LogSink(Context context, String tag, String command, boolean enabled) {
        this.context = context;
        this.tag = tag;
        this.command = command;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        try {
            String cmd = context.getApplicationInfo().nativeLibraryDir + File.separator + command;
            process = new ProcessBuilder(cmd.split(" ")).redirectErrorStream(true).start();
            new StreamLineReader(process.getInputStream(), this).start();
            process.waitFor();
        } catch (IOException e) {
            LogView.addLog(tag + ": " + e.getMessage());
        } catch (InterruptedException ignored) {
        } finally {
            if (process != null) process.destroy();
        }
    }

    @Override
    public void onLine(String line) {
        if (enabled) LogView.addLog(tag + ": " + line);
    }
}
