/*
 * Reacts to status updates from the Baidu media download SDK for one download. Each update is
 * logged, and a terminal status detaches this observer from the item and drops its entry in
 * DownloadObserverManager.
 */
package com.prilatia.qianke.down;

import android.util.Log;

import com.baidu.cloud.media.download.DownloadObserver;
import com.baidu.cloud.media.download.DownloadableVideoItem;

/**
 * Logs a download's state and progress; once the download ends (completed, failed or deleted) it
 * stops observing and leaves DownloadObserverManager.
 */
public class SampleObserver extends DownloadObserver {
    private static final String TAG = "SampleObserver";

    @Override
    public void update(DownloadableVideoItem item) {
        Log.d(TAG, item.getUrl() + " " + item.getStatus() + " " + (int) item.getProgress() + "% "
                + item.getDownloadedSize() + "/" + item.getTotalSize());
        // COMPLETED, ERROR and DELETED share one branch; every other status only gets the log line
        // above.
        switch (item.getStatus()) {
            case COMPLETED:
            case ERROR:
            case DELETED:
                if (item.getStatus() == DownloadableVideoItem.DownloadStatus.ERROR) {
                    Log.w(TAG, item.getUrl() + " failed: " + item.getFailReason());
                }
                item.deleteObserver(this);
                // The entry is removed only if it is still this instance, so a newer observer
                // registered for the same URL stays.
                if (DownloadObserverManager.getObserverByUrl(item.getUrl()) == this) {
                    DownloadObserverManager.removeObserver(item.getUrl());
                }
                break;
            default:
                break;
        }
    }
}
