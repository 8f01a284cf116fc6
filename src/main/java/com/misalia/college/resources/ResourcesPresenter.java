/*
 * Loads a unit's courses from the server, copies locally stored download progress onto their
 * items, selects one course and drives the view to show its video and PDF panes. initialize fills
 * the shared courseList and then calls changeState, which records selectPosition and calls
 * showVideoAndPdf, which may in turn call insertReRecard. courseList is only assigned in
 * initialize's success branch, so changeState and downcomplete need that branch to have run first.
 * Server calls run on the IO scheduler and their results are handled on the main thread, and every
 * subscription is passed to addDisposable.
 */
package com.misalia.college.resources;

import android.app.Activity;
import android.widget.Toast;

import com.misalia.college.CollegeApplication;
import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.pdf.ScreenUtil;
import com.misalia.college.framework.pdf.api.PDFManager;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class ResourcesPresenter extends BasePresenter<ResourcesView> {

    private String TAG = ResourcesPresenter.class.getSimpleName();

    private Activity mActivity;

    private ResourcesProxy mResourcesProxy;

    /**
     * Index in courseList of the currently selected course; it stays null until the first
     * changeState, so that call has no earlier selection to clear.
     */
    private Integer selectPosition;

    /**
     * Set only when initialize gets a login flag of 0; downcomplete and changeState index into it
     * without a null check.
     */
    private List<ResourcesBean.NoduleBean.ListBeanX> courseList;

    public ResourcesPresenter(Activity mActivity, ResourcesProxy mResourcesProxy) {
        this.mActivity = mActivity;
        this.mResourcesProxy = mResourcesProxy;
    }

    /**
     * The videoid picks the course that starts selected; catalogid also filters the stored
     * downloads for the current user.
     */
    public void initialize(final int catalogid, final int unitid, final int videoid) {
        SystemUtils.HttpRequestPreVerify(mActivity);
        // The session cookie comes from the "userinfo" preferences, with an empty string when none
        // is stored.
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        // The dialog is hidden after the switch for every login flag, and also in the error
        // consumer.
        view.showLoadDialog();
        addDisposable(mResourcesProxy.getResources(catalogid, unitid, cookie).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<ResourcesBean>>() {
            @Override
            public void accept(@NonNull Response<ResourcesBean> resourcesBeanResponse) throws Exception {
                ResourcesBean resourcesBean = resourcesBeanResponse.body();
                // Only flag 0 fills the course list; 1 and 2 each show their own toast and call
                // navigateToSource; any other value only hides the dialog.
                switch (resourcesBean.getLoginFlag()) {
                    case 0:
                        String uid = CollegeApplication.getmApp().getLoginBean().getUser_id();
                        courseList = resourcesBean.getNodule().getList();
                        // Stored downloads are matched to items by id, so the list shows their
                        // saved size, state and local path.
                        List<Download> downloads = DBHelper.getInstance(mActivity).getDownListBycataLogId(uid, catalogid);
                        ResourcesBean.NoduleBean.ListBeanX listBeanX = null;
                        int index = 0;
                        if (resourcesBean.getNodule().getChapterid() != 9004 && resourcesBean.getNodule().getChapterid() != 9005) {
                            view.hideNumListLayout();
                            view.hideVideoListLayout();
                        }
                        for (int i = 0; i < courseList.size(); i++) {
                            ResourcesBean.NoduleBean.ListBeanX course = courseList.get(i);
                            List<ResourcesBean.NoduleBean.ListBeanX.ListBean> list = course.getList();
                            for (int j = 0; j < list.size(); j++) {
                                ResourcesBean.NoduleBean.ListBeanX.ListBean listBean = list.get(j);
                                // If several items match videoid, every matching course is flagged
                                // as selected, but listBeanX and index keep the last match.
                                if (listBean.getId() == videoid) {
                                    course.setSelected(true);
                                    listBeanX = course;
                                    index = i;
                                }
                                // Each item is checked against every stored download, so the cost
                                // grows as courses × items × downloads.
                                for (int k = 0; k < downloads.size(); k++) {
                                    Download download = downloads.get(k);
                                    if (listBean.getId() == download.getId()) {
                                        listBean.setCurrentFileSize(download.getCurrentFileSize());
                                        listBean.setTotalFileSize(download.getTotalFileSize());
                                        listBean.setDownState(download.getDownState());
                                        listBean.setLocalPath(download.getLocalPath());
                                    }
                                }
                            }
                        }
                        // No item matched videoid, so the first course is chosen; index is still 0
                        // and therefore points at it.
                        if (listBeanX == null) {
                            listBeanX = courseList.get(0);
                            listBeanX.setSelected(true);
                        }

                        changeState(listBeanX, index);
                        view.showVideoNum(resourcesBean.getNodule().getAllCount());
                        view.showDuration(resourcesBean.getNodule().getSeenCount());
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
                view.hideLoadDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                view.hideLoadDialog();
            }
        }));
    }

    /**
     * Sends a viewing record for one item; both consumers are empty, so the reply and any failure
     * are ignored.
     */
    public void insertReRecard(int videoid, String videoname, int noduleid, int unitid, long recard) {
        SystemUtils.HttpRequestPreVerify(mActivity);
        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");
        addDisposable(mResourcesProxy.insertRecard(videoid, videoname, noduleid, unitid, recard, cookie).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<RecardBean>>() {
            @Override
            public void accept(@NonNull Response<RecardBean> recardBeanResponse) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        }));
    }

    /*       课程切换  */
    public void changeState(ResourcesBean.NoduleBean.ListBeanX noduleBean, int position) {
        // Copies the new course's selected flag, then clears the old one unless it is the same
        // position, so reselecting a course keeps it selected.
        courseList.get(position).setSelected(noduleBean.isSelected());
        if (selectPosition != null && selectPosition != position) {
            courseList.get(selectPosition).setSelected(false);
        }
        // For example, with selectPosition 2 and position 5, course 2 is cleared, course 5 takes
        // the new flag and 5 is stored. Both lists then receive the same shared list.
        selectPosition = position;
        view.showNumList(courseList);
        view.showVideoList(courseList);
        showVideoAndPdf(noduleBean);
    }


    /**
     * Course flag 0 shows both panes, 1 shows video only, and 2 shows PDF only and resets the
     * player. Any other flag leaves the layouts unchanged, but the items are still shown.
     */
    public void showVideoAndPdf(ResourcesBean.NoduleBean.ListBeanX noduleBean) {
        List<ResourcesBean.NoduleBean.ListBeanX.ListBean> list = noduleBean.getList();
        switch (noduleBean.getFlag()) {
            case 0:
                view.showVideoLayout();
                view.showPdfLayout();
                break;
            case 1:
                view.showVideoLayout();
                view.showNoPdfLayout();
                break;
            case 2:
                view.showPdfLayout();
                view.showNoVideoLayout();
                view.resetPlayerManager();
                break;
        }
        for (int i = 0; i < list.size(); i++) {
            ResourcesBean.NoduleBean.ListBeanX.ListBean listBean = list.get(i);
            // Each PDF item is passed to showPdf as its remarks and id, and a record of 100 is
            // sent as soon as it is shown.
            if (listBean.getFlag() == 1) {
                view.showPdf(listBean.getRemarks(), String.valueOf(listBean.getId()));
                insertReRecard(listBean.getId(), listBean.getVideoname(), listBean.getNoduleid(), listBean.getUnitid(), 100);
            } else if (listBean.getFlag() == 0) {
                view.showVideo(listBean);
            }
        }
    }

    /**
     * Renders pages startIndex through startIndex + limitNum - 1, skipping those past the page
     * count; startIndex 8 and limitNum 5 on a 10 page file render pages 8 and 9.
     */
    public void showPDFList(final PDFManager mPDFManager, final int startIndex, final int limitNum) {
        view.showLoadDialog();
        // The pages are rendered on the new thread; the consumer only adds their images on the
        // main thread, and is dropped with the other requests when the view detaches.
        addDisposable(Observable.just(mPDFManager).subscribeOn(Schedulers.newThread()).map(new Function<PDFManager, String[]>() {
            @Override
            public String[] apply(@NonNull PDFManager pdfManager) throws Exception {
                // Slots for pages at or past the page count stay null. With 10 pages, startIndex 8
                // and limitNum 5, only pages[0] and pages[1] are filled.
                String[] pages = new String[limitNum];
                for (int x = startIndex; x < (startIndex + limitNum); x++) {
                    if (x + 1 <= mPDFManager.pageCount()) {
                        // x + 1 <= pageCount keeps x a valid zero-based page index. The size
                        // passed is the first element of ScreenUtil.getScreenSize.
                        pages[x - startIndex] = pdfManager.getPdfBitmapCustomSize(x, ScreenUtil.getScreenSize(mActivity)[0]);
                    }
                }
                return pages;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String[]>() {
            @Override
            public void accept(@NonNull String[] pages) throws Exception {
                // The same bound as in the map is applied again, so none of the null slots reaches
                // the view.
                for (int x = startIndex; x < (startIndex + limitNum); x++) {
                    if (x + 1 <= mPDFManager.pageCount()) {
                        view.showPDFList(pages[x - startIndex], x);
                    }
                }
                view.hideLoadDialog();
            }
        }));
    }

    /*        下载完毕后，更改adapter数据     */
    public void downcomplete(Download download) {
        // Marks every item whose id matches the download as DOWNCOMPLETE and copies its path and
        // sizes. This runs on the caller's thread and changes the shared list in place.
        for (int i = 0; i < courseList.size(); i++) {
            ResourcesBean.NoduleBean.ListBeanX course = courseList.get(i);
            List<ResourcesBean.NoduleBean.ListBeanX.ListBean> list = course.getList();
            for (int j = 0; j < list.size(); j++) {
                ResourcesBean.NoduleBean.ListBeanX.ListBean listBean = list.get(j);
                if (download.getId() == listBean.getId()) {
                    listBean.setLocalPath(download.getLocalPath());
                    listBean.setTotalFileSize(download.getTotalFileSize());
                    listBean.setCurrentFileSize(download.getCurrentFileSize());
                    listBean.setDownState(Constant.DOWNCOMPLETE);
                }
            }
        }
        // Whatever thread calls downcomplete, observeOn delivers the updated list so the video
        // list is refreshed on the main thread.
        addDisposable(Observable.just(courseList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ResourcesBean.NoduleBean.ListBeanX>>() {
            @Override
            public void accept(@NonNull List<ResourcesBean.NoduleBean.ListBeanX> listBeanXes) throws Exception {
                view.showVideoList(listBeanXes);
            }
        }));
    }


}
