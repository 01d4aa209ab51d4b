/*
 * Keeps the cache list as one JSON array under a single key in a private SharedPreferences file.
 * Each change reads the whole list, edits it in memory and writes it all back. The public methods
 * are synchronized on the class, so two read-edit-write cycles in this process do not interleave.
 */
package com.prilatia.qianke.down;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilatia.qianke.model.DownBean;

import java.util.ArrayList;
import java.util.List;

/** The videos the user chose to cache (course and video names, picture, URL), in order added. */
public class SharedPrefsStore {
    private static final String NAME = "cache_videos";
    private static final String KEY = "videos";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized List<DownBean> getCacheVideos(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<DownBean> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<DownBean>>() {
            }.getType());
        }
        // A missing key or a JSON null gives an empty, modifiable list, so callers can add to it
        // without checking.
        return list == null ? new ArrayList<DownBean>() : list;
    }

    /** Adds a video, or replaces the one with the same URL. */
    public static synchronized void addToCacheVideo(Context context, DownBean bean) {
        List<DownBean> list = getCacheVideos(context);
        for (int i = 0; i < list.size(); i++) {
            // Entries are matched on getVideoId and only the first match is removed. A bean whose
            // id is null replaces nothing and is just appended.
            if (list.get(i).getVideoId() != null && list.get(i).getVideoId().equals(bean.getVideoId())) {
                list.remove(i);
                break;
            }
        }
        list.add(bean);
        save(context, list);
    }

    public static synchronized void removeCacheVideo(Context context, String url) {
        List<DownBean> list = getCacheVideos(context);
        // Walks backwards so removing an entry does not shift the ones still to check; every match
        // is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (url.equals(list.get(i).getVideoId())) {
                list.remove(i);
            }
        }
        save(context, list);
    }

    private static void save(Context context, List<DownBean> list) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read already sees the change.
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}
