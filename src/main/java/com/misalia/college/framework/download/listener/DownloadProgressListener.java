package com.misalia.college.framework.download.listener;

public interface DownloadProgressListener {
    /**
     * @param totalBytes 下载的应用程序的总字节数（以字节为单位）
     * @param bytesRead  当前读取的字节计数
     * @param done       是否下载完成，true为完成，false为未完成
     */
    void update(long totalBytes, long bytesRead, boolean done);
}
