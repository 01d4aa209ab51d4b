// Stand-in for the Baidu cloud player SDK's download item (no registry serves the SDK): one URL's
// download, its state, progress and local file, observable by DownloadObservers.
package com.baidu.cloud.media.download;

import java.util.Observable;

public class DownloadableVideoItem extends Observable {

    public enum DownloadStatus { NONE, PENDING, DOWNLOADING, PAUSED, COMPLETED, ERROR, DELETED }

    private final String url;
    private volatile DownloadStatus status = DownloadStatus.NONE;
    private volatile float progress;
    private volatile long downloadedSize;
    private volatile long totalSize;
    private volatile String localAbsolutePath;
    private volatile String failReason;
    /** Set by pause and delete; the download stops at the next chunk. */
    volatile boolean stopRequested;
    /** Held by the thread downloading or deleting the item's files. */
    final Object runLock = new Object();

    DownloadableVideoItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    /** Percent done, 0 to 100. */
    public float getProgress() {
        return progress;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** Bytes in all, or 0 while unknown. */
    public long getTotalSize() {
        return totalSize;
    }

    /** The downloaded file (for HLS its local playlist); set once the download begins. */
    public String getLocalAbsolutePath() {
        return localAbsolutePath;
    }

    public String getFailReason() {
        return failReason;
    }

    void setStatus(DownloadStatus status) {
        this.status = status;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    void setSizes(long downloadedSize, long totalSize) {
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    void setLocalAbsolutePath(String localAbsolutePath) {
        this.localAbsolutePath = localAbsolutePath;
    }

    void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
