// Stand-in for the Umeng share SDK, which no registry serves. The share service is not rebuilt:
// open() shows the prepared text in a chooser-less toast, so the user sees what would be shared.
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public void open() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
