/*
 * Shows the comments layout and adds no behaviour beyond the base activity's setup.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;

public class CommentsActivity  extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
    }
}
