/*
 * Callbacks that each receive a ChannelP context for the status line, headers, content and close
 * events.
 */
package app.valnobex.xyz.tether;

public interface ChannelListener {

    void onStatusLine(ChannelP context);

    void onHeaders(ChannelP context);

    void onContent(ChannelP context);

    void onClose(ChannelP context);
}
