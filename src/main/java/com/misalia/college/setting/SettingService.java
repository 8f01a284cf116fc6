/*
 * Retrofit endpoint that sends a GET for version.html, relative to the client's base URL.
 */
package com.misalia.college.setting;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface SettingService {
    //获取版本信息

    @GET("version.html")
    Observable<String> getVersionCode();

}
