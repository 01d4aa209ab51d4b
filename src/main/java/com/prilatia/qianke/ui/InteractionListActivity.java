/*
 * Lists interactive courses in a paged, pull-to-refresh LRecyclerView; a tap either opens
 * InteractionDetaliActivity or joins the course's live room through the Zoom SDK. page and
 * listbean are shared state. Refresh and the return from payment reset them to page 1 with an
 * empty list, load-more increments page, and each response appends rows and switches
 * CommonShowView between content, empty and error. The activity initializes the SDK on first
 * creation and registers as meeting listener once initialization succeeds, or registers directly
 * on re-creation; onDestroy removes it.
 */
package com.prilatia.qianke.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.InteractionListAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.bean.InteractionBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.GridPasswordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * 互动课堂列表页
 */
public class InteractionListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener,ZoomSDKInitializeListener,MeetingServiceListener {
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * A 1-based page index, sent as pageindex.
     */
    private int page = 1;
    /**
     * The backing list, shared with InteractionListAdapter; each page's items are appended to it.
     */
    private List<InteractionBean.MapBean.ListBean> listbean = new ArrayList<>();
    /**
     * DISPLAY_NAME holds the stored nickname and is replaced with the tourists string the first
     * time a join finds it empty.
     */
    private String TAG=InteractionListActivity.class.getSimpleName(),DISPLAY_NAME;

