/*
 * Builds the student "mine" tab: onCreateView inflates the layout, takes a MyFirstBean from the
 * fragment arguments under JumpUtils.FIRSTTAG, and initView finds the views and registers this
 * fragment as their click listener. On every resume, initData checks the stored login state and
 * either resets the header to logged-out defaults or calls getMyData, which fills the avatar,
 * phone, name and counters from the bean's first list entry. onClick sends most entries to their
 * screen when logged in and to LoginActivity otherwise. The fields uri and phone are filled by
 * getMyData and read back by onClick, so they stay null until a logged-in resume has populated
 * them.
 */
package com.prilatia.qianke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.down.CacheListActivity;
import com.prilatia.qianke.model.MyFirstBean;
import com.prilatia.qianke.ui.SecurityCenterActivity;
import com.prilatia.qianke.ui.ContactActivity;
import com.prilatia.qianke.ui.FeedbackActivity;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.ManagementActivity;
import com.prilatia.qianke.ui.MessageActivity;
import com.prilatia.qianke.ui.MyCenterActivity;
import com.prilatia.qianke.ui.MyCollectionActivity;
import com.prilatia.qianke.ui.MyCourseActivity;
import com.prilatia.qianke.ui.MyFollowActivity;
import com.prilatia.qianke.ui.MyInteractionActivity;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.ui.MyLiveActivity;
import com.prilatia.qianke.ui.MyVideoActivity;
import com.prilatia.qianke.ui.SettingActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CircleImageView;

