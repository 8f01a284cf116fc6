/*
 * Abstraction over the catalog request, returning an Observable of the raw HTTP response.
 */
package com.misalia.college.catalog;

import io.reactivex.Observable;

import retrofit2.Response;

public interface CataLogProxy {

    /** 获取目录列表 */
    Observable<Response<CataLogBean>> getCataLogList(int chapterid,String cookie);

}
