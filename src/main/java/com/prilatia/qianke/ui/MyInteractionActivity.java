/*
 * Shows the signed-in user's interaction courses in a paged, pull-to-refresh list and lets the
 * user create, edit, delete, share or start them, starting one as a Zoom meeting. Pages from the
 * server are merged into the shared list that the adapter displays, and each adapter callback acts
 * on a position in that list. Starting runs getToken then startInteraction: the server reply
 * supplies the host token, and a successful startMeeting copies the pending ids into the static
 * roomid and playroomid and reports the course as opened. A later clean disconnect, seen in
 * onMeetingStatusChanged, reports it closed with the same ids, which needs the meeting listener
 * registered after SDK initialization.
 */
package com.prilatia.qianke.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyInteractionAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.bean.InteractionBeanLive;
import com.prilatia.qianke.bean.MyInteractionBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.CourseListBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class MyInteractionActivity extends BaseActivity implements View.OnClickListener
        , XListView.IXListViewListener, ZoomSDKInitializeListener, MeetingServiceListener{
    /**
     * Fixed value passed as the fourth argument of startMeeting.
     */
    private static final int STYPE = 99;
    private XListView list_view;
    private String TAG = MyLiveActivity.class.getName();
    /**
     * One-based page index sent as in_pageindex; onRefresh and onResume reset it to 1 and
     * onLoadMore increments it.
     */
    private int page = 1;
    private MyInteractionAdapter adapter;
    /**
     * Backs the adapter, and the positions passed to the adapter callbacks index into it, so it is
     * changed together with notifyDataSetChanged.
     */
    private List<MyInteractionBean.MapBean.ListBean> list = new ArrayList<>();
    /**
     * Request code checked in onActivityResult; a result for it reloads the list.
     */
    private int ENDLIVE = 1003;
    /**
     * Static, so the ids survive beyond this instance until onDestroy clears them; they are set
     * only after startMeeting returns 0 and are read by openorcloseInteraction for both the open
     * and the close report.
     */
    private static String roomid,playroomid;
    private String DISPLAY_NAME;
    /**
     * Set when the user agrees to leave the current meeting; consumed once on the next idle
     * status.
     */
    private boolean mbPendingStartMeeting = false;
    /**
     * Captured when the start button is tapped and copied into roomid and playroomid only if the
     * meeting actually starts.
     */
    private String pendingRoomid, pendingPlayroomid;
    /**
     * Arguments of the deferred startInteraction call, kept so it can be replayed after the
     * current meeting has been left.
     */
    private String pendingMeetingNo, pendingToken, pendingUserid;

    /**
     * Wires the title bar, the list with pull-refresh and auto load, the loading, empty and error
     * view, and the four adapter callbacks.
     */
    private void initView() {
        ImageView goback = findViewById(R.id.goback);
        goback.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.my_interaction_class));
        TextView upload = findViewById(R.id.upload);
        upload.setOnClickListener(this);
        upload.setVisibility(View.VISIBLE);
        upload.setText(getResources().getString(R.string.news));

        list_view = (XListView) findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        adapter = new MyInteractionAdapter(list, this);
        list_view.setAdapter(adapter);

        // Starts in the loading state; tapping its error or empty state retries loadMessage with
        // the current page.
        commonShowView = new CommonShowView(this, list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View v) {
                loadMessage();
            }
        });
        adapter.setOnDeltelCourserLister(new MyInteractionAdapter.OnDeltelCourserLister() {
            @Override
            public void setOnDeltelCourserLister(int postion) {
                showDeleteLive(postion);
            }
        });
        adapter.setOnEditorCourseLister(new MyInteractionAdapter.OnEditorCourseLister() {
            @Override
            public void setOnEditorCourseLister(int postion) {
                // Editing is allowed only when fstatus is non-empty and equals 0 or 1; any other
                // status shows the interaction-over toast. The edit screen receives the course id
                // plus 1, while the create button passes an empty id.
                if(!TextUtils.isEmpty(list.get(postion).getFstatus()) && (Integer.parseInt(list.get(postion).getFstatus()) == 1
                    || Integer.parseInt(list.get(postion).getFstatus()) == 0)){
                    JumpUtils.JumpActivity(MyInteractionActivity.this,CreateInteractionActivity.class
                            ,list.get(postion).getFid(),1);
                }else {
                    showToast(getResources().getString(R.string.interaction_over));
                }
            }
        });
        adapter.setOnStartLiveLister(new MyInteractionAdapter.OnStartLiveLister() {
            @Override
            public void setOnStartLiveLister(int postion) {
                // Starting is gated on the stored fstart flag being "1", with "0" as the default
                // when it was never saved; otherwise the update prompt is shown.
                if("1".equals(SharedPrefsUtil.getData(MyInteractionActivity.this, "fstart","0"))){
                    // The progress shown here is dismissed in the getToken callbacks or in
                    // startInteraction.
                    showProgress(MyInteractionActivity.this);
                    if(!TextUtils.isEmpty(list.get(postion).getFstatus()) && (Integer.parseInt(list.get(postion).getFstatus()) == 1
                            || Integer.parseInt(list.get(postion).getFstatus()) == 0)){
                        // The chat room id is read now and used when the token reply arrives.
                        getToken(postion,list.get(postion).getFhostid());
                        pendingRoomid = list.get(postion).getFid();
                        pendingPlayroomid = list.get(postion).getFintcourseconid();
                    }else {
                        dissProgress();
                        showToast(getResources().getString(R.string.interaction_over));
                    }
                }else {
                    showToast(getString(R.string.interaction_update_txt));
                }
            }
        });
        adapter.setOnShareLister(new MyInteractionAdapter.OnShareLister() {
            @Override
            public void setOnShareLister(int postion) {
                // The share link is fshareurl with "id=" and the course id appended, so fshareurl
                // has to end with its own query separator; for fshareurl "share?" and fid "12" the
                // link is "share?id=12".
                share(list.get(postion).getFname(),list.get(postion).getFshareurl()+"id="+list.get(postion).getFid()
                ,list.get(postion).getFstorename(),list.get(postion).getFlearningobj());
                mShareAction.open();
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the refresh time; both
     * loadMessage callbacks end here.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    /**
     * zoom
     */
    private void registerMeetingServiceListener() {
        // Registration is skipped when the SDK has no meeting service to hand out.
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }
    /**
     * Looks up the host's token by its fzoomuserid; on success the course's chat room id becomes
     * the meeting number passed to startInteraction.
     */
    public void getToken(int post,String userid){
        final String chatroomid = list.get(post).getFchatroomid();
        final HashMap<String, String> m = new HashMap<>();
        m.put("fzoomuserid", userid);
        http(GConstants.URL + GConstants.USERINFOGET, m);
        new MyHttpUtils().url(GConstants.URL + GConstants.USERINFOGET)
                .addParam(m)
                .setJavaBean(InteractionBeanLive.class)
                .onExecuteByPost(new CommCallback<InteractionBeanLive>() {

                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                    }

                    @Override
                    public void onSucess(InteractionBeanLive bean) {
                        // A non-empty id means the user was found; an empty id only hides the
                        // progress, without any message.
                        if (!TextUtils.isEmpty(bean.getId())) {
                            startInteraction(chatroomid,bean.getToken(),userid);
                        } else {
                            dissProgress();
                        }
                    }
                });
    }
    /**
     * Requests page `page` of size GConstants.NUMBER for the current user with an empty name
     * filter, then merges it into the list.
     */
    public void loadMessage() {
        HashMap<String, String> m = new HashMap<>();
        m.put("fuserid", SharedPrefsUtil.getUserId(this));
        m.put("fname","");
        m.put("in_pageindex",String.valueOf(page));
        m.put("in_pagesize",String.valueOf(GConstants.NUMBER));

        http(GConstants.URL + GConstants.INTCOURSERESOURCESLIST, m);
        new MyHttpUtils().url(GConstants.URL + GConstants.INTCOURSERESOURCESLIST)
                .addParam(m)
                .setJavaBean(MyInteractionBean.class)
                .onExecuteByPost(new CommCallback<MyInteractionBean>() {

                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                        onLoad();
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }

                    @Override
                    public void onSucess(MyInteractionBean bean) {
                        // Result 1 is success; anything else shows the server message and the
                        // error state.
                        if (bean.getMap().getResult() == 1) {
                            // The first page replaces the list; later pages are appended.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getMap().getList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than the page size means there is nothing more, so
                            // load-more is turned off; for a page size of 10, a reply of 7 items
                            // disables it and a reply of 10 keeps it on.
                            if (bean.getMap().getList().size() < GConstants.NUMBER) {
                                list_view.setPullLoadEnable(false);
                                list_view.setAutoLoadEnable(false);
                            } else {
                                list_view.setPullLoadEnable(true);
                                list_view.setAutoLoadEnable(true);
                            }
                            // An empty later page leaves the current list on screen; only an empty
                            // first page shows the empty state.
                            if (bean.getMap().getList().size() > 0) {
                                commonShowView.setContextView(list_view);
                            } else {
                                if (page == 1)
                                    commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            }
                        } else {
                            showToast(bean.getMap().getMsg());
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }
                        onLoad();
                    }
                });

    }
    /**
     * Asks the server to delete the course at the position and removes it locally only after a
     * successful reply.
     */
    public void deleteInteraction(int postion) {
        showProgress(this);
        HashMap<String, String> m = new HashMap<>();
        m.put("fuserid", SharedPrefsUtil.getUserId(this));
        m.put("fintcourseid", list.get(postion).getFid());

        http(GConstants.URL + GConstants.MYINTCOURSEDEL, m);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYINTCOURSEDEL)
                .addParam(m)
                .setJavaBean(CourseListBean.class)
                .onExecuteByPost(new CommCallback<CourseListBean>() {

                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                    }

                    @Override
                    public void onSucess(CourseListBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            // Guards the removal in case the list shrank, for example by a refresh
                            // clearing it, while the request was in flight.
                            if(list.size() > postion) {
                                list.remove(postion);
                            }
                            if(list.size() == 0){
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for ENDLIVE reload here; onResume reloads from the first page anyway.
        if(requestCode == ENDLIVE){
            loadMessage();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.upload:
                // An empty id opens the create screen for a new course.
                JumpUtils.JumpActivity(this,CreateInteractionActivity.class,"");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylive);
        // The SDK is initialized only on a fresh start; on recreation the meeting listener is
        // registered directly.
        if (savedInstanceState == null) {
            //这里是sdk初始化，具体请详见ZoomSDK文档
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            // The outcome arrives in onZoomSDKInitializeResult, which registers the meeting
            // listener on success.
            zoomSDK.initialize(
                    this,
                    "YOUR_ZOOM_APP_KEY",
                    "YOUR_ZOOM_APP_SECRET",
                    "zoom.us",
                    this);
        } else {
            registerMeetingServiceListener();
        }
        // Stored nickname, empty if absent, used as the host's display name in startMeeting.
        DISPLAY_NAME = SharedPrefsUtil.getData(this, "nickname", "");
        initView();
    }
    @Override
    protected void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // The listener is removed only when the SDK reports itself initialized, matching the point
        // at which it was added.
        if(zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
        }
        // Being static, the ids would otherwise outlive this activity and be sent by a later close
        // report.
        roomid = "";
        playroomid = "";
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the next loadMessage asks for the following
        // page.
        page++;
        loadMessage();
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode
                + ", internalErrorCode=" + internalErrorCode);

        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(this, "Version of qianke is too low!", Toast.LENGTH_LONG).show();
        }

        // Replays the start saved by the leave dialog once the service is idle; the flag is
        // cleared first so the replay runs once.
        if (mbPendingStartMeeting && meetingStatus == MeetingStatus.MEETING_STATUS_IDLE) {
            mbPendingStartMeeting = false;
            startInteraction(pendingMeetingNo, pendingToken, pendingUserid);
        }
        // A disconnect with both codes 0 reports the course closed using the ids stored when it
        // was started.
        if(meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING &&
                errorCode == 0 && internalErrorCode == 0){
            openorcloseInteraction(0);
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied at once, so the screen clears before the first page arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadMessage();
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // On failure the meeting listener is never registered, so pending restarts and close
        // reports do not happen for this instance.
        if (errorCode != 0) {
            return;
        }else {
            //SDK初始化完成
            registerMeetingServiceListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, from the first page.
        page = 1;
        loadMessage();
    }
    /**
     * Posts fstatus together with the stored roomid and playroomid; startInteraction sends 1 after
     * a successful start and a clean disconnect sends 0. Both reply callbacks are empty.
     */
    public void openorcloseInteraction(int isopen) {
        HashMap<String, String> m = new HashMap<>();
        m.put("fstatus",String.valueOf(isopen));
        m.put("fuserid", SharedPrefsUtil.getUserId(this));
        m.put("fintcourseid", roomid);
        m.put("fintcourseconid", playroomid);

        http(GConstants.URL + GConstants.MYINTCOURSEOPENORCLOSE, m);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYINTCOURSEOPENORCLOSE)
                .addParam(m)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {

                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSucess(BaseBean bean) {

                    }
                });

    }
    /**
     * Confirmation dialog sized from the display; confirming dismisses it and then deletes the
     * course at the position.
     */
    public void showDeleteLive(int post) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置弹出位置
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // For a 1920 by 1080 display, the dialog is 384 pixels high and 864 pixels wide.
        params.height = (int) (display.getHeight()*0.2);
        params.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(params);
        dialog.show();
        TextView cancal = (TextView) view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);
        TextView content = view.findViewById(R.id.content);
        content.setText(getResources().getString(R.string.isdeleteinteraction));
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteInteraction(post);
            }
        });
    }
    /**
     * meetingNo is the course's chat room id, token and userid come from the getToken reply.
     */
    public void startInteraction(String meetingNo,String token, String userid) {
        if (meetingNo.length() == 0) {
            Toast.makeText(this, "You need to enter a scheduled meeting number.", Toast.LENGTH_LONG).show();
            dissProgress();
            return;
        }

        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(!zoomSDK.isInitialized()) {
            dissProgress();
            return;
        }

        final MeetingService meetingService = zoomSDK.getMeetingService();

        // While another meeting is active, the same number returns to it and a different number
        // asks the user whether to leave it first.
        if(meetingService.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE)
        {
            long lMeetingNo = 0;
            try {
                // Parsed only to compare with the running meeting's number; a non-numeric value
                // aborts with a toast.
                lMeetingNo = Long.parseLong(meetingNo);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Invalid meeting number: " + meetingNo, Toast.LENGTH_LONG).show();
                dissProgress();
                return;
            }

            if(meetingService.getCurrentRtcMeetingNumber() == lMeetingNo) {
                meetingService.returnToMeeting(this);
                dissProgress();
                return;
            }

            new AlertDialog.Builder(this)
                    .setMessage("Do you want to leave current meeting and start another?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mbPendingStartMeeting = true;
                            pendingMeetingNo = meetingNo;
                            pendingToken = token;
                            pendingUserid = userid;
                            // Leaving sets the pending flag. The new meeting starts once the
                            // meeting service reports idle.
                            meetingService.leaveCurrentMeeting(false);

                        }})
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            return;
                        }})
                    .show();
            // The progress is dismissed as soon as the dialog shows, before the user chooses.
            dissProgress();
            return;
        }
        MeetingOptions opts = new StartMeetingOptions();
        opts.meeting_views_options = 64;
        int startMeetingResult = meetingService.startMeeting(this,userid,token,STYPE,meetingNo
                ,DISPLAY_NAME,opts);
        // 0 means the meeting started; only then do the pending ids become the current ones and
        // the open is reported.
        if(startMeetingResult == 0 ){
            roomid = pendingRoomid;
            playroomid = pendingPlayroomid;
            openorcloseInteraction(1);
        }
        dissProgress();
        Log.i(TAG, "onClickBtnStartMeeting, ret=" + startMeetingResult);
    }
}
