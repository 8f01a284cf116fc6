/*
 * Implements TeacherProxy by passing each call to a TeacherService built from the shared
 * RequestHttpClient.
 */
package com.misalia.college.teacherlist;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class TeacherProxySource implements TeacherProxy {

    private static TeacherProxySource INSTANCE = null;

    public static TeacherProxySource getInstance() {
        // Created on the first call and reused afterwards; this check is not synchronized.
        if (INSTANCE == null) {
            INSTANCE = new TeacherProxySource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<Response<TeacherBean>> getTeacherList(int chapterId, int tab, String sessionId) {
        return RequestHttpClient.getInstance().create(TeacherService.class).getTeacherList(chapterId, tab, sessionId);
    }
}
