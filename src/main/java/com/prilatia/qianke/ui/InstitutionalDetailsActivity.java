/*
 * Shows an institution's profile, keyed by the id passed in the FIRSTTAG intent extra: a header
 * with name, introduction, photo and follower count, a follow toggle, a share action, and three
 * tabs of course, live and interactive content. loadmessage fetches the profile, and its success
 * callback fills the header, builds the tab titles from the counts, and only then attaches
 * BasePagerAdapter, so the pager stays empty until data arrives. Tab fragments sit in listFragment
 * by position: onCreate adds the video fragment, and getItem creates the other two on demand.
 * Follow taps go through setFollow, which updates the button and countsize and sets ischange so
 * that leaving reports result 405.
 */
package com.prilatia.qianke.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.FollowInteractionFragment;
import com.prilatia.qianke.fragment.FollowLiveFragment;
import com.prilatia.qianke.fragment.FollowVideoFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.TeacherBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.FoldTextView;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 机构的界面
 */

public class InstitutionalDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 课程,直播,互动
     */
    private String[] title = new String[3];
    private TabPageIndicator indicator;
    private ViewPager viewpage;
    //视频,直播,互动
    private FollowVideoFragment followVideoFragment;
    private FollowLiveFragment followLiveFragment;
    private FollowInteractionFragment followInteractionFragment;
    /**
     * Collects the list1 entries of each successful load; the header and tab counts are read from
     * the response itself, not from this field.
     */
    private List<TeacherBean.MapBean.List1Bean> list = new ArrayList<>();
    /**
     * loadmessage's callback fills the header and tabs only while this is 1.
     */
    private int page = 1;
    private TextView seenum, mechanismfouse, teachername;
    private FoldTextView contents;
    private CircleImageView hearders;
    /**
     * Institution id from the intent: sent as fteacherid when loading and as forgid when
     * following, appended to the share url, and passed to every tab fragment.
     */
    private String id = "";
    /**
     * Tab fragments by pager position; getItem relies on index 0 already holding the video
     * fragment that onCreate adds.
     */
    List<Fragment> listFragment = new ArrayList<>();
    /**
     * Set once a follow change succeeds; onBackPressed then reports 405 to the caller.
     */
    private boolean ischange = false;
    /**
     * Value that setFollow sends as fflag on the next tap: 1 while the button offers to follow, 0
     * while it shows the followed state.
     */
    private int foucetype = 0;
    private String shareurl, sharepic, sharetitle, content;
    /**
     * Follower count shown in seenum; parsed from fusercount and moved by one on each successful
     * follow change.
     */
    public int countsize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutional_details);
        id = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        // The callback fills views that initPersionheard looks up on the next line, so it relies
        // on being delivered after onCreate has finished.
        loadmessage();
        initPersionheard();
        initHeard();
        // The video tab gets the id and TYPE 1 as arguments, the same pair getItem gives the live
        // and interaction tabs.
        followVideoFragment = new FollowVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JumpUtils.FIRSTTAG, id);
        bundle.putInt(JumpUtils.TYPE, 1);
        followVideoFragment.setArguments(bundle);
        listFragment.add(followVideoFragment);
    }

    private void initHeard() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(this);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
    }

    private void initPersionheard() {
        seenum = (TextView) findViewById(R.id.seenum);
        mechanismfouse = (TextView) findViewById(R.id.mechanismfouse);
        contents = (FoldTextView) findViewById(R.id.content);
        mechanismfouse.setOnClickListener(this);
        hearders = (CircleImageView) findViewById(R.id.hearders);
        teachername = (TextView) findViewById(R.id.teachername);
        indicator = findViewById(R.id.indicator);
        viewpage = findViewById(R.id.viewpage);

    }

    /**
     * Posts the institution id and the stored user id to TEACHERPUBCOURSENEW. On result 1 with a
     * non-empty list, the first list entry fills the header and share fields. The first list1
     * entry supplies the three tab counts and the starting tab.
     */
    public void loadmessage() {
        showProgress(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("fteacherid", id);
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        String LOGIN = GConstants.URL + GConstants.TEACHERPUBCOURSENEW;
        http(LOGIN, map);
        new MyHttpUtils().url(LOGIN).addParam(map).setJavaBean(TeacherBean.class).onExecuteByPost(new CommCallback<TeacherBean>() {
            @Override
            public void onFailed(String msg) {
                dissProgress();
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(TeacherBean bean) {
                if (bean.getMap().getResult() == 1) {
                    if (page == 1) {
                        if (bean.getMap().getList().size() > 0) {
                            TeacherBean.MapBean.ListBean listBean = bean.getMap().getList().get(0);
                            teachername.setText(listBean.getFname());
                            contents.setText(listBean.getFteacherintroduce());
                            seenum.setText(String.valueOf(listBean.getFusercount()));
                            // An empty fusercount gives a count of 0; otherwise the text is
                            // parsed, e.g. "12" gives 12, and later follow changes add to or
                            // subtract from that.
                            if (!TextUtils.isEmpty(listBean.getFusercount())) {
                                countsize = Integer.parseInt(listBean.getFusercount());
                            } else {
                                countsize = 0;
                            }
                            // Loaded through the application context, with the logo shown as a
                            // placeholder until the photo arrives.
                            DrawableTypeRequest<String> requestBuilder = Glide.with(APP.getApplication()).load(listBean.getFphotopath());
                            requestBuilder.placeholder(R.drawable.login_page_logo);
                            requestBuilder.into(hearders);
                            shareurl = listBean.getFshareurl();
                            sharepic = listBean.getFphotopath();
                            sharetitle = listBean.getFsharedesc();
                            content = listBean.getFteachingexp();
                            // Each title joins a label and a count, e.g. a course count of 4 gives
                            // the course label followed by "(4)". The titles are set before the
                            // adapter is attached below, because getPageTitle reads this array.
                            title[0] = getString(R.string.course)+"(" + bean.getMap().getList1().get(0).getFcoursecount()+")";
                            title[1] = getString(R.string.live)+"(" + bean.getMap().getList1().get(0).getFlivecount()+")";
                            title[2] = getString(R.string.interactions)+"(" + bean.getMap().getList1().get(0).getFintcoursecount()+")";
                            BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
                            viewpage.setAdapter(basePagerAdapter);
                            indicator.setViewPager(viewpage);
                            setTabPagerIndicator();
                            // fnewnum is 1-based: "2" selects index 1, the live tab; an empty
                            // value selects the first tab.
                            if (!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFnewnum())) {
                                indicator.setPosition(Integer.parseInt(bean.getMap().getList1().get(0).getFnewnum()) - 1);
                            } else {
                                indicator.setPosition(0);
                            }
                            // An fflag of "0" means not yet followed: the button offers to follow
                            // and the next tap sends 1. Any other number, or an empty flag, shows
                            // the followed style, and the next tap sends 0.
                            if (!TextUtils.isEmpty(bean.getMap().getList().get(0).getFflag())) {
                                if (Integer.parseInt(bean.getMap().getList().get(0).getFflag()) == 0) {
                                    mechanismfouse.setText(getString(R.string.guanzhu));
                                    mechanismfouse.setBackgroundResource(R.drawable.follow_bluebg);
                                    mechanismfouse.setTextColor(Color.WHITE);
                                    foucetype = 1;

                                } else {
                                    mechanismfouse.setText(getString(R.string.attentioned));
                                    mechanismfouse.setBackgroundResource(R.drawable.follow_writebg);
                                    mechanismfouse.setTextColor(Color.parseColor("#999999"));
                                    foucetype = 0;
                                }
                            } else {
                                mechanismfouse.setText(getString(R.string.attentioned));
                                mechanismfouse.setBackgroundResource(R.drawable.follow_writebg);
                                mechanismfouse.setTextColor(Color.parseColor("#999999"));
                                foucetype = 0;
                            }

                        }
                    }
                    list.addAll(bean.getMap().getList1());
                }
                dissProgress();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (ischange) {
            // Result 405 is set here only after a follow change, while the back arrow in onClick
            // always sets it.
            setResult(405);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                setResult(405);
                finish();
                break;
            case R.id.mechanismfouse:
                setFollow(foucetype);
                break;
            case R.id.search:
                // shareurl stays null until the profile loads, so taps before then do nothing.
                if (shareurl == null) {
                    break;
                }
                // The link is the server's share url with "id=" and the institution id appended
                // directly; no separator is added.
                share(sharetitle, shareurl + "id=" + id, sharepic, content);
                mShareAction.open();
                break;
        }
    }

    /**
     * Sends fflag=type for this user and institution to CUSTORGADD. On result 1 the button flips:
     * type 0 restores the follow prompt and lowers countsize by one, while any other type shows
     * the followed style and raises it, e.g. 7 becomes 8. Failures and other results leave the
     * button and the count unchanged.
     */
    private void setFollow(final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fcustid", SharedPrefsUtil.getUserId(this));
        map.put("forgid", id);
        map.put("fflag", String.valueOf(type));
        String LOGIN = GConstants.URL + GConstants.CUSTORGADD;
        http(LOGIN, map);
        new MyHttpUtils().url(LOGIN).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    ischange = true;
                    if (type == 0) {
                        mechanismfouse.setText(getString(R.string.guanzhu));
                        mechanismfouse.setBackgroundResource(R.drawable.follow_bluebg);
                        mechanismfouse.setTextColor(Color.WHITE);
                        foucetype = 1;
                        countsize--;
                    } else {
                        mechanismfouse.setText(getString(R.string.attentioned));
                        mechanismfouse.setBackgroundResource(R.drawable.follow_writebg);
                        mechanismfouse.setTextColor(Color.parseColor("#999999"));
                        foucetype = 0;
                        countsize++;
                    }
                    seenum.setText(String.valueOf(countsize));
                }
            }
        });
    }

    /**
     * Styles the tabs after setViewPager has bound them. Sizes go through sp2px, so the 14 sp text
     * and the 2 sp underline scale with the user's font setting.
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff"));//设置引导线下划线的颜色
        indicator.setTextColorSelected(Color.parseColor("#007aff"));//设置标题文字被选中的颜色
        indicator.setTextColor(Color.parseColor("#797979"));
        indicator.setTextSize(DisplayUtil.sp2px(this, 14));
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2));
    }

    /**
     * Pages are fixed by the title array, so there is exactly one tab per entry, three in all.
     */
    class BasePagerAdapter extends FragmentPagerAdapter {
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //用来与TabPageIndicator绑定
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        /**
         * 装配数据
         */
        @Override
        public Fragment getItem(int position) {
            // The live and interaction fragments are built on first request. The size checks stop
            // a second instance when the pager asks for the same position again, and appending
            // puts each one at the index matching its position when positions 1 and 2 are
            // requested in order.
            if (position == 1) {
                if (listFragment.size() < 2) {
                    followLiveFragment = new FollowLiveFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(JumpUtils.FIRSTTAG, id);
                    bundle.putInt(JumpUtils.TYPE, 1);
                    followLiveFragment.setArguments(bundle);
                    listFragment.add(followLiveFragment);
                }
            } else if (position == 2) {
                if (listFragment.size() < 3) {
                    followInteractionFragment = new FollowInteractionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(JumpUtils.FIRSTTAG, id);
                    bundle.putInt(JumpUtils.TYPE, 1);
                    followInteractionFragment.setArguments(bundle);
                    listFragment.add(followInteractionFragment);
                }
            }
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }
}
