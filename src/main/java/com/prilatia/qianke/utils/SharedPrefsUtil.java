/*
 * Wraps one private SharedPreferences file that holds settings and the user id. All getters share
 * that file, and the login state is derived from the stored id.
 */
package com.prilatia.qianke.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the logged-in user, kept in one SharedPreferences file. A user is logged
 * in while "userid" holds a value.
 */
public class SharedPrefsUtil {
    private static final String NAME = "qianke";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The type a value is stored under decides which getData overload can read it back. An Integer
     * stored here and then read with the String overload throws ClassCastException.
     */
    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Passing null to putString removes the key, so saving a null userid logs the user
            // out.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but readers in this process see the new value at
        // once.
        editor.apply();
    }

    public static String getData(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getData(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getData(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getUserId(Context context) {
        return getData(context, "userid", "");
    }

    public static boolean isLogin(Context context) {
        // An empty string counts as logged out, the same as a missing key.
        return getUserId(context).length() > 0;
    }
}
