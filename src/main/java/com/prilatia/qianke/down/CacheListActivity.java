/*
 * Builds an expandable list from the cached-video entries in SharedPrefsStore and the state
 * VideoDownloadManager reports for each URL. onResume calls loadList, which groups entries by
 * trimmed course id, makes one DownloadInfo row per entry and registers listObserver on each
 * existing download item. onPause and every rebuild detach those observers first, so the list
 * stops updating while hidden and observed holds only the current items. Row taps go through
 * onRowAction, which reads the live status to choose pause, play or start; delete removes the
 * downloader, its kept observer and its cache entry, then rebuilds.
 */
package com.prilatia.qianke.down;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.cloud.media.download.DownloadObserver;
import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.DownloadableVideoItem.DownloadStatus;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.DownLoadingExpandListAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.model.DownBean;
import com.prilatia.qianke.model.DownLoadingBean;
import com.prilatia.qianke.model.DownloadInfo;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The cached and downloading videos, grouped by course. A row's button pauses a running download,
 * resumes a paused or failed one, and plays a finished one from its local file; its other button
 * deletes the download.
 */
public class CacheListActivity extends BaseActivity implements View.OnClickListener {
    /** The download user the course screens start downloads under. */
    private static final String DOWNLOAD_USER = "sampleUser";

    /**
     * Cleared and refilled in place rather than replaced, because these list objects were handed
     * to the adapter when it was built.
     */
    private final List<DownloadInfo> downloadInfos = new ArrayList<>();
    private final List<DownLoadingBean> courses = new ArrayList<>();
    /**
     * The items listObserver is registered on, so stopObserving can detach each one.
     */
    private final List<DownloadableVideoItem> observed = new ArrayList<>();
    private DownLoadingExpandListAdapter adapter;
    private ExpandableListView listView;
    private TextView empty;
    private VideoDownloadManager downloadManager;

