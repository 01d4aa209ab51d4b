/*
 * Runs a purchase for the course id passed in the launching intent as a chain of requests, each
 * started from the previous one's success. createOrder makes an order, and sureOrder fetches its
 * details and fills the course views. createOrderPay then creates a payment record, and
 * getFirstpagedata requests payment info and shows its code_url as a QR code. Once the QR code
 * appears, a self-reposting Runnable calls login with the order id until the payment result
 * reports success, then the screen closes. Polling is removed in onPause and onDestroy and posted
 * again in onResume.
 */
package com.prilatia.qianke.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.base.TvBaseActivity;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.HttpUtils;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.FirstOrdersBean;
import com.prilatia.qianke.model.PayBean;
import com.prilatia.qianke.model.PayResultBean;
import com.prilatia.qianke.model.SerialNumberBean;
import com.prilatia.qianke.model.SureOrderBean;

import java.util.HashMap;

import org.xutils.x;

public class PayActivity extends TvBaseActivity {

    private ImageView course;
    /**
     * Created with the activity on the main thread, so the polling Runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until getFirstpagedata receives a non-empty response and builds the QR code.
     */
    private Runnable runnable;
    /**
     * Sent with order creation and again with the payment-info request.
     */
    private String courseid;
    /**
     * The QR code built from code_url and shown in course.
     */
    private Bitmap mBitmap;
    /**
     * Course description stored by sureOrder and sent as body by getFirstpagedata.
     */
    private String body;
    /**
     * Course name stored by sureOrder and sent as subject by getFirstpagedata.
     */
    private String subject;
    private String money;
    private ImageView courseimage;
    private TextView coursename;
    private TextView coursecontext;
    private TextView coursepay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        courseid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        initView();
        createOrder();
    }

    private void initView() {
        course = (ImageView) findViewById(R.id.course);
        courseimage = (ImageView) findViewById(R.id.courseimage);
        coursename = (TextView) findViewById(R.id.coursename);
        coursecontext = (TextView) findViewById(R.id.coursecontext);
        coursepay = (TextView) findViewById(R.id.coursepay);

    }

    /**
     * Posts userid, productid and ordertype "1". On result 1 the returned order id moves the flow
     * on to sureOrder; otherwise the server message is toasted.
     */
    public void createOrder() {
        HashMap<String, String> params = new HashMap();
        params.put("userid", SharedPrefsUtil.getUserId(this));
        params.put("productid", courseid);
        params.put("ordertype", String.valueOf(1));
        http(GConstants.URL + GConstants.ORDERCREATE, params);
        MyHttpUtils<FirstOrdersBean> myHttpUtils = new MyHttpUtils<>();
        myHttpUtils.url(GConstants.URL + GConstants.ORDERCREATE).addParam(params).setJavaBean(FirstOrdersBean.class).onExecuteByPost(new CommCallback<FirstOrdersBean>() {
            @Override
            public void onSucess(FirstOrdersBean remarkBean) {

                if (remarkBean.getMap().getResult() == 1) {
                    sureOrder(remarkBean.getMap().getOrderid());
                } else {
                    showToast(remarkBean.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast("请求数据失败");

            }
        });
    }

    /**
     * Reads only the first entry of list (the amount) and of list1 (name, description, image). The
     * order id is kept final so the callback can pass it on.
     */
    public void sureOrder(final String orderid) {
        HashMap<String, String> params = new HashMap();
        params.put("orderid", orderid);
        http(GConstants.URL + GConstants.ORDERDETAIL, params);
        MyHttpUtils<SureOrderBean> myHttpUtils = new MyHttpUtils<>();
        myHttpUtils.url(GConstants.URL + GConstants.ORDERDETAIL).addParam(params).setJavaBean(SureOrderBean.class).onExecuteByPost(new CommCallback<SureOrderBean>() {
            @Override
            public void onSucess(SureOrderBean remarkBean) {

                if (remarkBean.getMap().getResult() == 1) {
                    coursepay.setText("¥" + remarkBean.getMap().getList().get(0).getFmoney());
                    coursename.setText(remarkBean.getMap().getList1().get(0).getFname());
                    coursecontext.setText(remarkBean.getMap().getList1().get(0).getFdesc());
                    // The fstorename value is used as the image address loaded into courseimage.
                    x.image().bind(courseimage, remarkBean.getMap().getList1().get(0).getFstorename());
                    subject = remarkBean.getMap().getList1().get(0).getFname();
                    body = remarkBean.getMap().getList1().get(0).getFdesc();
                    money = remarkBean.getMap().getList().get(0).getFmoney();
                    // The payment record is created only after subject and body are stored,
                    // because getFirstpagedata reads those fields.
                    createOrderPay(orderid);
                } else {
                    showToast(remarkBean.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast("请求数据失败");
            }
        });
    }

    /**
     * Posts the accountid saved in shared preferences (an empty string if absent), the order id,
     * limitpay "2" and a fixed deviceinfo value.
     */
    public void createOrderPay(final String orderid) {
        HashMap<String, String> params = new HashMap();
        params.put("accountid", SharedPrefsUtil.getData(PayActivity.this, "accountid", ""));
        params.put("orderid", orderid);
        params.put("limitpay", String.valueOf(2));
        params.put("deviceinfo", "644a6ec8d6b17900");
        http(GConstants.URL + GConstants.ORDERNEWPAYDETAILS, params);
        MyHttpUtils<SerialNumberBean> myHttpUtils = new MyHttpUtils<>();
        myHttpUtils.url(GConstants.URL + GConstants.ORDERNEWPAYDETAILS).addParam(params).setJavaBean(SerialNumberBean.class).onExecuteByPost(new CommCallback<SerialNumberBean>() {
            @Override
            public void onSucess(SerialNumberBean remarkBean) {

                if (remarkBean.getMap().getResult() == 1) {
                    // fpayuuid is passed on as tradeno together with paydetailid. The order id is
                    // carried through so polling can query it.
                    getFirstpagedata(remarkBean.getMap().getFpayuuid(),remarkBean.getMap().getPaydetailid(),orderid);

                } else {
                    showToast(remarkBean.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast("请求数据失败");

            }
        });
    }

    /**
     * Uses HttpUtils on an AsyncTask rather than MyHttpUtils. doInBackground posts off the UI
     * thread and returns null if the post throws. onPostExecute runs on the UI thread, so it can
     * set the image and start polling.
     */
    public void getFirstpagedata(String tradeno,String paydetailid,final String orderid) {
        // Final so the anonymous task can read it.
        final HashMap<String, String> params = new HashMap();
        params.put("subject", subject);
        params.put("body", body);
        params.put("money", "0.01");
        params.put("tradeno", tradeno);
        params.put("paydetailid", paydetailid);
        params.put("productid", courseid);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params1) {

                String result = null;
                try {
                    result = HttpUtils.doPost(GConstants.URL + GConstants.WXPCGETORDERINFO, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;


            }

            @Override
            protected void onPostExecute(String s) {

                // A null or empty result ends the flow quietly: no QR code is shown and no polling
                // starts.
                if (!TextUtils.isEmpty(s)) {
                    Log.e("applog", s);
                    Gson gson = new Gson();
                    PayBean payBean = gson.fromJson(s, PayBean.class);
                    String codestring = payBean.getMap().getOrderInfo().getCode_url();
                    // show the payment URL as a QR code
                    mBitmap = CodeUtils.createImage(codestring, DisplayUtil.dip2px(PayActivity.this, 300), DisplayUtil.dip2px(PayActivity.this, 300), null);
                    course.setImageBitmap(mBitmap);
                    // poll the payment result every 2 seconds
                    runnable = new Runnable() {

                        @Override
                        public void run() {
                            // Reposts itself before calling login, so the chain keeps going every
                            // 2 seconds whatever login does. Only stopLogin breaks it.
                            handler.postDelayed(this, 2000);
                            login(orderid);
                        }
                    };
                    startLogin();

                }
                super.onPostExecute(s);
            }
        }.execute();
    }

    /**
     * Queries the payment state of the order. Result 1 toasts success and finishes the activity,
     * which leads to onPause and onDestroy removing the poll. Any other result does nothing, so
     * the next poll simply asks again.
     */
    public void login(String forderid) {
        final HashMap<String, String> params = new HashMap();
        params.put("token", "");
        params.put("forderid",forderid);
        http(GConstants.URL + GConstants.WXPCPAYRESULT, params);
        MyHttpUtils<PayResultBean> myHttpUtils = new MyHttpUtils<>();
        myHttpUtils.url(GConstants.URL + GConstants.WXPCPAYRESULT).addParam(params).setJavaBean(PayResultBean.class).onExecuteByPost(new CommCallback<PayResultBean>() {
            @Override
            public void onSucess(PayResultBean remarkBean) {

                if (remarkBean.getMap().getResult() == 1) {
                    showToast("支付成功");
                    finish();
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast("请求数据失败");

            }
        });
    }

    public void startLogin() {
        handler.postAtTime(runnable, 5000);
    }

    /**
     * removeCallbacks drops every pending post of runnable, which cuts the self-reposting chain.
     */
    public void stopLogin() {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with stopLogin in onPause, so polling resumes when the screen returns to the
        // foreground.
        startLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures no poll is left queued on the handler once the activity is gone.
        stopLogin();
    }
}
