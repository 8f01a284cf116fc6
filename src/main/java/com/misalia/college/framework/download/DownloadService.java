/*
 * Runs one video download per intent on the IntentService worker thread. It reads the Download
 * from the intent and skips the intent if HttpDownManager already holds a task for that id. It
 * then picks or creates the output file and starts DownLoadAPI at the item's saved byte offset.
 * The progress listener and the Observer share the mDownload field: they update it, save it
 * through DBHelper and post sticky EventBus events. The HttpDownManager entry added in onSubscribe
 * is the shared signal: once it is gone, these callbacks neither save nor post anything.
 */
package com.misalia.college.framework.download;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.misalia.college.CollegeApplication;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.EventType;
import com.misalia.college.framework.download.listener.DownloadProgressListener;
import com.misalia.college.login.LoginBean;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc : 里面使用了EventBus
 * intentService只需要开辟子线程，操作完任务即可销毁
 */

public class DownloadService extends IntentService {

    private String TAG = "DownloadService";
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Each video URL is stripped of this prefix, and the relative rest is passed with it to
     * DownLoadAPI.
     */
    private String baseUrl = "http://media.college.example/";//baseUrl
    /**
     * Reassigned for each intent. The listener and observer built in that call read this field,
     * not a copy of the item.
     */
    private Download mDownload;//视频实体类
    private LoginBean loginBean;//登录的用户实体类
    //当前的文件的大小
    private long currentFileSize;
    //文件的总大小
    private long totalFileSize;

    /**
     * The name is handed to IntentService for its worker thread.
     */
    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Read once when the service is created; its user id is stamped only on downloads that
        // have no local path yet.
        loginBean = CollegeApplication.getmApp().getLoginBean();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param eventAction 发送传递的对象
     * @value threadMode = ThreadMode.POSTING表示在哪个线程调用发送事件的方法，那么订阅方法就在哪个线程执行，
     * 这样可以避免线程切换，当事件处理比较简单时，可以使用这种方式
     * @value sticky 表示是粘性  如果一个订阅者订阅了某类事件，过段时间后，该类事件发布了，那么还是会收到该事件的
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onDownEvent(EventAction eventAction) {
    }

    /**
     * Intents are handled one at a time on the worker thread. A null download extra does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "\u5f00\u59cb\u4e0b\u8f7d");
        //1、拿出下载实体
        mDownload = intent.getParcelableExtra("download");
        //2、赋值当前的文件的大小和总文件的大小
        if (mDownload != null) {
            // For a resumed item these are the sizes saved by an earlier run. The listener adds
            // each run's bytesRead to this starting size.
            currentFileSize = mDownload.getCurrentFileSize();
            totalFileSize = mDownload.getTotalFileSize();
        }
        //4、判断是否已经在下载任务中，避免重复下载
        if (mDownload != null && HttpDownManager.getInstance().getDisposable(mDownload.getId()) == null) {
            //5、下载的进度回调
            DownloadProgressListener progressListener = new DownloadProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    // A task paused or deleted on the offline screen has left the manager: what it
                    // still reads is neither saved nor posted, so a deleted item does not come back.
                    if (HttpDownManager.getInstance().getDisposable(mDownload.getId()) == null) {
                        return;
                    }
                    //不停的回调这个方法
                    mDownload.setCurrentFileSize(currentFileSize + bytesRead);
                    //总长度未知时使用本次响应的长度，否则沿用已知的总长度
                    if (totalFileSize == 0) {
                        // With no known total, this response's length becomes the total, e.g.
                        // 1,000,000. A resumed item with a saved total of 1,000,000 keeps it, even
                        // though the ranged response is shorter.
                        mDownload.setTotalFileSize(contentLength);

                    } else {
                        mDownload.setTotalFileSize(totalFileSize);
                    }
                    //把下载中状态赋给mDownLoad
                    mDownload.setDownState(Constant.DOWNING);
                    //计算百分比
                    int progress = (int) (mDownload.getCurrentFileSize() * 100 / mDownload.getTotalFileSize());
                    //把百分比赋给mDownLoad
                    mDownload.setProgress(progress);
                    // For example, with a start at 400,000 of 1,000,000 and 100,000 read, current
                    // becomes 500,000 and progress 50. The row is then saved on every callback.
                    sendNotification(mDownload);
                }
            };
            /*** 6、执行Retrofit的观察者的回调方法*/
            Observer observer = new Observer() {
                // The disposable is stored before any bytes arrive. Without it, the checks in the
                // listener and in onError would find no task and drop every update.
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    Log.e(TAG, "onSubscribe");
                    //当开始下载的时候相当于把下载信息插入到了数据库
                    HttpDownManager.getInstance().addDisposable(mDownload.getId(), d);
                    // Saving the row as DOWNING at the start lists it among unfinished downloads
                    // even if no progress ever arrives.
                    mDownload.setDownState(Constant.DOWNING);
                    DBHelper.getInstance(DownloadService.this).insertOrUpdate(mDownload);
                }

                @Override
                public void onNext(@NonNull Object o) {
                    Log.e(TAG, "onNext");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Log.e(TAG, "onError:" + e.getLocalizedMessage());
                    // The cut of a paused or deleted task: the offline screen already saved or
                    // removed its row.
                    if (HttpDownManager.getInstance().getDisposable(mDownload.getId()) == null) {
                        return;
                    }
                    // Failure marks the row resumable and ends the task, so continuing can start it again.
                    HttpDownManager.getInstance().delDisposable(mDownload.getId());
                    mDownload.setDownState(Constant.NOTDOWNLOADED);
                    // The sizes saved are those of the last progress callback, and the next run
                    // uses them as its resume offset.
                    DBHelper.getInstance(DownloadService.this).insertOrUpdate(mDownload);
                }

