// Stand-in for the Baidu cloud player SDK's download observer (no registry serves the SDK): told of
// every change of a download's state or progress, on the main looper.
package com.baidu.cloud.media.download;

import java.util.Observable;
import java.util.Observer;

public abstract class DownloadObserver implements Observer {

    @Override
    public final void update(Observable observable, Object data) {
        update((DownloadableVideoItem) observable);
    }

    public abstract void update(DownloadableVideoItem item);
}
