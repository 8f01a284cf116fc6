/*
 * Keeps the offline-downloads screen in step with the local database and the download engine,
 * holding an in-progress list and a completed list for the logged-in user. initialize loads both
 * lists from DBHelper off the main thread. After that, user actions (pause, continue, delete) and
 * download events passed to eventDown change the lists in place and redraw them through
 * OffLineView. Each redraw is an Observable.just delivered on the main thread, and its completion
 * shows the empty state when both lists are empty. initialize must run first because only it sets
 * userid, which showDisk and delAllComplete pass to the database.
 */
package com.misalia.college.offline;

import android.app.Activity;
import android.content.Intent;

import com.misalia.college.CollegeApplication;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.download.DownloadService;
import com.misalia.college.framework.download.HttpDownManager;
import com.misalia.college.framework.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OffLinePresenter extends BasePresenter<OffLineView> {

    /**
     * Unfinished downloads. The same instance is passed to view.showDownList, so edits made here
     * reach the view through the shared reference.
     */
    private List<Download> mDownList = new ArrayList<>();
    /**
     * Finished downloads. addCompleList, delCompleItem and delAllComplete edit it and then redraw
     * it through showCompleList.
     */
    private List<Download> mCompleList = new ArrayList<>();
    private String userid;
    /**
     * Pattern with two fixed decimals, used by showDisk; for example 1.5 formats as 1.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");//格式化小数
    private Activity mActivity;

    public OffLinePresenter(Activity activity) {
        this.mActivity = activity;
    }

    public void initialize() {
        // This is the only assignment of userid, so calls to showDisk or delAllComplete made
        // before initialize pass null to the database.
        userid = CollegeApplication.getmApp().getLoginBean().getUser_id();
        // Both queries run on the io scheduler: fromCallable defers the first to subscription.
        addDisposable(Observable.fromCallable(new Callable<List<Download>>() {
                    @Override
                    public List<Download> call() throws Exception {
                        return DBHelper.getInstance(mActivity).getDownListTwo(userid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<Download>>() {
                    @Override
                    public void accept(@NonNull List<Download> downloads) throws Exception {
                        // Runs on the main thread because of the observeOn above, so the disk text
                        // is set before the lists appear.
                        showDisk();
                        mDownList = downloads;
                        //初始下载状态为-2
                        for (Download down : mDownList) {
                            if (down.getDownState() == Constant.DOWNING) {
                                down.setDownState(Constant.NOTDOWNLOADED);
                            }
                        }
                        if (downloads.isEmpty()) {
                            view.hideDownLayout();
                        } else {
                            view.hideEmpty();
                            view.showDownLayout();
                            view.showDownList(mDownList);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<Download>, ObservableSource<List<Download>>>() {
                    @Override
                    public ObservableSource<List<Download>> apply(@NonNull List<Download> downloads) throws Exception {
                        return Observable.just(DBHelper.getInstance(mActivity).getDownList(userid, Constant.DOWNCOMPLETE));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Download>>() {
                    @Override
                    public void accept(@NonNull List<Download> downloads) throws Exception {
                        mCompleList = downloads;
                        if (downloads.isEmpty()) {
                            view.hideCompleLayout();
                        } else {
                            view.hideEmpty();
                            view.showCompleLayout();
                            view.showCompleList(mCompleList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    // onComplete runs after the single completed list arrives. The screen switches
                    // to its empty state only when both lists came back empty.
                    @Override
                    public void run() throws Exception {
                        if (mDownList.isEmpty() && mCompleList.isEmpty()) {
                            view.hideCompleLayout();
                            view.hideDownLayout();
                            view.showEmpty();
                        }
                    }
                })
        );
    }

    /**
     * Appends a freshly finished download and redraws the completed section, which also refreshes
     * the disk text.
     */
    public void addCompleList(Download download) {
        mCompleList.add(download);
        showCompleList(mCompleList);
    }

    /**
     * Completed bytes are divided by 1024*1024 as a float and formatted to two decimals; for
     * example, 5242880 bytes gives 5.00M. The free-space text comes already formatted from
     * FileUtils. Both queries run on the calling thread.
     */
    public void showDisk() {
        DBHelper dbHelper = DBHelper.getInstance(mActivity);
        long comleteTotalSize = dbHelper.getComleteTotalSize(userid);
        String sdAvailableSize = FileUtils.getSDAvailableSize(mActivity);
        view.showDiskInfo("已下载课程" + (df.format(comleteTotalSize / (1024 * 1024f))) + "M，可用空间" + sdAvailableSize + "。");
    }

    /**
     * An empty list hides the completed section. Completion shows the whole-screen empty state if
     * the in-progress list is also empty.
     */
    public void showCompleList(List<Download> completeList) {
        addDisposable(Observable.just(completeList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Download>>() {
                    @Override
                    public void accept(@NonNull List<Download> downloads) throws Exception {
                        showDisk();
                        if (downloads.isEmpty()) {
                            view.hideCompleLayout();
                        } else {
                            view.hideEmpty();
                            view.showCompleLayout();
                            view.showCompleList(downloads);
                        }
                        showDisk();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mDownList.isEmpty() && mCompleList.isEmpty()) {
                            view.hideCompleLayout();
                            view.hideDownLayout();
                            view.showEmpty();
                        }
                    }
                })
        );
    }

    public void eventDown(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Paused and progress events are merged by id. Every entry with a matching id takes
            // the new progress, state and current size, and an event with an unknown id is
            // appended.
            case NOTDOWNLOADED:
            case DOWNING:
                Download downing = (Download) eventAction.getData();
                // Events that carry no Download are ignored.
                if (downing == null) {
                    return;
                }
                if (mDownList.isEmpty()) {
                    mDownList.add(downing);
                } else {
                    boolean isExist = false;
                    Download down;
                    for (int i = 0; i < mDownList.size(); i++) {
                        down = mDownList.get(i);
                        if (down.getId() == downing.getId()) {
                            down.setProgress(downing.getProgress());
                            down.setDownState(downing.getDownState());
                            down.setCurrentFileSize(downing.getCurrentFileSize());
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        mDownList.add(downing);
                    }
                }
                showDownList(mDownList);
                break;
            // A finished download moves between lists: it is appended to the completed list, and
            // the first in-progress entry with the same id is dropped. The break right after
            // remove stops the for-each before it reads the changed list.
            case DOWNCOMPLETE:
                Download download = (Download) eventAction.getData();
                addCompleList(download);
                for (Download down : mDownList) {
                    if (down.getId() == download.getId()) {
                        mDownList.remove(down);
                        break;
                    }
                }
                // Events come on the download thread: showDownList hides the emptied list on the
                // main thread.
                showDownList(mDownList);
                break;
        }
    }

    /**
     * Redraws the in-progress section and applies the same empty-state check as showCompleList.
     */
    private void showDownList(List<Download> downloadList) {
        addDisposable(Observable.just(downloadList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Download>>() {
                    @Override
                    public void accept(@NonNull List<Download> downloads) throws Exception {
                        if (downloads.isEmpty()) {
                            view.hideDownLayout();
                        } else {
                            view.hideEmpty();
                            view.showDownLayout();
                            view.showDownList(mDownList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mDownList.isEmpty() && mCompleList.isEmpty()) {
                            view.hideCompleLayout();
                            view.hideDownLayout();
                            view.showEmpty();
                        }
                    }
                })
        );
    }

    /**
     * The database row is deleted first. Only if that succeeds is the first entry with the same id
     * removed from memory and its local file deleted, so a false from delItem leaves both the list
     * and the file unchanged.
     */
    public void delCompleItem(Download download) {
        boolean deleted = DBHelper.getInstance(mActivity).delItem(download.getUserId(), download.getId());
        if (deleted) {
            Download down;
            for (int i = 0; i < mCompleList.size(); i++) {
                down = mCompleList.get(i);
                if (down.getId() == download.getId()) {
                    mCompleList.remove(i);
                    FileUtils.delFile(down.getLocalPath());
                    break;
                }
            }
            showCompleList(mCompleList);
        }
    }

    public void delDownItem(Download download) {
        boolean deleted = DBHelper.getInstance(mActivity).delItem(download.getUserId(), download.getId());
        if (deleted) {
            Download down;
            for (int i = 0; i < mDownList.size(); i++) {
                down = mDownList.get(i);
                if (down.getId() == download.getId()) {
                    mDownList.remove(i);
                    FileUtils.delFile(down.getLocalPath());
                    break;
                }
            }
            // Hides the section at once when the list becomes empty; showDownList hides it again
            // and may then show the empty state.
            if (mDownList.isEmpty()) {
                view.hideDownLayout();
            }
            showDownList(mDownList);
        }
    }

    /**
     * Stops the running transfer by id through HttpDownManager, then marks the entry as paused and
     * saves it, so a reload keeps the paused state.
     */
    public void pauseItem(Download download) {
        HttpDownManager.getInstance().delDisposable(download.getId());
        for (int i = 0; i < mDownList.size(); i++) {
            Download down = mDownList.get(i);
            if (down.getId() == download.getId()) {
                down.setDownState(Constant.NOTDOWNLOADED);
                DBHelper.getInstance(mActivity).insertOrUpdate(down);
                break;
            }
        }
        showDownList(mDownList);
    }

    /**
     * The restart is handed to DownloadService with the Download as the "download" extra. The
     * entry is marked DOWNING only in memory, and later progress arrives through eventDown.
     */
    public void continueItem(Download download) {
        Intent intent = new Intent(mActivity, DownloadService.class);
        intent.putExtra("download", download);
        mActivity.startService(intent);
        for (int i = 0; i < mDownList.size(); i++) {
            Download down = mDownList.get(i);
            if (down.getId() == download.getId()) {
                down.setDownState(Constant.DOWNING);
                break;
            }
        }
        showDownList(mDownList);
    }

    /**
     * Deletes the file and the database row of every completed item, ignoring each delItem result,
     * then clears the list and redraws it. It uses the userid field, not each download's own user
     * id.
     */
    public void delAllComplete() {
        for (Download download : mCompleList) {
            FileUtils.delFile(download.getLocalPath());
            DBHelper.getInstance(mActivity).delItem(userid, download.getId());
        }
        mCompleList.clear();
        showCompleList(mCompleList);
    }

    /**
     * Cancels every transfer through HttpDownManager, then marks each in-progress entry as paused
     * and saves it before one redraw.
     */
    public void allPause() {
        HttpDownManager.getInstance().delAll();
        for (int i = 0; i < mDownList.size(); i++) {
            Download down = mDownList.get(i);
            down.setDownState(Constant.NOTDOWNLOADED);
            DBHelper.getInstance(mActivity).insertOrUpdate(down);
        }
        showDownList(mDownList);
    }

    /**
     * Hands every paused item (-2) back to DownloadService, the way continueItem does for one.
     */
    public void allContinue() {
        // continueItem changes only an entry's state and never the list's size, so calling it
        // inside this for-each does not disturb the iteration.
        for (Download down : mDownList) {
            if (down.getDownState() == Constant.NOTDOWNLOADED) {
                continueItem(down);
            }
        }
    }
}
