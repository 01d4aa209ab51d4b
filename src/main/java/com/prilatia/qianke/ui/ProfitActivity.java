/*
 * Shows a profit screen whose views are bound by ButterKnife. onViewClicked routes four clicks:
 * back closes the screen, and the right-hand text and two rows open TransactionActivity,
 * AmountSettledActivity and TransferAccountActivity through onJumpActivity.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ProfitActivity extends BaseActivity {

    @BindView(R.id.profitback)
    ImageView profitback;
    @BindView(R.id.profitrighttext)
    TextView profitrighttext;
    @BindView(R.id.profittitle)
    TextView profittitle;
    @BindView(R.id.payover)
    TextView payover;
    @BindView(R.id.profittext1)
    TextView profittext1;
    @BindView(R.id.payload)
    TextView payload;
    @BindView(R.id.loadholdline)
    LinearLayout loadholdline;
    @BindView(R.id.overholdline)
    LinearLayout overholdline;
    @BindView(R.id.profitpay)
    TextView profitpay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        // Binding must follow setContentView, because ButterKnife looks up the @BindView ids in
        // the inflated layout; it also attaches the @OnClick listener.
        ButterKnife.bind(this);
    }


    /**
     * Only these four ids are wired to this method; the other bound views have no click handling
     * here.
     */
    @OnClick({R.id.profitback, R.id.profitrighttext, R.id.loadholdline, R.id.overholdline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profitback:
                finish();
                break;
            case R.id.profitrighttext:
                onJumpActivity(TransactionActivity.class, true);
                break;
            case R.id.loadholdline:
                onJumpActivity(AmountSettledActivity.class, true);
                break;
            case R.id.overholdline:
                onJumpActivity(TransferAccountActivity.class, true);
                break;
        }
    }


    public void getData() {
        Map<String, String> params = new HashMap<String, String>();
    }
}
