package app.valnobex.xyz.logger;

public class LogWrapper implements LogNode {
    private LogNode mNext;

    public LogNode getNext() {
        return mNext;
    }

    public void setNext(LogNode node) {
        mNext = node;
    }

    public void println(int priority, String tag, String msg, Throwable tr) {
        final String tag2 = tag;
        String msg2 = msg;
        // There actually are log methods that don't take a msg parameter. For now,
        // if that's the case, just convert null to the empty string and move on.
        if (msg == null) {
            // Only the platform log sees "". With no throwable, the next node still receives the
            // original, possibly null, msg.
            msg = "";
        }
        if (tr != null) {
            // The next node receives the stack trace appended; the platform log does not.
            msg2 = msg + "\n" + android.util.Log.getStackTraceString(tr);
        }
        android.util.Log.println(priority, tag2, msg);

        if (mNext != null) {
            mNext.println(priority, tag2, msg2, tr);
        }
    }

}
