/*
 * Builds a single transformer that moves a call's work to the io scheduler and its results to the
 * main thread, and ties the call to a screen's lifecycle.
 */
package cn.com.beldenor.pro.rx.transformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Subscribes on the io scheduler, delivers on the main thread, then applies lifecycle (a
     * screen's bindToLifecycle()).
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(
            final ObservableTransformer<T, T> lifecycle) {
        // lifecycle is composed after the thread switch, so it wraps the whole chain.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle);
    }
}
