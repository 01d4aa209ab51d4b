/*
 * Shows the user's live sessions as a paged, pull-to-refresh list and lets each row be edited,
 * shared, deleted or started. A header row lets the user pick a stream resolution. The paging
 * state (page and list) is shared by onResume, onRefresh, onLoadMore and the list-loading
 * callback, which clears the list only when page is 1. Starting a session runs a chain: a status
 * check, a progress dialog, getToken, and then fakeLogin. fakeLogin reads the saved resolution
 * index and launches StreamingActivity with width, height, frame rate and bitrate taken from
 * parallel arrays at that index. The popup's four options write that index as a string preference,
 * and it is read back as an int.
 */
package com.prilatia.qianke.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyLiveAdapter;
import com.prilatia.qianke.baidu.StreamingActivity;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseListBean;
import com.prilatia.qianke.model.MyLiveBean;
import com.prilatia.qianke.model.TokeanBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLiveActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView list_view;
    private int page = 1;
    private MyLiveAdapter adapter;
    private String TAG = MyLiveActivity.class.getName();
    /**
     * The same list object is passed to MyLiveAdapter, and every adapter callback indexes into it
     * by position, so each append or removal here is followed by notifyDataSetChanged.
     */
    private List<MyLiveBean.MapBean.ListBean> list = new ArrayList<>();
    //分辨率等参数
    // direct streaming
    private int ENDLIVE = 1003;
    /**
     * Holds a value from 0 to 3, refreshed from preferences just before each launch. It selects
     * one row in each of the three arrays below.
     */
    private int mSelectedResolutionIndex;
    private View header;
    private TextView rate;
    private View transparency;
    private View popView;
    private PopupWindow window;
    private String uri;
    /**
     * Width/height pairs. Index i uses elements 2i and 2i+1, so index 1 gives 1280 by 720. The
     * order matches the labels 1080P, 720P, 480P and 360P for indexes 0 to 3.
     */
    private int[] mSupportedResolutionValues = new int[]{
            1920, 1080,
            1280, 720,
            852, 480,
            640, 360
    };

    /**
     * One frame rate per resolution index; for example, index 2 gives 25.
     */
    private int[] mSupportedFramerateValues = new int[]{
            35, 30, 25, 20
    };

    /**
     * One bitrate per resolution index; for example, index 3 gives 400.
     */
    private int[] mSupportedBitrateValues = new int[]{
            2000, 1000, 700, 400
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylive);
        uri = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        initView();
    }


    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.goback);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.my_live));
        TextView upload = (TextView) findViewById(R.id.upload);
        upload.setOnClickListener(this);
        upload.setVisibility(View.VISIBLE);
        upload.setText(getResources().getString(R.string.news));
        // The header must be inflated before initRate runs, because initRate attaches its click
        // listener to header.
        header = LayoutInflater.from(this).inflate(R.layout.changerate, null);
        initRate();
        // The resolution label lives inside the header view, not in the activity layout.
        rate = (TextView) header.findViewById(R.id.rate);
        transparency = findViewById(R.id.transparency);
        list_view = (XListView) findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        adapter = new MyLiveAdapter(list, this);
        list_view.setAdapter(adapter);
        list_view.addHeaderView(header);
        // The list starts in the loading state. A click on the retry view reloads whatever page is
        // current.
        commonShowView = new CommonShowView(this, list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
        adapter.setOnDeltelCourserLister(new MyLiveAdapter.OnDeltelCourserLister() {
            @Override
            public void setOnDeltelCourserLister(int position) {
                showDeleteLive(position);

            }
        });

        adapter.setOnEditorCourseLister(new MyLiveAdapter.OnEditorCourseLister() {
            @Override
            public void setOnEditorCourseLister(int position) {

                // Editing is allowed only when the status is present and not 2. For example, "0"
                // or "1" opens CreateLiveActivity with the row id and status, while "2" shows the
                // liveover toast.
                if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) != 2) {
                    JumpUtils.JumpActivity(MyLiveActivity.this, CreateLiveActivity.class, list.get(position).getFid(), Integer.parseInt(list.get(position).getFstatus()));

                } else {
                    showToast(getResources().getString(R.string.liveover));
                }
            }
        });

        adapter.setOnStartLiveLister(new MyLiveAdapter.OnStartLiveLister() {
            @Override
            public void setOnStartLiveLister(int position) {
                // Only statuses 0 and 1 may start streaming. The share link is the row's share URL
                // with "id=" and the row id appended, so "X?" with id "42" becomes "X?id=42".
                if (!TextUtils.isEmpty(list.get(position).getFstatus()) && (Integer.parseInt(list.get(position).getFstatus()) == 1 || Integer.parseInt(list.get(position).getFstatus()) == 0)) {


                    // This progress dialog is dismissed in fakeLogin once a token with code 200
                    // arrives, or in the token callback when no such token arrives.
                    showProgress(MyLiveActivity.this);
                    getToken(position, list.get(position).getFname(), list.get(position).getFshareurl() + "id=" + list.get(position).getFid(), list.get(position).getFstorename(), list.get(position).getFlearningobj(), list.get(position).getFscreemflag(), list.get(position).getFpushurl());
                } else {
                    showToast(getResources().getString(R.string.live_over));
                }

            }
        });


        adapter.setOnShareLister(new MyLiveAdapter.OnShareLister() {
            @Override
            public void setOnShareLister(int position) {
                // Builds the same share link as the start path, then opens the share panel.
                MyLiveActivity.this.share(list.get(position).getFname(), list.get(position).getFshareurl() + "id=" + list.get(position).getFid(), list.get(position).getFstorename(), list.get(position).getFlearningobj());
                mShareAction.open();
            }
        });
        // Restores the label from the saved index, whose default "1" shows 720P. A saved value
        // outside 0 to 3 leaves the label as the layout defines it.
        if (Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1")) == 0) {
            rate.setText("1080P");
        } else if (Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1")) == 1) {
            rate.setText("720P");
        } else if (Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1")) == 2) {
            rate.setText("480P");
        } else if (Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1")) == 3) {
            rate.setText("360P");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including the return from StreamingActivity and
        // CreateLiveActivity, and starts again from the first page.
        page = 1;
        // With page reset to 1, the success callback replaces the list instead of appending to it.
        loadMessage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.upload:
                // An empty id opens CreateLiveActivity for a new session rather than an existing
                // one.
                JumpUtils.JumpActivity(this, CreateLiveActivity.class, "");
                break;
            case R.id.text360:
                // Each option saves the index that matches the arrays' order; 3 leads to 640 by
                // 360 at 20 frames and bitrate 400 on the next launch. Dismissing the window also
                // fires its dismiss listener, which hides the transparency overlay.
                SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", 3 + "");
                rate.setText("360P");
                window.dismiss();
                break;
            case R.id.text480:
                SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", 2 + "");
                rate.setText("480P");
                window.dismiss();
                break;
            case R.id.text720:
                SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", 1 + "");
                rate.setText("720P");
                window.dismiss();
                break;
            case R.id.text1080:
                SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", 0 + "");
                rate.setText("1080P");
                window.dismiss();
                break;

        }
    }


    @Override
    public void onRefresh() {
        // Re-enabling pull and auto load is needed because an earlier short page may have turned
        // them off.
        list.clear();
        page = 1;
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        loadMessage();

    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so the callback sees page above 1 and appends
        // rather than clears.
        page++;
        loadMessage();

    }

    public void loadMessage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        map.put("fname", "");
        map.put("in_pageindex", page + "");
        // The page size is also the threshold the callback uses to detect the last page.
        map.put("in_pagesize", GConstants.NUMBER + "");
        http(GConstants.URL + GConstants.LIVERESOURCESLIST, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.LIVERESOURCESLIST)
                .addParam(map)
                .setJavaBean(MyLiveBean.class)
                .onExecuteByPost(new CommCallback<MyLiveBean>() {
                    @Override
                    public void onFailed(String messageTpis) {
                        MyLiveActivity.this.showToast(getResources().getString(R.string.data_failure));
                        onLoad();
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }

                    @Override
                    public void onSucess(MyLiveBean bean) {
                        // A result of 1 means success for this endpoint. Any other value shows the
                        // server message and the error view.
                        if (bean.getMap().getResult() == 1) {
                            if (page == 1) {
                                // Clearing here, not only in onRefresh, lets onResume and the
                                // retry view replace the rows instead of duplicating them.
                                list.clear();
                            }
                            list.addAll(bean.getMap().getList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than the page size means no more data. For example,
                            // with a page size of 10, a page of 7 turns off load-more until
                            // onRefresh turns it back on.
                            if (bean.getMap().getList().size() < GConstants.NUMBER) {
                                list_view.setPullLoadEnable(false);
                                list_view.setAutoLoadEnable(false);
                            }
                            // The empty view appears only for an empty first page. An empty later
                            // page leaves the rows already shown.
                            if (bean.getMap().getList().size() > 0) {
                                commonShowView.setContextView(list_view);
                            } else {
                                if (page == 1) {
                                    commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                                }
                            }
                        } else {
                            showToast(bean.getMap().getMsg());
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }
                        // Runs in both branches so the refresh and load-more indicators always
                        // stop and the refresh time updates.
                        onLoad();
                    }
                });
    }

    //删除直播
    public void deleteLive(final int postion) {
        showProgress(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        // The id is read from the list when the request is built. The position is captured for
        // removing the row once the server confirms.
        map.put("fliveid", list.get(postion).getFid());
        http(GConstants.URL + GConstants.MYLIVEDEL, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYLIVEDEL)
                .addParam(map)
                .setJavaBean(CourseListBean.class)
                .onExecuteByPost(new CommCallback<CourseListBean>() {
                    @Override
                    public void onFailed(String messageTpis) {
                        showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                    }

                    @Override
                    public void onSucess(CourseListBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            // Guards the removal in case the list has shrunk since the tap, for
                            // example after a resume reload.
                            if (list.size() > postion) {
                                list.remove(postion);
                            }
                            // Removing the last row switches the view to the empty state.
                            if (list.size() == 0) {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.getMap().getMsg());
                        }
                        dissProgress();
                    }
                });
    }


    /**
     * Ends both pull indicators and stamps the refresh time. Every list-load outcome calls it.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    /**
     * The share and stream arguments pass unchanged to fakeLogin. The progress dialog the caller
     * opened is closed here on failure or on a code other than 200.
     */
    public void getToken(final int postion, final String shareName, final String shareUrl, final String storeName, final String shareStr, final String scFlag, final String pushurl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(this));
        // Nickname and photo come from preferences and default to empty strings.
        map.put("fname", SharedPrefsUtil.getData(this, "nickname", ""));
        map.put("fportraituri", SharedPrefsUtil.getData(this, "thirdphoto", ""));
        http(GConstants.URL + GConstants.GETRONGRUNTOKEN, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.GETRONGRUNTOKEN)
                .addParam(map)
                .setJavaBean(TokeanBean.class)
                .onExecuteByPost(new CommCallback<TokeanBean>() {
                    @Override
                    public void onFailed(String messageTpis) {
                        MyLiveActivity.this.showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                    }

                    @Override
                    public void onSucess(TokeanBean bean) {
                        // This endpoint reports success as code 200, not the result == 1 used by
                        // the list and delete endpoints.
                        if (bean.getCode() == 200) {
                            fakeLogin(bean.getToken(), postion, shareName, shareUrl, storeName, shareStr, scFlag, pushurl);
                        } else {
                            dissProgress();
                        }
                    }
                });
    }

    private void fakeLogin(String token, int postion, String shareName, String shareUrl, String storeName, String sharestr, String scFlag, String pushurl) {
        // A missing preference defaults to "1", so the first launch streams at 1280 by 720, 30
        // frames and bitrate 1000.
        mSelectedResolutionIndex = Integer.parseInt(SharedPrefsUtil.getData(MyLiveActivity.this, "mSelectedResolutionIndex", "1"));
        dissProgress();
        Intent intent1 = new Intent(MyLiveActivity.this, StreamingActivity.class);
        intent1.putExtra("push_url", pushurl);//传入live webcast url
        // Width and height come from positions index*2 and index*2+1. For example, index 2 gives
        // 852 by 480, paired with 25 frames and bitrate 700.
        intent1.putExtra("res_w", mSupportedResolutionValues[mSelectedResolutionIndex * 2]);
        intent1.putExtra("res_h", mSupportedResolutionValues[mSelectedResolutionIndex * 2 + 1]);
        intent1.putExtra("frame_rate", mSupportedFramerateValues[mSelectedResolutionIndex]);
        intent1.putExtra("bitrate", mSupportedBitrateValues[mSelectedResolutionIndex]);
        // "^ true" negates isEmpty, and && short-circuits so an empty flag is never parsed. Thus
        // "0" gives true, while "1" or "" gives false.
        intent1.putExtra("oritation_landscape", TextUtils.isEmpty(scFlag) ^ true && Integer.parseInt(scFlag) == 0);
        // These row fields are read from the list at launch time, using the position captured when
        // the start button was tapped.
        intent1.putExtra("fplanid", list.get(postion).getFplanid());
        intent1.putExtra("fid", list.get(postion).getFid());
        intent1.putExtra("fchatroomid", list.get(postion).getFchatroomid());//生成的roomid
        intent1.putExtra("sharname", shareName);
        intent1.putExtra("sharurl", shareUrl);//生成的分享链接
        intent1.putExtra("ftype", list.get(postion).getFtype());
        intent1.putExtra("str", storeName);
        intent1.putExtra("sharestr", sharestr);
        startActivityForResult(intent1, ENDLIVE);
    }


    /**
     * Shows a confirm dialog whose size is set from the display. Confirming closes it and then
     * calls deleteLive; cancelling only closes it.
     */
    public void showDeleteLive(final int post) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1080 by 1920 display the dialog becomes 864 by 384.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕
        p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        content.setText(getResources().getString(R.string.isdeletelive));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteLive(post);
            }
        });
    }


    /**
     * A tap on the header shows a dimming overlay and the resolution popup. onDismiss in showPopu
     * hides the overlay again.
     */
    private void initRate() {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transparency.setVisibility(View.VISIBLE);
                showPopu();
            }
        });
    }

    /**
     * Each call inflates a new popup and replaces popView and window, so onClick always dismisses
     * the most recent popup. The fourth constructor argument makes it focusable.
     */
    public void showPopu() {
        popView = LayoutInflater.from(this).inflate(R.layout.claritylist, null);
        window = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置popupWindow的显示位置
        window.showAtLocation(header, Gravity.BOTTOM, 0, 0);
        // This must run after popView is inflated above, because it looks up the four option views
        // inside it.
        initPopuView();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including one caused by choosing an option, so the
                // overlay never stays visible after the popup closes.
                transparency.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Routes the four resolution options to this activity's onClick, which saves the index and
     * closes the popup.
     */
    private void initPopuView() {
        TextView text1080 = (TextView) popView.findViewById(R.id.text1080);
        TextView text720 = (TextView) popView.findViewById(R.id.text720);
        TextView text480 = (TextView) popView.findViewById(R.id.text480);
        TextView text360 = (TextView) popView.findViewById(R.id.text360);
        text360.setOnClickListener(this);
        text480.setOnClickListener(this);
        text720.setOnClickListener(this);
        text1080.setOnClickListener(this);
    }
}
