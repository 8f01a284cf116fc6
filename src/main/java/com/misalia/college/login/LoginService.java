/*
 * Retrofit endpoint posting form fields user_id and password to login/login.action; the Response
 * wrapper exposes headers, which callers read for Set-Cookie.
 */
package com.misalia.college.login;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    @POST("login/login.action")
    @FormUrlEncoded
    Observable<Response<LoginBean>> login(@Field("user_id") String username,
                                          @Field("password") String password);
}
