/*
 * Retrofit definition of the unit-list request: a form-encoded POST to app/getUnit.action, with
 * the catalog id as the noduleid field and a cookie header.
 */
package com.misalia.college.course;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CourseService {
    @FormUrlEncoded
    @POST("app/getUnit.action")
    Observable<Response<CourseBean>> getResourceList(@Field("noduleid") int cataLogId, @Header("cookie") String cookie);
}
