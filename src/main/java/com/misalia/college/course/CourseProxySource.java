/*
 * Supplies course data by building CourseService from RequestHttpClient on each call and passing
 * the catalog id and cookie through. One shared instance is created on first use.
 */
package com.misalia.college.course;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class CourseProxySource implements CourseProxy {
    private static CourseProxySource INSTANCE = null;

    public static CourseProxySource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CourseProxySource();
        }
        return INSTANCE;
    }
    @Override
    public Observable<Response<CourseBean>> getResourceList(int cataLogId, String cookie) {
        return RequestHttpClient.getInstance().create(CourseService.class).getResourceList(cataLogId,cookie);
    }
}
