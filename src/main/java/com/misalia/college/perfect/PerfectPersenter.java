/*
 * Presenter for the profile-completion screen: it reads name, phone and school from the attached
 * PerfectView, checks them, and posts them through a PerfectProxy along with the cookie saved in
 * the "userinfo" preferences. submit sends all three values at once and, on success, saves
 * credentials and the access date before going home. submitItem sends one edited value and then
 * closes the screen. Both requests work on an io thread, deliver on the main thread, register
 * their subscription through addDisposable, and write the returned values into the application's
 * login bean, which initialize reads to prefill the view.
 */
package com.misalia.college.perfect;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.misalia.college.CollegeApplication;
import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.SystemUtils;
import com.misalia.college.login.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

public class PerfectPersenter extends BasePresenter<PerfectView> {
    private Activity mActivity;
    private PerfectProxy mPerfectProxy;

    public PerfectPersenter(Activity activity, PerfectProxy perfectProxy) {
        mActivity = activity;
        mPerfectProxy = perfectProxy;
    }

    /**
     * Checking stops at the first empty field, in the order name, phone, school, so only one toast
     * appears; for example, an empty phone and an empty school report only the phone.
     */
    public void submit() {
        String name = view.getName();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mActivity, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNum = view.getPhoneNum();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(mActivity, "真实手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String school = view.getSchool();
        if (TextUtils.isEmpty(school)) {
            Toast.makeText(mActivity, "真实学校不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pre-verify step runs before the cookie is read and the dialog is shown; the cookie
        // falls back to an empty string when none was saved.
        SystemUtils.HttpRequestPreVerify(mActivity);
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        view.showLoadDialog();
        // Callbacks run on the main thread so they can touch views and show toasts; the
        // subscription is handed to the base presenter through addDisposable.
        addDisposable(mPerfectProxy.submit(name, phoneNum, school,cookie)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response<PerfectBean>>() {
                            @Override
                            public void accept(@NonNull Response<PerfectBean> perfectBeanResponse) throws Exception {
                                PerfectBean perfectBean = perfectBeanResponse.body();
                                // Only a positive update flag counts as success; a zero or
                                // negative flag just hides the dialog, with no message.
                                if (perfectBean.getUpdateFlag() > 0) {

                                    PerfectBean.UserInfoBean userInfo = perfectBean.getUserInfo();
                                    // The returned user id is stored under the "username" key,
                                    // next to the password, in the same "userinfo" preferences the
                                    // cookie comes from.
                                    SPUtils.put(mActivity, "userinfo", "username", userInfo.getUser_id());
                                    SPUtils.put(mActivity, "userinfo", "password", userInfo.getPassword());
                                    //格式化为指定日期
                                    String last_access_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(userInfo.getLast_access_date()));
                                    // The access timestamp from the response is wrapped in a Date
                                    // and formatted as year-month-day in the device's default time
                                    // zone before it is saved.
                                    SPUtils.put(mActivity, "userinfo", "last_access_date", last_access_date);

                                    // The in-memory login bean is patched field by field, so
                                    // screens that read it see the new name, phone and school
                                    // without logging in again.
                                    LoginBean.UserInfoBean userInfoBean = CollegeApplication.getmApp().getLoginBean().getUserInfo();
                                    userInfoBean.setFirst_name(userInfo.getFirst_name());
                                    userInfoBean.setPhone(userInfo.getPhone());
                                    userInfoBean.setSchool(userInfo.getSchool());
                                    view.navigateToHome();
                                }
                                // Runs after both the accepted and the rejected update, so the
                                // dialog closes either way.
                                view.hideLoadDialog();

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Any stream error, including an exception thrown inside the
                                // success consumer, closes the dialog and shows the no-network
                                // warning.
                                view.hideLoadDialog();
                                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
                            }
                        }
                ));
    }

    /**
     * name is only the label used in the empty-value toast; field chooses which request parameter
     * carries the value from view.getField().
     */
    public void submitItem(String name, String field) {
        String value = view.getField();
        // An empty key or empty input stops here; for example, label "School" with blank input
        // shows "School" followed by the must-not-be-empty text.
        if (TextUtils.isEmpty(field) || TextUtils.isEmpty(value)) {
            Toast.makeText(mActivity, name + "不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SystemUtils.HttpRequestPreVerify(mActivity);
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        view.showLoadDialog();
        // The two parameters that are not being edited stay null; a key other than "name", "phone"
        // or "school" leaves all three null.
        String phonenum = null;
        String username = null;
        String school = null;
        switch (field) {
            case "name":
                username = value;
                break;
            case "phone":
                phonenum = value;
                break;
            case "school":
                school = value;
                break;
        }

        addDisposable(mPerfectProxy.submit(username, phonenum, school, cookie)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response<PerfectBean>>() {
                            @Override
                            public void accept(@NonNull Response<PerfectBean> perfectBeanResponse) throws Exception {
                                // The update flag is not read here; the result branches only on
                                // the login flag, and any other flag value just hides the dialog.
                                PerfectBean perfectBean = perfectBeanResponse.body();
                            /*
                             * 0 用户已登陆
                               1 用户未登陆
                               2 用户登陆已超时*/
                                switch (perfectBean.getLoginFlag()) {
                                    case 0:
                                        PerfectBean.UserInfoBean userInfo = perfectBean.getUserInfo();
                                        //需要修改全局变量
                                        LoginBean.UserInfoBean userInfoBean = CollegeApplication.getmApp().getLoginBean().getUserInfo();
                                        // Only the edited field is copied back into the global
                                        // login bean, and it is taken from the server's returned
                                        // user info, not from the local input.
                                        switch (field) {
                                            case "name":
                                                userInfoBean.setFirst_name(userInfo.getFirst_name());
                                                break;
                                            case "phone":
                                                userInfoBean.setPhone(userInfo.getPhone());
                                                break;
                                            case "school":
                                                userInfoBean.setSchool(userInfo.getSchool());
                                                break;
                                        }

                                        mActivity.finish();
                                        break;
                                    // Flags 1 and 2 both show a message and call
                                    // SystemUtils.navigateToSource; they differ only in the text
                                    // resource.
                                    case 1:
                                        Toast.makeText(mActivity, R.string.clash_str, Toast.LENGTH_LONG).show();
                                        SystemUtils.navigateToSource(mActivity);
                                        break;
                                    case 2:
                                        Toast.makeText(mActivity, R.string.overtime_str, Toast.LENGTH_LONG).show();
                                        SystemUtils.navigateToSource(mActivity);
                                        break;
                                }
                                view.hideLoadDialog();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.hideLoadDialog();
                                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
                            }
                        }
                ));
    }

    /**
     * Fills the three inputs from the application's login bean, so it needs an attached view and
     * an existing login bean.
     */
    public void initialize() {
        LoginBean.UserInfoBean userInfo = CollegeApplication.getmApp().getLoginBean().getUserInfo();
        view.setName(userInfo.getFirst_name());
        view.setPhoneNum(userInfo.getPhone());
        view.setSchool(userInfo.getSchool());
    }
}
