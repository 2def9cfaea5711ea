/*
 * Builds Retrofit services for the app's several base addresses, all sharing one request setup.
 * getInstance keeps a single Network and records the latest context, which the header interceptor
 * reads on every request to add the user agent and session cookie. Each getter builds a new OkHttp
 * client and Retrofit instance with the same Gson and RxJava 2 factories, so services are cheap to
 * discard but never reused. Requests log full bodies with the Cookie header redacted and time out
 * after 60 seconds per phase.
 */
package com.veldelin.simpleness.mvp.network;

import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.EnvirUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network
{
    /**
     * Overwritten by every getter, so it holds whichever service was built last.
     */
    private APIService apiService;
    /**
     * Shared by every Retrofit instance built below.
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile Network instance;
    /**
     * Replaced on every getInstance call; the header interceptor reads it when a request runs, not
     * when the service is built.
     */
    private static AppContext appContext;

    /**
     * Double-checked locking creates the instance once; the context is stored on every call, even
     * after creation, so headers use the most recent caller's context.
     */
    public static Network getInstance(AppContext context) {
        if (instance == null) {
            synchronized (Network.class) {
                if (instance == null)
                {
                    instance = new Network();
                }
            }
        }
        appContext = context;
        return instance;
    }
    /**
     * Computed once and then reused; later contexts have no effect on it.
     */
    private static String appUserAgent;
    /**
     * Builds the string from the status bar height, app version name, OS version and phone type,
     * e.g. "... bh/72 AppVersion/1.0 (Android 9;Pixel)".
     */
    public String getUserAgent(AppContext context)
    {
        if (TextUtils.isEmpty(appUserAgent))
        {
            appUserAgent = "Example.NET/exampleapp (property=wangxiaoketang ;server_version=4.2.0) bh/" + UIUtils.getSBarHeight(context)
                    + " AppVersion/" + EnvirUtils.getAppVersionName(context)
                    + " (Android " + EnvirUtils.getPhoneSysVersion(context)
                    + ";" + EnvirUtils.getPhoneType() + ")";
        }
        return appUserAgent;
    }

    /**
     * A new client per call: interceptors are added in order, so the logging interceptor sees the
     * request after the header interceptor has added its headers.
     */
    private OkHttpClient okHttpClient() {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel( HttpLoggingInterceptor.Level.BODY );
        // keep the session cookie out of the request log
        log.redactHeader("Cookie");
        return new OkHttpClient.Builder()
                .addInterceptor( getHeaderInterceptor())
                .addInterceptor(log)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * addHeader appends rather than replaces, so a request that already carries one of these names
     * sends both values. The same user agent string goes into both user-agent and asfilter, and
     * Accept-Encoding identity asks for uncompressed bodies.
     */
    private Interceptor getHeaderInterceptor () {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(
                        chain.request().newBuilder()
                                .addHeader("user-agent", getUserAgent(appContext))
                                .addHeader("asfilter", getUserAgent(appContext))
                                .addHeader("Accept-Encoding", "identity")
                                .addHeader("Referer", "http://www.school.example/login.do")
                                .addHeader("Cookie", appContext.getUserCookie())
                                .build());
            }
        };
    }


    /**
     * Builds a service on the mobile base address; Retrofit rejects a base address that does not
     * end in '/'.
     */
    public APIService getApiByMobile() {
        APIService service = new Retrofit.Builder()
                .client(okHttpClient())
                .baseUrl(UrlHelper.MOBILE_HTTP_HEADER)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(APIService.class);
        apiService = service;
        return service;
    }

    /**
     * Builds a service on the www base address, used by the information models.
     */
    public APIService getApiWWW() {
        APIService service = new Retrofit.Builder()
                .client(okHttpClient())
                .baseUrl(UrlHelper.HTTP_HEADER)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(APIService.class);
        apiService = service;
        return service;
    }

    /**
     * Builds a service on the AI base address.
     */
    public APIService getApiByAi() {
        APIService service = new Retrofit.Builder()
                .client(okHttpClient())
                .baseUrl(UrlHelper.AI_HTTP_HEADER)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(APIService.class);
        apiService = service;
        return service;
    }

    /**
     * The base address is read from UrlHelper each time this runs, so a change there applies to
     * the next service built.
     */
    public APIService getWapApi() {
        APIService service = new Retrofit.Builder()
                .client(okHttpClient())
                .baseUrl(UrlHelper.getWapHttpHeader())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(APIService.class);
        apiService = service;
        return service;
    }

    /**
     * Builds a service on the exam base address, again read at call time; used by
     * WrongQuestionModel.
     */
    public APIService getExamApi() {
        APIService service = new Retrofit.Builder()
                .client(okHttpClient())
                .baseUrl(UrlHelper.getExamHttpHeader())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(APIService.class);
        apiService = service;
        return service;
    }
}
