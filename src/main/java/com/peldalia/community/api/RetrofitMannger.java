/*
 * Holds one Retrofit service for the current server address. Every request goes through
 * RequestInterceptor, bodies are parsed with Gson, and results come back as RxJava 2 types.
 * getInstance compares the stored address with UrlConfig.URL on each call, so a changed address
 * takes effect on the next getInstance call. A service obtained earlier keeps using the old
 * address.
 */
package com.peldalia.community.api;

import com.peldalia.community.config.UrlConfig;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton Retrofit on UrlConfig.URL. It is built again when that address has changed.
 */
public class RetrofitMannger {
    private static RetrofitMannger instance;

    private String url;
    private RetrofitService service;

    private RetrofitMannger() {
        url = UrlConfig.URL;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        service = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    public static synchronized RetrofitMannger getInstance() {
        // Synchronized so that concurrent callers see one rebuild and share the new instance. The
        // comparison uses equals, so reassigning the same text keeps the existing instance.
        if (instance == null || !instance.url.equals(UrlConfig.URL)) {
            instance = new RetrofitMannger();
        }
        return instance;
    }

    public RetrofitService getService() {
        return service;
    }

    /**
     * 请求在 io 线程执行，结果回到主线程。Raw type: callers compose it on any Observable.
     */
    public static <T> ObservableTransformer schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
