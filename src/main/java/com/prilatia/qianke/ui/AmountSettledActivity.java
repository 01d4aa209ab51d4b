/*
 * Inflates its layout and nothing more; no data is loaded and no clicks are handled.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;

/*已结算*/
public class AmountSettledActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_settled);
    }
}
