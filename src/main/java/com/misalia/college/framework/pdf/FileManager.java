package com.misalia.college.framework.pdf;

import android.content.Context;
import android.util.Log;

import com.misalia.college.framework.RequestHttpClient;
import com.misalia.college.framework.pdf.api.ApiManagerService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Keeps downloaded PDFs in the app's own storage, so each one is fetched only once.
 */
public class FileManager {
    private static String TAG = "FileManager";

    /**
     * Hands the saved file named name to the listener at once; otherwise downloads url into it
     * first and hands it over on the main thread. A failed download leaves no file behind.
     */
    public static void fileFromLocalStorage(Context context, String url, String name, final OnFileListener listener) {
        // Kept in private app storage, removed with the app.
        File dir = new File(context.getFilesDir(), "pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are keyed only by name, so two urls with the same name share one file.
        final File file = new File(dir, name);
        // A zero-length file counts as missing, so an empty leftover is fetched again.
        if (file.exists() && file.length() > 0) {
            // A cached file reaches the listener synchronously, on the caller's thread.
            listener.setFile(file);
            return;
        }
        // The url is absolute, so it replaces the Retrofit base address.
        RequestHttpClient.getInstance().create(ApiManagerService.class)
                .downloadPicFromNet(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(@NonNull ResponseBody responseBody) throws Exception {
                        try {
                            writeFile(responseBody.byteStream(), file);
                        } catch (IOException e) {
                            // Without this delete, a partly written file would pass the length
                            // check above and be handed out as complete.
                            file.delete();
                            throw e;
                        } finally {
                            responseBody.close();
                        }
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(@NonNull File file) throws Exception {
                        listener.setFile(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the listener is never called; the error is only logged.
                        Log.e(TAG, "download:" + throwable.getLocalizedMessage());
                    }
                });
    }

    private static void writeFile(InputStream in, File file) throws IOException {
        // Truncates any existing file before writing.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
