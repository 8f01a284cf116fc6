/*
 * Retrofit API that issues a GET to a full URL given at call time and emits the raw response body
 * as an Observable.
 */
package com.misalia.college.framework.pdf.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiManagerService {

    /**
     * 从网络上下载图片
     *
     * @param fileUrl 文件 URL
     * @return Observable<ResponseBody>
     */
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);
}
