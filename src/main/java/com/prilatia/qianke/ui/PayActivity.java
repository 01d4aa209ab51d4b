/*
 * Runs the checkout screen for one product. On creation it asks the server to create an order from
 * the product id and order type in the launching intent, then fetches that order's details to fill
 * in the amount, description and item list. The user picks WeChat (paytype 2, the default) or
 * Alipay (paytype 1) and confirms. The activity then requests a payment record for the stored
 * order id and asks the server for signed order info for the chosen channel. Alipay results come
 * back through mHandler, which finishes the screen with result code 11 on success, while WeChat
 * requests are handed to the WeChat client through the registered IWXAPI; the steps share state
 * only through the fields orderid, paycontent, paymoney and paytype.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.PayAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.AliBean;
import com.prilatia.qianke.model.FirstOrdersBean;
import com.prilatia.qianke.model.SerialNumberBean;
import com.prilatia.qianke.model.SureOrderBean;
import com.prilatia.qianke.model.WXPayBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.PayResult;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Backs the ListView with list; sureOrder appends to list and then notifies this adapter, so
     * both must refer to the same list instance.
     */
    private PayAdapter adpter;
    private List<SureOrderBean.MapBean.List1Bean> list = new ArrayList<>();

    private TextView orderno;
    private TextView all;
    private TextView allpay;
    private String paymoney;
    private String paycontent;
    private String courseid;
    private int type;
    private String orderid;
    private ImageView image1;
    private ImageView image2;
    /**
     * Selected payment channel: 2 is WeChat and 1 is Alipay. It is sent to the server as limitpay
     * and read again when the payment-record response arrives, so the channel used is the one
     * selected at that moment.
     */
    private int paytype = 2;

    /**
     * Created and registered in onCreate; payWX sends the WeChat payment request through it.
     */
    private IWXAPI api = null;

    /**
     * Tags Alipay results posted from the payment thread; handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set in onCreate and cleared in onDestroy; mHandler uses it as the Toast context, so it is
     * non-null only while the activity is alive.
     */
    public static PayActivity activity = null;

    /**
     * Built during construction on the main thread, so results posted from the Alipay worker
     * thread are handled where views, Toasts and finish can be used.
     */
    public Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, getResources().getString(R.string.successpay), Toast.LENGTH_SHORT).show();
                        // Result code 11 tells the launching activity that payment succeeded; it
                        // is set before finish so the caller receives it.
                        setResult(11);
                        finish();
                    } else {
                        // Any status other than 9000 only shows a failure toast and keeps the
                        // screen open, so the confirm button can be pressed again.
                        Toast.makeText(activity, getResources().getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };

    private void initView() {
        orderno = (TextView) findViewById(R.id.orderno);
        all = (TextView) findViewById(R.id.all);
        allpay = (TextView) findViewById(R.id.allpay);

        TextView head = (TextView) findViewById(R.id.title);

        ImageView goback = (ImageView) findViewById(R.id.goback);

        ListView paylv = (ListView) findViewById(R.id.paylv);


        Button pausure = (Button) findViewById(R.id.pausure);
        // Confirming goes through onClick, which checks for the WeChat client before a payment
        // record is requested.
        pausure.setOnClickListener(this);
        goback.setOnClickListener(this);
        head.setText(getResources().getString(R.string.make_order));

        adpter = new PayAdapter(list, this);
        paylv.setAdapter(adpter);
        // Measures only the rows present now; rows that sureOrder adds later trigger
        // notifyDataSetChanged but are not re-measured here.
        Utils.setListViewHeightBasedOnChildren(paylv);
        LinearLayout paywx = (LinearLayout) findViewById(R.id.paywx);

        LinearLayout payali = (LinearLayout) findViewById(R.id.payali);
        payali.setOnClickListener(this);
        paywx.setOnClickListener(this);

        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);

    }

    /**
     * Asks the server to create an order for courseid with ordertype type, both read from the
     * intent in onCreate. On result 1 it keeps the returned order id for createOrderPay, shows the
     * trade number and chains sureOrder to load the order's details; any other result shows the
     * server's message.
     */
    public void createOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", SharedPrefsUtil.getUserId(this));
        params.put("productid", courseid);
        params.put("ordertype", String.valueOf(type));
        http(GConstants.URL + GConstants.ORDERCREATE, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.ORDERCREATE).addParam(params).setJavaBean(FirstOrdersBean.class).onExecuteByPost(new CommCallback<FirstOrdersBean>() {


            @Override
            public void onSucess(FirstOrdersBean obj) {
                if (obj.getMap().getResult() == 1) {
                    sureOrder(obj.getMap().getOrderid());
                    orderid = obj.getMap().getOrderid();
                    orderno.setText(obj.getMap().getTradeno());
                } else {
                    showToast(obj.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(getResources().getString(R.string.data_failure));
            }
        });
    }

    /**
     * Requests a payment record for orderid on the selected channel, so it needs the id stored by
     * createOrder; the accountid preference falls back to an empty string when it is unset. On
     * result 1, fpayuuid becomes the trade number for the channel call, and WeChat also receives
     * paydetailid; otherwise the server message is shown.
     */
    public void createOrderPay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountid", SharedPrefsUtil.getData(this,"accountid",""));
        params.put("orderid", orderid);
        params.put("limitpay", String.valueOf(paytype));
        params.put("deviceinfo", "644a6ec8d6b17900");
        http(GConstants.URL + GConstants.ORDERNEWPAYDETAILS, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.ORDERNEWPAYDETAILS).addParam(params).setJavaBean(SerialNumberBean.class).onExecuteByPost(new CommCallback<SerialNumberBean>() {


            @Override
            public void onSucess(SerialNumberBean obj) {
                if (obj.getMap().getResult() == 1) {
                    // Any paytype other than 1 goes to WeChat.
                    if (paytype == 1) {
                        payAli(obj.getMap().getFpayuuid());
                    } else {
                        payWX(obj.getMap().getFpayuuid(), obj.getMap().getPaydetailid());
                    }
                } else {
                    showToast(obj.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(getResources().getString(R.string.data_failure));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.pausure:
                // Only the WeChat channel checks that its client package is installed; without it
                // the tap stops here and no payment record is requested.
                if (paytype == 2) {
                    if (!Utils.getPackIsstall(this, "com.tencent.mm")) {
                        Toast.makeText(this, getResources().getString(R.string.no_clite), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                createOrderPay();
                break;
            case R.id.paywx:
                // The two images swap drawables in opposite ways for each row, so only one shows
                // pay_select1 at a time, matching paytype.
                image1.setBackgroundResource(R.drawable.pay_select1);
                image2.setBackgroundResource(R.drawable.pay_select2);
                paytype = 2;
                break;
            case R.id.payali:
                image2.setBackgroundResource(R.drawable.pay_select1);
                image1.setBackgroundResource(R.drawable.pay_select2);
                paytype = 1;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any request starts, so mHandler's Toasts have a context.
        activity = this;
        setContentView(R.layout.activity_pay);
        courseid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type = getIntent().getIntExtra(JumpUtils.TYPE, 0);
        // Created with a null app id and then registered with the app id before any payment
        // request can be sent.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // createOrder starts before initView; its callbacks write to orderno, all, allpay and
        // adpter, which initView assigns.
        createOrder();

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from holding on to the destroyed activity.
        activity = null;
    }

    /**
     * Sends the payment record's uuid as the trade number, together with the description and
     * amount loaded by sureOrder, and gets back a signed orderInfo string. payV2 blocks until the
     * Alipay flow ends, so it runs on a new thread and posts its result map to mHandler under
     * SDK_PAY_FLAG.
     */
    public void payAli(String orderno) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("subject", paycontent);
        params.put("body", "");
        params.put("money", paymoney);
        params.put("tradeno", orderno);
        new MyHttpUtils().url(GConstants.URL + GConstants.ALIAPPGETORDERINFO).addParam(params).setJavaBean(AliBean.class).onExecuteByPost(new CommCallback<AliBean>() {


            @Override
            public void onSucess(final AliBean bean) {
                // A null bean shows the generic failure toast; a result other than 1 shows the
                // server's message.
                if (bean != null) {
                    if (bean.getMap().getResult() == 1) {
                        final String orderInfo = bean.getMap().getOrderInfo();
                        Log.e("orderinfo", orderInfo);
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.e("result", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中发起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else {
                        showToast(bean.getMap().getMsg());
                    }

                } else {
                    showToast(getResources().getString(R.string.data_failure));
                }

            }

            // A failed request here shows nothing to the user.
            @Override
            public void onFailed(String msg) {
            }
        });


    }

    /**
     * Sends the description, amount, trade number and payment detail id to get WeChat prepay data,
     * copies each signed field of orderInfo into a PayReq and hands it to the WeChat client
     * through api. No payment outcome is received in this method.
     */
    public void payWX(String orderNo, String pid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("subject", paycontent);
        params.put("body", "");
        params.put("money", paymoney);
        params.put("tradeno", orderNo);
        params.put("paydetailid", pid);
        new MyHttpUtils().url(GConstants.URL + GConstants.WXAPPGETORDERINFO).addParam(params).setJavaBean(WXPayBean.class).onExecuteByPost(new CommCallback<WXPayBean>() {


            @Override
            public void onSucess(WXPayBean bean) {
                if (bean != null) {
                    if(bean.getMap().getResult()==1){
                        // Each field must match what the server signed, or the signature check on
                        // the request fails.
                        PayReq request = new PayReq();
                        request.appId = bean.getMap().getOrderInfo().getAppid();
                        request.partnerId = bean.getMap().getOrderInfo().getPartnerid();
                        request.prepayId = bean.getMap().getOrderInfo().getPrepayid();
                        request.packageValue = bean.getMap().getOrderInfo().getPackageX();
                        request.nonceStr = bean.getMap().getOrderInfo().getNoncestr();
                        request.timeStamp = bean.getMap().getOrderInfo().getTimestamp();
                        request.sign = bean.getMap().getOrderInfo().getSign();
                        api.sendReq(request);
                    }else {
                        showToast(bean.getMap().getMsg());
                    }
                }else {
                    showToast(getResources().getString(R.string.data_failure));
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }

    /**
     * Loads order details for the id from createOrder. The first entry of list supplies the
     * description and amount that payAli and payWX send, and the amount is shown as both totals;
     * for example, an fmoney of 99.00 shows as ¥99.00. An empty list leaves everything unchanged,
     * so paycontent and paymoney stay null.
     */
    public void sureOrder(String orderno) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderno);
        http(GConstants.URL + GConstants.ORDERDETAIL, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.ORDERDETAIL).addParam(params).setJavaBean(SureOrderBean.class).onExecuteByPost(new CommCallback<SureOrderBean>() {



            @Override
            public void onSucess(SureOrderBean obj) {
                if (obj.getMap().getResult() == 1) {
                    if (obj.getMap().getList().size() > 0) {
                        paycontent = obj.getMap().getList().get(0).getFdesc();
                        paymoney = obj.getMap().getList().get(0).getFmoney();
                        all.setText("¥" + obj.getMap().getList().get(0).getFmoney());
                        allpay.setText("¥" + obj.getMap().getList().get(0).getFmoney());
                        // Appends rather than replaces, so a second call would add the same items
                        // again.
                        list.addAll(obj.getMap().getList1());
                        adpter.notifyDataSetChanged();

                    }
                } else {
                    showToast(obj.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(getResources().getString(R.string.data_failure));
            }
        });
    }




}
