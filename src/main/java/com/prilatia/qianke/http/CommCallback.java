/*
 * Adds an empty onDownloading(total, current) hook, so subclasses implement only success and
 * failure.
 */
package com.prilatia.qianke.http;

public abstract class CommCallback<T> implements ICommCallback<T> {
    public void onDownloading(long total, long current) {
    }
}
