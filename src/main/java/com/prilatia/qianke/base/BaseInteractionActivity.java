/*
 * Lets a teacher's screen start a class from a list row in one of two ways. For an interaction,
 * getToken posts the host id, takes the token from the reply and passes it to startInteraction.
 * startInteraction starts the Zoom meeting as host and reports it open once startMeeting returns
 * 0; onMeetingStatusChanged later reports it closed. For a live class, getToken1 posts the user's
 * name and photo for a chat token and, on code 200, opens StreamingActivity with the push address
 * and a quality preset read from the settings. The meeting listener is attached once the SDK is
 * ready and detached in onDestroy.
 */
package com.prilatia.qianke.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.prilatia.qianke.R;
import com.prilatia.qianke.baidu.StreamingActivity;
import com.prilatia.qianke.bean.InteractionBeanLive;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.TokeanBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.HashMap;

import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * A screen that lets the teacher start a class from a list row: an interaction as a Zoom meeting
 * held as host (reported open and closed to the server), or a live class by pushing its stream.
 */
public class BaseInteractionActivity extends BaseActivity implements ZoomSDKInitializeListener, MeetingServiceListener {
    private static final String TAG = "BaseInteraction";
    /**
     * Passed as the user type argument of startMeeting.
     */
    private static final int STYPE = 99;
    /** Request code of the streaming screen. */
    private static final int ENDLIVE = 1003;
    /** Width/height pairs; entry i of the three arrays is one preset, chosen by the stored index. */
    private static final int[] RESOLUTIONS = {1920, 1080, 1280, 720, 852, 480, 640, 360};
    /**
     * Indexed by the same preset number as the pairs in RESOLUTIONS, so all three arrays must keep
     * one entry per preset: four presets, eight resolution values. For example, index 2 gives 852
     * by 480 at 25 fps with bitrate 700.
     */
    private static final int[] FRAMERATES = {35, 30, 25, 20};
    private static final int[] BITRATES = {2000, 1000, 700, 400};

