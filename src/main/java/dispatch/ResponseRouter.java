/*
 * Acts as a GraphRequest callback that holds a list and, once the response arrives, passes the
 * list and the response together to a report handler chosen by the mode given at construction.
 */
package dispatch;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

public final class ResponseRouter implements GraphRequest.Callback {
    public final int mode;

    public final List list;

    public ResponseRouter(List list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // Mode 0 sends the list and the response to ANRHandler.b; every other mode takes the other
        // branch.
        switch (this.mode) {
            case 0:
                ANRHandler.b(list, response);
                return;
            default:
                ((CrashHandler.Companion) null).a(list, response);
                return;
        }
    }
}
