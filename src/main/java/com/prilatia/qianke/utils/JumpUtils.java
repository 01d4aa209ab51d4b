package com.prilatia.qianke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens with their extras: FIRSTTAG carries the id (or text) the screen shows, TYPE its
 * kind, JOINTYPE how it was reached.
 */
public class JumpUtils {
    public static final String FIRSTTAG = "firsttag";
    public static final String TYPE = "type";
    public static final String PIC = "pic";
    public static final String JOINTYPE = "jointype";
    public static final int REQUESTCODE = 100;
    public static final int RESULTCODE = 101;

    public static void JumpActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void JumpActivity(Context context, Class<?> cls, String firsttag) {
        context.startActivity(new Intent(context, cls).putExtra(FIRSTTAG, firsttag));
    }
}
