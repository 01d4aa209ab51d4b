/*
 * Shows a course's detail tab, either on-demand (type 1) or live (any other type): an HTML
 * description in a WebView plus collect, sign-up/buy and download buttons under it. onCreateView
 * reads the course bean from the arguments and fills button states and the grouped video rows
 * (list3 or list31); initView must run before that because the loaders write to the views it
 * finds. The download popup toggles rows into the static listString, and the "changeone" button
 * passes that selection to downIng, which starts m3u8 downloads through the Baidu
 * VideoDownloadManager. The button views, webview, listString and sigintype are static, so all
 * live instances share them; onResume and onDestroy manage which instance holds them.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.cloud.media.download.VideoDownloadManager;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.VideoDaraliAdapterDown2;
import com.prilatia.qianke.adapter.VideoDaraliAdapterliveDown2;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.down.DownloadObserverManager;
import com.prilatia.qianke.down.SampleObserver;
import com.prilatia.qianke.down.SharedPrefsStore;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.DownBean;
import com.prilatia.qianke.model.LiveDeatalBean;
import com.prilatia.qianke.model.VideoDetalBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.ui.PayActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程详情
 */

public class VideoDetalFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated once in onCreateView and kept, so returning to this fragment reuses the
     * same hierarchy and does not reload the course.
     */
    private ViewGroup view;
    /**
     * Static so other code can reach the buttons; onResume re-points these at this instance's
     * views and onDestroy clears them only if this instance still owns them.
     */
    public static TextView islike;
    public static TextView down;
    private View popView;
    public static TextView sign;
    /**
     * Static and shared like the buttons; the error page and the sign-up callbacks reload
     * whichever WebView it currently points to.
     */
    public static WebView webview;
    private List<VideoDetalBean.MapBean.List2Bean> list = new ArrayList<>();
    private List<LiveDeatalBean.MapBean.List2Bean> list1 = new ArrayList<>();
    private VideoDaraliAdapterDown2 adapter2;
    private VideoDaraliAdapterliveDown2 adapterlive2;
    /**
     * Catalogue rows for on-demand courses after getCountType has inserted a header row before
     * each new catalog; indices used by the popup click handler refer to this grouped list.
     */
    private List<VideoDetalBean.MapBean.List3Bean> list3 = new ArrayList<>();
    private List<LiveDeatalBean.MapBean.List3Bean> list31 = new ArrayList<>();
    /**
     * 1 means on-demand course; every other value is treated as live, and loadSigin and the pay
     * intent map 2 to request type 3.
     */
    private int type;
    private String courseid;
    private String pic;
    private String courname;
    private VideoDetalBean videoBean;
    private LiveDeatalBean liveBean;
    /**
     * 0 only when the course's fcharge parses to 0; an empty or non-zero charge makes it 1 (paid).
     */
    private int paytype;
    private LinearLayout lin1;
    private PopupWindow window;
    private TextView changeone;
    private VideoDetailsActivity1 activity;
    /**
     * Videos chosen in the download popup, shared by every instance because it is static; emptied
     * in onDestroy, not after a download starts.
     */
    private static List<DownBean> listString = new ArrayList<>();
    /**
     * Sign-up state written by loadMessage, loadSigin and onActivityResult; changeone only starts
     * downloads when it is 2.
     */
    public static int sigintype = 1;//1报名2学习
    /**
     * Drives loadCollection: the success callback flips it between 1 and 2 and swaps the islike
     * text and icon to match.
     */
    public int colletetype = 1;//1未收藏2已收藏

    //初始化下载弹窗
    private void initPopuView() {
        // popView must already be inflated, so this is only valid when called from
        // showDownLoadPopu.
        LRecyclerView expandablelistview = (LRecyclerView) popView.findViewById(R.id.expandablelistview);
        expandablelistview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters are built so the click handler can refresh either one, but only the one
        // matching type is wrapped and shown.
        adapter2 = new VideoDaraliAdapterDown2(list3, getActivity());
        adapterlive2 = new VideoDaraliAdapterliveDown2(list31, getActivity());
        TextView all = (TextView) popView.findViewById(R.id.all);
        changeone = (TextView) popView.findViewById(R.id.changeone);
        // The button reads "cache(n)" while n videos are selected and falls back to the cancel
        // text when none are; the same rule is repeated after each row click.
        if (listString.size() > 0) {
            changeone.setText(getResources().getString(R.string.cache) + "(" + listString.size() + ")");
        } else {
            changeone.setText(getResources().getString(R.string.cancel));
        }

        LRecyclerViewAdapter lRecyclerViewAdapter;
        if (type == 1) {
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter2);
        } else {
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapterlive2);
        }
        expandablelistview.setAdapter(lRecyclerViewAdapter);
        expandablelistview.setPullRefreshEnabled(false);
        expandablelistview.setLoadMoreEnabled(false);
        adapter2.notifyDataSetChanged();

        all.setOnClickListener(this);
        changeone.setOnClickListener(this);


        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows without a catalog id are not toggled but still refresh the label and lists
                // below; position indexes list3 even for live courses, though only type 1 changes
                // the selection.
                if (!TextUtils.isEmpty(list3.get(position).getCatalogid())) {
                    if (type == 1) {
                        // Toggles the row: if its URL is already selected it is removed at the
                        // index iscContains reports, otherwise a new DownBean is appended.
                        if (iscContains(list3.get(position).getFbaiduurl()) > -1) {
                            listString.remove(iscContains(list3.get(position).getFbaiduurl()));
                        } else {
                            DownBean bean = new DownBean();
                            bean.setCourseId(courseid);
                            bean.setCourseName(courname);
                            bean.setCoursePic(pic);
                            bean.setVideoId(list3.get(position).getFbaiduurl());
                            bean.setVideoName(list3.get(position).getFname());
                            // This second setCoursePic replaces the course picture set above with
                            // the row's own fstorename, so the stored picture is per video.
                            bean.setCoursePic(list3.get(position).getFstorename());
                            listString.add(bean);
                        }
                    }

                }
                if (listString.size() > 0) {
                    changeone.setText(getResources().getString(R.string.cache) + "(" + listString.size() + ")");
                } else {
                    changeone.setText(getResources().getString(R.string.cancel));
                }
                adapter2.notifyDataSetChanged();
                adapterlive2.notifyDataSetChanged();
            }
        });
    }

    //返回url在待下载列表中的位置，没有则返回-1
    public static int iscContains(String url) {
        if (!TextUtils.isEmpty(url)) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listString.size(); i++) {
                String  fbaiduurl=listString.get(i).getVideoId();
                list.add(fbaiduurl);
            }

            for (int i = 0; i < list.size(); i++) {
                if (url.trim().equals(list.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    //初始化视图
    private void initView() {
        // Must run before loadMessage, loadMessage1 and setVisity, which write to islike, sign and
        // lin1.
        islike = (TextView) view.findViewById(R.id.islike);
        down = (TextView) view.findViewById(R.id.down);
        sign = (TextView) view.findViewById(R.id.sign);
        down.setOnClickListener(this);
        islike.setOnClickListener(this);
        sign.setOnClickListener(this);
        webview = view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().   setUseWideViewPort(true);
        webview.getSettings().  setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setVerticalScrollBarEnabled(false);//垂直不显示
        webview.setVerticalScrollbarOverlay(false);//重叠显示
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setHorizontalScrollbarOverlay(false);//重叠
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        if (type == 1) {
            // The description page is chosen by type and receives the course id and current user
            // id as query parameters, so it can render user-specific state; it is reloaded after
            // sign-up.
            webview.loadUrl(GConstants.URL + "files/html/course/courseDesc.html?id=" + courseid+"&userid="+ SharedPrefsUtil.getUserId(getActivity()));
        } else {
            webview.loadUrl(GConstants.URL + "files/html/livevideo/livevideoDesc.html?id=" + courseid+"&userid="+ SharedPrefsUtil.getUserId(getActivity()));
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any resource error, including one for a sub-resource, swaps in the error layout.
                showErrorPage();//显示错误页面
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of handing it to another
                // app.
                view.loadUrl(url);
                return true;
            }

        });
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the touch unconsumed so the WebView still scrolls and
                // handles taps.
                return false;
            }
        });
        // For live courses the download icon changes and the button is disabled; this comes after
        // setOnClickListener because setting a listener makes a view clickable again.
        if (type != 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.live_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            down.setCompoundDrawables(null, drawable, null, null);
            down.setClickable(false);
        }
        lin1 = (LinearLayout) view.findViewById(R.id.lin1);
    }

    /**
     * 将转化后的列表按照目录分类处理
     *
     * @param list3
     * @return
     */
    public List<VideoDetalBean.MapBean.List3Bean> getCountType(List<VideoDetalBean.MapBean.List3Bean> list3) {
        // Inserts a header row (Flength "0") before each run of rows that share a catalog name.
        // The list grows while it is walked, and each header copies its catalog name so the next
        // comparison matches and the loop moves on. Example [A1, A2, B1] with catalogs A, A, B:
        // i=0 inserts H(A) giving [H(A), A1, A2, B1]; i=3 sees B differ from A and inserts H(B),
        // ending as [H(A), A1, A2, H(B), B1]. An empty list is returned unchanged.
        for (int i = 0; i < list3.size(); i++) {
            VideoDetalBean.MapBean.List3Bean l7 = new VideoDetalBean.MapBean.List3Bean();
            if (i == 0) {
                l7.setCatalogname(list3.get(0).getCatalogname());
                l7.setFlength("0");
                list3.add(0, l7);
            } else {
                VideoDetalBean.MapBean.List3Bean l6 = list3.get(i - 1);
                if (!list3.get(i).getCatalogname().trim().equals(l6.getCatalogname().trim())) {
                    l7.setCatalogname(list3.get(i).getCatalogname());
                    l7.setFlength("0");
                    list3.add(i, l7);
                }
            }
        }

        return list3;
    }

    /**
     * 将转化后的列表按照目录分类处理
     *
     * @param list3
     * @return
     */
    public List<LiveDeatalBean.MapBean.List3Bean> getCountType1(List<LiveDeatalBean.MapBean.List3Bean> list3) {
        // Same header insertion as getCountType, for the live-course row type.
        for (int i = 0; i < list3.size(); i++) {
            LiveDeatalBean.MapBean.List3Bean l7 = new LiveDeatalBean.MapBean.List3Bean();
            if (i == 0) {
                l7.setCatalogname(list3.get(0).getCatalogname());
                l7.setFlength("0");
                list3.add(0, l7);
            } else {
                LiveDeatalBean.MapBean.List3Bean l6 = list3.get(i - 1);
                if (!list3.get(i).getCatalogname().trim().equals(l6.getCatalogname().trim())) {
                    l7.setCatalogname(list3.get(i).getCatalogname());
                    l7.setFlength("0");
                    list3.add(i, l7);
                }
            }
        }

        return list3;
    }

    //初始化错误页面
    private View mErrorView;

    protected void initErrorPage() {
        // The error layout is inflated only once and reused on later errors.
        if (mErrorView == null) {
            mErrorView = View.inflate(getActivity(), R.layout.activity_error, null);
            //重新加载
            RelativeLayout mOnlineErrorReload = (RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry);
            // Both the retry button and a tap anywhere on the error view reload the shared
            // webview.
            mOnlineErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webview.reload();
                }
            });
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webview.reload();
                }
            });

        }
    }

    boolean mIsErrorPage;

    protected void showErrorPage() {
        // The WebView's parent is cast to RelativeLayout, so the layout must place the WebView
        // directly in one.
        RelativeLayout webParentView = (RelativeLayout) webview.getParent();
        initErrorPage();

        if (webParentView == null) {
            return;
        }
        // Removing index 0 until one child remains keeps only the parent's last child; the error
        // view is then inserted at index 0, filling the parent.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
        LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParentView.addView(mErrorView, 0, matchParentParams);
        mIsErrorPage = true;
    }

    /**
     * ftype 1 asks the server to collect and 2 to uncollect, as chosen in onClick from
     * colletetype.
     */
    public void loadCollection(final int ftype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("courseid", courseid);
        map.put("ftype", ftype + "");
        http(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onSucess(BaseBean bean) {
                        // On success the UI flips based on the current colletetype, not on ftype,
                        // and colletetype is updated to match; any other result only shows the
                        // server's message.
                        if (bean.getMap().getResult() == 1) {
                            if (colletetype == 2) {
                                islike.setText(getResources().getString(R.string.collection));
                                Drawable drawable = getResources().getDrawable(R.drawable.live_favourite);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                islike.setCompoundDrawables(null, drawable, null, null);
                                colletetype = 1;
                            } else {
                                islike.setText(getResources().getString(R.string.already_collected));
                                Drawable drawable = getResources().getDrawable(R.drawable.mine_favourite);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                islike.setCompoundDrawables(null, drawable, null, null);
                                colletetype = 2;
                            }
                        } else {
                            Toast.makeText(getActivity(), bean.getMap().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A network failure leaves the collect button and colletetype unchanged.
                    @Override
                    public void onFailed(String msg) {

                    }
                });

    }

    /**
     * Applies an on-demand course's data only when the result is 1 and list1 has a course row;
     * otherwise nothing is filled and the buttons keep their layout defaults.
     */
    public void loadMessage(VideoDetalBean bean) {
        if (bean.getMap().getResult() == 1) {
            if (bean.getMap().getList1().size() > 0) {
                // Rows are appended and then grouped, so this must run only once per fragment;
                // onCreateView's view check ensures that.
                list3.addAll(bean.getMap().getList3());
                list3 = getCountType(list3);
                VideoDetalBean.MapBean.List1Bean l1 = bean.getMap().getList1().get(0);
                pic = bean.getMap().getList1().get(0).getFstorename();
                courname = l1.getFname();
                // Integer.parseInt throws NumberFormatException if fcharge is non-numeric; an
                // empty value counts as paid.
                if (!TextUtils.isEmpty(l1.getFcharge()) && Integer.parseInt(l1.getFcharge()) == 0) {
                    //免费课程
                    paytype = 0;
                } else {
                    //付费课程
                    paytype = 1;
                }
                list.addAll(bean.getMap().getList2());
                // fiscollction equal to 0 means not collected; an empty or any other value shows
                // the collected state.
                if (!TextUtils.isEmpty(l1.getFiscollction()) && Integer.parseInt(l1.getFiscollction()) == 0) {
                    //未收藏
                    if (isAdded()) {
                        islike.setText(getResources().getString(R.string.collection));
                        Drawable drawable = getResources().getDrawable(R.drawable.live_favourite);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        islike.setCompoundDrawables(null, drawable, null, null);
                    }
                    colletetype = 1;
                } else {
                    //已收藏
                    islike.setText(getResources().getString(R.string.already_collected));
                    Drawable drawable = getResources().getDrawable(R.drawable.mine_favourite);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    islike.setCompoundDrawables(null, drawable, null, null);
                    colletetype = 2;
                }

                // Not signed up shows "sign up" for free courses and "buy" for paid ones; any
                // other fissignup value means signed up and shows learning progress.
                if (!TextUtils.isEmpty(l1.getFissignup()) && Integer.parseInt(l1.getFissignup()) == 0) {
                    //没有报名
                    sigintype = 1;
                    if (paytype == 0) {
                        sign.setText(getResources().getString(R.string.sign_up_immediately));
                    } else {
                        sign.setText(getResources().getString(R.string.buy_immediately));
                    }
                } else {
                    //报名
                    sigintype = 2;
                    sign.setText(getResources().getString(R.string.learn_progress));
                }
                sign.setBackgroundResource(R.color.colorPrimary);

            }
        }
    }

    /**
     * Live counterpart of loadMessage; it returns early when there is no course row, uses the same
     * "sign up" label whether paid or free, and groups list31 last.
     */
    public void loadMessage1(LiveDeatalBean bean) {
        if (bean.getMap().getResult() == 1) {
            if (bean.getMap().getList1().size() == 0) {
                return;
            }
            LiveDeatalBean.MapBean.List1Bean l1 = bean.getMap().getList1().get(0);
            courname = l1.getFname();
            pic = bean.getMap().getList1().get(0).getFstorename();
            if (!TextUtils.isEmpty(l1.getFcharge()) && Integer.parseInt(l1.getFcharge()) == 0) {
                //免费课程
                paytype = 0;
            } else {
                //付费课程
                paytype = 1;
            }
            list1.addAll(bean.getMap().getList2());
            if (!TextUtils.isEmpty(l1.getFiscollction()) && Integer.parseInt(l1.getFiscollction()) == 0) {
                //未收藏
                islike.setText(getResources().getString(R.string.collection));
                Drawable drawable = getResources().getDrawable(R.drawable.live_favourite);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                islike.setCompoundDrawables(null, drawable, null, null);
                colletetype = 1;
            } else {
                //已收藏
                islike.setText(getResources().getString(R.string.already_collected));
                Drawable drawable = getResources().getDrawable(R.drawable.mine_favourite);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                islike.setCompoundDrawables(null, drawable, null, null);
                colletetype = 2;
            }

            if (!TextUtils.isEmpty(l1.getFissignup()) && Integer.parseInt(l1.getFissignup()) == 0) {
                //没有报名
                sign.setText(getResources().getString(R.string.sign_up_immediately));
                sigintype = 1;
            } else {
                //报名
                sign.setText(getResources().getString(R.string.learn_progress));
                sigintype = 2;
            }
            list31.addAll(bean.getMap().getList3());
            list31 = getCountType1(list31);
        }
    }

    /**
     * 报名
     */
    public void loadSigin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("courseid", courseid);
        // The server uses request type 3 for live courses (type 2) and 1 otherwise, the same
        // mapping as the pay intent in onClick.
        int type1 = type == 2 ? 3 : 1;
        map.put("type", String.valueOf(type1));
        http(GConstants.URL + GConstants.COURSESIGNUP, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.COURSESIGNUP)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onSucess(BaseBean bean) {
                        // A successful sign-up switches the button to "learning progress", updates
                        // the activity's copy of sigintype, and reloads the description so it
                        // reflects the new state.
                        if (bean.getMap().getResult() == 1) {
                            sigintype = 2;
                            sign.setText(getResources().getString(R.string.learn_progress));
                            sign.setBackgroundResource(R.color.colorPrimary);
                            VideoDetailsActivity1.sigintype = 2;
                            webview.reload();
                        }
                    }

                    // A failed request leaves the sign-up state unchanged.
                    @Override
                    public void onFailed(String msg) {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the PayActivity launch from onClick; result code 11 is treated as
        // paid, so the activity and VideoDetalFragment2 copies of sigintype are marked signed up
        // too.
        if (requestCode == 1) {
            if (resultCode == 11) {
                sigintype = 2;
                sign.setText(getResources().getString(R.string.learn_progress));
                sign.setBackgroundResource(R.color.colorPrimary);
                VideoDetailsActivity1.sigintype = 2;
                VideoDetalFragment2.sigintype = 2;
                webview.reload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.islike:

                // Collecting requires login; without it the user is sent to LoginActivity and no
                // request is made.
                if (SharedPrefsUtil.isLogin(getActivity())) {
                    //已登陆
                    if (colletetype == 2) {
                        //已收藏
                        loadCollection(2);//取消
                    } else {
                        //未收藏
                        loadCollection(1);
                    }
                } else {
                    //未登陆
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.down:
                // Only on-demand courses open the download popup; for live courses the button is
                // also made unclickable in initView.
                if (type == 1) {
                    if (SharedPrefsUtil.isLogin(getActivity())) {
                        showDownLoadPopu();
                    } else {
                        JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                    }
                }

                break;
            case R.id.changeone://开始下载

                // Starting a download requires a non-empty selection and sign-up. The
                // "downloadswitchCompa" setting defaults to "1", so the mobile-data dialog appears
                // only when it is stored as "0" and Wi-Fi is off.
                if (listString.size() > 0) {
                    if (sigintype == 2) {
                        if (Integer.parseInt(SharedPrefsUtil.getData(getActivity(), "downloadswitchCompa", "1")) == 0 && !Utils.isWifi(getActivity())) {
                            showDialog();
                        } else {
                            downIng();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.first_sigin), Toast.LENGTH_SHORT).show();
                    }

                }
                // The popup is dismissed whatever happened above, which also restores the screen
                // dimming through its dismiss listener.
                window.dismiss();
                break;
            case R.id.all:
                // "All" replaces the selection with every row that has a video URL; the
                // iscContains check keeps a URL listed twice in list3 from being added twice. For
                // live courses nothing is added and the label shows a count of 0.
                listString.clear();
                if (type == 1) {
                    for (int i = 0; i < list3.size(); i++) {
                        if (iscContains(list3.get(i).getFbaiduurl()) <= -1 && !TextUtils.isEmpty(list3.get(i).getFbaiduurl())) {
                            DownBean bean = new DownBean();
                            bean.setCourseId(courseid);
                            bean.setCourseName(courname);
                            bean.setVideoId(list3.get(i).getFbaiduurl());
                            bean.setVideoName(list3.get(i).getFname());
                            bean.setCoursePic(list3.get(i).getFstorename());
                            listString.add(bean);
                        }
                    }
                }
                changeone.setText(getResources().getString(R.string.cache) + "(" + listString.size() + ")");
                adapter2.notifyDataSetChanged();
                adapterlive2.notifyDataSetChanged();
                break;
            case R.id.sign:
                // Logged-in users who are signed up go to MyLearnActivity; free courses sign up at
                // once; paid ones open PayActivity for a result with request code 1, handled in
                // onActivityResult.
                if (SharedPrefsUtil.isLogin(getActivity())) {
                    //已登陆
                    if (sigintype == 2) {
                        JumpUtils.JumpActivity(getActivity(), MyLearnActivity.class);
                    } else {
                        if (paytype == 0) {
                            //免费直接报名
                            loadSigin();
                        } else {
                            //付费到支付页面
                            Intent intent = new Intent(getActivity(), PayActivity.class);
                            intent.putExtra(JumpUtils.FIRSTTAG, courseid);
                            if (type == 2) {
                                intent.putExtra(JumpUtils.TYPE, 3);
                            } else {
                                intent.putExtra(JumpUtils.TYPE, 1);
                            }
                            startActivityForResult(intent, 1);
                        }
                    }
                } else {
                    //未登
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and argument parsing happen only once; later calls return the cached view.
        if (view == null) {
            view = (ViewGroup) inflater.inflate(R.layout.videdetalitem1, null);
            activity = (VideoDetailsActivity1) getActivity();
            Bundle bundle = getArguments();
            // getArguments must be non-null and carry the type, the course id (stored under the
            // PIC key) and a serialized bean under FIRSTTAG matching the type.
            type = bundle.getInt(JumpUtils.TYPE);//1为点播课程，其它为直播课程
            courseid = bundle.getString(JumpUtils.PIC);
            initView();
            if (type == 1) {
                videoBean = (VideoDetalBean) bundle.getSerializable(JumpUtils.FIRSTTAG);
                loadMessage(videoBean);
            } else {
                liveBean = (LiveDeatalBean) bundle.getSerializable(JumpUtils.FIRSTTAG);
                loadMessage1(liveBean);
            }
            // Runs after initView because it changes the visibility of lin1, which initView finds.
            setVisity();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are shared through static fields, so a detail screen shown again takes them
        // back from a later one that has since been destroyed.
        if (view != null) {
            islike = (TextView) view.findViewById(R.id.islike);
            down = (TextView) view.findViewById(R.id.down);
            sign = (TextView) view.findViewById(R.id.sign);
            webview = view.findViewById(R.id.webview);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared download selection, so a selection never carries over to the next
        // detail screen.
        listString.clear();
        // Static views are cleared only if islike still points at this instance's button, so a
        // newer live instance that took them over keeps them.
        if (view != null && islike == view.findViewById(R.id.islike)) {
            islike = null;
            down = null;
            sign = null;
            webview = null;
        }
    }

    /**
     * 设置是否是自己发布的课程
     */
    public void setVisity() {
        // Hides the action bar (lin1) when the course row's fowner is 1, meaning the user's own
        // course; otherwise, including a missing bean or empty list1, it is shown.
        if (type == 1) {
            //点播课程
            if (videoBean != null) {
                if (videoBean.getMap().getList1().size() > 0) {
                    if (!TextUtils.isEmpty(videoBean.getMap().getList1().get(0).getFowner()) && Integer.parseInt(videoBean.getMap().getList1().get(0).getFowner()) == 1) {
                        lin1.setVisibility(View.GONE);
                        return;
                    }
                }
            }

        } else {
            //直播课程
            if (liveBean != null) {
                if (liveBean.getMap().getList1().size() > 0) {
                    if (!TextUtils.isEmpty(liveBean.getMap().getList1().get(0).getFowner()) && Integer.parseInt(liveBean.getMap().getList1().get(0).getFowner()) == 1) {
                        Log.e("yongyidata", "自己的课程");
                        lin1.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            Log.e("yongyidata", "不是自己的课程");
        }
        lin1.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
        //设置对话框布局
        dialog.setContentView(view);

        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog is sized from the screen: on a 1080x1920 display it becomes 864 pixels wide
        // and 384 high.
        p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        //取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(getResources().getString(R.string.ismobilenet));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                dialog.dismiss();
            }
        });

        //确认按钮
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                dialog.dismiss();
                // Confirming downloads over mobile data goes straight to downIng; cancel only
                // closes the dialog.
                downIng();
            }
        });
    }

    public void downIng() {
        checkPer();
        for (int i = 0; i < listString.size(); i++) {
            Log.e("yongyixxxx", listString.get(i).getVideoId() + "     " + listString.get(i).getCourseId());
            String url = listString.get(i).getVideoId();
            if (!url.startsWith("file://")) {
                if (url.endsWith(".m3u8")) {
                    // The manager is requested for the fixed user "sampleUser", so the duplicate
                    // check and started downloads are all kept under that one user name.
                    final VideoDownloadManager mDownloadManager = VideoDownloadManager.getInstance(getActivity(), "sampleUser");
                    if (mDownloadManager.getDownloadableVideoItemByUrl(url) != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.downed), Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPrefsStore.addToCacheVideo(getActivity(), listString.get(i));
                        SampleObserver observer = new SampleObserver();
                        DownloadObserverManager.addNewObserver(url, observer);
                        mDownloadManager.startOrResumeDownloader(url, observer);
                        Toast.makeText(getActivity(), getResources().getString(R.string.downing), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.m3u8down), Toast.LENGTH_SHORT).show();
                    break;
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.already_local), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    //弹出带下载的popu

    public void showDownLoadPopu() {
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.downloadpopu, null);
        // Full width, 400dp high and focusable, so it takes key and touch input while shown.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 400), true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity while the popup is open; the dismiss listener below sets alpha back to
        // 1.0.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        window.setOutsideTouchable(false);
        //设置popu打开或者关闭时候的动画
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        //设置popu的位置
        window.showAtLocation(down, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // The popup view exists only after the inflation at the top of this method, so the list
        // and buttons are wired here, after the popup is shown.
        initPopuView();
    }


}