    /** Refreshes the row of the download that changed. */
    private final DownloadObserver listObserver = new DownloadObserver() {
        @Override
        public void update(DownloadableVideoItem item) {
            // Matches by URL, because each row's video id is the download URL; a DELETED item
            // resets its row to the not-downloaded state through fill with null.
            for (DownloadInfo info : downloadInfos) {
                if (item.getUrl().equals(info.getVideoId())) {
                    fill(info, item.getStatus() == DownloadStatus.DELETED ? null : item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_list);
        findViewById(R.id.goback).setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.cache_list);
        empty = (TextView) findViewById(R.id.cache_empty);
        downloadManager = VideoDownloadManager.getInstance(this, DOWNLOAD_USER);

        adapter = new DownLoadingExpandListAdapter(downloadInfos, this, courses);
        adapter.setOnStopLister(new DownLoadingExpandListAdapter.OnStopLister() {
            @Override
            public void onStopLister(View view, int childPos, int groupPoin, String title, String videoname) {
                // The adapter's title argument is used as the download URL, here and in the remove
                // handler.
                onRowAction(title);
            }
        });
        adapter.setOnRemovwLister(new DownLoadingExpandListAdapter.OnRemovwLister() {
            @Override
            public void onRemovwLister(View view, int childPos, int groupPoin, String title) {
                // The saved cache entry has to go too, or loadList would rebuild the row from
                // SharedPrefsStore.
                downloadManager.deleteDownloader(title);
                DownloadObserverManager.removeObserver(title);
                SharedPrefsStore.removeCacheVideo(CacheListActivity.this, title);
                loadList();
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops download updates from touching the list while the screen is hidden; onResume
        // attaches them again through loadList.
        stopObserving();
    }

    /** Rebuilds the groups and rows from the cached videos and their downloads. */
    private void loadList() {
        // Detach first so observed holds only the items registered by this rebuild.
        stopObserving();
        downloadInfos.clear();
        courses.clear();
        for (DownBean bean : SharedPrefsStore.getCacheVideos(this)) {
            // A null course id becomes "", so such videos share one group and the trim() below
            // never meets null.
            String courseId = bean.getCourseId() == null ? "" : bean.getCourseId();
            boolean known = false;
            // Linear search over the groups. Ids that differ only by surrounding spaces, for
            // example "12" and " 12 ", share one group, which keeps the id and name of its first
            // entry.
            for (DownLoadingBean course : courses) {
                known |= course.getCourseId().trim().equals(courseId.trim());
            }
            if (!known) {
                DownLoadingBean course = new DownLoadingBean();
                course.setCourseId(courseId);
                course.setCourseName(bean.getCourseName());
                course.setCoursepic(bean.getCoursePic());
                courses.add(course);
            }
            String url = bean.getVideoId();
            // fill sets the row's status, progress and text right after this.
            DownloadInfo info = new DownloadInfo(url, url, 0, null, 0, new Date(), courseId,
                    bean.getCourseName(), bean.getVideoName(), bean.getCoursePic());
            DownloadableVideoItem item = downloadManager.getDownloadableVideoItemByUrl(url);
            fill(info, item);
            downloadInfos.add(info);
            // Only videos that already have a download item get live updates; the others show the
            // not-downloaded state until the next rebuild.
            if (item != null) {
                item.addObserver(listObserver);
                observed.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        // Every group is expanded after each rebuild, so all rows stay visible.
        for (int i = 0; i < courses.size(); i++) {
            listView.expandGroup(i);
        }
        empty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(courses.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void stopObserving() {
        for (DownloadableVideoItem item : observed) {
            item.deleteObserver(listObserver);
        }
        observed.clear();
    }

    /** Copies a download's state into its row; null means not downloaded. */
    private void fill(DownloadInfo info, DownloadableVideoItem item) {
        // A missing item counts as NONE: stateText falls to its default text, progress is 0 and
        // the sizes read "0M" of "--".
        DownloadStatus status = item == null ? DownloadStatus.NONE : item.getStatus();
        info.setStatus(status.ordinal());
        info.setProgress(item == null ? 0 : (int) item.getProgress());
        String done = item == null ? "0M" : megabytes(item.getDownloadedSize());
        // A total of zero or less is treated as not known yet and shown as "--".
        String total = item == null || item.getTotalSize() <= 0 ? "--" : megabytes(item.getTotalSize());
        info.setProgressText(getString(R.string.download_sizes, stateText(status), done, total));
    }

    private String stateText(DownloadStatus status) {
        switch (status) {
            case PENDING:
                return getString(R.string.download_state_pending);
            case DOWNLOADING:
                return getString(R.string.download_state_downloading);
            case PAUSED:
                return getString(R.string.download_state_paused);
            case COMPLETED:
                return getString(R.string.download_state_completed);
            case ERROR:
                return getString(R.string.download_state_error);
            case DELETED:
                return getString(R.string.download_state_deleted);
            default:
                return getString(R.string.download_state_none);
        }
    }

    private static String megabytes(long bytes) {
        // Example: 5,347,737 bytes / 1024 / 1024 ≈ 5.1, shown as "5.1M"; Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    /** Pauses a running download, plays a finished one, else starts or resumes it. */
    private void onRowAction(String url) {
        DownloadableVideoItem item = downloadManager.getDownloadableVideoItemByUrl(url);
        DownloadStatus status = item == null ? DownloadStatus.NONE : item.getStatus();
        // PENDING counts as running, so a queued download is paused as well.
        if (status == DownloadStatus.PENDING || status == DownloadStatus.DOWNLOADING) {
            downloadManager.pauseDownloader(url);
        } else if (status == DownloadStatus.COMPLETED) {
            // item is not null here, because a null item was mapped to NONE above.
            play(url, item.getLocalAbsolutePath());
        } else {
            // Reuses the observer kept for this URL so a resumed download does not get a second
            // one; a new one is stored in DownloadObserverManager, where the remove handler finds
            // it.
            SampleObserver observer = DownloadObserverManager.getObserverByUrl(url);
            if (observer == null) {
                observer = new SampleObserver();
                DownloadObserverManager.addNewObserver(url, observer);
            }
            downloadManager.startOrResumeDownloader(url, observer);
            // On a first start there was no item to observe, so the list is rebuilt to attach
            // listObserver to the item, if the manager now has one.
            if (item == null) {
                loadList();
            }
        }
    }

    /** Plays the local copy in the course player ("my downloads" mode). */
    private void play(String url, String localPath) {
        // Finds the cached entry for the URL to copy its course and video details; if none
        // matches, nothing starts.
        for (DownBean bean : SharedPrefsStore.getCacheVideos(this)) {
            if (url.equals(bean.getVideoId())) {
                DownBean local = new DownBean();
                local.setCourseId(bean.getCourseId());
                local.setCourseName(bean.getCourseName());
                local.setCoursePic(bean.getCoursePic());
                local.setVideoName(bean.getVideoName());
                local.setVideoId("file://" + localPath);
                Intent intent = new Intent(this, VideoDetailsActivity1.class);
                intent.putExtra(JumpUtils.TYPE, 3);
                intent.putExtra("videoInfo", local);
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goback) {
            finish();
        }
    }
}
