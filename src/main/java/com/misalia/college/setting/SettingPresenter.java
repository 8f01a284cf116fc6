/*
 * Checks for a newer app version. When the network is up, it fetches the server's version code as
 * a string off the main thread, then compares it on the main thread with the installed
 * versionCode. A higher server code makes the view show its update dialog, and otherwise a toast
 * says the app is current. The subscription is handed to the base presenter through addDisposable.
 * outLogin clears the "userinfo" preferences and closes the activity.
 */
package com.misalia.college.setting;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.NetWorkUtil;
import com.misalia.college.framework.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingView> {
    private String TAG = SettingPresenter.class.getSimpleName();
    private Activity mActivity;

    private SettingProxy mSettingProxy;

    public SettingPresenter(Activity activity, SettingProxy settingProxy) {
        this.mActivity = activity;
        this.mSettingProxy = settingProxy;
    }
    public void outLogin() {
        SPUtils.clear(mActivity, "userinfo");
        mActivity.finish();
    }
    //检查更新
    public void checknew() {
        // Without a network no request is made; the user only sees the no-network toast.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
            return;
        }
        addDisposable(
        mSettingProxy.getVersionCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // The body must be a plain integer string. If parsing throws inside this
                        // consumer, RxJava routes the error to the error consumer below, which
                        // shows the no-network toast.
                        int serverCode = Integer.valueOf(s);
                        // 当前应用的版本号

                        int versionCode = getVersionCode(mActivity);
                        // Strictly greater: server "12" against local 11 shows the dialog, while
                        // server "11" against local 11 shows the up-to-date toast.
                        if (serverCode > versionCode){
                            view.showUpdateDialog();
                        } else {
                            Toast.makeText(mActivity,"已经是最新版本",Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
                            }
                        })
        );

    }


    /**
     * 获取当前本地apk的版本
     */
    private int getVersionCode(Context mContext) {
        // Stays 0 if the package lookup fails, so any positive server code then counts as newer.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().
                    getPackageInfo("com.misalia.college", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
