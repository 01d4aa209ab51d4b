/*
 * Shows one interaction course: a WebView loads the course's detail page for the current user, and
 * loadMessage fetches the course detail to set the collect state (colletetype), the sign-up state
 * (sigintype) and whether the course is paid (paytype). Taps on the collect button go through
 * loadCollection, which flips colletetype when the server reports success. Taps on the sign button
 * either sign up directly through loadSigin for a free course or open PayActivity and wait for its
 * result in onActivityResult. Both sign-up paths also set InteractionDetaliActivity.sigintype to 2
 * and reload the page. The views and sigintype are static, so they hold whatever the most recent
 * initView or state change assigned.
 */
package com.prilatia.qianke.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.bean.InteractionDetaliBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.PayActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.NestedScrollWebView;

import java.util.HashMap;
import java.util.List;

public class InteractionFragment1 extends BaseFragment implements View.OnClickListener {
    private View view;
    /**
     * Assigned in initView every time a view is inflated, so these point at the views of the most
     * recently inflated instance.
     */
    public static TextView down, sign, islike;
    private String courseid;
    public static NestedScrollWebView webview;
    /**
     * 1 means not signed up and 2 means signed up; reset to 1 in onCreateView, and set to 2 by
     * loadMessage, by loadSigin on success or by a successful pay result.
     */
    public static int sigintype = 1;
    /**
     * 1 means not collected and 2 means collected; onClick sends the current value as ftype to
     * loadCollection.
     */
    public int colletetype = 1;
    private View mErrorView;
    boolean mIsErrorPage;
    /**
     * 0 when the course's fmoney is at most zero, otherwise 1; it stays 0 until loadMessage
     * succeeds, so a sign tap before then takes the direct sign-up path.
     */
    private int paytype;

    /**
     * Must run after courseid is read, because the page URL is built from it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        islike = view.findViewById(R.id.islike);
        down = view.findViewById(R.id.down);
        sign = view.findViewById(R.id.sign);
        down.setOnClickListener(this);
        islike.setOnClickListener(this);
        sign.setOnClickListener(this);
        webview = view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//打开JavaScript支持
        // Wide viewport together with overview mode makes the page start zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//开启DOM存储
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //去掉滚动条
        webview.setVerticalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);
        //设置初始显示比例
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // The query carries courseid and the stored user id, so the page can show state for this
        // user.
        webview.loadUrl("http://app.example/html/meeting/mettingDesc.html?id=" + courseid + "&userid=" + SharedPrefsUtil.getUserId(getActivity()));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main-frame load swaps in the error page; failed images or scripts
                // are ignored.
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }
        });
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles taps itself.
                return false;
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.live_down);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        down.setCompoundDrawables(null, drawable, null, null);
        // setOnClickListener above made the view clickable, so this has to come after it to leave
        // the down button inert; onClick has no case for it either.
        down.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and the data loaded only once; later calls return the cached view,
        // so arguments are read and requests sent a single time.
        if (view == null) {
            view = inflater.inflate(R.layout.interactiondetalitem1, null);
            courseid = getArguments().getString(JumpUtils.FIRSTTAG);
            sigintype = 1;
            initView();
            loadMessage();
        }
        return view;
    }

    /**
     * Casts the WebView's parent to RelativeLayout and throws ClassCastException if the layout
     * uses another container.
     */
    protected void showErrorPage() {
        // 重新显示另外的内容组件。
        RelativeLayout webParentView = (RelativeLayout) webview.getParent();
        // Runs before the null check, so the error view is inflated even when it is not added.
        initErrorPage();// 初使化异常页面
        // A detached WebView has no parent, and then nothing is shown.
        if (webParentView == null) {
            return;
        }
        // 移除可能存在的之前添加过的mErrorView，以避免重复添加时会出现的异常。
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
        LinearLayout.LayoutParams errorLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

        webParentView.addView(mErrorView, 0, errorLayoutParams);
        mIsErrorPage = true;
    }