                @Override
                public void onComplete() {
                    // The task entry is removed first, so a later intent for the same id is no
                    // longer skipped as a duplicate.
                    Log.e(TAG, "onComplete");
                    //把下载任务从hashmap中移除
                    HttpDownManager.getInstance().delDisposable(mDownload.getId());
                    //判断下载完成的
                    if (mDownload.getProgress() != 100 && mDownload.getTotalFileSize() != mDownload.getCurrentFileSize()) {
                        //未下载
                        mDownload.setDownState(Constant.NOTDOWNLOADED);
                        // The stream ended short. For example, 900,000 of 1,000,000 at progress 90
                        // fails both tests, so the row stays resumable and a failure event is
                        // posted.
                        DBHelper.getInstance(DownloadService.this).insertOrUpdate(mDownload);
                        sendNotDownloadedNotice();
                        return;
                    }
                    //下载完成
                    mDownload.setDownState(Constant.DOWNCOMPLETE);
                    DBHelper.getInstance(DownloadService.this).insertOrUpdate(mDownload);
                    sendCompleteNotice();
                }
            };
            /**
             * 7、开始启动下载
             */
            String localPath = mDownload.getLocalPath();
            File outputFile = null;
            //如果已经有文件路径就不必重新创建文件
            if (!TextUtils.isEmpty(localPath)) {
                // A stored path means an earlier run made this file. It is reused, and the saved
                // current size is the request offset.
                outputFile = new File(localPath);
                if (!outputFile.exists()) {
                    // The bytes it held went with the file: make its folder and download it from
                    // the start.
                    outputFile.getParentFile().mkdirs();
                    // Both must be reset: the listener adds bytesRead to the field, and the
                    // request offset comes from the item.
                    currentFileSize = 0;
                    mDownload.setCurrentFileSize(0);
                }

            } else {//首次下载，创建文件
                // A first download gets a file under the app's internal files folder, in api, then
                // the package name, then college.
                try {
                    File mBaseFile = new File(getFilesDir().getAbsolutePath() +
                            File.separator + "api" + File.separator);
                    if (!mBaseFile.exists()) {
                        // mkdir makes only this one level; the deeper folders are made by mkdirs
                        // below.
                        mBaseFile.mkdir();
                    }
                    if (mBaseFile != null && mBaseFile.canRead() && mBaseFile.canWrite()) {
                        Log.e(TAG, "mBaseFile>>>>>>>>>>>>>>>>>>>>>>>>>>" + mBaseFile.getAbsolutePath());
                    }
                    String SDPath = mBaseFile.getAbsolutePath() + "/" + getPackageName() + "/" + "college/";
                    //根据SDPAth文件地址创建对应SDPath的文件目录
                    File file = new File(SDPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Named after the video and its id, so two videos with the same name keep
                    // their own files; readers take the path from the stored row.
                    outputFile = new File(SDPath, mDownload.getName() + "_" + mDownload.getId() + ".mp4");
                    //在对应SDPath的文件目录下创建对应名字的文件
                    if (!outputFile.exists()) {
                        // createNewFile returns false if the file already exists; the result is
                        // only logged.
                        boolean mkdir = outputFile.createNewFile();
                        Log.e("mkdir", "call: " + mkdir);
                    }
                } catch (
                        IOException e)

                {
                    e.printStackTrace();
                }
                // The path and user id are set before onSubscribe's first save, so the row is
                // keyed to this user and later runs find the same file.
                mDownload.setLocalPath(outputFile.getAbsolutePath());
                mDownload.setUserId(loginBean.getUser_id());
            }

            // For example, baseUrl followed by a/b.mp4 becomes a/b.mp4. The offset is the item's
            // current size, which is 0 for a new download or after a lost file.
            new DownLoadAPI(baseUrl, progressListener)
                    .downloadFile(mDownload.getCurrentFileSize(), mDownload.getVideoUrl().replace(baseUrl, ""), outputFile, observer);
        }
    }


    //下载失败
    private void sendNotDownloadedNotice() {
        EventAction<Download> eventAction = new EventAction<>(EventType.NOTDOWNLOADED);
        eventAction.setData(mDownload);
        // A sticky post lets a screen that registers later still receive the latest event.
        // EventBus keeps one sticky event per class, so this replaces any earlier EventAction.
        EventBus.getDefault().postSticky(eventAction);
    }

    //下载成功
    private void sendCompleteNotice() {
        // Posted only from onComplete, after the row is saved as DOWNCOMPLETE.
        EventAction<Download> eventAction = new EventAction<>(EventType.DOWNCOMPLETE);
        eventAction.setData(mDownload);
        EventBus.getDefault().postSticky(eventAction);
    }



    /**
     * 9.把当前的下载数据保存到数据库，进度每到5%的整数倍时发送下载中事件
     *
     * @param download 下载实体
     */
    private void sendNotification(Download download) {
        // Each progress callback writes the row, so the database holds the resume offset even if
        // the download stops unexpectedly.
        DBHelper.getInstance(this).insertOrUpdate(download);
        int progress = download.getProgress();
        // Posts only at multiples of 5, e.g. 35, and never at 100, since completion is announced
        // from onComplete. A percentage spanning several callbacks is posted once per callback.
        if (progress % 5 == 0 && progress != 100) {
            EventAction<Download> eventAction = new EventAction<>(EventType.DOWNING);
            eventAction.setData(mDownload);
            EventBus.getDefault().postSticky(eventAction);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the destroyed service gets no more events.
        EventBus.getDefault().unregister(this);
    }


}
