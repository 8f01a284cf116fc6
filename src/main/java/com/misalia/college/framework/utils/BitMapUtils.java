package com.misalia.college.framework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitMapUtils {

    /**
     * Copies a picked photo into the app's own storage, so the copy can be deleted after sending
     * without touching the user's original. Returns the copy's path, or null when it fails.
     */
    public String moveImg(String path, Context context) {
        File source = new File(path);
        File dir = new File(context.getFilesDir(), "img");
        // Returns null when the img folder is missing and cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The time prefix keeps copies apart, so picking the same photo twice gives two files.
        File copy = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getPath();
        } catch (Exception e) {
            // Drops a partial copy, so a failed copy leaves nothing behind.
            copy.delete();
            return null;
        }
    }
}
