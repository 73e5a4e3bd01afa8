/*
 * Default RequestCallback with empty handlers for every event except failure, which only logs the
 * throwable at debug level. Subclasses such as JsBridge override just the events they use.
 */
package cn.com.beldenor.pro.web;

import cz.msebera.android.httpclient.Header;

import cn.com.beldenor.pro.http.RequestCallback;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.Logger;

public class BaseRequestListener implements RequestCallback {
    @Override
    public void onRequestSuccess(int requestCode, int statuCode, Header[] headers, RequestResult result) {

    }

    @Override
    public void onRequestFailure(int requestCode, int statuCode, Header[] headers, RequestResult result, Throwable throwable) {
        // Expects a non-null throwable, since toString is called on it directly.
        Logger.debug("BaseInterface", "onRequestFailure:" + throwable.toString());
    }

    @Override
    public void onRequestProgress(int requestCode, long current, long total) {

    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestFinished(int requestCode) {

    }

    @Override
    public void onRequestRetry(int requestCode, int retryCount) {

    }

    @Override
    public void onRequestCancel(int requestCode) {

    }
}