    /** The interaction course and its class session; set before getToken, sent with open/close. */
    protected String roomid = "";
    protected String playroomid = "";
    /**
     * Read once in onCreate and shown as the host's name in the meeting, so a later nickname
     * change applies only to a newly created screen.
     */
    private String displayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayName = SharedPrefsUtil.getData(this, "nickname", "");
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // An SDK that is already initialized gives no onZoomSDKInitializeResult here, so the
        // listener is added directly. Otherwise it is added when initialization reports errorCode
        // 0.
        if (zoomSDK.isInitialized()) {
            registerMeetingServiceListener();
        } else {
            zoomSDK.initialize(this, "YOUR_ZOOM_APP_KEY", "YOUR_ZOOM_APP_SECRET", "zoom.us", this);
        }
    }

    @Override
    protected void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // The listener is removed before super so the singleton SDK stops calling back into this
        // screen. The step is skipped when initialization never finished, since no listener was
        // added in that case.
        if (zoomSDK.isInitialized()) {
            zoomSDK.getMeetingService().removeListener(this);
        }
        super.onDestroy();
    }

    /** Opens cls with FIRSTTAG, TYPE (as text) and PIC. */
    public void onJumpActivity(Class<?> cls, boolean needLogin, String firsttag, String type, String pic) {
        startActivity(BaseFragment.jumpIntent(this, cls, needLogin).putExtra(JumpUtils.FIRSTTAG, firsttag)
                .putExtra(JumpUtils.TYPE, type).putExtra(JumpUtils.PIC, pic));
    }

    private void registerMeetingServiceListener() {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        // When no meeting service is returned, no listener is added and nothing tries again.
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }

    /**
     * Starts an interaction: fetches the Zoom token of the host hostId (the row's fpushpwd), then
     * starts meeting meetingNo (the row's fpushaddress) as that host.
     */
    public void getToken(final String hostId, final String meetingNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fzoomuserid", hostId);
        http(GConstants.URL + GConstants.USERINFOGET, map);
        new MyHttpUtils<InteractionBeanLive>().url(GConstants.URL + GConstants.USERINFOGET)
                .addParam(map)
                .setJavaBean(InteractionBeanLive.class)
                .onExecuteByPost(new CommCallback<InteractionBeanLive>() {
                    @Override
                    public void onFailed(String msg) {
                        dissProgress();
                        showToast(getResources().getString(R.string.data_failure));
                    }

                    @Override
                    public void onSucess(InteractionBeanLive bean) {
                        // An empty id counts as failure even if a token is present. The progress
                        // dialog is closed on every path, and on success startInteraction closes
                        // it.
                        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                            startInteraction(meetingNo, bean.getToken(), hostId);
                        } else {
                            dissProgress();
                            showToast(getResources().getString(R.string.data_failure));
                        }
                    }
                });
    }

    /** Starts meetingNo as host; a different running meeting is left first (after asking). */
    private void startInteraction(String meetingNo, String token, String userId) {
        // Closed first so that every return below leaves no dialog open.
        dissProgress();
        if (TextUtils.isEmpty(meetingNo)) {
            showToast(getResources().getString(R.string.data_failure));
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            return;
        }
        final MeetingService meetingService = zoomSDK.getMeetingService();
        // Any meeting that is not idle blocks a new start.
        if (meetingService.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            long running = meetingService.getCurrentRtcMeetingNumber();
            // A running number of 0 means there is no RTC meeting. Otherwise the number is
            // compared as text with the trimmed meetingNo, so 123456789 matches " 123456789 " and
            // simply brings that meeting back to the front.
            if (running != 0 && String.valueOf(running).equals(meetingNo.trim())) {
                meetingService.returnToMeeting(this);
                return;
            }
            // Leaving does not start the new meeting. The method returns, and the teacher must tap
            // again after the old meeting has ended.
            new android.app.AlertDialog.Builder(this)
                    .setMessage("Do you want to leave current meeting and start another?")
                    .setPositiveButton("Yes", (dialog, which) -> meetingService.leaveCurrentMeeting(false))
                    .setNegativeButton("No", null)
                    .show();
            return;
        }
        MeetingOptions opts = new StartMeetingOptions();
        opts.meeting_views_options = 64;
        // The hostId given to getToken arrives here as userId.
        int ret = meetingService.startMeeting(this, userId, token, STYPE, meetingNo, displayName, opts);
        Log.i(TAG, "startMeeting, ret=" + ret);
        // Only a start that returns 0 is reported open; any other code is only logged.
        if (ret == 0) {
            openorcloseInteraction(1);
        }
    }

    /** Tells the server the interaction roomid/playroomid is open (1) or closed (0). */
    public void openorcloseInteraction(int isopen) {
        HashMap<String, String> map = new HashMap<>();
        // isopen is sent as text, "1" or "0".
        map.put("fstatus", String.valueOf(isopen));
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        map.put("fintcourseid", roomid);
        map.put("fintcourseconid", playroomid);
        http(GConstants.URL + GConstants.MYINTCOURSEOPENORCLOSE, map);
        new MyHttpUtils<BaseBean>().url(GConstants.URL + GConstants.MYINTCOURSEOPENORCLOSE)
                .addParam(map)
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
     * Starts a live class: fetches the chat token, then opens the streaming screen that pushes
     * to pushurl with the stored resolution preset.
     */
    public void getToken1(final String shareName, final String shareUrl, final String storeName, final String shareStr,
                          final String scFlag, final String pushurl, final String fplanid, final String fid,
                          final String fchatroomid, final String ftype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("fname", SharedPrefsUtil.getData(this, "nickname", ""));
        map.put("fportraituri", SharedPrefsUtil.getData(this, "thirdphoto", ""));
        http(GConstants.URL + GConstants.GETRONGRUNTOKEN, map);
        new MyHttpUtils<TokeanBean>().url(GConstants.URL + GConstants.GETRONGRUNTOKEN)
                .addParam(map)
                .setJavaBean(TokeanBean.class)
                .onExecuteByPost(new CommCallback<TokeanBean>() {
                    @Override
                    public void onFailed(String msg) {
                        dissProgress();
                        showToast(getResources().getString(R.string.data_failure));
                    }

                    @Override
                    public void onSucess(TokeanBean bean) {
                        dissProgress();
                        // The dialog is already closed at this point. A missing reply, or any code
                        // other than 200, stops before the streaming screen opens.
                        if (bean == null || bean.getCode() != 200) {
                            showToast(getResources().getString(R.string.data_failure));
                            return;
                        }
                        // The stored preset number defaults to 1 and falls back to 1 when it lies
                        // outside 0 to 3.
                        int index = Integer.parseInt(SharedPrefsUtil.getData(BaseInteractionActivity.this, "mSelectedResolutionIndex", "1"));
                        if (index < 0 || index >= FRAMERATES.length) {
                            index = 1;
                        }
                        Intent intent = new Intent(BaseInteractionActivity.this, StreamingActivity.class);
                        intent.putExtra("push_url", pushurl);
                        // Index 1 gives RESOLUTIONS[2] and [3], which is 1280 by 720, with 30 fps
                        // and bitrate 1000.
                        intent.putExtra("res_w", RESOLUTIONS[index * 2]);
                        intent.putExtra("res_h", RESOLUTIONS[index * 2 + 1]);
                        intent.putExtra("frame_rate", FRAMERATES[index]);
                        intent.putExtra("bitrate", BITRATES[index]);
                        // fscreemflag 0 means a landscape stream
                        intent.putExtra("oritation_landscape", "0".equals(scFlag == null ? null : scFlag.trim()));
                        intent.putExtra("fplanid", fplanid);
                        intent.putExtra("fid", fid);
                        intent.putExtra("fchatroomid", fchatroomid);
                        intent.putExtra("sharname", shareName);
                        intent.putExtra("sharurl", shareUrl);
                        intent.putExtra("ftype", ftype);
                        intent.putExtra("str", storeName);
                        intent.putExtra("sharestr", shareStr);
                        // The streaming screen's result arrives in onActivityResult with request
                        // code ENDLIVE.
                        startActivityForResult(intent, ENDLIVE);
                    }
                });
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // Only a successful initialization attaches the meeting listener. After a failure, no
        // status changes reach this screen.
        if (errorCode == 0) {
            registerMeetingServiceListener();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
    }

    /** A clean disconnect closes the interaction on the server. */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode
                + ", internalErrorCode=" + internalErrorCode);
        // Only a disconnect with both error codes 0 is reported. While roomid is still empty,
        // nothing is sent.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING && errorCode == 0 && internalErrorCode == 0
                && !TextUtils.isEmpty(roomid)) {
            openorcloseInteraction(0);
        }
    }
}
