package com.misalia.college.framework.download.listener;

/**
 * Reports download progress as bytes arrive; done is true when the download has finished.
 */
public interface DownloadProgressListener {
    /**
     * @param bytesRead     当前读取的字节计数
     * @param contentLength 本次响应的总字节数（以字节为单位）
     * @param done          是否下载完成，true为完成，false为未完成
     */
    void update(long bytesRead, long contentLength, boolean done);
}
