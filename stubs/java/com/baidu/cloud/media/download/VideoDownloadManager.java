// Stand-in for the Baidu cloud player SDK's download manager (no registry serves the SDK): a small
// working replacement. It really downloads a URL over HTTP on background threads (two at a time)
// into the app's files dir (files/bdcloud_download/USER/...), HLS playlists (.m3u8) with their
// segments and a local playlist, other URLs as one file resumed with a Range request. It tracks
// each item's state (pending/downloading/paused/completed/error) and progress, keeps them across
// runs in SharedPreferences, tells DownloadObservers on the main looper, and can pause, resume and
// delete.
package com.baidu.cloud.media.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.cloud.media.download.DownloadableVideoItem.DownloadStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadManager {
    private static final String TAG = "VideoDownloadManager";
    private static final int MAX_CONCURRENT = 2;
    private static final long NOTIFY_EVERY_MS = 250;
    private static final Map<String, VideoDownloadManager> INSTANCES = new HashMap<>();

    private final SharedPreferences prefs;
    private final File dir;
    private final Map<String, DownloadableVideoItem> items = new LinkedHashMap<>();
    /** url -> number of the current run; a run whose number is no longer current stops. */
    private final Map<String, Integer> runs = new HashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_CONCURRENT, r -> {
        Thread t = new Thread(r, "video-download");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized VideoDownloadManager getInstance(Context context, String userName) {
        VideoDownloadManager manager = INSTANCES.get(userName);
        if (manager == null) {
            manager = new VideoDownloadManager(context.getApplicationContext(), userName);
            INSTANCES.put(userName, manager);
        }
        return manager;
    }

    private VideoDownloadManager(Context context, String userName) {
        prefs = context.getSharedPreferences("bdcloud_download_" + userName, Context.MODE_PRIVATE);
        dir = new File(new File(context.getFilesDir(), "bdcloud_download"), userName);
        load();
    }

    /** The item of a URL added before (and not deleted), else null. */
    public synchronized DownloadableVideoItem getDownloadableVideoItemByUrl(String url) {
        return items.get(url);
    }

    public synchronized List<DownloadableVideoItem> getAllDownloadableVideoItems() {
        return new ArrayList<>(items.values());
    }

    /** Adds the URL if new and starts it, or resumes it when paused or failed; observer is told of its changes. */
    public synchronized void startOrResumeDownloader(String url, DownloadObserver observer) {
        DownloadableVideoItem item = items.get(url);
        if (item == null) {
            item = new DownloadableVideoItem(url);
            item.setLocalAbsolutePath(itemDir(url).getAbsolutePath());
            items.put(url, item);
        }
        if (observer != null) {
            item.addObserver(observer);
        }
        DownloadStatus status = item.getStatus();
        if (status == DownloadStatus.PENDING || status == DownloadStatus.DOWNLOADING || status == DownloadStatus.COMPLETED) {
            post(item);
            return;
        }
        int run = nextRun(url);
        item.stopRequested = false;
        item.setFailReason(null);
        item.setStatus(DownloadStatus.PENDING);
        save();
        post(item);
        final DownloadableVideoItem target = item;
        executor.execute(() -> download(target, run));
    }

    public synchronized void pauseDownloader(String url) {
        DownloadableVideoItem item = items.get(url);
        if (item != null && (item.getStatus() == DownloadStatus.PENDING || item.getStatus() == DownloadStatus.DOWNLOADING)) {
            nextRun(url);
            item.stopRequested = true;
            item.setStatus(DownloadStatus.PAUSED);
            save();
            post(item);
        }
    }

    /** Stops the download, forgets the URL and deletes its files. */
    public synchronized void deleteDownloader(String url) {
        final DownloadableVideoItem item = items.remove(url);
        if (item == null) {
            return;
        }
        nextRun(url);
        item.stopRequested = true;
        item.setStatus(DownloadStatus.DELETED);
        save();
        mainHandler.post(() -> {
            item.notifyChanged();
            item.deleteObservers();
        });
        final File itemDir = itemDir(url);
        new Thread(() -> {
            synchronized (item.runLock) {
                deleteTree(itemDir);
            }
        }, "video-download-delete").start();
    }

    private synchronized int nextRun(String url) {
        Integer run = runs.get(url);
        int next = run == null ? 1 : run + 1;
        runs.put(url, next);
        return next;
    }

    private synchronized boolean isCurrent(DownloadableVideoItem item, int run) {
        Integer current = runs.get(item.getUrl());
        return !item.stopRequested && current != null && current == run;
    }

    // ---- the download, on a background thread; one run of an item at a time ----

    private void download(DownloadableVideoItem item, int run) {
        synchronized (item.runLock) {
            if (!isCurrent(item, run)) {
                return;
            }
            item.setStatus(DownloadStatus.DOWNLOADING);
            post(item);
            try {
                File itemDir = itemDir(item.getUrl());
                if (!itemDir.isDirectory() && !itemDir.mkdirs()) {
                    throw new IOException("cannot create " + itemDir);
                }
                String protocol = new URL(item.getUrl()).getProtocol();
                if (!"http".equals(protocol) && !"https".equals(protocol)) {
                    throw new IOException("unsupported URL " + item.getUrl());
                }
                boolean done = isPlaylist(item.getUrl()) ? downloadHls(item, run, itemDir) : downloadFile(item, run, itemDir);
                synchronized (this) {
                    if (done && isCurrent(item, run)) {
                        item.setProgress(100);
                        item.setStatus(DownloadStatus.COMPLETED);
                        save();
                        post(item);
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "download of " + item.getUrl() + " failed", e);
                synchronized (this) {
                    if (isCurrent(item, run)) {
                        item.setFailReason(String.valueOf(e.getMessage()));
                        item.setStatus(DownloadStatus.ERROR);
                        save();
                        post(item);
                    }
                }
            }
        }
    }

    /** One file; a part already on disk is resumed with a Range request. False when stopped. */
    private boolean downloadFile(DownloadableVideoItem item, int run, File itemDir) throws IOException {
        File target = new File(itemDir, fileName(item.getUrl(), "video"));
        File part = new File(itemDir, target.getName() + ".part");
        item.setLocalAbsolutePath(target.getAbsolutePath());
        long have = part.length();
        HttpURLConnection conn = open(item.getUrl());
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int code = conn.getResponseCode();
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        if (code != HttpURLConnection.HTTP_OK && !append) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + item.getUrl());
        }
        if (!append) {
            have = 0;
        }
        long length = conn.getContentLengthLong();
        long total = length < 0 ? 0 : have + length;
        long[] done = {have};
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
            if (!copy(in, out, item, run, done, total, 0, 1)) {
                return false;
            }
        } finally {
            conn.disconnect();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot store " + target);
        }
        item.setSizes(done[0], done[0]);
        return true;
    }

    /** An HLS playlist (a master playlist's first variant) with its segments and a local playlist. */
    private boolean downloadHls(DownloadableVideoItem item, int run, File itemDir) throws IOException {
        URL playlistUrl = new URL(item.getUrl());
        String text = fetchText(playlistUrl);
        if (text.contains("#EXT-X-STREAM-INF")) {
            String variant = null;
            boolean next = false;
            for (String line : text.split("\r?\n")) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    next = true;
                } else if (next && !line.isEmpty() && !line.startsWith("#")) {
                    variant = line;
                    break;
                }
            }
            if (variant == null) {
                throw new IOException("no stream in " + playlistUrl);
            }
            playlistUrl = new URL(playlistUrl, variant);
            text = fetchText(playlistUrl);
        }
        if (!text.trim().startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist: " + playlistUrl);
        }
        List<URL> segments = new ArrayList<>();
        StringBuilder local = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (trimmed.startsWith("#")) {
                int uri = trimmed.indexOf("URI=\"");
                if (trimmed.startsWith("#EXT-X-KEY") && uri >= 0) {
                    int end = trimmed.indexOf('"', uri + 5);
                    String keyUrl = new URL(playlistUrl, trimmed.substring(uri + 5, end)).toString();
                    trimmed = trimmed.substring(0, uri + 5) + keyUrl + trimmed.substring(end);
                }
                local.append(trimmed).append('\n');
            } else {
                URL segment = new URL(playlistUrl, trimmed);
                String ext = fileName(segment.toString(), "seg.ts");
                ext = ext.contains(".") ? ext.substring(ext.lastIndexOf('.')) : ".ts";
                local.append("seg").append(segments.size()).append(ext).append('\n');
                segments.add(segment);
            }
        }
        File index = new File(itemDir, "index.m3u8");
        item.setLocalAbsolutePath(index.getAbsolutePath());
        String[] names = local.toString().split("\n");
        long[] done = {0};
        int count = segments.size();
        for (int i = 0, n = 0; i < count; i++) {
            while (names[n].startsWith("#")) {
                n++;
            }
            File file = new File(itemDir, names[n++]);
            if (!file.isFile()) {
                File tmp = new File(itemDir, file.getName() + ".part");
                HttpURLConnection conn = open(segments.get(i).toString());
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    throw new IOException("HTTP " + code + " for " + segments.get(i));
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    if (!copy(in, out, item, run, done, estimate(done[0], i, count), i, count)) {
                        return false;
                    }
                } finally {
                    conn.disconnect();
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot store " + file);
                }
            } else {
                done[0] += file.length();
            }
            item.setSizes(done[0], estimate(done[0], i + 1, count));
            item.setProgress((i + 1) * 100f / Math.max(count, 1));
            post(item);
        }
        try (OutputStream out = new FileOutputStream(index)) {
            out.write(local.toString().getBytes(StandardCharsets.UTF_8));
        }
        item.setSizes(done[0], done[0]);
        return true;
    }

    private static long estimate(long bytes, int segmentsDone, int count) {
        return segmentsDone == 0 ? 0 : bytes * count / segmentsDone;
    }

    /**
     * Copies while the run is current, updating the item's progress. For HLS the progress is
     * (segment + this segment's share) / count; for one file, bytes / total. False when stopped.
     */
    private boolean copy(InputStream in, OutputStream out, DownloadableVideoItem item, int run, long[] done,
                         long total, int segment, int count) throws IOException {
        byte[] buf = new byte[32 * 1024];
        long lastNotify = 0;
        int n;
        while ((n = in.read(buf)) > 0) {
            if (!isCurrent(item, run)) {
                return false;
            }
            out.write(buf, 0, n);
            done[0] += n;
            long now = System.currentTimeMillis();
            if (now - lastNotify >= NOTIFY_EVERY_MS) {
                lastNotify = now;
                if (count == 1 && total > 0) {
                    item.setSizes(done[0], total);
                    item.setProgress(done[0] * 100f / total);
                } else if (count > 1) {
                    item.setSizes(done[0], total);
                }
                post(item);
            }
        }
        return isCurrent(item, run);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    private static String fetchText(URL url) throws IOException {
        HttpURLConnection conn = open(url.toString());
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    private static boolean isPlaylist(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.toLowerCase().endsWith(".m3u8");
    }

    /** The last path segment of a URL, with only safe characters, or fallback. */
    private static String fileName(String url, String fallback) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return name.isEmpty() || name.startsWith(".") ? fallback : name;
    }

    private File itemDir(String url) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest(url.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private void post(final DownloadableVideoItem item) {
        mainHandler.post(item::notifyChanged);
    }

    // ---- kept across runs ----

    private synchronized void save() {
        JSONArray array = new JSONArray();
        try {
            for (DownloadableVideoItem item : items.values()) {
                JSONObject o = new JSONObject();
                o.put("url", item.getUrl());
                o.put("status", item.getStatus().name());
                o.put("progress", (double) item.getProgress());
                o.put("downloaded", item.getDownloadedSize());
                o.put("total", item.getTotalSize());
                o.put("path", item.getLocalAbsolutePath());
                o.put("fail", item.getFailReason());
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("items", array.toString()).apply();
    }

    private void load() {
        String json = prefs.getString("items", null);
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DownloadableVideoItem item = new DownloadableVideoItem(o.getString("url"));
                DownloadStatus status = DownloadStatus.valueOf(o.getString("status"));
                // A download cut off by the end of the last run waits to be resumed.
                if (status == DownloadStatus.PENDING || status == DownloadStatus.DOWNLOADING) {
                    status = DownloadStatus.PAUSED;
                }
                item.setStatus(status);
                item.setProgress((float) o.optDouble("progress", 0));
                item.setSizes(o.optLong("downloaded"), o.optLong("total"));
                item.setLocalAbsolutePath(o.optString("path", null));
                item.setFailReason(o.optString("fail", null));
                items.put(item.getUrl(), item);
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.w(TAG, "stored downloads unreadable", e);
        }
    }
}
