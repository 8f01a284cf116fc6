/*
 * Retrofit declaration of the catalog request: a form-encoded POST to app/getCatalog.action. It
 * sends chapterid and tab as form fields and passes the session value as the cookie header.
 */
package com.misalia.college.teacherlist;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TeacherService {

    @POST("app/getCatalog.action")
    @FormUrlEncoded
    Observable<Response<TeacherBean>> getTeacherList(@Field("chapterid") int chapterId, @Field("tab") int tab, @Header("cookie") String sessionId);

}
