/*
 * Background auto-login built on IntentService. It reads the saved username and password from the
 * "userinfo" preferences and replays the login request through LoginProxySource. On success it
 * stores the returned user data and the session cookie, then opens MainActivity. On a rejected
 * login it opens LoginActivity and wipes "userinfo". On a request error it does the same and also
 * closes the splash screen if it is still open. If either credential is empty, nothing is sent and
 * no screen is opened.
 */
package com.misalia.college.login;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.misalia.college.CollegeApplication;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.MainActivity;
import com.misalia.college.splash.SplashActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

public class DarkLoginService extends IntentService {

    /**
     * IntentService needs a worker thread name; this one is only used for that thread.
     */
    public DarkLoginService() {
        super("DarkLoginService");
    }

    /**
     * Runs on the IntentService worker thread, but subscribe() only starts the request
     * asynchronously, so this method returns before any result arrives. The callbacks then run
     * later on the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String username = (String) SPUtils.get(this, "userinfo", "username", "");
        String password = (String) SPUtils.get(this, "userinfo", "password", "");

        // Without both stored credentials nothing happens, not even navigation, so whoever starts
        // the service must handle that case.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            LoginProxySource.getInstance()
                    .performLogin(username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<LoginBean>>() {
                        @Override
                        public void accept(@NonNull Response<LoginBean> loginBeanResponse) throws Exception {
                            // body() is dereferenced without a null check, so an empty body throws
                            // inside this consumer.
                            final LoginBean loginBean = loginBeanResponse.body();
                            // A flag of 1 means success; any other flag takes the else branch,
                            // which sends the user to manual login.
                            if (loginBeanResponse.body().getFlag() == 1) {
                                // 获取cookie
                                String cookieStr = loginBeanResponse.headers().get("Set-Cookie");

                                //登录成功保存用户信息到全局对象中
                                CollegeApplication.getmApp().setLoginBean(loginBean);

                                // last_access_date is treated as epoch milliseconds and formatted
                                // as yyyy-MM-dd in the device's default time zone.
                                String last_access_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(loginBean.getUserInfo().getLast_access_date()));

                                // The credentials are re-saved from the server response, taken
                                // from the LoginBean's top-level getters, replacing the values
                                // read at the start.
                                SPUtils.put(DarkLoginService.this, "userinfo", "username", loginBean.getUser_id());
                                SPUtils.put(DarkLoginService.this, "userinfo", "password", loginBean.getPassword());
                                SPUtils.put(DarkLoginService.this, "userinfo", "last_access_date", last_access_date);
                                // Only the first ';' segment of the header is kept. For example,
                                // "a=b; Path=/" is stored as "a=b". headers().get yields a single
                                // value even if several Set-Cookie headers arrive, and a missing
                                // header stores "".
                                SPUtils.put(DarkLoginService.this, "userinfo", "cookie", cookieStr == null ? "" : cookieStr.split(";")[0]);

                                Intent mainIntent = new Intent(DarkLoginService.this, MainActivity.class);
                                // A Service context has no task of its own, so starting an
                                // activity from it requires FLAG_ACTIVITY_NEW_TASK.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mainIntent);

                            } else {
                                Intent loginIntent = new Intent(DarkLoginService.this, LoginActivity.class);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loginIntent);
                                // Clearing the whole "userinfo" file removes the stored
                                // credentials and cookie, so the next auto-login attempt finds
                                // nothing and sends no request.
                                SPUtils.clear(DarkLoginService.this, "userinfo");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Any Throwable, such as a network failure or the null-body crash
                            // above, ends in the login screen with the stored credentials cleared.
                            Intent loginIntent = new Intent(DarkLoginService.this, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(loginIntent);
                            SPUtils.clear(DarkLoginService.this, "userinfo");

                            //关闭闪屏页面（已关闭时为null）
                            if (SplashActivity.mActivity != null) {
                                SplashActivity.mActivity.finish();
                            }
                        }
                    });

        }
    }
}
