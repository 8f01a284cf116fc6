/*
 * Retrofit interface for a streamed GET to any URL. The caller's RANGE header lets a partial
 * download continue from a byte offset.
 */
package com.misalia.college.framework.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @Desc : 用于下载的网络请求服务类
 */
public interface DownloadApiService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE")String range, @Url() String url);
}
