/*
 * Builds the one ApiService the app shares: getInstance creates it lazily on the first call, under
 * the class lock, with Gson to parse the replies and MainThreadCallAdapterFactory to turn each
 * call into an Observable. That factory wraps RxJava2's adapter, which subscribes on the io
 * scheduler, and adds observeOn(mainThread) to the Observable it returns.
 */
package cn.com.beldenor.pro.net.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Rx client of the app's backend (the host api.ApiClient calls). Each call of the service
 * runs its request on the io scheduler and delivers the reply on the main thread.
 */
public class ApiClient {
    public static final String BASE_URL = "http://api.service.example/";

    private static ApiService service;

    /**
     * synchronized stops two threads from each building a service on the first call; every later
     * call returns the same instance.
     */
    public static synchronized ApiService getInstance() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * RxJava2's adapter on the io scheduler, observed on the main thread, so that a screen that
     * only binds the call to its lifecycle gets its reply where it may touch its views.
     */
    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rx =
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final CallAdapter<Object, Object> adapter =
                    (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            // A null from RxJava2's factory means the return type is not an Rx type; returning
            // null lets Retrofit try its other factories.
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // The cast relies on every ApiService method returning Observable.
                    return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
