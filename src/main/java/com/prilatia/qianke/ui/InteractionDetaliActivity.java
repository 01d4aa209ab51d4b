/*
 * Shows the detail screen for one interactive course, whose id arrives in the FIRSTTAG intent
 * extra: a 16:9 banner, a start time and a two-tab pager (details and evaluation) linked to a
 * TabPageIndicator. onCreate registers the first fragment, lays out and styles the views, then
 * posts a detail request. The response fills the banner, the share fields, the passwords and the
 * static paytype and sigintype flags. The join button reads those flags to choose between login,
 * free sign-up (loadSigin), payment (PayActivity for result) or MyLearnActivity. Either sign-up
 * path ends by setting sigintype to 2 and pushing that state into InteractionFragment1's static
 * fields.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.bean.InteractionDetaliBean;
import com.prilatia.qianke.fragment.InteractionFragment1;
import com.prilatia.qianke.fragment.InteractionFragment3;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class InteractionDetaliActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = InteractionDetaliActivity.class.getName();
    ImageView videoBack;
    ImageView videoShre;
    /**
     * The share fields and uspwd come from the first list1 entry, while roomid and zoompwd come
     * from the first list entry; shareurl stays null until a response sets it.
     */
    private String sharetitle, shareurl, sharepic, content, interactionid,roomid,zoompwd;
    TabPageIndicator indicator;
    /**
     * Its length of 2 is also the pager's page count; both titles are filled in onCreate.
     */
    private String[] title = new String[2];
    /**
     * Index 0 holds InteractionFragment1, added in onCreate; index 1 is added lazily by getItem.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private InteractionFragment1 interactionFragment1;
    private InteractionFragment3 interactionFragment3;
    ViewPager viewPager;
    /**
     * Read from the TYPE extra with default 0; a value of 1 opens the screen on the second tab.
     */
    private int joinType;
    private ImageView jon_interaction;
    private TextView starttime;
    /**
     * 0 when fmoney is zero or less, 1 otherwise; static, so every instance shares it and it keeps
     * its last value until a later response overwrites it.
     */
    public static int paytype;
    /**
     * 1 when fissignup is 0, and 2 (signed up) for any other number or an empty value; also static
     * and shared, starting at 0 before any response.
     */
    public static int sigintype;
    /**
     * The nickname from preferences, empty by default; it is sent to joinMeeting as the
     * participant name.
     */
    private String DISPLAY_NAME, uspwd;
    private int plays = 0;

    ImageView interactionbg;

    /**
     * Posts the course id and user id to the detail endpoint and parses the reply as
     * InteractionDetaliBean; every field update happens inside the callback.
     */
    private void initData() {
        HashMap hashMap = new HashMap();
        hashMap.put("fintcourseid", interactionid);
        hashMap.put("fuserid", SharedPrefsUtil.getUserId(InteractionDetaliActivity.this));
        http(GConstants.URL + GConstants.INTCOURSEDETAIL, hashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.INTCOURSEDETAIL).addParam(hashMap).setJavaBean(InteractionDetaliBean.class).onExecuteByPost(new CommCallback<InteractionDetaliBean>() {
            @Override
            public void onSucess(InteractionDetaliBean data) {
                // list supplies the chat room, start time and input password, and list1 supplies
                // the image, share data, intro, price and sign-up flag.
                List<InteractionDetaliBean.MapBean.ListBean> list = data.getMap().getList();
                List<InteractionDetaliBean.MapBean.List1Bean> list1 = data.getMap().getList1();
                if (data.getMap().getList().size() > 0) {
                    roomid = data.getMap().getList().get(0).getFchatroomid();
                }
                if (list1.size() > 0) {
                    // The banner is loaded through Glide with the application context, and the
                    // logo is shown both while loading and on error.
                    DrawableTypeRequest<String> imageRequestBuilder = Glide.with(APP.getApplication()).load(list1.get(0).getFstorename());
                    imageRequestBuilder.placeholder(R.drawable.login_page_logo);
                    imageRequestBuilder.error(R.drawable.login_page_logo);
                    imageRequestBuilder.into(interactionbg);
                    sharetitle = list1.get(0).getFsharetitle();
                    shareurl = list1.get(0).getFshareurl();
                    sharepic = list1.get(0).getFstorename();
                    content = list1.get(0).getFcourseintr();
                    uspwd = list1.get(0).getFcheckpwd();
                    // This block is nested inside the list1 check, so the start time and zoompwd
                    // are skipped whenever list1 is empty, even if list has entries.
                    if (list.size() > 0) {
                        starttime.setText(getString(R.string.interaction_start)+":"+list.get(0).getFstarttime());
                        zoompwd =list.get(0).getFinputpwd();
                    }
                    // For example, "0" or "-2" gives paytype 0 and "9.9" gives 1; a null or
                    // non-numeric fmoney makes parseFloat throw inside the callback.
                    if(Float.parseFloat(list1.get(0).getFmoney())<=0){
                        paytype=0;
                    }else{
                        paytype=1;
                    }
                    // Example: "0" gives 1, "1" gives 2, and null or "" gives 2; a non-numeric
                    // value makes parseInt throw.
                    if (!TextUtils.isEmpty(list1.get(0).getFissignup())) {
                        if(Integer.parseInt(list1.get(0).getFissignup()) == 0){
                            sigintype=1;
                        }else{
                            sigintype=2;
                        }
                    }else{
                        sigintype=2;
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                // On failure it only shows a toast, and every field keeps its previous value.
                showToast(getResources().getString(R.string.data_failure));
            }
        });
    }

    private void initView() {
        jon_interaction = (ImageView) findViewById(R.id.jon_interaction);
        jon_interaction.setOnClickListener(this);
        interactionbg= (ImageView) findViewById(R.id.interactionbg);
        videoBack = (ImageView) findViewById(R.id.video_back);
        videoShre = (ImageView) findViewById(R.id.video_shre);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        videoBack.setOnClickListener(this);
        videoShre.setOnClickListener(this);
        // The adapter is set before setViewPager so the indicator can read the page count and
        // titles from it.
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        starttime=findViewById(R.id.starttime);
        RelativeLayout interactionbgparents=findViewById(R.id.interactionbgparents);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) interactionbgparents.getLayoutParams();
        // The banner container is sized to screen width with a 16:9 height using integer division,
        // e.g. 1080 wide gives 1080*9/16 = 607. The cast requires its parent to be a LinearLayout.
        linearParams.height=Utils.getScrolleWith(InteractionDetaliActivity.this) * 9 / 16;
        linearParams.width=(Utils.getScrolleWith(InteractionDetaliActivity.this));
        interactionbgparents.setLayoutParams(linearParams);
    }


    /**
     * Serves the two tabs from listFragment, with titles taken from title.
     */
    class BasePagerAdapter extends FragmentPagerAdapter {

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        /**
         * Position 1 creates InteractionFragment3 only while listFragment holds fewer than two
         * entries, so repeated calls reuse the same instance; both fragments receive interactionid
         * under FIRSTTAG.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 1 && listFragment.size() < 2) {
                interactionFragment3 = new InteractionFragment3();
                Bundle bundle = new Bundle();
                bundle.putString(JumpUtils.FIRSTTAG, interactionid);
                interactionFragment3.setArguments(bundle);
                listFragment.add(interactionFragment3);
            }
            return listFragment.get(position);
        }
    }


    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff"));
        indicator.setTextColorSelected(Color.parseColor("#007aff"));
        indicator.setTextColor(Color.parseColor("#797979"));
        // The text size and indicator height are both converted from sp to pixels.
        indicator.setTextSize(DisplayUtil.sp2px(this, 14));
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_detali);
        // The titles and fragment 0 must be in place before initView attaches the adapter, because
        // getItem(0) reads listFragment index 0.
        title[0] = getString(R.string.detali);
        title[1] = getString(R.string.evaluation);
        DISPLAY_NAME = SharedPrefsUtil.getData(InteractionDetaliActivity.this, "nickname", "");
        interactionid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        joinType = getIntent().getIntExtra(JumpUtils.TYPE, 0);
        interactionFragment1 = new InteractionFragment1();
        Bundle bundle = new Bundle();
        bundle.putString(JumpUtils.FIRSTTAG, interactionid);
        interactionFragment1.setArguments(bundle);
        listFragment.add(interactionFragment1);
        initView();
        setTabPagerIndicator();
        initData();
        // The tab is selected right after the request is posted, without waiting for the response.
        if (joinType == 1) {
            indicator.setPosition(1);
        } else {
            indicator.setPosition(0);
        }
    }

    /**
     * Posts the user id, course id and type "4" to the sign-up endpoint. A result of 1 marks the
     * user signed up, updates InteractionFragment1's static button text and sigintype, reloads its
     * static webview and opens MyLearnActivity; any other result does nothing. It relies on those
     * static views already being set.
     */
    public void loadSigin(){
        HashMap hashMap = new HashMap();
        hashMap.put("userid", SharedPrefsUtil.getUserId(InteractionDetaliActivity.this));
        hashMap.put("courseid", interactionid);
        hashMap.put("type", String.valueOf(4));
        http(GConstants.URL + GConstants.COURSESIGNUP, hashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSESIGNUP).addParam(hashMap).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onSucess(BaseBean data) {
                if (data.getMap().getResult() == 1) {
                    sigintype = 2;
                    InteractionFragment1.sign.setText(getResources().getString(R.string.join_interaction));
                    InteractionFragment1.sigintype = sigintype;
                    InteractionFragment1.webview.reload();
                    JumpUtils.JumpActivity(InteractionDetaliActivity.this, MyLearnActivity.class);
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(getResources().getString(R.string.data_failure));
            }
        });
    }

    /**
     * Request code 1 comes from the PayActivity launch in onClick, and result 11 counts as paid.
     * The same state update as loadSigin runs, but without the webview reload or navigation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 11) {
            sigintype=2;
            InteractionFragment1.sign.setText(getResources().getString(R.string.join_interaction));
            InteractionFragment1.sigintype = sigintype;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jon_interaction:
                if(!SharedPrefsUtil.isLogin(InteractionDetaliActivity.this)){
                    JumpUtils.JumpActivity(InteractionDetaliActivity.this,LoginActivity.class);
                }else{
                    // If the button is tapped before the detail response arrives, the static
                    // values left by class init or an earlier screen decide this branch.
                    if(sigintype!=2){
                        if(paytype==0){
                            loadSigin();
                        }else{
                            Intent intent=new Intent(InteractionDetaliActivity.this,PayActivity.class);
                            intent.putExtra(JumpUtils.FIRSTTAG,interactionid);
                            intent.putExtra(JumpUtils.TYPE,4);
                            startActivityForResult(intent,1);
                        }
                    }else{
                        JumpUtils.JumpActivity(InteractionDetaliActivity.this,MyLearnActivity.class);
                    }
                }
                break;
            case R.id.video_back:
                finish();
                break;

            case R.id.video_shre:
                // Sharing is skipped until the response supplies shareurl; "id=" plus the course
                // id is appended without adding any separator.
                if (shareurl == null) {
                    break;
                }
                share(sharetitle, shareurl + "id=" + interactionid, sharepic, content);
                mShareAction.open();
                break;
        }
    }

    private boolean mbPendingStartMeeting = false;
    /**
     * An empty number or an uninitialized SDK shows a toast and returns, and a null number throws
     * on length(). Otherwise the call joins with DISPLAY_NAME and the given password, and only
     * logs the returned code.
     */
    public void onClickBtnJoinMeeting(String meetingNo,String pwd) {
        if (meetingNo.length() == 0) {
            Toast.makeText(this, "You need to enter a classes number which you want to join.", Toast.LENGTH_LONG).show();
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(this, "qianke has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }
        MeetingService meetingService = zoomSDK.getMeetingService();
        MeetingOptions opts = new JoinMeetingOptions();
        opts.meeting_views_options= 64;
        int ret = meetingService.joinMeeting(this, meetingNo, DISPLAY_NAME, pwd,opts);
        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }

}
