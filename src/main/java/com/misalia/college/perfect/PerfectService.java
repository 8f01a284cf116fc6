/*
 * Retrofit form POST to app/updateUserInfo.action: the name goes in the username field, the cookie
 * in a header, and Retrofit leaves null fields out of the body.
 */
package com.misalia.college.perfect;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PerfectService {
    @FormUrlEncoded
    @POST("app/updateUserInfo.action")
    Observable<Response<PerfectBean>> submit(@Field("username") String name, @Field("phone") String phoneNum, @Field("school") String school,@Header("cookie")String cookie);
}
