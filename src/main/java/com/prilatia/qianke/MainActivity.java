/*
 * Keeps a ViewPager and a RadioGroup in step, so paging checks the matching button and a checked
 * button jumps to its page without animation. addTab fills two parallel lists, and index i of one
 * belongs with index i of the other. The adapter and listeners are set before any tab exists, and
 * the pages are added afterwards.
 */
package com.prilatia.qianke;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.FindFragment;
import com.prilatia.qianke.fragment.FragmentNavigationTabCourse;
import com.prilatia.qianke.fragment.FragmentNavigationTabMine;
import com.prilatia.qianke.fragment.FragmentNavigationTabNewindex;
import com.prilatia.qianke.fragment.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab pages in mViewPager under a bottom bar with one button a tab.
 */
public class MainActivity extends BaseActivity {
    /** A message here reloads the tabs, after a log-in or log-out has changed what they show. */
    public static Handler myHandler;
    public static ViewPager mViewPager;
    private final List<Fragment> tabs = new ArrayList<>();
    private final List<Integer> buttons = new ArrayList<>();
    private RadioGroup bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.mainviewpager);
        bottomBar = findViewById(R.id.bottombar);
        // Bound to the main looper, so any thread may post to it and the adapter is still touched
        // on the UI thread.
        myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        };
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // With five tabs, a limit of four keeps every page alive from any position; from page 0,
        // for example, the farthest page (4) is still in range.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomBar.check(buttons.get(position));
            }
        });
        // RadioGroup.check on the id already checked does nothing, and ViewPager skips reselecting
        // its current page, so the two listeners never call each other forever; an id missing from
        // buttons gives -1, which ViewPager clamps to page 0.
        bottomBar.setOnCheckedChangeListener((group, checkedId) -> mViewPager.setCurrentItem(buttons.indexOf(checkedId), false));
        addTab(R.id.tab_home, new FragmentNavigationTabNewindex());
        addTab(R.id.tab_course, new FragmentNavigationTabCourse());
        addTab(R.id.tab_find, new FindFragment());
        addTab(R.id.tab_live, new LiveFragment());
        addTab(R.id.tab_mine, new FragmentNavigationTabMine());
        // The adapter first reported zero tabs; without this call ViewPager would find the count
        // changed under it and throw.
        mViewPager.getAdapter().notifyDataSetChanged();
        if (!buttons.isEmpty()) {
            bottomBar.check(buttons.get(0));
        }
    }

    private void addTab(int button, Fragment tab) {
        buttons.add(button);
        tabs.add(tab);
    }
}
