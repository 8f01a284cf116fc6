/*
 * Loads the course list and the user's last video record for the course screen. Each request uses
 * the session cookie stored under "userinfo"/"cookie", runs on the io scheduler and delivers its
 * result on the main thread. In each response, login flag 0 means success, while flags 1 and 2
 * show a message and call SystemUtils.navigateToSource. Subscriptions are handed to addDisposable,
 * and view must be attached before a response arrives.
 */
package com.misalia.college.main.course;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.SystemUtils;
import com.misalia.college.resources.ResourcesActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class CoursePresenter extends BasePresenter<CourseView> {

    private SharedPreferences sp;
    private Activity mActivity;
    private CourseProxy mCourseProxy;

    public CoursePresenter(Activity activity, CourseProxy proxy) {
        this.mActivity = activity;
        this.mCourseProxy = proxy;
    }

    /**
     * Both the success consumer and the error consumer hide the load dialog.
     */
    public void initialize() {
        //先检查http请求环境是否正常
        SystemUtils.HttpRequestPreVerify(mActivity);
        // Falls back to an empty string when no cookie is stored; the value is cast to String.
        final String sid = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        // Because of observeOn(mainThread), the Toast and view calls in both consumers run on the
        // UI thread.
        addDisposable(mCourseProxy.getCourse(sid).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<CourseBean>>() {
            @Override
            public void accept(@NonNull Response<CourseBean> courseBeanResponse)
                    throws Exception {
                // body() is null for a non-success HTTP response; getLoginFlag then throws, and
                // RxJava sends that exception to the error consumer.
                CourseBean courseBean = courseBeanResponse.body();
                switch (courseBean.getLoginFlag()) {
                    case 0:
                        List<CourseBean.ListBean> courseList = courseBean.getList();
                        if (courseList != null && !courseList.isEmpty()) {
                            // Drops the last entry before the list is shown; for example, seven
                            // courses from the server show the first six, and a single course
                            // leaves an empty list.
                            courseList.remove(courseList.size() - 1);
                        }
                        // Checked again after the removal, so an empty result never calls
                        // showCourseList and the view keeps what it already shows.
                        if (courseList != null && !courseList.isEmpty()) {
                            view.showCourseList(courseList, courseBean.getLoginFlag());
                        }
                        break;
                    case 1:
                        // Flags 1 and 2 both show a message and leave through navigateToSource,
                        // and differ only in the message text.
                        Toast.makeText(mActivity, R.string.clash_str, Toast.LENGTH_LONG).show();
                        SystemUtils.navigateToSource(mActivity);
                        break;
                    case 2:
                        Toast.makeText(mActivity, R.string.overtime_str, Toast.LENGTH_LONG).show();
                        SystemUtils.navigateToSource(mActivity);
                        break;
                    default:
                        break;
                }
                // Runs for every login flag; the error consumer hides it on network error.
                view.hideLoadDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Any failure, including a missing body, hides the dialog and shows the no-network
                // message.
                view.hideLoadDialog();
                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning),
                        Toast.LENGTH_LONG).show();
            }
        }));

    }

    /**
     * Opens ResourcesActivity at the user's recorded video. Unlike initialize, this never touches
     * the load dialog.
     */
    public void findVideoRecard() {
        SystemUtils.HttpRequestPreVerify(mActivity);
        String sid = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        addDisposable(
                mCourseProxy.findVideoRecard(sid).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response<RecordBean>>() {

                            @Override
                            public void accept(@NonNull Response<RecordBean> recordBeanResponse)
                                    throws Exception {
                                RecordBean recordBean = recordBeanResponse.body();
                                // A missing body throws here, which goes to the error consumer.
                                switch (recordBean.getLoginFlag()) {
                                    case 0:
                                        // No record yet (nothing watched) opens nothing.
                                        if (recordBean.getRecard() != null) {
                                            // Extras cataLogId, unitId and videoId must match the
                                            // keys ResourcesActivity reads.
                                            RecordBean.RecardBean recard = recordBean.getRecard();
                                            Intent intent = new Intent(mActivity,
                                                    ResourcesActivity.class);
                                            // The record's noduleid is sent under the key
                                            // cataLogId.
                                            int cataLogId = recard.getNoduleid();
                                            int unitId = recard.getUnitid();
                                            intent.putExtra("cataLogId", cataLogId);
                                            intent.putExtra("unitId", unitId);
                                            intent.putExtra("videoId", recard.getVideoid());
                                            mActivity.startActivity(intent);
                                        }
                                        break;

                                    case 1:
                                        Toast.makeText(mActivity, R.string.clash_str,
                                                Toast.LENGTH_LONG).show();
                                        SystemUtils.navigateToSource(mActivity);
                                        break;
                                    case 2:
                                        Toast.makeText(mActivity, R.string.overtime_str,
                                                Toast.LENGTH_LONG).show();
                                        SystemUtils.navigateToSource(mActivity);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Only shows the no-network message; no dialog is open for this
                                // request.
                                Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning),
                                        Toast.LENGTH_LONG).show();
                            }
                        }));
    }

}
