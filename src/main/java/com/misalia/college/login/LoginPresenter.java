/*
 * Presenter for the manual login screen. It reads the credentials from the LoginView, checks that
 * both are non-empty and that the network is up, then sends them through the injected LoginProxy.
 * It shows the view's loading dialog for the duration of the request. The response flag and the
 * user flag decide which toast appears, or whether the view moves to home or to the
 * profile-completion screen. On success it also saves state to preferences and to
 * CollegeApplication.
 */
package com.misalia.college.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.misalia.college.CollegeApplication;
import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.NetWorkUtil;
import com.misalia.college.framework.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * The view field used below comes from BasePresenter and must be attached before login() is
 * called.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Used as the Context for toasts, network checks and SPUtils writes.
     */
    private Activity mActivity;
    /**
     * Injected, so a different LoginProxy can stand in for LoginSourceProxy's network version.
     */
    private LoginProxy mLoginProxy;

    public LoginPresenter(Activity activity,LoginProxy loginProxy){
        this.mActivity = activity;
        this.mLoginProxy = loginProxy;
    }

    public void login() {
        final String username = view.getUserName();
        final String password = view.getPassWord();
        // Checks run in order: empty account, then empty password, then network. Only the first
        // failing check shows a toast, and no request is sent.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(mActivity, "帐号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            boolean isNetWorkAvailable = NetWorkUtil.isNetworkAvailable(mActivity);
            if (!isNetWorkAvailable) {
                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
            } else {
                // Every path after this hides the dialog again, in both the success and the error
                // consumer.
                view.showLoadDialog();

                // The subscription is handed to BasePresenter's addDisposable, so the presenter
                // keeps track of the in-flight request.
                addDisposable(mLoginProxy.performLogin(username, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response<LoginBean>>() {
                            @Override
                            public void accept(@NonNull Response<LoginBean> loginBeanResponse) throws Exception {
                                // As in the background login, body() is used without a null check;
                                // a missing body lands in the error consumer below.
                                final LoginBean loginBean = loginBeanResponse.body();
                                // Flag 1 is success, -2 is a wrong password and -1 is an unknown
                                // user. Any other flag shows no message and only hides the dialog.
                                if (loginBeanResponse.body().getFlag() == 1) {
                                    LoginBean.UserInfoBean userInfo = loginBean.getUserInfo();
                                    // 获取cookie
                                    String cookieStr = loginBeanResponse.headers().get("Set-Cookie");

                                    // A user flag of 0 saves the credentials and goes home. A flag
                                    // of 1 goes to the completion screen without saving the
                                    // credentials. Other values navigate nowhere, but the bean and
                                    // cookie are still stored.
                                    if (loginBean.getUserFlag() == 0) {
                                        SPUtils.put(mActivity, "userinfo", "username", userInfo.getUser_id());
                                        SPUtils.put(mActivity, "userinfo", "password", userInfo.getPassword());
                                        view.navigateToHome();
                                    } else if (loginBean.getUserFlag() == 1) {
                                        view.navigateToPerfect();
                                    }
                                    //登录成功保存用户信息到全局对象中
                                    CollegeApplication.getmApp().setLoginBean(loginBean);

                                    // This runs after the navigate call in the same callback, so
                                    // the cookie is written regardless of which user-flag branch
                                    // ran. It is trimmed to its first ';' segment.
                                    SPUtils.put(mActivity, "userinfo", "cookie", cookieStr == null ? "" : cookieStr.split(";")[0]);
                                } else if (loginBeanResponse.body().getFlag() == -2) {
                                    Toast.makeText(mActivity, "密码错误", Toast.LENGTH_LONG).show();
                                } else if (loginBeanResponse.body().getFlag() == -1) {
                                    Toast.makeText(mActivity, "无此用户名", Toast.LENGTH_LONG).show();
                                }
                                view.hideLoadDialog();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Every failure, including parsing errors, is reported with the
                                // same no-network text.
                                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
                                view.hideLoadDialog();
                            }
                        }));
            }
        }
    }
}
