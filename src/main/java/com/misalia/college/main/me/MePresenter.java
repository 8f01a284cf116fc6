/*
 * Logs the user out: it clears the stored userinfo preferences, asks the attached view to open the
 * login screen, then clears the activity stack through the host activity.
 */
package com.misalia.college.main.me;

import android.app.Activity;

import com.misalia.college.base.BaseActivity;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.SPUtils;

public class MePresenter extends BasePresenter<MeView> {
    private Activity mActivity;

    public MePresenter(Activity mActivity) {
        this.mActivity=mActivity;
    }

    /**
     * 安全退出
     */
    public void outLogin() {
        // The host passed in must be a BaseActivity, or the cast two lines down throws, and a view
        // must already be attached.
        SPUtils.clear(mActivity,"userinfo");
        view.navigateToLogin();
        ((BaseActivity)mActivity).clearActivitys();
    }

}
