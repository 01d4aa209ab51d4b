/*
 * Lets the user bind or change the mobile number on their account. The number passed in the intent
 * decides whether the screen shows the bound number or an entry form. In the form the user picks a
 * country from a popup list, requests an SMS code and submits the number with that code. The
 * selected country index picks the code request: index 0 uses getPhoneCode with local number
 * validation, and any other index uses sendPhoneCode with that country's entry. A successful code
 * request starts a 120 second countdown, and the code button stays unclickable from the tap until
 * the countdown ends or the request fails.
 */
package com.prilatia.qianke.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.BaseTextAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.CountryBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @title 联系方式
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    private EditText inputphone, inputpwdphone;
    private Button phoepwdbtn;
    private TextView textcountry, phones;
    private LinearLayout bindlin, unbindlin;
    private View myhalfview;
    private LinearLayout textchangeline;
    private TextView subb;
    /**
     * Holds the number already bound, read from the intent in onCreate before initView uses it;
     * empty or null means no number is bound yet.
     */
    private String phone;
    //弹出试图
    private View popView;
    /**
     * Rebuilt on every showPopupWindow call; initPopuView1 and the item click handler use
     * whichever window is current.
     */
    private PopupWindow window;
    /**
     * Country list shown in the popup; onCreate replaces this empty list with Utils.addListData
     * before any view is built.
     */
    private List<CountryBean> list = new ArrayList<>();
    /**
     * Index into list of the chosen country; it starts at 0, which routes code requests through
     * getPhoneCode until another country is picked.
     */
    private int postions = 0;
    /**
     * Set by startCountDownTime and kept here so onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops onTick and onFinish from updating the button after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.mine_contact));
        ImageView imageView = (ImageView) findViewById(R.id.goback);
        imageView.setOnClickListener(this);
        bindlin = (LinearLayout) findViewById(R.id.bindlin);
        unbindlin = (LinearLayout) findViewById(R.id.unbindlin);
        TextView phoness = (TextView) findViewById(R.id.phone);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing intent extra also shows
        // the entry form.
        if (TextUtils.isEmpty(phone)) {
            unbindlin.setVisibility(View.VISIBLE);
            bindlin.setVisibility(View.GONE);
        } else {
            unbindlin.setVisibility(View.GONE);
            bindlin.setVisibility(View.VISIBLE);
            phoness.setText(phone);
        }
        TextView changephone = (TextView) findViewById(R.id.changephone);
        changephone.setOnClickListener(this);
        phoepwdbtn = (Button) findViewById(R.id.phoepwdbtn);
        phoepwdbtn.setOnClickListener(this);
        subb = (TextView) findViewById(R.id.subb);
        subb.setOnClickListener(this);
        inputphone = (EditText) findViewById(R.id.inputphone);
        inputpwdphone = (EditText) findViewById(R.id.inputpwdphone);
        // One watcher serves both fields, since its check reads both of them.
        TextChange textChange = new TextChange();
        inputphone.addTextChangedListener(textChange);
        inputpwdphone.addTextChangedListener(textChange);
        textchangeline = (LinearLayout) findViewById(R.id.textchangeline);
        textcountry = (TextView) findViewById(R.id.textcountry);
        phones = (TextView) findViewById(R.id.phones);
        textchangeline.setOnClickListener(this);
        myhalfview = findViewById(R.id.myhalfview);
    }

    /**
     * 启动倒计时
     * @param time
     */
    private void startCountDownTime(long time) {
        // time is given in seconds and converted to milliseconds, with one tick per second; for
        // 120 the timer runs 120000 ms. Each tick shows whole seconds left by integer division, so
        // 119600 ms left shows 119.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                phoepwdbtn.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
            }

            // The button does not become clickable again during the ticks; only this callback or a
            // failed request does that after a code request.
            public void onFinish() {
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setText(getResources().getString(R.string.obtain));
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setBackgroundResource(R.drawable.login_btn_okbg);
                phoepwdbtn.setTextColor(0xffffffff);
            }
        };
        countDownTimer.start();
    }

    /**
     * 绑定手机号
     *
     * @param mobile
     * @param code
     */
    public void bindPhone(final String mobile, String code) {

        final HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("code", code);

        http(GConstants.URL + GConstants.MYCHANGEMOBILE, map);

        new MyHttpUtils().url(GConstants.URL + GConstants.MYCHANGEMOBILE)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String t) {
                        showToast(getResources().getString(R.string.data_failure));
                    }

                    @Override
                    public void onSucess(BaseBean mBean) {
                        // A result of 1 reports result code 11 to the calling activity before
                        // closing, so the caller can tell a completed bind from a plain back
                        // press.
                        if (mBean.getMap().getResult() == 1) {
                            showToast(getResources().getString(R.string.binder_success));
                            setResult(11);
                            finish();
                        } else {
                            showToast(mBean.getMap().getMsg());
                        }
                    }

                });
    }

    /**
     * 请求短信验证码
     * @param mobile
     */
    public void getPhoneCode(final String mobile) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "3");
        http(GConstants.URL + GConstants.PHONECODE, map);

        new MyHttpUtils().url(GConstants.URL + GConstants.PHONECODE)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String t) {
                        showToast(getResources().getString(R.string.code_failure));
                        // Re-enables the code button that onClick disabled before this request, so
                        // the user can retry.
                        phoepwdbtn.setClickable(true);
                    }

                    @Override
                    public void onSucess(BaseBean mBean) {
                        if (mBean.getMap().getResult() == 1) {
                            showToast(getResources().getString(R.string.code_success));
                            // On success the button stays unclickable, and the countdown takes
                            // over its label until onFinish restores it.
                            startCountDownTime(120);
                        } else {
                            showToast(mBean.getMap().getMsg());
                            phoepwdbtn.setClickable(true);
                        }
                    }

                });
    }

    /**
     * 初始化国家列表
     */
    public void initPopuView1() {
        // Reads popView and window, so it must run after showPopupWindow has inflated the view and
        // created the window.
        ListView popuListView = (ListView) popView.findViewById(R.id.countrylistview);
        popuListView.setAdapter(new BaseTextAdapter(list, this));
        popuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the chosen country's name and dial code, closes the popup and records the
                // index that later picks the code request path and the area code.
                textcountry.setText(list.get(position).getCountryName());
                phones.setText(list.get(position).getCountryPhoneNo());
                window.dismiss();
                postions = position;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = Utils.addListData(this);
        phone = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        setContentView(R.layout.activity_contact);
        initView();
    }

    /**
     * <p>Description: 国际手机获取短信验证码</p>
     **/
    public void sendPhoneCode(final String mobile) {
        // The progress indicator shown here is dismissed in both callbacks.
        showProgress(this);
        final HashMap<String, String> map = new HashMap<>();
        map.put("fmobile", mobile);
        // The area code parameter takes the English country name of the selected list entry, not
        // its dial code.
        map.put("fareacode", list.get(postions).getCountryNameEn());
        http(GConstants.URL + GConstants.WORLDSENDSMS, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.WORLDSENDSMS)
                .addParam(map).setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String t) {
                        showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                        // A failed request makes the button clickable again and gives it the
                        // translucent blue background, the same as a rejected reply below.
                        phoepwdbtn.setClickable(true);
                        phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                        phoepwdbtn.setTextColor(0xffffffff);
                    }

                    @Override
                    public void onSucess(BaseBean mBean) {
                        if (mBean.getMap().getResult() == 1) {
                            showToast(getResources().getString(R.string.code_success));
                            startCountDownTime(120);
                        } else {
                            showToast(mBean.getMap().getMsg());
                            phoepwdbtn.setClickable(true);
                            phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                            phoepwdbtn.setTextColor(0xffffffff);
                        }
                        dissProgress();
                    }

                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.subb:
                // The number is used untrimmed here, while the code request path trims it; it must
                // pass Utils.isAllWordMobileNO whichever country is selected.
                String mobile = inputphone.getText().toString();
                if (Utils.isAllWordMobileNO(mobile)) {
                    String code = inputpwdphone.getText().toString();
                    // The code must be at least 6 characters, by the field's raw length, before
                    // bindPhone is called.
                    if (inputpwdphone.length() < 6) {
                        showToast(getResources().getString(R.string.pl_input_correct_pwd));
                    } else {
                        bindPhone(mobile, code);
                    }
                } else {
                    showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                }
                break;
            case R.id.changephone:
                // Switches from the bound-number view to the entry form without making any
                // request.
                unbindlin.setVisibility(View.VISIBLE);
                bindlin.setVisibility(View.GONE);
                break;
            case R.id.phoepwdbtn:
                String mobiles = inputphone.getText().toString().trim();
                // Index 0 is checked with Utils.isMobileNO before sending, while other countries
                // skip that check and go straight to sendPhoneCode. The button is disabled before
                // either request, so repeated taps cannot send duplicate requests.
                if (postions == 0) {
                    if (Utils.isMobileNO(mobiles)) {
                        phoepwdbtn.setClickable(false);
                        getPhoneCode(mobiles);
                    } else {
                        showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                    }
                } else {
                    phoepwdbtn.setClickable(false);
                    sendPhoneCode(mobiles);
                }
                break;
            case R.id.textchangeline:
                showPopupWindow();
                // The view shown here is hidden again by the popup's dismiss listener.
                myhalfview.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 显示popu
     */
    public void showPopupWindow() {
        // A new view and window are created on every call. The window is wrap-content wide and 250
        // dp tall, focusable (the true argument), and shown at the top with a 135 dp vertical
        // offset.
        popView = LayoutInflater.from(this).inflate(R.layout.listlayout, null);
        window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(this, 250), true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(textchangeline, Gravity.TOP, 0,
                DisplayUtil.dip2px(this, 135));
        initPopuView1();
        // The dismiss listener hides the view shown by onClick, however the popup closes: by an
        // item click or any other way.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
                myhalfview.setVisibility(View.GONE);
            }
        });
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is clickable with the active background only while both the number field and
            // the code field are non-empty.
            if (inputphone.length() > 0 && inputpwdphone.length() > 0) {
                subb.setClickable(true);
                subb.setBackgroundResource(R.drawable.login_btn_okbg);
            } else {
                subb.setClickable(false);
                subb.setBackgroundResource(R.drawable.login_btn_norbg);
            }
            subb.setTextColor(0xffffffff);
        }
    }
}