    /**
     * Inflated once and reused on every later error; both the retry button and any tap on the page
     * reload the WebView.
     */
    protected void initErrorPage() { // 初始化自定义页面
        if (mErrorView == null) {
            mErrorView = View.inflate(getActivity(), R.layout.activity_error, null);

            RelativeLayout online_error_btn_retry = (RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry);
            online_error_btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webview.reload();
                }
            });
            mErrorView.setOnClickListener(new View.OnClickListener() { // 点击重新加载
                @Override
                public void onClick(View v) {
                    webview.reload();
                }
            });
        }
    }

    /**
     * The server receives the current state as ftype and applies the change; this method only
     * updates the button after the reply.
     */
    public void loadCollection(final int type) {
        HashMap<String, String> params = new HashMap();
        params.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        params.put("courseid", courseid);
        params.put("ftype", type + "");
        http(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION)
                .addParam(params)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onSucess(BaseBean bean) {
                        // The reply can arrive after the fragment is detached, and getResources
                        // needs an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        if (bean.getMap().getResult() == 1) {
                            // Example: colletetype 2 (collected) with result 1 switches to the
                            // collection label, the live_favourite icon and colletetype 1.
                            if (colletetype == 2) {
                                islike.setText(getResources().getString(R.string.collection));
                                Drawable drawable1 = getResources().getDrawable(R.drawable.live_favourite);
                                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                islike.setCompoundDrawables(null, drawable1, null, null);
                                colletetype = 1;
                            } else {
                                islike.setText(getResources().getString(R.string.already_collected));
                                Drawable drawable1 = getResources().getDrawable(R.drawable.mine_favourite);
                                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                islike.setCompoundDrawables(null, drawable1, null, null);
                                colletetype = 2;
                            }
                        } else {
                            // Any result other than 1 shows the server's message instead of
                            // changing state.
                            Toast.makeText(getActivity(), bean.getMap().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    //课程详情
    public void loadMessage() {
        HashMap<String, String> params = new HashMap();
        params.put("fuserid", SharedPrefsUtil.getUserId(getActivity()));
        params.put("fintcourseid", courseid);
        http(GConstants.URL + GConstants.INTCOURSEDETAIL, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.INTCOURSEDETAIL)
                .addParam(params)
                .setJavaBean(InteractionDetaliBean.class)
                .onExecuteByPost(new CommCallback<InteractionDetaliBean>() {
                    @Override
                    public void onSucess(InteractionDetaliBean bean) {
                        bean.getMap().getList();
                        // The first list1 entry carries the course's price, collection flag and
                        // sign-up flag; list1 is read before result is checked.
                        List<InteractionDetaliBean.MapBean.List1Bean> list1 = bean.getMap().getList1();
                        // Nothing is updated unless result is 1, the fragment is attached and
                        // list1 has at least one entry.
                        if (bean.getMap().getResult() == 1 && isAdded()) {
                            if (list1.size() > 0) {
                                InteractionDetaliBean.MapBean.List1Bean list1Bean = bean.getMap().getList1().get(0);
                                // Example: fmoney "0.00" parses to 0 and gives paytype 0 (free);
                                // "99" gives 1 (paid); a value that is not a number throws
                                // NumberFormatException here.
                                if (Float.parseFloat(list1Bean.getFmoney()) <= 0){
                                    paytype=0;
                                }else {
                                    paytype=1;
                                }
                                // Only a non-empty "0" means not collected; an empty value or any
                                // other number is shown as collected with colletetype 2.
                                if (!TextUtils.isEmpty(list1Bean.getFiscollction()) && Integer.parseInt(list1Bean.getFiscollction()) == 0) {
                                    islike.setText(getResources().getString(R.string.collection));
                                    Drawable drawable1 = getResources().getDrawable(R.drawable.live_favourite);
                                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                    islike.setCompoundDrawables(null, drawable1, null, null);
                                    colletetype = 1;
                                } else {
                                    islike.setText(getResources().getString(R.string.already_collected));
                                    Drawable drawable1 = getResources().getDrawable(R.drawable.mine_favourite);
                                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                    islike.setCompoundDrawables(null, drawable1, null, null);
                                    colletetype = 2;
                                }
                                // Uses the same rule: only "0" means not signed up. The label then
                                // depends on paytype, which is why paytype is set above.
                                if (!TextUtils.isEmpty(list1Bean.getFissignup()) && Integer.parseInt(list1Bean.getFissignup()) == 0) {
                                    sigintype = 1;
                                    sign.setText(paytype==0?getResources().getString(R.string.sign_up_immediately):getResources().getString(R.string.buy_immediately));
                                } else {
                                    sigintype = 2;
                                    sign.setText("已报名");
                                }
                                // The background is applied for both sign-up states.
                                sign.setBackgroundResource(R.color.colorPrimary);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    //报名
    public void loadSigin() {
        // Direct sign-up, used only for a free course when paytype is 0. The fixed type 4 is the
        // same value that onClick passes to PayActivity.
        HashMap<String, String> params = new HashMap();
        params.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        params.put("courseid", courseid);
        params.put("type", 4 + "");
        http(GConstants.URL + GConstants.COURSESIGNUP, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.COURSESIGNUP)
                .addParam(params)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onSucess(BaseBean bean) {
                        // On success both this fragment's and the activity's static sigintype
                        // become 2, and the page is reloaded so it shows the new state.
                        if (bean.getMap().getResult() == 1) {
                            sigintype = 2;
                            InteractionDetaliActivity.sigintype = 2;
                            sign.setText("已报名");
                            webview.reload();
                            Toast.makeText(getActivity(), "我们将会和你确认时间，从个人中心”学习“进入上课", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick; result code 11 from
        // PayActivity is treated as paid and signed up.
        if (requestCode == 1 && resultCode == 11) {
            sigintype = 2;
            sign.setText("已报名");
            InteractionDetaliActivity.sigintype = 2;
            webview.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.islike:
                // Both buttons send a user who is not logged in to the login screen instead of
                // acting.
                if (SharedPrefsUtil.isLogin(getActivity())) {
                    if (colletetype == 2) {
                        loadCollection(2);
                    } else {
                        loadCollection(1);
                    }
                } else {
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.sign:
                if (SharedPrefsUtil.isLogin(getActivity())) {
                    // An already signed-up user only gets the same confirmation message that
                    // follows a sign-up.
                    if (sigintype == 2) {
                        Toast.makeText(getActivity(), "我们将会和你确认时间，从个人中心”学习“进入上课", Toast.LENGTH_SHORT).show();
                    } else {
                        // A free course signs up at once; a paid one opens PayActivity with the
                        // course id and type 4, and the outcome comes back through
                        // onActivityResult.
                        if (paytype==0){
                            loadSigin();
                        }else {
                            startActivityForResult(new Intent(getActivity(), PayActivity.class).putExtra(JumpUtils.FIRSTTAG, courseid).putExtra(JumpUtils.TYPE, 4), 1);
                        }
                    }
                } else {
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
        }
    }
}
