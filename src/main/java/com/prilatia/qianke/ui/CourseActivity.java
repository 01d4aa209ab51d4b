package com.prilatia.qianke.ui;

import android.os.Bundle;

import androidx.fragment.app.l;
import androidx.fragment.app.z;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.FragmentNavigationTabCourse1;

/**
 * @title 课程主页面
 */
public class CourseActivity extends BaseActivity {
    z transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        l fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.a();
        // The page content is a single FragmentNavigationTabCourse1, handed to the transaction
        // together with the R.id.myfragment container id.
        FragmentNavigationTabCourse1 mall = new FragmentNavigationTabCourse1();
        transaction.a(R.id.myfragment, mall);
        transaction.a();
    }
}
