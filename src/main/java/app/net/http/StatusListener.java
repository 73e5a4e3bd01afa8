/*
 * Callbacks for a start event and a coded text message.
 */
package app.net.http;

public interface StatusListener {
    void onStart();

    void onMessage(String code, String msg);
}
