/*
 * Contract for sending a login and getting the full HTTP response.
 */
package com.misalia.college.login;

import io.reactivex.Observable;

import retrofit2.Response;

public interface LoginProxy {
    Observable<Response<LoginBean>> performLogin(String username,String password);
}
