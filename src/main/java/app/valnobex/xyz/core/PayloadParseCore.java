/*
 * Turns a payload template into the text to send. Each [rotate=a;b;c] is replaced by one of its
 * choices at random, and [force-con=...] markers are removed. The host, port, websocket and
 * line-break markers are then replaced by their text. The replacements run in a fixed order, so
 * [host_port] is handled before [host], and [crlf] and [lfcr] before [cr] and [lf].
 */
package app.valnobex.xyz.core;

import app.valnobex.xyz.logger.LogView;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Expands the payload markers; [split] and [delay_split] stay for SSLSSHSupport.injectSplitPayload. */
public class PayloadParseCore {
    public static int listen_socket_port_test;

    public static String modifyPayload(String payload, String host, String port) {
        Matcher rotate = Pattern.compile("\\[rotate=([^\\]]*)\\]").matcher(payload);
        StringBuffer sb = new StringBuffer();
        while (rotate.find()) {
            String[] choices = rotate.group(1).split(";");
            // quoteReplacement keeps any $ or \ inside a choice as literal text. A choice list
            // with no semicolon always yields its single entry.
            rotate.appendReplacement(sb, Matcher.quoteReplacement(choices[new Random().nextInt(choices.length)]));
        }
        rotate.appendTail(sb);
        return sb.toString()
                .replaceAll("\\[force-con=[^\\]]*\\]", "")
                .replace("[host_port]", host + ":" + port)
                .replace("[host]", host)
                .replace("[port]", port)
                .replace("[ws]", "Connection: Upgrade\r\nUpgrade: Websocket")
                .replace("[crlf]", "\r\n")
                .replace("[lfcr]", "\n\r")
                .replace("[cr]", "\r")
                .replace("[lf]", "\n");
    }

    /** Logs one payload test result ("success ..."/"fail ..." and the payload|proxy tried). */
    public static void ResultTestSSL(String result, String tried) {
        LogView.addLog(result + " | " + tried);
    }
}
