/*
 * App-wide helpers for the installed version name and for session checks around HTTP calls.
 * Session state is the "cookie" key in the "userinfo" SharedPreferences, read and written through
 * SPUtils. When that key is empty, or a session is declared invalid, the helpers clear the
 * activity stack through BaseActivity and open LoginActivity. Those paths cast the Activity
 * argument to BaseActivity, so callers must pass one.
 */
package com.misalia.college.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.misalia.college.R;
import com.misalia.college.base.BaseActivity;
import com.misalia.college.login.LoginActivity;

public class SystemUtils {

    //获取版本名称
    public static String getVersionName(Context context) {
        PackageInfo packageInfo;
        // Returned unchanged when the package lookup below throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            // Looks up a fixed package name rather than context.getPackageName(), so the result is
            // always that package's versionName.
            packageInfo = context.getPackageManager().getPackageInfo("com.misalia.college", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 进行http请求前预检查
     */
    public static void HttpRequestPreVerify(Activity activity) {
        // With no network the method toasts and returns early, so the cookie check below runs only
        // when a connection exists.
        boolean isNetWork = NetWorkUtil.isNetworkAvailable(activity);
        if (!isNetWork) {
            Toast.makeText(activity, activity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
            return;
        }

        // Reads the stored session cookie, with "" as the default; an empty value means no login
        // has saved one.
        String cookie = (String) SPUtils.get(activity, "userinfo", "cookie", "");
        // Only when the cookie is empty does this clear the activity stack and open the login
        // screen; a non-empty cookie lets the caller continue.
        if (TextUtils.isEmpty(cookie)) {
            ((BaseActivity) activity).clearActivitys();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * cookie失效，从新重新登录
     * @param activity
     */
    public static void navigateToSource(Activity activity){
        // The cookie is removed first so that a later HttpRequestPreVerify also sees the session
        // as gone; the stack is then cleared and login started.
        SPUtils.remove(activity, "userinfo", "cookie");
        ((BaseActivity) activity).clearActivitys();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
