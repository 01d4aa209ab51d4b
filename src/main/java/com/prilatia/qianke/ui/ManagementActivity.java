/*
 * Shows a two-tab pager with a back button and a title, and styles a TabPageIndicator that follows
 * the pager. initView attaches BasePagerAdapter to the pager, hands the pager to the indicator and
 * then sets the indicator's mode, colours and sizes. The adapter takes its tab titles from string
 * resources and gets each page from FragmentFactory.createForManagement. It inflates the same
 * layout as MessageActivity.
 */
package com.prilatia.qianke.ui;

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
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.FragmentFactory;
import com.prilatia.qianke.view.TabPageIndicator;

public class ManagementActivity extends BaseActivity implements View.OnClickListener {

    private TabPageIndicator indicator;

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        goback.setOnClickListener(this);
        title.setText(getResources().getString(R.string.mysigin));
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(viewPager);
        setTabPagerIndicator();
    }

    /**
     * 设置TabPageIndicator
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff")); //下划线颜色
        //设置字体颜色
        indicator.setTextColorSelected(Color.parseColor("#007aff")); //被选中tab标题颜色
        indicator.setTextColor(Color.parseColor("#797979")); //未选中tab标题颜色
        // Text size and underline height are given in sp and converted to pixels through
        // DisplayUtil.sp2px.
        indicator.setTextSize(DisplayUtil.sp2px(this, 14)); //tab标题字体大小

        //设置下划线属性
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2)); //下划线高度
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
        }
    }

    class BasePagerAdapter extends FragmentPagerAdapter {


        /**
         * Titles are resolved when the adapter is built, using the outer activity's resources.
         * Their count also sets how many pages exist, so adding a title here adds a page, and
         * getItem must be able to build a fragment for that position.
         */
        String[] titles = {
                ManagementActivity.this.getResources().getString(R.string.buyhis),
                ManagementActivity.this.getResources().getString(R.string.siginhis)};
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            return titles.length;
        }

        @Override public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager does not already hold
            // the page's fragment, so each factory result is kept for later visits.
            return FragmentFactory.createForManagement(position);
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
