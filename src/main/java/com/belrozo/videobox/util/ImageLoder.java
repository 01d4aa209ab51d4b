/*
 * Shows images from URLs in ImageView widgets, first decoding a file that diskCache returns for
 * the URL and otherwise starting a download whose result is decoded from the same cache. A lazily
 * created singleton holds the cache directory and the diskCache object shared by all calls. Each
 * view's tag records the URL it last asked for, so a late download cannot overwrite a newer
 * request.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;

import us.zoom.androidlib.a.a.b;
import us.zoom.androidlib.util.ai;

public class ImageLoder {
    private static ImageLoder imageLoder;
    private File cacheDir;
    private b diskCache;

    private ImageLoder() {
        cacheDir = new File(AppUtil.getCachePath());
        diskCache = new b(cacheDir, 604800L);
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ImageLoder getInstance() {
        if (imageLoder == null) {
            imageLoder = new ImageLoder();
        }
        return imageLoder;
    }

    public void displayImage(final ImageView imageView, final String url) {
        displayImage(imageView, url, -1);
    }

    public void displayImage(final ImageView imageView, final String url, final int minImageSize) {
        // A null view or a null or empty URL leaves the view unchanged and starts no download.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // A later download callback compares against this tag.
        imageView.setTag(url);
        File cacheFile = diskCache.a(url);
        if (cacheFile != null && cacheFile.exists()) {
            Bitmap cacheBitmap = ZMBitmapFactory.decodeFile(cacheFile.getAbsolutePath(), true);
            if (cacheBitmap != null) {
                imageView.setImageBitmap(cacheBitmap);
                return;
            }

            // Reached only when the first decode returns null.
            cacheBitmap = ZMBitmapFactory.decodeFile(cacheFile.getAbsolutePath(), minImageSize);
            if (cacheBitmap != null) {
                imageView.setImageBitmap(cacheBitmap);
                return;
            }
        }

        imageView.setTag(url);
        downloadImage(url, new ai.b() {
            @Override
            public void onDownloadCompleted(ai asyncTask, String strURL, b cacheManager) {
                // A null URL or a tag changed by a newer request means this result is stale, so it
                // is dropped.
                if (strURL == null || !strURL.equals(imageView.getTag())) {
                    return;
                }

                File cacheFile = cacheManager.a(strURL);
                if (cacheFile != null) {
                    Bitmap cacheBitmap = ZMBitmapFactory.decodeFile(cacheFile.getAbsolutePath(), minImageSize);
                    if (cacheBitmap != null) {
                        imageView.setImageBitmap(cacheBitmap);
                    }
                }
            }

            @Override
            public void onDownloadProgress(ai asyncTask, int bytesRead,
                                           int totalSize) {

            }

            // Failure and cancellation leave the view unchanged.
            @Override
            public void onDownloadFailed(ai asyncTask, String strURL) {

            }

            @Override
            public void onDownloadCanceled(ai asyncTask, String strURL) {

            }


        });
    }


    /**
     * Each call makes a new task sharing diskCache; an empty URL returns without calling the
     * listener.
     */
    public void downloadImage(final String url, ai.b listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ai loadTask = new ai(listener, url, diskCache);
        loadTask.execute();
    }
}
