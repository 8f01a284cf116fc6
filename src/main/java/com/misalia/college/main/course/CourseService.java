/*
 * Retrofit interface with two POST endpoints, each relative to the client's base URL and each
 * sending the session cookie as the "cookie" header.
 */
package com.misalia.college.main.course;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CourseService {
    /**
     * 获取课程列表
     */
    @POST("app/getCourse.action")
    Observable<Response<CourseBean>> getCourse(@Header("cookie") String cookie);

    @POST("app/findVideoRecard.action")
    Observable<Response<RecordBean>> findVideoRecard(@Header("cookie") String cookie);

}
