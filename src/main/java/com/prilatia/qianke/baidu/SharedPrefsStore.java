package com.prilatia.qianke.baidu;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The player's settings and its play list, kept in their own preferences file. */
public class SharedPrefsStore {
    private static final String NAME = "bd_player";
    private static final String KEY_FIT_MODE_CROPPING = "player_fit_mode_cropping";
    private static final String KEY_MAIN_VIDEOS = "main_videos";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Whether the picture is cropped to fill the view (else fitted in); fitted by default. */
    public static boolean isPlayerFitModeCropping(Context context) {
        return prefs(context).getBoolean(KEY_FIT_MODE_CROPPING, false);
    }

    /** The stored play list, empty when none is stored. */
    public static ArrayList<VideoInfo> getAllMainVideoFromSP(Context context) {
        String json = prefs(context).getString(KEY_MAIN_VIDEOS, null);
        ArrayList<VideoInfo> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<VideoInfo>>() {
            }.getType());
        }
        return list == null ? new ArrayList<VideoInfo>() : list;
    }
}
