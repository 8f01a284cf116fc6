/*
 * Launches the system camera app to capture a photo or video into a timestamped file in a DCIM
 * subfolder, reporting progress through a PhotoManager.CameraNotify callback. takePhotos calls
 * onLoading, probes the camera, builds the output Uri through getOutFileUri, getOutFile and
 * getFilePath, then starts the capture activity. Storage failures call onError and then throw
 * NullPointerException, which takePhotos catches and reports through onError with its message. One
 * static instance is shared until onDestroy clears it.
 */
package com.misalia.college.widgets.global.getphoto;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtils {
    private static CameraUtils instance = null;
    private PhotoManager.CameraNotify cameraNotify;

    public CameraUtils(PhotoManager.CameraNotify cameraNotify) {
        this.cameraNotify = cameraNotify;
    }

    /**
     * Once an instance exists, the notifier passed on later calls is ignored and the first
     * caller's callback keeps receiving events.
     */
    public static CameraUtils getInstance(PhotoManager.CameraNotify cameraNotify) {
        if (instance == null) {
            synchronized (CameraUtils.class) {
                instance = new CameraUtils(cameraNotify);
            }
        }
        return instance;
    }

    public static CameraUtils getCameraUtils() {
        return instance;
    }

    /**
     * Returns false only when Camera.open throws; if it returns null, canUse is still true. An
     * opened camera is released at once so the capture app can open it.
     */
    public boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera == null) {
            return canUse;
        }
        mCamera.release();
        return true;
    }

    /**
     * 获取输出文件地址
     *
     * @param fileType 文件类型，1是图片，2是视频
     * @throws NullPointerException
     */
    private Uri getOutFileUri(int fileType) throws NullPointerException {
        return Uri.fromFile(getOutFile(fileType));
    }

    private File getOutFile(int fileType) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_REMOVED.equals(state)) {
            // This error is reported here and again by takePhotos with the exception message, so
            // the callback hears about it twice.
            cameraNotify.onError(PhotoManager.MSG_SDCARD_FAIL);
            throw new NullPointerException("sdcard not find");
        }

        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                PhotoManager.cameraFolder);
        // 目录不存在且创建失败时通知错误
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            cameraNotify.onError(PhotoManager.MSG_MKDIRS_FAIL);
            throw new NullPointerException("mkdirs fail");
        }

        return new File(getFilePath(mediaStorageDir, fileType));
    }

    private String getFilePath(File mediaStorageDir, int fileType) {
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path = mediaStorageDir.getPath() + File.separator;
        if (fileType == 1) {
            path += "IMG_" + timeStamp + ".jpg";
        } else if (fileType == 2) {
            path += "VIDEO_" + timeStamp + ".mp4";
        } else {
            path = null;
        }

        return path;
    }

    /**
     * 拍摄图片 <uses-permission android:name="android.permission.CAMERA" />
     */
    public void takePhotos(Activity activity, int requestCode) {
        takePhotos(activity, requestCode, 1);
    }


    /**
     * 拍摄图片或视频 <uses-permission android:name="android.permission.CAMERA" />
     *
     * @param fileType 文件类型，1是图片，2是视频
     */
    public void takePhotos(Activity activity, int requestCode, int fileType) {
        cameraNotify.onLoading();
        if (!isCameraCanUse()) {
            cameraNotify.onError(PhotoManager.MSG_CAMERA_FAIL);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(fileType == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        Uri outFileUri = null;
        try {
            // A removed card, a folder that can't be made or a fileType other than 1 or 2 ends here
            // as a NullPointerException, since new File rejects the null path from getFilePath.
            outFileUri = getOutFileUri(fileType);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);
            activity.startActivityForResult(intent, requestCode);
            // This runs as soon as the activity starts, before anything is captured, so the file
            // behind the Uri may not exist yet.
            cameraNotify.onSuccess(outFileUri);
        } catch (NullPointerException e) {
            cameraNotify.onError(e.getMessage());
        }
    }

    public void onDestroy() {
        // The next getInstance call builds a fresh instance with the callback it is given.
        instance = null;
    }
}
