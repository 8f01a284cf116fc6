/*
 * Fetches the app's installation package into the app's external downloads directory, then opens
 * the system installer on it. onHandleIntent deletes any earlier copy and starts a download from
 * byte 0. Completion triggers installApk; a failure only logs.
 */
package com.misalia.college.framework.download;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.misalia.college.framework.RequestApi;
import com.misalia.college.framework.download.listener.DownloadProgressListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * @Desc : 下载新版本安装包，下载完成后打开系统安装界面
 */
public class DownloadApkService extends IntentService {
    private String TAG = "DownloadApkService";
    /**
     * 安装包和 version.html 在同一目录下
     */
    private static final String APK_NAME = "college.apk";

    public DownloadApkService() {
        // The name is given to the worker thread that runs onHandleIntent.
        super("DownloadApkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Outside the app's private directory, so the installer can read the file.
        final File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        // An older package is replaced whole, never resumed.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        // The package name is resolved against API_BASE, and progress updates are ignored.
        new DownLoadAPI(RequestApi.API_BASE, new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
            }
        }).downloadFile(0, APK_NAME, apkFile, new Observer() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Object o) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the installer is not opened; only the message is logged.
                Log.e(TAG, "onError:" + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
                // onComplete follows the single onNext, so the file has been fully written and
                // closed by this point.
                installApk(apkFile);
            }
        });
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type marks the file as an Android package so that the installer handles it.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Started from a service, so it needs a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
}
