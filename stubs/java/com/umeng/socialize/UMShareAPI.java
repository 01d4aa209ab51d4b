// Stand-in for the Umeng share and third-party sign-in SDK, which no registry serves. The sign-in
// service is not rebuilt: getPlatformInfo answers from a profile that a test's own call or the
// start's profile step set with setProfile, and without one answers as if the platform's app is
// not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets (or, with null, clears) the profile the platform answers with. */
    public static void setProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        PROFILES.put(platform, profile);
    }

    /** Answers later on the main thread, as the platform's app would after its own screen. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = PROFILES.get(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile == null) {
                listener.onError(platform, 2, new IllegalStateException(platform + " is not installed"));
            } else {
                listener.onComplete(platform, 2, profile);
            }
        });
    }

    /** No authorization is kept, so there is none to forget. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
