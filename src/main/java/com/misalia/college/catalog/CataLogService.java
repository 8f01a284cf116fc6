/*
 * Retrofit definition of the catalog call: a form-encoded POST to app/getCatalog.action with
 * chapterid as a form field and the session cookie as the cookie header.
 */
package com.misalia.college.catalog;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CataLogService {
    @POST("app/getCatalog.action")
    @FormUrlEncoded
    Observable<Response<CataLogBean>> getCataLogList(@Field("chapterid") int chapterid, @Header("cookie") String cookie);
}
