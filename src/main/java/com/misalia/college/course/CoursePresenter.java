/*
 * Loads one catalog's units from the server, merges them with the user's local download records
 * and hands the result to the view. initialize must run first, because it stores courseList.
 * downcomplete later walks that list to mark a finished download and sends the whole list to the
 * view again. The request is subscribed on the IO scheduler and its results are observed on the
 * main thread, where all view calls happen. Both subscriptions are registered through
 * addDisposable.
 */
package com.misalia.college.course;

import android.app.Activity;
import android.widget.Toast;

import com.misalia.college.CollegeApplication;
import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class CoursePresenter extends BasePresenter<CourseView> {

    private Activity mActivity;
    private CourseProxy mCourseProxy;
    /**
     * Stays null until initialize succeeds with login flag 0. downcomplete reads it directly, so
     * downcomplete relies on that having happened.
     */
    private List<CourseBean.NoduleBean.ListBeanX> courseList;

    public CoursePresenter(Activity activity, CourseProxy courseProxy) {
        this.mActivity = activity;
        mCourseProxy = courseProxy;
    }

    public void initialize(final int catalogId) {
        SystemUtils.HttpRequestPreVerify(mActivity);
        // The cookie stored in the "userinfo" preferences is sent as a request header.
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        // The dialog is shown before subscribing, and both the success and the error consumers
        // hide it again.
        view.showLoadDialog();
        addDisposable(mCourseProxy.getResourceList(catalogId, cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<CourseBean>>() {
                    @Override
                    public void accept(@NonNull Response<CourseBean> courseBeanResponse) throws Exception {
                        CourseBean courseBean = courseBeanResponse.body();
                        // Flag 0 shows the data. Flags 1 and 2 each show a toast and leave through
                        // SystemUtils.navigateToSource. Any other value only hides the dialog.
                        switch (courseBean.getLoginFlag()) {
                            case 0:
                                courseList = courseBean.getNodule().getList();
                                view.showCataLogName(courseBean.getNodule().getName());
                                String userId = CollegeApplication.getmApp().getLoginBean().getUser_id();
                                // Local records are fetched only for the logged-in user and this
                                // catalog.
                                List<Download> downloadList = DBHelper.getInstance(mActivity).getDownListBycataLogId(userId, catalogId);
                                for (int i = 0; i < courseList.size(); i++) {
                                    CourseBean.NoduleBean.ListBeanX course = courseList.get(i);
                                    List<CourseBean.NoduleBean.ListBeanX.ListBean> courseChild = course.getList();
                                    // Children are matched to download records by id. A match
                                    // copies the record's state, local path and both file sizes
                                    // onto the child, so the adapter can show it as downloading or
                                    // downloaded. Example: a record with id 12 and state
                                    // DOWNCOMPLETE marks child 12 as downloaded. If two records
                                    // share an id, the later one wins.
                                    for (int y = 0; y < downloadList.size(); y++) {
                                        Download download = downloadList.get(y);
                                        for (int x = 0; x < courseChild.size(); x++) {
                                            CourseBean.NoduleBean.ListBeanX.ListBean child = courseChild.get(x);
                                            if (child.getId() == download.getId()) {
                                                child.setDownState(download.getDownState());
                                                child.setLocalPath(download.getLocalPath());
                                                child.setCurrentFileSize(download.getCurrentFileSize());
                                                child.setTotalFileSize(download.getTotalFileSize());
                                            }
                                        }
                                    }
                                }
                                view.showCourseList(courseList);
                                break;
                            case 1:
                                Toast.makeText(mActivity, R.string.clash_str, Toast.LENGTH_LONG).show();
                                SystemUtils.navigateToSource(mActivity);
                                break;
                            case 2:
                                Toast.makeText(mActivity, R.string.overtime_str, Toast.LENGTH_LONG).show();
                                SystemUtils.navigateToSource(mActivity);
                                break;
                        }
                        // Runs for every flag, including the ones that navigate away.
                        view.hideLoadDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error from the request hides the dialog and shows the no-network
                        // toast.
                        view.hideLoadDialog();
                        Toast.makeText(mActivity, R.string.nonet_warning, Toast.LENGTH_LONG).show();
                    }
                }));
    }

    public void downcomplete(final Download download) {
        // Marks every child whose id equals the download's id as complete, and copies the
        // download's local path and file sizes onto it.
        for (int i = 0; i < courseList.size(); i++) {
            CourseBean.NoduleBean.ListBeanX course = courseList.get(i);
            List<CourseBean.NoduleBean.ListBeanX.ListBean> courseChild = course.getList();
            for (int x = 0; x < courseChild.size(); x++) {
                CourseBean.NoduleBean.ListBeanX.ListBean child = courseChild.get(x);
                if (download.getId() == child.getId()) {
                    child.setLocalPath(download.getLocalPath());
                    child.setTotalFileSize(download.getTotalFileSize());
                    child.setCurrentFileSize(download.getCurrentFileSize());
                    child.setDownState(Constant.DOWNCOMPLETE);
                }
            }
        }
        // The list is emitted through Observable.just so that showCourseList runs on the main
        // thread. Its elements were changed in place, so the view receives the same objects with
        // their new state.
        addDisposable(Observable.just(courseList).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CourseBean.NoduleBean.ListBeanX>>() {
            @Override
            public void accept(@NonNull List<CourseBean.NoduleBean.ListBeanX> listBeanXes) throws Exception {
                view.showCourseList(listBeanXes);
            }
        }));
    }

}
