/*
 * Shows the learning screen: on a fresh start it places a single MyLearnFragment1 into the
 * myfragment container, and the title bar's back button closes the activity.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.base.BaseActivity;
import androidx.fragment.app.FragmentTransaction;

import com.prilatia.qianke.R;
import com.prilatia.qianke.fragment.MyLearnFragment1;

public class MyLearnActivity extends BaseActivity {
    /**
     * Stays null when the activity is recreated from saved state, since the fragment manager then
     * restores the fragment itself.
     */
    FragmentTransaction transaction;

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getResources().getString(R.string.mylearn));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylearn_activity);

        // On first creation the fragment is added and committed into the myfragment container
        // before the title bar is wired up.
        if (savedInstanceState == null) {
            transaction = getSupportFragmentManager().beginTransaction();
            MyLearnFragment1 myFragment1 = new MyLearnFragment1();
            transaction.add(R.id.myfragment, myFragment1);
            transaction.commit();
        }
        initView();
    }
}
