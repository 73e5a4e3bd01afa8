/*
 * Handler that turns sendSuccess, sendData and sendFailure calls into messages and, on its
 * Looper's thread, routes them to the ResultListener callbacks. The error code is not carried in
 * the message but kept in the shared errorCode field, so each callback sees the value that field
 * holds when the message is handled.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理执行结果,默认UI线程的Handler
 *
 */
public abstract class ResultHandler extends Handler implements ResultListener {
    public final static int MSG_SUCCESS = 0x60000;
    public final static int MSG_DATA = MSG_SUCCESS + 1;
    public final static int MSG_FAILURE = MSG_SUCCESS + 2;
    public final static int CODE_UNKNOWN = -1;
    public final static int CODE_OK = 0;
    public final static int CODE_NO_NETWORK = -10;

    /**
     * Binds to the Looper of the constructing thread.
     */
    public ResultHandler() {
    }

    public ResultHandler(Callback callback) {
        super(callback);
    }

    public ResultHandler(Looper looper) {
        super(looper);
    }

    public ResultHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                onSuccess();
                break;
            case MSG_DATA:
                onData(msg.obj, errorCode);
                break;
            case MSG_FAILURE:
                onFailure(errorCode);
                break;
        }
    }

    public void sendSuccess() {
        sendEmptyMessage(MSG_SUCCESS);
    }

    /**
     * resendData sends this field, but sendData does not store its argument here, so it must be
     * assigned directly.
     */
    public Object data;

    public void sendData(Object data) {
        Message msg = obtainMessage(MSG_DATA, data);
        sendMessage(msg);
    }

    public void resendData() {
        sendData(this.data);
    }

    public int errorCode = CODE_OK;

    public void sendFailure(int reason) {
        errorCode = reason;
        sendEmptyMessage(MSG_FAILURE);
    }

    public void sendUnknownFailure() {
        errorCode = CODE_UNKNOWN;
        sendEmptyMessage(MSG_FAILURE);
    }
}
