/*
 * Declares how the presenter fetches a catalog's unit list as an observable HTTP response.
 */
package com.misalia.college.course;

import io.reactivex.Observable;

import retrofit2.Response;

public interface CourseProxy {
    Observable<Response<CourseBean>> getResourceList(int cataLogId,String cookie);
}
