package app.valnobex.xyz.logger;

public class MessageOnlyLogFilter implements LogNode {
    LogNode mNext;

    /**
     * Passes only the message on to the next node, dropping priority, tag and throwable.
     *
     * @param msg The message for the log data
     */
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (mNext != null) {
            // Priority -1 and a null tag mean LogView writes only the message text.
            getNext().println(-1, null, msg, null);
        }
    }

    public LogNode getNext() {
        return mNext;
    }

    public void setNext(LogNode node) {
        mNext = node;
    }

}
