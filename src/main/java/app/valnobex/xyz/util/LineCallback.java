/*
 * Receives, one at a time, the lines read by StreamLineReader.
 */
package app.valnobex.xyz.util;

public interface LineCallback {

    void onLine(String line);
}
