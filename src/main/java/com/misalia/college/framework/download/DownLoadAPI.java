/*
 * Downloads a file over HTTP, resuming from a given byte offset and reporting progress while the
 * body is read. The constructor builds an OkHttp client whose interceptor wraps every response
 * body in a counting body that calls the listener. It then builds a Retrofit on that client for
 * the given base address. downloadFile sends a Range request, writes the body into the file from
 * the offset onward, and passes the file to the observer, all on an io thread.
 */
package com.misalia.college.framework.download;

import com.misalia.college.framework.download.listener.DownloadProgressListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @Desc : 下载请求：从 start 处续传到文件，读取时回调进度
 */
public class DownLoadAPI {
    /**
     * This is the connect timeout in seconds; read and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private Retrofit retrofit;

    public DownLoadAPI(String baseUrl, DownloadProgressListener listener) {
        // The interceptor applies to every call made through this client, so each download reports
        // its progress to the same listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownloadInterceptor(listener))
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // No converter factory is added, so the service's calls can only return raw bodies, which
        // is what the ResponseBody map below expects.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Asks for the bytes from start on and writes them into file from that offset, all on an io
     * thread; the observer gets the file once it is written.
     *
     * @param start 已下载的字节数，也是文件中的写入位置
     * @param url   相对 baseUrl 的地址
     */
    public void downloadFile(final long start, String url, final File file, Observer observer) {
        // The Range header asks for everything from start to the end. For example, start 1048576
        // sends "bytes=1048576-".
        retrofit.create(DownloadApiService.class)
                .download("bytes=" + start + "-", url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(@NonNull ResponseBody responseBody) throws Exception {
                        try {
                            writeFile(responseBody.byteStream(), start, file);
                        } finally {
                            // Closing in finally releases the response even when writing throws;
                            // that exception then goes to the observer's onError.
                            responseBody.close();
                        }
                        return file;
                    }
                })
                .subscribe(observer);
    }

    private void writeFile(InputStream in, long start, File file) throws IOException {
        // Mode "rw" creates the file if it is missing and keeps its existing bytes.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            // Seeking to start puts the new bytes right after those already on disk, so a resumed
            // download continues the same file.
            randomAccessFile.seek(start);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                randomAccessFile.write(buffer, 0, len);
            }
        } finally {
            randomAccessFile.close();
        }
    }

    /**
     * Wraps every response body so that reading it reports progress.
     */
    private static class DownloadInterceptor implements Interceptor {
        private DownloadProgressListener listener;

        DownloadInterceptor(DownloadProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Wraps only the response body; status and headers pass through unchanged.
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new DownloadResponseBody(originalResponse.body(), listener))
                    .build();
        }
    }

    private static class DownloadResponseBody extends ResponseBody {
        private ResponseBody responseBody;
        private DownloadProgressListener progressListener;
        private BufferedSource bufferedSource;

        DownloadResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                // Built once and cached, so every read goes through the same counting source and
                // totalBytesRead keeps growing.
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The final read returns -1 and adds nothing. That same call passes done as
                    // true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Bytes read in this response first, then this response's length.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
