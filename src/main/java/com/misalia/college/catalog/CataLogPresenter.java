/*
 * Loads a chapter's sections for CataLogView. initialize calls SystemUtils.HttpRequestPreVerify,
 * reads the saved cookie, shows the loading dialog and subscribes to the proxy request on the IO
 * scheduler, delivering results on the main thread. The response's loginFlag decides whether the
 * list goes to the view or a toast is shown and SystemUtils.navigateToSource is called; in every
 * case the dialog is hidden afterwards. The subscription is registered through addDisposable, and
 * attachView must have run so view is set before initialize.
 */
package com.misalia.college.catalog;

import android.app.Activity;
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

public class CataLogPresenter extends BasePresenter<CataLogView>{

    private Activity mActivity;
    private CataLogProxy mCataLogProxy;



    public CataLogPresenter(Activity activity, CataLogProxy cataLogProxy) {
        mActivity = activity;
        mCataLogProxy = cataLogProxy;

    }

    public void initialize(int chapterid) {
        SystemUtils.HttpRequestPreVerify(mActivity);
        // Cookie stored in file userinfo under key cookie; when none is saved the empty default is
        // still sent as the header.
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        view.showLoadDialog();
        addDisposable(mCataLogProxy
                .getCataLogList(chapterid,cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<CataLogBean>>() {
                               @Override
                               public void accept(@NonNull Response<CataLogBean> cataLogBeanResponse) throws Exception {
                                   CataLogBean cataLogBean = cataLogBeanResponse.body();
                                   // Flags 1 and 2 both toast and navigate, differing only in the
                                   // message; an unlisted flag skips every case and only hides the
                                   // dialog.
                                   switch (cataLogBean.getLoginFlag()){
                                       case 0: //登陆有效
                                           CataLogBean.ChapterBean chapter = cataLogBean.getChapter();
                                           List<CataLogBean.ChapterBean.NoduleListBean> noduleList = chapter.getNoduleList();
                                           view.setCataLogList(noduleList);
                                           break;
                                       case 1: //登录冲突
                                           Toast.makeText(mActivity, R.string.clash_str, Toast.LENGTH_LONG).show();
                                           SystemUtils.navigateToSource(mActivity);
                                           break;
                                       case 2://登录超时
                                           Toast.makeText(mActivity, R.string.overtime_str,  Toast.LENGTH_LONG).show();
                                           SystemUtils.navigateToSource(mActivity);
                                           break;
                                   }
                                   view.hideLoadDialog();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Any failure, network or otherwise, hides the dialog and shows
                                   // the no-network warning; the view's list is left as it was.
                                   view.hideLoadDialog();
                                   Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning),  Toast.LENGTH_LONG).show();


                               }
                           }
                )
        );
    }

}
