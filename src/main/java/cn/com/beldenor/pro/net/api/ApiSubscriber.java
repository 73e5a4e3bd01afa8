/*
 * Observer for ApiService calls: onNext splits each reply on isSuccess. Both a failed status and
 * onError end in showError, which shows a toast only when there is a context and a non-empty
 * message.
 */
package cn.com.beldenor.pro.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Hands the data of a successful reply to onSuccess. A reply with a failed status shows the
 * server's msg, and a failed request the error's message, as a short toast the way the screens
 * show errors; onSuccess is not called then.
 */
public abstract class ApiSubscriber<T> implements Observer<ApiResponse<T>> {
    private final Context context;

    /**
     * context may be null (a fragment that is no longer attached): errors are then not shown.
     */
    public ApiSubscriber(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        if (response.isSuccess()) {
            // data may still be null on success; subclasses can test list data with isListEmpty.
            onSuccess(response.getData());
        } else {
            showError(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // An exception without a message shows its toString() instead, such as its class name.
        showError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private void showError(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // The application context lets the toast outlive the screen that started the call.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
