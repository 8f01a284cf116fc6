/*
 * Static file helpers: free space on external storage is reported as a readable size string, and
 * deletion acts only on a path that names a regular file.
 */
package com.misalia.college.framework.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class FileUtils {

    /**
     * Free space on the external storage, formatted for the user (e.g. "1.20 GB").
     */
    public static String getSDAvailableSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    public static void delFile(String path) {
        if (path != null) {
            File file = new File(path);
            // Null, missing and directory paths are skipped without error, and the result of
            // delete is not checked.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
