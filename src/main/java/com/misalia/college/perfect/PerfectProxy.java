/*
 * Profile-update data source that emits the server response as an Observable.
 */
package com.misalia.college.perfect;

import io.reactivex.Observable;

import retrofit2.Response;

public interface PerfectProxy {
    Observable<Response<PerfectBean>> submit(String name, String phoneNum, String school,String cookie);
}
