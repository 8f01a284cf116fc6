/*
 * Singleton CataLogProxy that builds CataLogService from the shared RequestHttpClient on each call
 * and forwards the request.
 */
package com.misalia.college.catalog;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class CataLogProxySource implements CataLogProxy{
    private static CataLogProxySource INSTANCE = null;

    public static CataLogProxySource getInstance() {
        // Created on first use; later calls return the same instance.
        if (INSTANCE == null) {
            INSTANCE = new CataLogProxySource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<Response<CataLogBean>> getCataLogList(int chapterid,String cookie) {
        return RequestHttpClient.getInstance().create(CataLogService.class).getCataLogList(chapterid,cookie);
    }
}
