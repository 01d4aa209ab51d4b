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

    /** type is read back with getIntExtra(TYPE, …). */
    public static void JumpActivity(Context context, Class<?> cls, String firsttag, int type) {
        context.startActivity(new Intent(context, cls).putExtra(FIRSTTAG, firsttag).putExtra(TYPE, type));
    }

    /** type is read back with getStringExtra(TYPE). */
    public static void JumpActivity(Context context, Class<?> cls, String firsttag, String type) {
        context.startActivity(new Intent(context, cls).putExtra(FIRSTTAG, firsttag).putExtra(TYPE, type));
    }

    /** jointype says how the screen was reached (1: to the comments). */
    public static void JumpActivity(Context context, Class<?> cls, String firsttag, int type, int jointype) {
        context.startActivity(new Intent(context, cls).putExtra(FIRSTTAG, firsttag).putExtra(TYPE, type).putExtra(JOINTYPE, jointype));
    }

    /** Starts cls from activity; its result comes back to activity's onActivityResult. */
    public static void JumpActivityForResult(Context context, Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(context, cls), requestCode);
    }

    public static void JumpActivityForResult(Context context, Activity activity, Class<?> cls, String firsttag, int requestCode) {
        activity.startActivityForResult(new Intent(context, cls).putExtra(FIRSTTAG, firsttag), requestCode);
    }

    public static void JumpActivityForResult(Context context, Activity activity, Class<?> cls, String firsttag, int type, int requestCode) {
        activity.startActivityForResult(new Intent(context, cls).putExtra(FIRSTTAG, firsttag).putExtra(TYPE, type), requestCode);
    }
}
