/*
 * Loads one tab's catalog for a chapter and routes the reply either to TeacherView or to a
 * re-login path. initialize reads the stored cookie and asks TeacherProxy for the list on the io
 * scheduler. The reply is handled on the main thread, and the subscription is registered through
 * addDisposable. A loginFlag of 0 sends the chapter's list to the view, while 1 and 2 show a toast
 * and call SystemUtils.navigateToSource.
 */
package com.misalia.college.teacherlist;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class TeacherPresenter extends BasePresenter<TeacherView> {

    private Activity mActivity;
    private TeacherProxy mTeacherProxy;
    private String TAG = "TeacherPresenter";

    /**
     * The activity is kept for the presenter's whole lifetime, because preferences, toasts and
     * navigation all need it.
     */
    public TeacherPresenter(Activity activity, TeacherProxy teacherProxy) {
        mActivity = activity;
        mTeacherProxy = teacherProxy;
    }

    public void initialize(int chapterId, int tab) {
        SystemUtils.HttpRequestPreVerify(mActivity);
        // Reads the cookie from the userinfo preferences, falling back to the default given here
        // when nothing is stored.
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        // The network call runs on Schedulers.io(). observeOn moves both callbacks to the main
        // thread, which the toasts and the view update require.
        addDisposable(mTeacherProxy.getTeacherList(chapterId, tab, cookie).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<TeacherBean>>() {
                    @Override
                    public void accept(@NonNull Response<TeacherBean> teacherBeanResponse) throws Exception {
                        // Only the body is used; the HTTP status code is not checked here.
                        TeacherBean teacherBean = teacherBeanResponse.body();
                        switch (teacherBean.getLoginFlag()) {
                            case 0:
                                List<TeacherBean.ChapterBean.NoduleListBean> teacherList = teacherBean.getChapter().getNoduleList();
                                view.showTeacherList(teacherList);
                                break;
                            case 1://顶号
                                Toast.makeText(mActivity, R.string.clash_str, Toast.LENGTH_LONG).show();
                                SystemUtils.navigateToSource(mActivity);
                                break;
                            case 2://sessionId过期
                                Toast.makeText(mActivity, R.string.overtime_str, Toast.LENGTH_LONG).show();
                                SystemUtils.navigateToSource(mActivity);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The view receives no list in that case.
                        Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
                        // String.valueOf turns a null message into the text "null", so Log.e
                        // always receives a string.
                        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                    }
                }));

    }
}
