package com.prilatia.qianke.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.utils.JumpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What every screen shares: request logging, toasts, the progress dialog, permissions, sharing
 * and starting screens that need a logged-in user.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public ShareAction mShareAction;
    /** The loading, empty and error states of the page's list; the page creates it. */
    public CommonShowView commonShowView;
    private ProgressDialog progressDialog;

    /** Logs a request before it is sent. */
    public static void http(String url, Map<String, ?> params) {
        Log.i("http", url + " " + params);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(Context context) {
        progressDialog = BaseFragment.showProgress(context, progressDialog);
    }

    public void dissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The time a list was last refreshed, as its header shows it. */
    public static String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** The screen's height in pixels. */
    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's width in pixels. */
    public int getWith() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Asks for the storage and camera permissions that are not granted yet. */
    public void checkPer() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    /** Prepares mShareAction with a link; the caller opens its panel. */
    public void share(String title, String url, String pic, String content) {
        mShareAction = new ShareAction(this).withText(title + "\n" + content + "\n" + url)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
    }

    public void onJumpActivity(Class<?> cls, boolean needLogin) {
        startActivity(BaseFragment.jumpIntent(this, cls, needLogin));
    }

    public void onJumpActivity(Class<?> cls, boolean needLogin, String firsttag) {
        startActivity(BaseFragment.jumpIntent(this, cls, needLogin).putExtra(JumpUtils.FIRSTTAG, firsttag));
    }

    public void onJumpActivity(Class<?> cls, boolean needLogin, String firsttag, int type) {
        startActivity(BaseFragment.jumpIntent(this, cls, needLogin).putExtra(JumpUtils.FIRSTTAG, firsttag).putExtra(JumpUtils.TYPE, type));
    }
}
