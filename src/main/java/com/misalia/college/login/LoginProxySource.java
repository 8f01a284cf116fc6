/*
 * Network-backed LoginProxy that delegates each login to a Retrofit LoginService. It uses a single
 * instance, created on the first getInstance() call and reused after that.
 */
package com.misalia.college.login;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class LoginProxySource implements LoginProxy {
    private static LoginProxySource INSTANCE = null;

    public static LoginProxySource getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new LoginProxySource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<Response<LoginBean>> performLogin(String username, String password) {
        // A LoginService proxy is created from the shared RequestHttpClient on each call; the
        // request itself runs only when the Observable is subscribed.
        return RequestHttpClient.getInstance()
                                .create(LoginService.class)
                                .login(username,password);
    }
}
