/*
 * Data source for the course screen: each call takes the session cookie and returns the raw
 * Retrofit response.
 */
package com.misalia.college.main.course;

import io.reactivex.Observable;

import retrofit2.Response;

public interface CourseProxy {
    Observable<Response<CourseBean>> getCourse(String cookie);

    Observable<Response<RecordBean>> findVideoRecard(String cookie);
}
