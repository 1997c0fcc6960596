/*
 * Acts as a GraphRequest callback that pairs a stored payload with a mode and, when the response
 * arrives, passes both to one of two static handlers.
 */
package adapters;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

public final class ResponseDispatcher implements GraphRequest.Callback {
    public final int mode;

    /**
     * Its type must match the mode. Mode 0 needs an InstrumentData, and any other mode needs an
     * ArrayList; a mismatch throws ClassCastException inside onCompleted.
     */
    public final Object payload;

    public ResponseDispatcher(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        switch (this.mode) {
            case 0:
                ExceptionAnalyzer.a((InstrumentData) payload, response);
                return;
            default:
                ErrorReportHandler.a((ArrayList) payload, response);
                return;
        }
    }
}
