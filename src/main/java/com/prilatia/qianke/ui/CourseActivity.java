/*
 * Hosts the course home screen by placing FragmentNavigationTabCourse1 into the layout's fragment
 * container.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.FragmentNavigationTabCourse1;

/**
 * @title 课程主页面
 */
public class CourseActivity extends BaseActivity {
    FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentNavigationTabCourse1 mall = new FragmentNavigationTabCourse1();
            transaction.add(R.id.myfragment, mall);
            transaction.commit();
        }
    }
}
