/*
 * Receives an asynchronous outcome as exactly one of three calls: a response string (whose handler
 * may throw JSONException), an error message, or a cancellation.
 */
package app.valnobex.xyz.util;

import org.json.JSONException;

public interface UpdateCallback {
    void onResponse(String response) throws JSONException;

    void onException(String error);

    void onCancel();
}
