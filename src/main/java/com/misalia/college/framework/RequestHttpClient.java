package com.misalia.college.framework;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for every request to RequestApi.API_BASE. Scalars comes before Gson so that
 * plain String answers (version.html) are not parsed as JSON.
 */
public class RequestHttpClient {
    private static Retrofit INSTANCE = null;

    /**
     * synchronized, so two threads calling at once can't build two instances.
     */
    public static synchronized Retrofit getInstance() {
        if (INSTANCE == null) {
            // Built on first use; the base address then stays fixed for the process's life.
            INSTANCE = new Retrofit.Builder()
                    .baseUrl(RequestApi.API_BASE)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return INSTANCE;
    }
}
