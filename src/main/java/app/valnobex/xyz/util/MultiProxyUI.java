/*
 * A dialog that logs proxy tests as numbered entries and shows total and tested counters. The
 * counters and the log buffer live in fields and are updated even while the dialog is hidden, but
 * the views are written only while it is showing. onCreate does not copy the buffered text into
 * the views, so earlier entries appear only after the next appendLog.
 */
package app.valnobex.xyz.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valnobex.xyz.R;

public final class MultiProxyUI extends Dialog {
    public TextView logsText;
    public ScrollView logsScrollView;
    public TextView totalText;
    public TextView testedText;
    public final Context context;
    /**
     * Holds every entry since the last clear, so each update writes the whole log into the view
     * again.
     */
    public final StringBuilder logBuffer = new StringBuilder();
    public int logCount = 0;
    public int totalCount = 0;
    public int testedCount = 0;

    public MultiProxyUI(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.multiproxyui);
        setCancelable(true);
        totalText = findViewById(R.id.total);
        testedText = findViewById(R.id.tested);
        logsText = findViewById(R.id.logs);
        logsScrollView = findViewById(R.id.logsScrollView);
    }

    public final void appendLog(String log) {
        this.logCount++;
        // The number is the entry's position since clear; for example, the third entry becomes "3:
        // text".
        String logEntry = this.logCount + ": " + log;
        this.logBuffer.append(logEntry).append("\n");
        if (!this.isShowing()) return;
        this.logsText.setText(this.logBuffer.toString());
        // The scroll is posted so that it runs after the new text has been laid out.
        this.logsScrollView.post(() -> logsScrollView.fullScroll(View.FOCUS_DOWN));
    }

    public final void clear() {
        // Only the log view is blanked here; the total and tested labels keep their old text until
        // their setters are called again.
        this.logBuffer.setLength(0);
        this.logCount = 0;
        this.totalCount = 0;
        this.testedCount = 0;
        if (!this.isShowing()) return;
        this.logsText.setText("");
    }

    public final void setTestedCount(int testedCount) {
        this.testedCount = testedCount;
        if (!this.isShowing()) return;
        this.testedText.setText(this.context.getString(R.string.tested) + " " + this.testedCount);
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (!this.isShowing()) return;
        this.totalText.setText("Total: " + this.totalCount);
    }

}
