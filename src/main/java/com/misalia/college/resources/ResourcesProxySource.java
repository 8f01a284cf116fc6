/*
 * Implements ResourcesProxy by forwarding each call unchanged to a ResourcesService taken from
 * RequestHttpClient. A single instance is created lazily on the first getInstance call and reused
 * after that. No state is kept between calls apart from that instance.
 */
package com.misalia.college.resources;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class ResourcesProxySource implements ResourcesProxy {

    private static ResourcesProxySource INSTANCE = null;

    public static ResourcesProxySource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ResourcesProxySource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<Response<ResourcesBean>> getResources(int catalogid, int catalognode, String cookie) {
        // A ResourcesService is requested from RequestHttpClient on every call rather than kept in
        // a field.
        return RequestHttpClient.getInstance().create(ResourcesService.class).getResources(catalogid, catalognode, cookie);
    }

    @Override
    public Observable<Response<RecardBean>> insertRecard(int videoid, String videoname, int noduleid, int unitid, long recard, String cookie) {
        return RequestHttpClient.getInstance().create(ResourcesService.class).insertRecard(videoid, videoname, noduleid, unitid, recard, cookie);

    }
}
