package com.prilatia.qianke.AppUpload;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateVersionController {

    /** The installed version name, or "" when the package can't be read. */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
