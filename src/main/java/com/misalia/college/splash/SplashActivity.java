/*
 * Decides where the app goes at launch. On the first run, read as the "splash" preference isFirst
 * with a default of true, the screen waits for the user to tap tv_tomain. That tap records that
 * the splash was seen and opens LoginActivity. On later runs the button is disabled and a 2-second
 * timer fires on the main thread. If a username and password are saved, the timer starts
 * DarkLoginService; otherwise it opens LoginActivity. onDestroy disposes the timer.
 */
package com.misalia.college.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.R;
import com.misalia.college.base.BaseActivity;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.login.DarkLoginService;
import com.misalia.college.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.tv_tomain)
    TextView tv_tomain;

    /**
     * Set in onCreate and cleared in onDestroy. The timer callback reads preferences through it.
     */
    public static SplashActivity mActivity;
    private Disposable mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_splash);
        addActivity(this);
        ButterKnife.bind(this);
        Utils.setStatusBar(this, false, false);
        boolean isFirst = (boolean)SPUtils.get(this,"splash","isFirst",true);
        if (!isFirst) {
            // Disabled so the manual path cannot run alongside the timer.
            tv_tomain.setEnabled(false);
            mTimer = Completable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            String username = (String) SPUtils.get(mActivity, "userinfo", "username", "");
                            String password = (String) SPUtils.get(mActivity, "userinfo", "password", "");
                            // Both must be non-empty. A missing key reads as "", which sends the
                            // user to the login screen.
                            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                // Unlike toLogin, this only starts the service and does not finish
                                // this activity.
                                darkLogin();
                            } else {
                                toLogin();

                            }
                        }
                    });
        }
    }
    @OnClick(R.id.tv_tomain)
    public void tomain(View view) {
        // Written before navigating, so every later launch takes the timed path.
        SPUtils.put(this,"splash","isFirst",false);
        toLogin();
    }

    //登录界面
    public void toLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from login does not return
        // here.
        finish();
    }
    public void darkLogin() {
        Intent intent = new Intent(SplashActivity.this, DarkLoginService.class);
        SplashActivity.this.startService(intent);
    }
    @Override
    public void initializePresenter() {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null on the first run, because no timer was started then.
        if (mTimer != null) {
            mTimer.dispose();
        }
        mActivity = null;
        delActivity(this);
    }
    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
