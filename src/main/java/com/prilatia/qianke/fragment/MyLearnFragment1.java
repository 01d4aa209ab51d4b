/*
 * Lists the user's study items and opens each one either as a video details screen or as a live
 * interaction room joined through the Zoom SDK. onCreate reads the nickname and starts SDK
 * initialization, or on restore only registers this fragment as a meeting listener. onResume
 * reloads page 1 each time the fragment is shown. Item clicks and the adapter's start callback
 * share one rule: a room whose status is not "2" is joined, after showPasswordDialog checks a
 * first password if one is set; otherwise a not-started toast shows. onClickBtnJoinMeeting also
 * requires the stored fstart flag and an initialized SDK.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyLearnAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.MyLearnBean;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.GridPasswordView;
import com.prilatia.qianke.view.XListView;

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

public class MyLearnFragment1 extends BaseFragment implements XListView.IXListViewListener, ZoomSDKInitializeListener, MeetingServiceListener {
    private static final String TAG = MyLearnFragment1.class.getSimpleName();
    private View view;
    private XListView list_view;
    /**
     * Study items for the pages loaded since the last reload of page 1.
     */
    private List<MyLearnBean.MapBean.ListBean> list = new ArrayList<>();
    private MyLearnAdapter adapter;
    /**
     * Name shown in the meeting; read in onCreate from the stored nickname, and left null if
     * onCreate returned early without a network.
     */
    private String DISPLAY_NAME;
    /**
     * Cleared in onMeetingStatusChanged when the meeting goes idle.
     */
    private boolean mbPendingStartMeeting = false;
    /**
     * 1-based page sent as pageindex; reset to 1 by onRefresh and onResume.
     */
    private int page = 1;

    private void initView() {
        list_view = (XListView) view.findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        // Only pull-to-refresh starts enabled here; load-more and auto-load begin switched off.
        list_view.setPullLoadEnable(false);
        list_view.setAutoLoadEnable(false);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        // The adapter is created once over list, so loads only change list and call
        // notifyDataSetChanged.
        adapter = new MyLearnAdapter(list, getActivity());
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one higher than list indices, hence position - 1 on every
                // lookup. Ftype 1 or 2 opens the video details screen with that type and the
                // item's fid; an empty or other ftype is handled as an interaction room.
                if (!TextUtils.isEmpty(list.get(position - 1).getFtype()) && Integer.parseInt(list.get(position - 1).getFtype()) == 1) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position - 1).getFid(), 1);
                } else if (!TextUtils.isEmpty(list.get(position - 1).getFtype()) && Integer.parseInt(list.get(position - 1).getFtype()) == 2) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position - 1).getFid(), 2);
                } else {
                    // Example: fstatus "2" shows the not-started toast; "1" joins, through the
                    // password dialog first when ffirstpwd is set.
                    if (!TextUtils.isEmpty(list.get(position - 1).getFstatus()) && !"2".equals(list.get(position - 1).getFstatus().trim())) {
                        if (!TextUtils.isEmpty(list.get(position - 1).getFfirstpwd())) {
                            showPasswordDialog(list.get(position - 1).getFfirstpwd(), list.get(position - 1).getFroomcode(), list.get(position - 1).getFroompwd());
                        } else {
                            onClickBtnJoinMeeting(list.get(position - 1).getFroomcode(), list.get(position - 1).getFroompwd());
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.interactionnostarts), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // The overlay covers the list in the loading state until the first reply; its retry click
        // reloads the current page.
        commonShowView = new CommonShowView(getActivity(), list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING); //显示
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {  //请求网络加载
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
        // Same room rule as the item click, but the adapter passes a direct list index, so nothing
        // is subtracted.
        adapter.setOnStartInterfaceListering(new MyLearnAdapter.OnStartInterfaceListering() {  //点击应用对应的学习
            @Override
            public void setOnStartInterfaceListering(int position) {
                if (!TextUtils.isEmpty(list.get(position).getFstatus()) && !"2".equals(list.get(position).getFstatus().trim())) {
                    if (!TextUtils.isEmpty(list.get(position).getFfirstpwd())) {
                        showPasswordDialog(list.get(position).getFfirstpwd(), list.get(position).getFroomcode(), list.get(position).getFroompwd());
                    } else {
                        onClickBtnJoinMeeting(list.get(position).getFroomcode(), list.get(position).getFroompwd());
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.interactionnostarts), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Stops both list indicators and updates the refresh time after each reply.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    /**
     * Adds this fragment to the SDK's meeting listeners so onMeetingStatusChanged gets status
     * changes; skipped when the SDK has no meeting service.
     */
    private void registerMeetingServiceListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        MeetingService meetingService = zoomSDK.getMeetingService();
        if (null != meetingService) {
            meetingService.addListener(this);
        }

    }

    public void loadMessage() {
        HashMap map = new HashMap<>();
        // Study items are requested for the stored user id under the key fcustid.
        map.put("fcustid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("pageindex", String.valueOf(page));
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.MYSTUDYCOURSE, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYSTUDYCOURSE).addParam(map).setJavaBean(MyLearnBean.class).onExecuteByPost(new CommCallback<MyLearnBean>() {
            @Override
            public void onFailed(String msg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR); //没有网络
                onLoad();
            }

            @Override
            public void onSucess(MyLearnBean bean) {
                if (bean.getMap().getResult() == 1) {
                    // A first-page reply replaces whatever list holds; later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getMap().getList());
                    adapter.notifyDataSetChanged();
                    // Non-empty replies uncover the list; an empty first page shows the empty
                    // state, and an empty later page leaves the screen as it is.
                    if (bean.getMap().getList().size() > 0) {
                        commonShowView.setContextView(list_view);
                    } else {
                        if (page == 1) {
                            commonShowView.showByType(CommonShowView.TYPE_EMPTY); //没有数据
                        }
                    }
                } else {
                    // Any result other than 1 shows the error state, as a failed request does.
                    commonShowView.showByType(CommonShowView.TYPE_ERROR); //没有网络
                }
                onLoad();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No request is made here; onResume, which runs after creation, starts the first load.
        view = inflater.inflate(R.layout.message1_item, null);
        initView();
        return view;
    }

    /**
     * 加入互动
     *
     * @param meetingNo 会议号
     * @param password  密码
     */
    public void onClickBtnJoinMeeting(final String meetingNo, String password) {
        // Joining is allowed only when the stored fstart value is "1"; a missing value defaults to
        // "0" and shows the update prompt instead.
        if ("1".equals(SharedPrefsUtil.getData(getActivity(), "fstart", "0"))) {
            // An empty room code or an uninitialized SDK stops the join with a toast;
            // initialization is started in onCreate and may not have finished or succeeded.
            if (meetingNo.length() == 0) {
                Toast.makeText(getActivity(), "You need to enter a classes number which you want to join.", Toast.LENGTH_LONG).show();
                return;
            }
            ZoomSDK zoomSDK = ZoomSDK.getInstance();

            if (!zoomSDK.isInitialized()) {
                Toast.makeText(getActivity(), "qianke has not been initialized successfully", Toast.LENGTH_LONG).show();
                return;
            }

            MeetingService meetingService = zoomSDK.getMeetingService();
            MeetingOptions opts = new JoinMeetingOptions();
            opts.meeting_views_options = 64;


            // Joins with the stored display name and the room password; the return code is only
            // logged, and later progress arrives through onMeetingStatusChanged.
            int ret = meetingService.joinMeeting(getActivity(), meetingNo, DISPLAY_NAME, password, opts);
            Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
        } else {
            ToastUtils.showShortToast(getActivity(), getString(R.string.interaction_update_txt));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a network this returns before reading the nickname or touching the SDK.
        if (!Utils.isNetworkAvailable()) {

            return;
        }
        DISPLAY_NAME = SharedPrefsUtil.getData(getActivity(), "nickname", "");

        // A fresh creation starts SDK initialization with this fragment as callback, and the
        // listener is registered in onZoomSDKInitializeResult. After a restore, the listener is
        // registered at once.
        if (savedInstanceState == null) {
            ZoomSDK zoomSDK = ZoomSDK.getInstance();


            String appKey = "YOUR_ZOOM_APP_KEY";
            String appSecret = "YOUR_ZOOM_APP_SECRET";
            String webDomain = "zoom.us";

            zoomSDK.initialize(getActivity(), appKey, appSecret, webDomain, this);

        } else {
            registerMeetingServiceListener();
        }


    }


    @Override
    public void onDestroy() {
        // Removes this fragment from the meeting listeners so status callbacks stop reaching it;
        // skipped when the SDK is not initialized.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Raises the page before requesting it, so the reply is appended after the current items.
        page++;
        loadMessage();
    }

    @Override
    public void onRefresh() {
        // Empties the view at once, then reloads from page 1.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the shown items are dropped and page 1 is requested
        // again.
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
        // Only error code 0 counts as success; other results are logged and no listener is
        // registered.
        if (errorCode == 0) {
            registerMeetingServiceListener();
        }
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode
                + ", internalErrorCode=" + internalErrorCode);
        // A failed status with error code 4 is reported to the user as an outdated app version.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED
                && errorCode == 4) {
            Toast.makeText(getActivity(), "Version of qianke is too low!", Toast.LENGTH_LONG).show();
        }
        if (mbPendingStartMeeting && meetingStatus == MeetingStatus.MEETING_STATUS_IDLE) {
            mbPendingStartMeeting = false;
        }

        // A disconnect with both codes 0 is logged as a successful exit.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING &&
                errorCode == 0 && internalErrorCode == 0) {
            Log.e(TAG, "退出成功");
        }

    }

    //验证第一个密码，输入正确跳转过去
    public void showPasswordDialog(String firstPwd, String roomid, String zoopwd) {
        // Touching outside the dialog does not close it; the cancel button or a correct password
        // does.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.passworddialog, null);
        dialog.setCanceledOnTouchOutside(false);//禁止外部点击dialog消失
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Width is 80 percent of the screen width: on a 1080-pixel-wide screen the dialog is 864
        // pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();


        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        final GridPasswordView gpv_normal = (GridPasswordView) inflate.findViewById(R.id.gpv_normal);
        content.setText(getResources().getString(R.string.pl_input_interactionroompwd));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered code is trimmed and compared with the room's first password. A match
                // joins with the room code and room password and closes the dialog; a mismatch
                // clears the input and keeps the dialog open.
                if (gpv_normal.getPassWord().trim().equals(firstPwd)) {
                    onClickBtnJoinMeeting(roomid, zoopwd);
                    dialog.dismiss();
                } else {
                    gpv_normal.clearPassword();
                    Toast.makeText(getActivity(), getResources().getString(R.string.pl_input_correct_pwd), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }
}
