/*
 * Declares the two server calls the presenter makes; each returns an Observable of the raw
 * Retrofit response, and the session cookie is passed in.
 */
package com.misalia.college.resources;

import io.reactivex.Observable;

import retrofit2.Response;

public interface ResourcesProxy {

    Observable<Response<ResourcesBean>> getResources(int catalogid, int catalognode, String cookie);

    Observable<Response<RecardBean>> insertRecard(int videoid, String videoname, int noduleid, int unitid, long recard, String cookie);
}
