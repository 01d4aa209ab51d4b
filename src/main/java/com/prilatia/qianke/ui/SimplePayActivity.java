/*
 * Shows an order passed in the launching intent and pays it through either the Alipay or the
 * WeChat SDK. onCreate reads the order bean and registers the WeChat API. initView fills the
 * totals and detail list and keeps the amount, the order id and the first item's description for
 * later requests. The confirm button calls createOrderPay, which asks the server for a payment
 * record; that record's uuid then goes to payAli or payWX, which fetch signed order data and hand
 * it to the chosen SDK. The Alipay result comes back from a worker thread to mHandler as a
 * message.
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
import com.prilatia.qianke.adapter.SimplePayAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.AliBean;
import com.prilatia.qianke.model.Managementbean2;
import com.prilatia.qianke.model.SerialNumberBean;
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

public class SimplePayActivity extends BaseActivity implements View.OnClickListener{
    private String paycontent;
    private ImageView image1;
    private ImageView image2;
    /**
     * Payment method: 1 means Alipay and 2 means WeChat, the default. It is sent to the server as
     * limitpay and chooses between payAli and payWX.
     */
    private int paytype=2;
    private String paymoney;
    /**
     * Static reference to the live instance, reachable from other classes. It is set in onCreate
     * and null once onDestroy has run.
     */
    public static SimplePayActivity activity;
    private String orderid;
    private IWXAPI api=null;
    private String courseid;
    private Managementbean2.MapBean.ListBean bean;
    private List<Managementbean2.MapBean.ListBean.CustorderdetaillistBean> list=new ArrayList<>();
    /**
     * Tags the messages that carry the Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
        setContentView(R.layout.activity_pay);
         courseid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
         api = WXAPIFactory.createWXAPI(this, null);
        // The order bean under FIRSTTAG is required, because initView reads its fields directly.
        bean=(Managementbean2.MapBean.ListBean) getIntent().getSerializableExtra(JumpUtils.FIRSTTAG);
        // Registration happens before payWX can send any PayReq through api.
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
	}
	private void initView() {
		TextView orderno=(TextView) findViewById(R.id.orderno);
		TextView all=(TextView) findViewById(R.id.all);
		TextView allpay=(TextView) findViewById(R.id.allpay);
		TextView title=(TextView) findViewById(R.id.title);
		ImageView goBack=(ImageView) findViewById(R.id.goback);
		ListView paylv = (ListView) findViewById(R.id.paylv);
		goBack.setOnClickListener(this);
		title.setText(getResources().getString(R.string.make_order));
		SimplePayAdapter payAdapter=new SimplePayAdapter(list, this);
		paylv.setAdapter(payAdapter);
		Utils.setListViewHeightBasedOnChildren(paylv);
		LinearLayout paywx=(LinearLayout) findViewById(R.id.paywx);
		LinearLayout payali=(LinearLayout) findViewById(R.id.payali);
		payali.setOnClickListener(this);
		paywx.setOnClickListener(this);
		Button pausure=(Button) findViewById(R.id.pausure);
		pausure.setOnClickListener(this);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		all.setText("¥"+bean.getFordermoney());
		allpay.setText("¥"+bean.getFordermoney());
		paymoney=bean.getFordermoney();
		orderno.setText(bean.getFordercode());
		orderid=bean.getForderid();
     	Managementbean2.MapBean.ListBean list1 = bean;
        list.addAll(list1.getCustorderdetaillist());
        payAdapter.notifyDataSetChanged();
		// Recomputed once the detail rows are in the adapter, so the height matches the filled
		// list.
		Utils.setListViewHeightBasedOnChildren(paylv);
		// Only the first detail's description becomes the payment subject; with an empty list,
		// paycontent stays null.
		if(list1.getCustorderdetaillist().size()>0){
             Managementbean2.MapBean.ListBean.CustorderdetaillistBean course = list1.getCustorderdetaillist().get(0);
             paycontent=course.getFdesc();
		}
	}

    /**
     * Built during activity construction on the main thread, so the result is handled there even
     * though payAli's runnable sends it from a worker thread.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(activity,getResources().getString(R.string.successpay),Toast.LENGTH_SHORT).show();
                        // On success, result 11 is set and this screen finishes before the
                        // learning list opens.
                        setResult(11);
                        finish();
                        JumpUtils.JumpActivity(activity, MyLearnActivity.class);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(activity,getResources().getString(R.string.pay_fail),Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
	@Override
	public void onClick(View v) {
	  switch (v.getId()) {
		case R.id.goback:
			finish();
		break;
		case R.id.pausure:
			// WeChat pay goes ahead only if the WeChat app package is installed; Alipay has no
			// such check.
			if(paytype==2){
				if(Utils.getPackIsstall(this, "com.tencent.mm")){
					createOrderPay();
				}else{
					Toast.makeText(this,getResources().getString(R.string.no_clite),Toast.LENGTH_SHORT).show();
				}
			}else{
				createOrderPay();
			}
		break;
		case R.id.payali:
			// image1 marks WeChat and image2 marks Alipay, and the selected method gets
			// pay_select1.
			image2.setBackgroundResource(R.drawable.pay_select1);
			image1.setBackgroundResource(R.drawable.pay_select2);
			paytype=1;
		 break;
		case R.id.paywx:
			image1.setBackgroundResource(R.drawable.pay_select1);
			image2.setBackgroundResource(R.drawable.pay_select2);
			paytype=2;
		break;
		default:
		break;
	 }	
	}
	/**
	 * Sends the account, the order id and the chosen method. On result 1, the payment uuid from
	 * the reply goes to payAli or payWX, based on paytype at the time the reply arrives.
	 */
	public void createOrderPay(){
		HashMap<String, String> map = new HashMap<>();
		map.put("accountid",SharedPrefsUtil.getData(this, "accountid", ""));
		map.put("orderid",orderid);
		map.put("limitpay",String.valueOf(paytype));
		map.put("deviceinfo","644a6ec8d6b17900");
		http(GConstants.URL+GConstants.ORDERNEWPAYDETAILS, map);
		new MyHttpUtils().url(GConstants.URL+GConstants.ORDERNEWPAYDETAILS)
				 .addParam(map)
				.setJavaBean(SerialNumberBean.class)
				.onExecuteByPost(new CommCallback<SerialNumberBean>() {
					@Override
					public void onFailed(String failString) {
				     SimplePayActivity.this.showToast(getResources().getString(R.string.data_failure));
					}
					@Override
					public void onSucess(SerialNumberBean data) {
					   // Any result other than 1 shows the server's message.
					   if(data.getMap().getResult()==1){
						   if(paytype==1){
								payAli(data.getMap().getFpayuuid());
						   }else{
							   payWX(data.getMap().getFpayuuid(),data.getMap().getPaydetailid());
						   }
					   }else{
					        SimplePayActivity.this.showToast(data.getMap().getMsg());
					   }
					}
				});
	}
	/**
	 * Fetches a signed Alipay order string for the payment uuid and amount, then runs
	 * PayTask.payV2 on a new thread, because that call blocks until the user finishes. The result
	 * map returns through mHandler.
	 */
	public void payAli(String orderUUID) {
		HashMap<String, String> map = new HashMap<>();
		map.put("subject",paycontent );
		map.put("body","");
		map.put("money",paymoney);
		map.put("tradeno",orderUUID);
		new MyHttpUtils().url(GConstants.URL+GConstants.ALIAPPGETORDERINFO)
				.addParam(map)
				.setJavaBean(AliBean.class)
				.onExecuteByPost(new CommCallback<AliBean>() {
					@Override
					public void onFailed(String failString) {
						SimplePayActivity.this.showToast(getResources().getString(R.string.data_failure));
					}
					@Override
					public void onSucess(AliBean data) {
						if (data != null) {
							if(data.getMap().getResult()==1){
							final String orderInfo =data.getMap().getOrderInfo();
							Log.e("yongyiinfo",orderInfo);
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									Map<String, String> resultinfo;
									PayTask payTask = new PayTask(SimplePayActivity.this);
									// 调用支付接口，获取支付结果
									resultinfo = payTask.payV2(orderInfo, true);
									Log.e("result", resultinfo.toString());
									// The result map travels as the message object, and
									// handleMessage casts it back to Map<String, String>.
									Message message = new Message();
									message.what = SDK_PAY_FLAG;
									message.obj = resultinfo;
									mHandler.sendMessage(message);
								}
							};
							new Thread(payRunnable).start();
							}else{
								SimplePayActivity.this.showToast(data.getMap().getMsg());
							}
						} else {
							SimplePayActivity.this.showToast(getResources().getString(R.string.data_failure));
						}
					}
				});
	}

	/**
	 * Uses the same request shape as payAli plus the payment detail id. The order info fields from
	 * the reply are copied into a PayReq and sent to the WeChat app through api.
	 */
	public void payWX(String orderUUID,String paydetailid){
		HashMap<String, String> map = new HashMap<>();
		map.put("subject", paycontent);
		map.put("body","");
		map.put("money",paymoney);
		map.put("tradeno",orderUUID);
		map.put("paydetailid", paydetailid);
		new MyHttpUtils().url(GConstants.URL+GConstants.WXAPPGETORDERINFO)
				.addParam(map)
				.setJavaBean(WXPayBean.class)
				.onExecuteByPost(new CommCallback<WXPayBean>() {
					@Override
					public void onFailed(String failString) {
						SimplePayActivity.this.showToast(getResources().getString(R.string.data_failure));
					}
					@Override
					public void onSucess(WXPayBean data) {
						if (data != null) {
							if(data.getMap().getResult()==1){
								final PayReq req1 = new PayReq();
								req1.appId =data.getMap().getOrderInfo().getAppid();
								req1.partnerId = data.getMap().getOrderInfo().getPartnerid();
								req1.prepayId = data.getMap().getOrderInfo().getPrepayid();
								req1.packageValue = data.getMap().getOrderInfo().getPackageX();
								req1.nonceStr = data.getMap().getOrderInfo().getNoncestr();
								req1.timeStamp = data.getMap().getOrderInfo().getTimestamp();
								req1.sign = data.getMap().getOrderInfo().getSign();
								// The payment outcome arrives later through the WeChat SDK, not
								// from this call.
								api.sendReq(req1);
							}else{
								SimplePayActivity.this.showToast(data.getMap().getMsg());
							}
						} else {
							SimplePayActivity.this.showToast(getResources().getString(R.string.data_failure));
						}

					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference keeps it from pointing at a destroyed activity.
		activity=null;
	}
}
