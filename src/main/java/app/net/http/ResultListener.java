/*
 * Callbacks ResultHandler invokes for its success, data and failure messages.
 */
package app.net.http;

public interface ResultListener {
    public void onSuccess();

    public void onFailure(int reason);

    public void onData(Object data, int reason);
}
