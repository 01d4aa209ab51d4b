/*
 * Shows a titled screen with a back button and a two-page ViewPager linked to a tab indicator,
 * whose colours and sizes are set in code after linking. The pager adapter builds a new fragment
 * for each position and titles each tab from string resources. When a launched activity returns
 * result 1003, the pager switches back to the first tab.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.MyVideoFragment1;
import com.prilatia.qianke.fragment.MyVideoFragment2;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.view.TabPageIndicator;

/**
 * 我的视频: two tabs, the published videos (MyVideoFragment1) and the drafts (MyVideoFragment2).
 */
public class MyVideoActivity extends BaseActivity implements View.OnClickListener {

    /** ReleasedVideoActivity's result once a draft has been added to a course. */
    private static final int RESULT_RELEASED = 1003;

    /**
     * Both are assigned in initView, which onCreate calls right after the layout is inflated.
     * onActivityResult relies on viewPager already being set.
     */
    private TabPageIndicator indicator;
    private ViewPager viewPager;

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        goback.setOnClickListener(this);
        title.setText(getResources().getString(R.string.myvideo_title));
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps the fragments it creates in this fragment manager, so getItem
        // is called for a position only while no fragment is kept for it.
        viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(viewPager);
        setTabPagerIndicator();
    }

    /**
     * 设置TabPageIndicator
     */
    private void setTabPagerIndicator() {
        // Indicator styling is applied after setViewPager, in a separate method.
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff")); //下划线颜色
        indicator.setTextColorSelected(Color.parseColor("#007aff")); //被选中tab标题颜色
        indicator.setTextColor(Color.parseColor("#797979")); //未选中tab标题颜色
        // Text size and underline height both go through sp2px, so they follow the user's font
        // scale.
        indicator.setTextSize(DisplayUtil.sp2px(this, 14)); //tab标题字体大小
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2)); //下划线高度
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        initView();
    }

    /**
     * The drafts tab starts ReleasedVideoActivity from this activity. Once a draft has been added
     * to a course it is published, so the published tab is shown; both tabs reload on resume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any child that returns 1003
        // switches to the first tab.
        if (resultCode == RESULT_RELEASED) {
            // Index 0 is the published tab, because getItem builds MyVideoFragment1 there.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, in initView.
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
        }
    }

    class BasePagerAdapter extends FragmentPagerAdapter {

        /** One title a tab, in the order getItem builds them. */
        String[] titles = {
                MyVideoActivity.this.getResources().getString(R.string.myvideo_tab1),
                MyVideoActivity.this.getResources().getString(R.string.myvideo_tab2)};

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The tab count follows the titles array, so adding a tab means adding both a title
            // and a getItem case.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gives the drafts fragment.
            return position == 0 ? new MyVideoFragment1() : new MyVideoFragment2();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position must be below getCount.
            return titles[position];
        }
    }
}
