/*
 * Handles phone-number registration: the user picks a country from a popup list, requests an SMS
 * code, enters the code and a password, and submits them to the server. onCreate loads the country
 * list and an optional prefilled number before initView wires the widgets. The index of the chosen
 * country (postions) later decides which code endpoint is called and which area code is sent. The
 * code button is disabled for each request, and it is re-enabled by a failed or refused response
 * or when the 120-second countdown ends. A successful registration returns the phone number and
 * password to the caller with result code 11 and closes the screen.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.prilatia.qianke.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    TextView title;
    ImageView goback;
    EditText inputphone;
    EditText inputpwd;
    TextView login;
    TextView registered;
    EditText inputpwdphone;
    Button phoepwdbtn;
    TextView xieyi;
    private LinearLayout textchangeline;
    private PopupWindow window;
    private TextView textcountry, phone;
    private List<CountryBean> list = new ArrayList<>();
    private View myhalfview, popView;
    /**
     * Index into list of the selected country; it is 0 until the user picks another row, and 0
     * routes code requests to getPhonecode instead of sendPhoneCode.
     */
    private int postions = 0;
    private String phoneno;
    /**
     * Holds the running countdown so onDestroy can cancel it before its callbacks touch the views
     * of a destroyed activity.
     */
    private CountDownTimer countDownTimer;

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        goback = (ImageView) findViewById(R.id.goback);
        inputphone = (EditText) findViewById(R.id.inputphone);
        inputpwd = (EditText) findViewById(R.id.inputpwd);
        login = (TextView) findViewById(R.id.login);
        registered = (TextView) findViewById(R.id.registered);
        inputpwdphone = (EditText) findViewById(R.id.inputpwdphone);
        phoepwdbtn = (Button) findViewById(R.id.phoepwdbtn);
        xieyi = (TextView) findViewById(R.id.xieyi);
        title.setText(R.string.register);
        goback.setOnClickListener(this);
        login.setOnClickListener(this);
        registered.setOnClickListener(this);
        phoepwdbtn.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        // One watcher instance serves all three inputs, because it reads every field's length
        // itself rather than the edited text.
        TextChange textChange = new TextChange();
        inputphone.addTextChangedListener(textChange);
        // The watcher is already attached to inputphone, so this prefill runs it once; with the
        // password and code still empty, the register button starts non-clickable and gray even
        // though setOnClickListener above made it clickable.
        inputphone.setText(phoneno);
        inputpwd.addTextChangedListener(textChange);
        inputpwdphone.addTextChangedListener(textChange);
        textchangeline =findViewById(R.id.textchangeline);
        textcountry =findViewById(R.id.textcountry);
        phone =findViewById(R.id.phone);
        textchangeline.setOnClickListener(this);
        myhalfview =findViewById(R.id.myhalfview);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // The country list must be loaded before any popup or code request, since both index into
        // it by postions.
        list = Utils.addListData(this);
        // Null when the caller passes no number; setText then leaves the phone field empty.
        phoneno = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
            case R.id.login:
                finish();
                break;
            case R.id.registered:
                String phone = inputphone.getText().toString();
                // Checks run in order and stop at the first failure: phone format, then a code of
                // at least 6 characters, then a password of 6 to 20 characters; for example, a
                // 5-character password shows the password toast and sends nothing.
                if (!Utils.isAllWordMobileNO(phone)) {
                    showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                } else if (inputpwdphone.getText().toString().length() < 6) {
                    showToast(getResources().getString(R.string.pl_input_correct_code));
                } else if (inputpwd.getText().toString().length() < 6 || inputpwd.getText().toString().length() > 20) {
                    showToast(getResources().getString(R.string.pl_input_correct_pwd));
                } else {
                    registered(phone, inputpwdphone.getText().toString(), inputpwd.getText().toString());
                }
                break;
            case R.id.phoepwdbtn:
                String phone1 = inputphone.getText().toString();
                // Index 0 uses the local format check and getPhonecode; any other country skips
                // that check and sends the number with the selected entry's area code.
                if (postions == 0) {
                    if (!Utils.isMobileNO(phone1)) {
                        showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                        break;
                    }
                    // Disabled before the request so repeated taps cannot send duplicate requests;
                    // the request callbacks or the end of the countdown restore it.
                    phoepwdbtn.setClickable(false);
                    getPhonecode(phone1);
                } else {
                    phoepwdbtn.setClickable(false);
                    sendPhoneCode(phone1);
                }

                // Runs for both branches once a request has started, leaving the button gray until
                // a callback restores the blue style; an invalid number breaks out above and keeps
                // the old look.
                phoepwdbtn.setBackgroundResource(R.drawable.graytranslucent);
                phoepwdbtn.setTextColor(Color.parseColor("#449DFF"));
                break;
            case R.id.textchangeline:
                showPopupWindow();
                // Dims the screen behind the popup; the popup's dismiss listener hides this view
                // again.
                myhalfview.setVisibility(View.VISIBLE);
                break;

        }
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

            // Enables registration only when all three fields are non-empty; the stricter length
            // rules are enforced in onClick.
            if (inputphone.length() > 0 && inputpwd.length() > 0 && inputpwdphone.length() > 0) {
                registered.setClickable(true);
                registered.setBackgroundResource(R.drawable.bluetranslucent);

            } else {
                registered.setClickable(false);
                registered.setBackgroundResource(R.drawable.graytranslucent);
            }
            // The text stays white in both states; only the background distinguishes enabled from
            // disabled.
            registered.setTextColor(Color.WHITE);
        }

    }


    public void registered(final String phone, String phonecode, final String pwds) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mobile", phone);
        param.put("passwd", pwds);
        param.put("code", phonecode);

        new MyHttpUtils()
                .url(GConstants.URL + GConstants.REGISTERED)
                .addParam(param)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {

                    @Override
                    public void onFailed(String err) {
                        showToast(getResources().getString(R.string.reg_failure));
                    }

                    @Override
                    public void onSucess(BaseBean baseBean) {
                        // Result 1 is treated as success; any other value shows the server's
                        // message and keeps the screen open for another try.
                        if (baseBean.getMap().getResult() == 1) {
                            showToast(getResources().getString(R.string.reg_success));
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            intent.putExtra("pwd", pwds);
                            // Returns the phone number and password to the caller under result
                            // code 11, in the extras "phone" and "pwd".
                            setResult(11, intent);
                            finish();
                        } else {
                            showToast(baseBean.getMap().getMsg());
                        }
                    }

                });


    }

    private void startCountDownTime(long time) {
        // Counts down from time seconds with one tick per second; for time 120 the timer runs
        // 120000 ms, and a tick with 45300 ms left shows 45 followed by the seconds string,
        // because the division truncates.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoepwdbtn.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
            }

            @Override
            public void onFinish() {
                // When the timer ends, the button gets back its clickable state, its label and its
                // blue style, so a new code can be requested.
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setText(getResources().getString(R.string.obtain));
                phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                phoepwdbtn.setTextColor(Color.WHITE);

            }
        }.start();
    }

    /**
     * 获取手机验证码
     */
    public void getPhonecode(String phoneno) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("mobile", phoneno);
        param.put("type", "1");
        http(GConstants.URL + GConstants.PHONECODE, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.PHONECODE).addParam(param).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {

            @Override
            public void onFailed(String err) {
                showToast(getResources().getString(R.string.code_failure));
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                phoepwdbtn.setTextColor(Color.WHITE);
            }

            @Override
            public void onSucess(BaseBean baseBean) {
                // On success the button stays disabled and the countdown takes over; on a refusal
                // or a failed request it is re-enabled at once.
                if (baseBean.getMap().getResult() == 1) {
                    showToast(getResources().getString(R.string.code_success));
                    startCountDownTime(120);

                } else {
                    showToast(baseBean.getMap().getMsg());
                    phoepwdbtn.setClickable(true);
                    phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                    phoepwdbtn.setTextColor(Color.WHITE);
                }
            }

        });
    }

    public void showPopupWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.listlayout, null);
        // A focusable popup 250 dp tall, shown 135 dp below the top of the window; DisplayUtil
        // converts both dp values to pixels for the current screen.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 250), true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(textchangeline, Gravity.TOP, 0, DisplayUtil.dip2px(this, 135));
        // Must follow the assignment of popView above, because the list view is looked up inside
        // it.
        initPopuView1();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();

                myhalfview.setVisibility(View.GONE);
            }
        });
    }

    public void initPopuView1() {
        ListView lv = (ListView) popView.findViewById(R.id.countrylistview);
        lv.setAdapter(new BaseTextAdapter(list, this));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, so the adapter must show the entries in list
                // order; the chosen index is stored for the next code request.
                textcountry.setText(list.get(position).getCountryName());
                phone.setText(list.get(position).getCountryPhoneNo());
                window.dismiss();
                postions = position;
            }
        });


    }

    public void sendPhoneCode(String phonenum) {
        showProgress(this);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("fmobile", phonenum);
        // The fareacode value comes from the selected entry's getCountryNameEn, not from the phone
        // prefix shown in the phone label.
        param.put("fareacode", list.get(postions).getCountryNameEn());

        http(GConstants.URL + GConstants.WORLDSENDSMS, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.WORLDSENDSMS).addParam(param).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {

            @Override
            public void onFailed(String err) {
                showToast(getResources().getString(R.string.data_failure));
                // The progress dialog shown at the start is dismissed on both the failure path and
                // the success path.
                dissProgress();
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                phoepwdbtn.setTextColor(Color.WHITE);
            }

            @Override
            public void onSucess(BaseBean baseBean) {
                if (baseBean.getMap().getResult() == 1) {
                    showToast(getResources().getString(R.string.code_success));
                    startCountDownTime(120);

                } else {
                    showToast(baseBean.getMap().getMsg());
                    phoepwdbtn.setClickable(true);
                    phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                    phoepwdbtn.setTextColor(Color.WHITE);
                }
                dissProgress();
            }

        });

    }
}
