/*
 * Lazy singleton that implements CourseProxy by building a CourseService from RequestHttpClient on
 * each call and passing the cookie through unchanged.
 */
package com.misalia.college.main.course;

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
    public Observable<Response<CourseBean>> getCourse(String cookie) {
        // A service proxy is created on every call, and the request only runs when the returned
        // Observable is subscribed.
        return RequestHttpClient.getInstance().create(CourseService.class).getCourse(cookie);
    }

    @Override
    public Observable<Response<RecordBean>> findVideoRecard(String cookie) {
        return RequestHttpClient.getInstance().create(CourseService.class).findVideoRecard(cookie);
    }
}
