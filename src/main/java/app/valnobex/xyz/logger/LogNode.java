package app.valnobex.xyz.logger;

/** One link of the log chain (LogWrapper, MessageOnlyLogFilter, LogView). */
public interface LogNode {
    void println(int priority, String tag, String msg, Throwable tr);
}
