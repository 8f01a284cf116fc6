/*
 * A single shared PerfectProxy, created on first use, that forwards each submit to a
 * PerfectService obtained from RequestHttpClient.
 */
package com.misalia.college.perfect;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class PerfectProxySource implements PerfectProxy{

    private static PerfectProxySource INSTANCE = null;

    public static PerfectProxySource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PerfectProxySource();
        }
        return INSTANCE;
    }
    @Override
    public Observable<Response<PerfectBean>> submit(String name, String phonenum, String school, String cookie) {
        // create is called on every submit, and the arguments pass through in the same order.
        return RequestHttpClient.getInstance().create(PerfectService.class).submit(name,phonenum,school,cookie);
    }
}
