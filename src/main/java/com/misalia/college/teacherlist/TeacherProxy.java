/*
 * The interface the presenter calls to fetch a chapter tab's catalog, returned as an Observable of
 * the raw HTTP response.
 */
package com.misalia.college.teacherlist;

import io.reactivex.Observable;

import retrofit2.Response;

public interface TeacherProxy {

    Observable<Response<TeacherBean>> getTeacherList(int chapterId, int tab, String sessionId);
}