public class StudentFragmentMine extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; every lookup in initView searches inside it, so initView only
     * works after onCreateView has inflated it.
     */
    private View mineLayout;
    private TextView user_name, user_phone, login_text, mine_order_tv,mylearn,myfollow,mycollection;
    private CircleImageView user_icon;
    private ImageView jumpmycenter;
    private LinearLayout linnne1,linnne2,linnne3;
    /**
     * Profile data read by getMyData for display and by the mineteacher click for the
     * review-status check; it comes from the arguments first and may later be replaced through
     * setData.
     */
    private MyFirstBean remarkBean;
    /**
     * Copied from the first list entry in getMyData; uri goes to MyLiveActivity and phone to
     * ContactActivity when those entries are clicked.
     */
    private String uri, nickname, phone;
    private RelativeLayout myvideo, mylive, mycourse,myinteraction,mineteacher;
    private TextView application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mineLayout = inflater.inflate(R.layout.tabindex3, container, false);
        // The bean must be stored in the arguments as a Serializable under FIRSTTAG; if nothing is
        // stored there, remarkBean ends up null and getMyData returns early, so a logged-in user
        // sees no profile data.
        remarkBean = (MyFirstBean) getArguments().getSerializable(JumpUtils.FIRSTTAG);
        initView();
        return mineLayout;
    }

    //设置网络请求数据
    public void setData(MyFirstBean remarkBean) {
        // Only stores the bean without touching any view; the new data becomes visible the next
        // time onResume runs initData and getMyData.
        this.remarkBean = remarkBean;
    }

    /**
     * Looks up the views and sets this fragment as the listener for every clickable one, so all
     * navigation goes through the single switch in onClick.
     */
    private void initView() {
        application = (TextView) mineLayout.findViewById(R.id.application);

        //动态设置用户头像，用户昵称
        user_icon = (CircleImageView) mineLayout.findViewById(R.id.user_icon);
        user_name = (TextView) mineLayout.findViewById(R.id.user_name);
        login_text = (TextView) mineLayout.findViewById(R.id.login_text);
        user_phone = (TextView) mineLayout.findViewById(R.id.user_phone);
        // Registered for every state, but onClick only acts on this view while no phone number is
        // known.
        user_phone.setOnClickListener(this);
        mine_order_tv = (TextView) mineLayout.findViewById(R.id.mine_order_tv);
        jumpmycenter = mineLayout.findViewById(R.id.jumpmycenter);
        jumpmycenter.setOnClickListener(this);
        RelativeLayout mine_order_tab = (RelativeLayout) mineLayout.findViewById(R.id.mine_order_tab);
        //个人缓存
        RelativeLayout mine_download_tab = (RelativeLayout) mineLayout.findViewById(R.id.mine_download_tab);
        //消息中心
        RelativeLayout mine_information_tab = (RelativeLayout) mineLayout.findViewById(R.id.mine_information_tab);
        //联系我们
        RelativeLayout mine_contact_tab = (RelativeLayout) mineLayout.findViewById(R.id.mine_contact_tab);
        //意见反馈
        RelativeLayout mine_feedback_tab = (RelativeLayout) mineLayout.findViewById(R.id.mine_feedback_tab);
        //设置
        RelativeLayout mine_setting_tab = (RelativeLayout) mineLayout.findViewById(R.id.mine_setting_tab);
        myinteraction = (RelativeLayout) mineLayout.findViewById(R.id.myinteraction);
        mineteacher=(RelativeLayout) mineLayout.findViewById(R.id.mineteacher);
        mineteacher.setOnClickListener(this);
        //我的视频
        myvideo = (RelativeLayout) mineLayout.findViewById(R.id.myvideo);
        //我的课程
        mycourse = (RelativeLayout) mineLayout.findViewById(R.id.mycourse);
        //我的直播
        mylive = (RelativeLayout) mineLayout.findViewById(R.id.mylive);

        mycourse.setOnClickListener(this);
        myvideo.setOnClickListener(this);
        mylive.setOnClickListener(this);
        login_text.setOnClickListener(this);
        mine_order_tab.setOnClickListener(this);
        user_name.setOnClickListener(this);
        mine_download_tab.setOnClickListener(this);
        mine_information_tab.setOnClickListener(this);
        mine_contact_tab.setOnClickListener(this);
        mine_feedback_tab.setOnClickListener(this);
        mine_setting_tab.setOnClickListener(this);
        user_icon.setOnClickListener(this);
        myinteraction.setOnClickListener(this);
        // Counter labels: initData writes "0" into them when logged out and getMyData writes the
        // bean's counts into them when logged in.
        mylearn=(TextView)mineLayout.findViewById(R.id.mylearn);
        myfollow=(TextView)mineLayout.findViewById(R.id.myfollow);
        mycollection=(TextView)mineLayout.findViewById(R.id.mycollection);

        linnne1=(LinearLayout)mineLayout.findViewById(R.id.linnne1);
        linnne2=(LinearLayout)mineLayout.findViewById(R.id.linnne2);
        linnne3=(LinearLayout)mineLayout.findViewById(R.id.linnne3);
        // The containers around the counters take the clicks, so a tap anywhere on a counter block
        // opens its list screen.
        linnne1.setOnClickListener(this);
        linnne2.setOnClickListener(this);
        linnne3.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.myvideo://我的视频
                // Pattern shared by most cases: when logged in, open the target screen; otherwise
                // open LoginActivity through JumpUtils instead.
                if(SharedPrefsUtil.isLogin(getActivity())) {
                JumpUtils.JumpActivity(getActivity(), MyVideoActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            // Opens login without a login check; onResume runs again on return and rebuilds the
            // header for the new state.
            case R.id.login_text://登录
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.mine_order_tab://订单管理
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    Intent intent4 = new Intent(getActivity(), ManagementActivity.class);
                    startActivity(intent4);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.mine_download_tab://个人缓存
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    JumpUtils.JumpActivity(getActivity(), CacheListActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.mine_information_tab://消息中心
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    JumpUtils.JumpActivity(getActivity(), MessageActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.mine_contact_tab://联系我们
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    // Passes phone as filled by getMyData, which is still null if no profile has
                    // been loaded yet.
                    JumpUtils.JumpActivity(getActivity(), ContactActivity.class, phone);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.mine_feedback_tab://意见反馈
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    JumpUtils.JumpActivity(getActivity(), FeedbackActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.mine_setting_tab://设置
                // Settings opens for logged-out users as well, with request code 1 like the login
                // case.
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_phone://点击电话绑定
                // Acts only when no number is bound; it opens ContactActivity with an empty
                // string, and the click does nothing once a number exists.
                if (TextUtils.isEmpty(phone))
                    JumpUtils.JumpActivity(getActivity(), ContactActivity.class, "");
                break;
            case R.id.mylive:
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    // uri is the push address that getMyData read from the profile, handed on to
                    // the live screen.
                    JumpUtils.JumpActivity(getActivity(), MyLiveActivity.class, uri);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.jumpmycenter:
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    JumpUtils.JumpActivity(getActivity(), MyCenterActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;

            case R.id.mycourse://我的课程
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    JumpUtils.JumpActivity(getActivity(), MyCourseActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.myinteraction://我的互动
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    JumpUtils.JumpActivity(getActivity(), MyInteractionActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;

            case R.id.linnne1:
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    Intent intent1 = new Intent(getActivity(), MyLearnActivity.class);
                    startActivity(intent1);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.linnne2:
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    Intent intent2 = new Intent(getActivity(), MyFollowActivity.class);
                    startActivity(intent2);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.linnne3:
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    Intent intent3 = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent3);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.mineteacher://我是讲师
                if(SharedPrefsUtil.isLogin(getActivity())) {
                    // When the first entry's Fappstatus trims to "0", a toast says the submitted
                    // material is under review and the method returns without navigating. For
                    // example " 0 " trims to "0" and blocks the jump, while "1" or an empty status
                    // falls through to SecurityCenterActivity. An empty list skips the check
                    // entirely.
                    if (remarkBean.getMap().getList().size()>0){
                        if (!TextUtils.isEmpty(remarkBean.getMap().getList().get(0).getFappstatus())&&"0".equals(remarkBean.getMap().getList().get(0).getFappstatus().trim())){
                            ToastUtils.showLongToast(getActivity(), "您提交的资料正在审核，请稍后");
                            return;
                        }
                    }
                    JumpUtils.JumpActivity(getActivity(), SecurityCenterActivity.class);
                }else{
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume makes the header follow login or logout done in screens opened
        // from here.
        initData();
    }

    private void initData() {
        // Checks login against the application context rather than the activity.
        if (SharedPrefsUtil.isLogin(APP.getApplication())) {//登录
            //设置登录文本消失
            login_text.setVisibility(View.GONE);
            user_phone.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
            getMyData();
        } else {
            // The local mine_not_login drawable is also set as error and placeholder, so the
            // logged-out avatar is that image whatever the outcome of the load.
            DrawableTypeRequest<Integer> request = Glide.with(APP.getApplication()).load(Integer.valueOf(R.drawable.mine_not_login));
            request.error(R.drawable.mine_not_login);
            request.placeholder(R.drawable.mine_not_login);
            request.into(user_icon);
            //设置登录文本可见
            login_text.setVisibility(View.VISIBLE);
            user_phone.setVisibility(View.GONE);
            user_name.setVisibility(View.GONE);

            //订单管理设置隐藏
            mine_order_tv.setText("");
            // Reset to "0" so counts from an earlier logged-in session do not stay on screen after
            // logout; the personal entries are hidden and only the mineteacher entry stays
            // visible.
            mylearn.setText("0");
            myfollow.setText("0");
            mycollection.setText("0");
            myvideo.setVisibility(View.GONE);
            mycourse.setVisibility(View.GONE);
            mylive.setVisibility(View.GONE);
            myinteraction.setVisibility(View.GONE);
            application.setVisibility(View.GONE);
            mineteacher.setVisibility(View.VISIBLE);
        }
    }

    public void getMyData() {
        // With no bean, the views keep whatever they showed before.
        if (remarkBean == null)
            return;
         // Fills the header only when the result is 1 and at least one entry exists; otherwise
         // every field and view keeps its previous value.
         if (remarkBean.getMap().getResult() == 1 && remarkBean.getMap().getList().size() > 0) {
            // Uses Fphoto when it is non-empty and falls back to Fthirdphoto otherwise. Both
            // branches save the chosen URL under the "thirdphoto" key, so that key holds whichever
            // avatar is on screen.
            if (!TextUtils.isEmpty(remarkBean.getMap().getList().get(0).getFphoto())) {
                DrawableTypeRequest<String> request = Glide.with(APP.getApplication())
                        .load(remarkBean.getMap().getList().get(0).getFphoto());
                request.placeholder(R.drawable.mine_not_login);
                request.into(user_icon);
                SharedPrefsUtil.saveData(getActivity(), "thirdphoto", remarkBean.getMap().getList().get(0).getFphoto());
            } else {
                DrawableTypeRequest<String> request = Glide.with(APP.getApplication())
                        .load(remarkBean.getMap().getList().get(0).getFthirdphoto());
                request.placeholder(R.drawable.mine_not_login);
                request.into(user_icon);
                SharedPrefsUtil.saveData(getActivity(), "thirdphoto", remarkBean.getMap().getList().get(0).getFthirdphoto());
            }

            // Shown under the same condition that blocks the mineteacher click, a trimmed
            // Fappstatus of "0", so the label and the toast agree.
            if (remarkBean.getMap().getList().size() > 0&&!TextUtils.isEmpty(remarkBean.getMap().getList().get(0).getFappstatus())&&"0".equals(remarkBean.getMap().getList().get(0).getFappstatus().trim())){
                application.setVisibility(View.VISIBLE);
            }else{
                application.setVisibility(View.GONE);
            }
            // An empty or null mobile shows the no_binder text, and phone then keeps that empty
            // value, which lets a click on user_phone open the binding screen.
            if (TextUtils.isEmpty(remarkBean.getMap().getList().get(0).getFmobile()))
                user_phone.setText(getResources().getString(R.string.no_binder));
            else{
                user_phone.setText(remarkBean.getMap().getList().get(0).getFmobile().trim());
            }

            // Kept for the mylive click rather than displayed.
            uri = remarkBean.getMap().getList().get(0).getFpushurl();//地址
            nickname = remarkBean.getMap().getList().get(0).getFname().trim();//用户名
            user_name.setText(nickname);//用户名
            phone = remarkBean.getMap().getList().get(0).getFmobile();//手机号码
            // Counter values from the first entry replace the "0" placeholders set while logged
            // out.
            mylearn.setText(remarkBean.getMap().getList().get(0).getStudynum());
            myfollow.setText(remarkBean.getMap().getList().get(0).getForgnum());
            mycollection.setText(remarkBean.getMap().getList().get(0).getCollectnum());
        }


    }
}
