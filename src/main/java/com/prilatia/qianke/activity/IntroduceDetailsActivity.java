/*
 * Lays the screen out in code as a vertical column: a fixed title line over a scrollable body,
 * both read from the intent's string extras.
 */
package com.prilatia.qianke.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilatia.qianke.base.TvBaseActivity;
import com.prilatia.qianke.utils.JumpUtils;

/**
 * TV course introduction in full: the title (FIRSTTAG extra) over the whole text (TYPE extra).
 */
public class IntroduceDetailsActivity extends TvBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        root.addView(title);
        // Only the body sits in the ScrollView, so long text scrolls while the title stays put; a
        // missing extra leaves that TextView empty.
        ScrollView scroll = new ScrollView(this);
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra(JumpUtils.TYPE));
        scroll.addView(content);
        root.addView(scroll);
        setContentView(root);
    }
}
