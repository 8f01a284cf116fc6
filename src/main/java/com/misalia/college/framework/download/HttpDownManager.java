/*
 * Holds one RxJava Disposable per video id for each running download, so a download can be found,
 * cancelled or cancelled with all the others. DownloadService adds an entry in onSubscribe and
 * removes it when the stream completes or fails. A missing entry tells its callbacks that the task
 * was paused or deleted. getInstance creates the one instance by double-checked locking on a
 * volatile field.
 */
package com.misalia.college.framework.download;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc :下载的管理类
 */
public class HttpDownManager {
    private String TAG = "HttpDownManager";
    private volatile static HttpDownManager INSTANCE;
    /**
     * Plain HashMap, so every method that touches it is synchronized: download threads remove their
     * tasks while the offline screen may be pausing them all.
     */
    private HashMap<Integer, Disposable> disposableHashMap;

    /**
     * 单例
     */
    public static HttpDownManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpDownManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDownManager();
                }
            }
        }
        return INSTANCE;
    }

    private HttpDownManager() {
        disposableHashMap = new HashMap<>();
    }


    /**
     * 删除下载任务
     *
     * @param videoId 对应视频的id
     */
    public synchronized void delDisposable(int videoId) {
        // The entry is removed before disposing, so callbacks run by the cancel already find no
        // task. An unknown id only removes nothing.
        Disposable disposable = disposableHashMap.get(videoId);
        disposableHashMap.remove(videoId);
        Log.e(TAG, "\u5220\u9664Disposable,Key\u503c\u662f" + videoId);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 把每个下载的视频和对应的下载事件都放入进去，并用视频的资源id标识
     */
    public synchronized void addDisposable(int videoId, Disposable disposable) {
        // Replaces any earlier disposable for the same id without disposing it.
        disposableHashMap.put(videoId, disposable);
    }

    public synchronized Disposable getDisposable(int videoId) {
        return disposableHashMap.get(videoId);
    }

    //取消并清除所有下载任务
    public synchronized void delAll() {
        // Each entry is disposed inside the loop, and the map is cleared once afterward, since
        // removing entries while iterating a HashMap would break the loop.
        for (Map.Entry<Integer, Disposable> disposableEntry : disposableHashMap.entrySet()) {
            Disposable disposable = disposableHashMap.get(disposableEntry.getKey());
            Log.e(TAG, "\u5220\u9664Disposable,Key\u503c\u662f" + disposableEntry.getKey());
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposableHashMap.clear();
    }


}
