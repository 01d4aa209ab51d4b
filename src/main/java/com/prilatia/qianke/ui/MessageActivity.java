/*
 * Shows a two-tab message screen with a back button and a title, and styles a TabPageIndicator
 * that follows the pager. initView attaches BasePagerAdapter to the pager, gives the pager to the
 * indicator and then applies the indicator's mode, colours and sizes. Tab titles come from string
 * resources, and each page is built by FragmentFactory.createForExpand. The layout is the same one
 * ManagementActivity inflates.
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

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TabPageIndicator indicator;

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        goback.setOnClickListener(this);
        title.setText(getResources().getString(R.string.message));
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
        // Both the tab text size and the underline height are sp values, turned into pixels by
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
         * Filled once when the adapter is created, from MessageActivity's resources. Its length is
         * the page count, so every added title needs a position that getItem can serve.
         */
        String[] titles = {
                MessageActivity.this.getResources().getString(R.string.message_tab1),
                MessageActivity.this.getResources().getString(R.string.message_tab2)};
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            return titles.length;
        }

        @Override public Fragment getItem(int position) {
            // Called by FragmentPagerAdapter only for pages whose fragment the FragmentManager
            // does not already hold, so a fragment made here is reused when the user returns to
            // that tab.
            return FragmentFactory.createForExpand(position);
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
