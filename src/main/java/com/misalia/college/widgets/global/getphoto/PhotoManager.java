package com.misalia.college.widgets.global.getphoto;

import android.net.Uri;

/**
 * Shared names of the photo capture: the messages CameraUtils reports and the DCIM sub-folder it
 * saves into.
 */
public class PhotoManager {

    /**
     * User-facing messages passed to CameraNotify.onError.
     */
    public static final String MSG_SDCARD_FAIL = "SD卡不可用";
    public static final String MSG_MKDIRS_FAIL = "创建文件夹失败";
    public static final String MSG_CAMERA_FAIL = "相机不可用，请检查相机权限";

    /** Folder under DCIM for the photos taken. */
    public static final String cameraFolder = "College";

    public interface CameraNotify {
        void onLoading();

        void onError(String msg);

        /**
         * uri points to the photo that was taken.
         */
        void onSuccess(Uri uri);
    }
}
