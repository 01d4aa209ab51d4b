package com.prilatia.qianke.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prilatia.qianke.R;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.umeng.socialize.ShareAction;

import java.util.Map;

/**
 * What every page shares; it hands on to the BaseActivity that holds it, but for what needs no
 * activity (request logging, the refresh time), which works once the page is detached too.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;
    /** The loading, empty and error states of the page's list; the page creates it. */
    public CommonShowView commonShowView;

    static ProgressDialog showProgress(Context context, ProgressDialog dialog) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(R.string.loading));
        }
        dialog.show();
        return dialog;
    }

    /** The screen to start: LoginActivity instead when it needs a user and none is logged in. */
    static Intent jumpIntent(Context context, Class<?> cls, boolean needLogin) {
        if (needLogin && !SharedPrefsUtil.isLogin(context)) {
            return new Intent().setClassName(context, "com.prilatia.qianke.ui.LoginActivity");
        }
        return new Intent(context, cls);
    }

    private BaseActivity base() {
        return (BaseActivity) getActivity();
    }

    public void http(String url, Map<String, ?> params) {
        BaseActivity.http(url, params);
    }

    public void showToast(String msg) {
        base().showToast(msg);
    }

    public void showProgress(Context context) {
        progressDialog = showProgress(context, progressDialog);
    }

    public void dissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String getTime() {
        return BaseActivity.getTime();
    }

    public void checkPer() {
        base().checkPer();
    }

    public ShareAction mShareAction;

    public void share(String title, String url, String pic, String content) {
        base().share(title, url, pic, content);
        mShareAction = base().mShareAction;
    }

    public void onJumpActivity(Class<?> cls, boolean needLogin) {
        base().onJumpActivity(cls, needLogin);
    }

    public void onJumpActivity(Class<?> cls, boolean needLogin, String firsttag) {
        base().onJumpActivity(cls, needLogin, firsttag);
    }

    /** Starts the screen from this page, so that its result comes back to onActivityResult here. */
    public void onJumpActivityResult(Class<?> cls, boolean needLogin, int requestCode) {
        startActivityForResult(jumpIntent(getActivity(), cls, needLogin), requestCode);
    }

    public void onJumpActivity(Class<?> cls, boolean needLogin, String firsttag, int type) {
        base().onJumpActivity(cls, needLogin, firsttag, type);
    }
}
