/*
 * Application subclass that publishes itself through a static accessor, starts the UMConfigure
 * analytics SDK with logging on, and holds the shared LoginBean.
 */
package com.misalia.college;

import android.support.multidex.MultiDexApplication;

import com.misalia.college.login.LoginBean;
import com.umeng.commonsdk.UMConfigure;

public class CollegeApplication extends MultiDexApplication {
    private static CollegeApplication mApp;
    private LoginBean loginBean;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first in onCreate; getmApp returns null until this line has run.
        mApp = this;

        //日志开关
        UMConfigure.setLogEnabled(true);
        //友盟初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

    }





    public static CollegeApplication getmApp(){
        return mApp;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }
}