    /**
     * Posts the user id, the page size GConstants.NUMBER and the current page. Both outcomes end
     * in onLoad so the refresh or load-more indicator stops.
     */
    private void initData() {
        HashMap hashMap = new HashMap();
        hashMap.put("fuserid",SharedPrefsUtil.getUserId(InteractionListActivity.this));
        hashMap.put("pagesize", String.valueOf(GConstants.NUMBER));
        hashMap.put("pageindex", String.valueOf(page));
        http(GConstants.URL + GConstants.INTCOURSELIST, hashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.INTCOURSELIST).addParam(hashMap).setJavaBean(InteractionBean.class).onExecuteByPost(new CommCallback<InteractionBean>() {
            @Override
            public void onSucess(InteractionBean data) {
                // A non-empty page is appended. An empty first page shows the empty view, while an
                // empty later page leaves the rows already loaded.
                if (data.getMap().getList().size() > 0) {
                    commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                    listbean.addAll(data.getMap().getList());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                if (data.getMap().getList().size() == 0 && page == 1) {
                    commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                }
                // A page shorter than GConstants.NUMBER counts as the last one and turns load-more
                // off. A full page leaves it on, so the next request may return nothing.
                if (data.getMap().getList().size() < GConstants.NUMBER) {
                    lRecyclerView.setLoadMoreEnabled(false);
                }
                onLoad();
            }

            @Override
            public void onFailed(String msg) {
                // The error view's click handler, set in initView, calls initData again with the
                // current page.
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
                onLoad();
            }
        });
    }

    /**
     * Shows the back button and sets the header title.
     */
    private void initHeard() {
        ImageView imageView = (ImageView) findViewById(R.id.goback);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.onlin_class));
    }

    private void initView() {
        lRecyclerView = (LRecyclerView) findViewById(R.id.recyclerview);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(InteractionListActivity.this));
        // The wrapper adapter holds the same listbean instance, so notifyDataSetChanged on it
        // picks up the appended items.
        InteractionListAdapter interactionListAdapter = new InteractionListAdapter(listbean, InteractionListActivity.this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(interactionListAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(InteractionListActivity.this);
        lRecyclerView.setOnLoadMoreListener(InteractionListActivity.this);
        commonShowView = new CommonShowView(InteractionListActivity.this, lRecyclerView);
        // The loading view stays until the first response replaces it.
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                initData();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into listbean.
                InteractionBean.MapBean.ListBean list=listbean.get(position);
                // Items that are not auto open the detail screen with their fid. Auto items need
                // fstatus equal to 1, otherwise a not-started toast is shown, and a non-numeric
                // fstatus throws.
                if(list.isFisauto()){
                    if(!TextUtils.isEmpty(list.getFstatus()) && Integer.parseInt(list.getFstatus())==1){
                        // A price above 0 without fissignup equal to 1 opens PayActivity, and
                        // onActivityResult reloads on request code 4. Example: fmoney "20",
                        // fissignup "1" and a non-empty fcheckpwd lead to the password dialog.
                        if(!TextUtils.isEmpty(list.getFmoney()) && Double.parseDouble(list.getFmoney())>0){
                            if(TextUtils.isEmpty(list.getFissignup()) ||  Integer.parseInt(list.getFissignup())!=1){
                                JumpUtils.JumpActivityForResult(InteractionListActivity.this,InteractionListActivity.this,PayActivity.class,list.getFid(),4,4);
                                return;
                            }else{
                                if(!TextUtils.isEmpty(list.getFcheckpwd())){
                                    // fcheckpwd only decides whether the dialog appears; the entry
                                    // is compared with finputpwd, which is also passed as the
                                    // meeting password.
                                    showPasswordDialog(list.getFinputpwd(),list.getFchatroomid(),list.getFinputpwd());
                                    return;
                                }
                            }
                        }else{
                            if(!TextUtils.isEmpty(list.getFcheckpwd())){
                                showPasswordDialog(list.getFinputpwd(),list.getFchatroomid(),list.getFinputpwd());
                                return;
                            }
                        }
                        // This is reached by a signed-up paid item or a free item whose fcheckpwd
                        // is empty.
                        onClickBtnJoinMeeting(list.getFchatroomid(),list.getFinputpwd());
                    }else{
                        showToast(getString(R.string.nostartinteractions));
                    }
                }else{
                    JumpUtils.JumpActivity(InteractionListActivity.this, InteractionDetaliActivity.class, list.getFid());
                }
            }
        });
    }

    /**
     * Ends the pull or load-more animation with GConstants.NUMBER as the count and refreshes the
     * list.
     */
    private void onLoad() {
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * getMeetingService can return null, so registration is skipped in that case.
     */
    private void registerMeetingServiceListener() {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (null != meetingService) {
            meetingService.addListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 4 resets paging and reloads, so the rows reflect the new
        // sign-up state.
        if(requestCode == 4 ){
            listbean.clear();
            lRecyclerViewAdapter.notifyDataSetChanged();
            page = 1;
            lRecyclerView.setLoadMoreEnabled(true);
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DISPLAY_NAME=SharedPrefsUtil.getData(InteractionListActivity.this,"nickname","");
        setContentView(R.layout.activity_interactionlist);
        // initialize runs only without saved state, and its outcome arrives in
        // onZoomSDKInitializeResult; a restored activity registers the listener straight away
        // instead.
        if ( null == savedInstanceState ) {
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            zoomSDK.initialize(this, "ZOOM_APP_KEY_PLACEHOLDER",
                     "ZOOM_APP_SECRET_PLACEHOLDER",
                     "zoom.us",
                    this);
        } else {
            registerMeetingServiceListener();
        }
        initHeard();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, with the same null guard used when
        // registering.
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (null != meetingService) {
            meetingService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before fetching, and load-more is turned
        // back on in case a short page had disabled it.
        listbean.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        page = 1;
        lRecyclerView.setLoadMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request and is not rolled back if the request fails.
        page = page + 1;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
        }
    }

    private boolean mbPendingStartMeeting = false;
    /**
     * The fallback display name is written back into the field, so later joins reuse it. When the
     * SDK is not initialized the call returns without any message.
     */
    public void onClickBtnJoinMeeting(String meetingNo,String password) {
        if(TextUtils.isEmpty(DISPLAY_NAME)){
            DISPLAY_NAME =getString(R.string.tourists);
        }
        if (meetingNo.length() == 0) {
            Toast.makeText(this, "You need to enter a meeting number which you want to join.", Toast.LENGTH_LONG).show();
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(!zoomSDK.isInitialized()) {
            return;
        }
        MeetingService meetingService = zoomSDK.getMeetingService();
        MeetingOptions opts = new JoinMeetingOptions();
        opts.meeting_views_options= 64;
        int ret = meetingService.joinMeeting(this, meetingNo, DISPLAY_NAME, password,opts);
        Log.i(TAG,  "onClickBtnJoinMeeting, ret=" + ret);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG,  "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // Only errorCode 0 registers the meeting listener; any other code is just logged.
        if(errorCode == 0) {
            registerMeetingServiceListener();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i( TAG,  "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // A failed status with errorCode 4 shows a version toast, and a disconnect with both codes
        // at 0 shows an exit toast.
        if(meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(this, "Version of qianke is too low!", Toast.LENGTH_LONG).show();
        }

        if(mbPendingStartMeeting && meetingStatus == MeetingStatus.MEETING_STATUS_IDLE) {
            mbPendingStartMeeting = false;
        }
        if(meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING && internalErrorCode ==0 && errorCode ==0){
            showToast("退出成功");
        }
    }

    /**
     * spassword is the expected entry, roomid the meeting number, and type is passed on as the
     * meeting password. The dialog is 80% of screen width (1080 gives 864) and cannot be dismissed
     * by tapping outside it.
     */
    public void showPasswordDialog(String spassword,String roomid,String type) {
        final Dialog bottomDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = LayoutInflater.from(InteractionListActivity.this).inflate(R.layout.passworddialog, null);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        bottomDialog.show();
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView sure = contentView.findViewById(R.id.sure);
        TextView content=contentView.findViewById(R.id.content);
        final GridPasswordView gpv_normal=contentView.findViewById(R.id.gpv_normal);
        content.setText(getResources().getString(R.string.pl_input_liveroompwd));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A match joins and closes the dialog. A mismatch clears the entry, shows a toast
                // and keeps the dialog open, and a null spassword never matches.
                if(gpv_normal.getPassWord().trim().equals(spassword)){
                    onClickBtnJoinMeeting(roomid,type);
                    bottomDialog.dismiss();
                }else{
                    gpv_normal.clearPassword();
                    showToast(getResources().getString(R.string.pl_input_correct_pwd));
                }
            }
        });
    }
}
