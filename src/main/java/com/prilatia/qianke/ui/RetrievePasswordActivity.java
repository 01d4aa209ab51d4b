/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, types a new
 * password twice and submits it to the server. A popup list of countries sets the selected index
 * `postions`, which decides whether the code request goes to the PHONECODE endpoint (index 0, with
 * a local mobile check) or to WORLDSENDSMS with that country's area value. One shared text watcher
 * restyles the submit view as the four fields change. A successful code request starts a
 * 120-second countdown on the code button, and `onDestroy` cancels it. A successful reset returns
 * the phone and password to the caller and finishes.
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

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    TextView title;
    ImageView goback;
    Button phoepwdbtn;
    EditText inputphone;
    EditText inputpwdphone;
    EditText inputpwd;
    EditText sureinputpwd;
    TextView subb;
    private LinearLayout textchangeline;
    private PopupWindow window;
    private View popView;
    /**
     * Replaced in onCreate by Utils.addListData; the popup adapter and `postions` index into this
     * same list.
     */
    private List<CountryBean> list = new ArrayList<>();
    /**
     * Phone number passed in by the caller under JumpUtils.FIRSTTAG, used only to prefill the
     * phone field.
     */
    private String no;
    private TextView textcountry;
    private TextView phone;
    /**
     * Index into `list` of the chosen country; it starts at 0 and changes only through popup item
     * clicks, so it stays within the list.
     */
    private int postions = 0;
    /**
     * Overlay shown while the country popup is open and hidden again in its dismiss listener.
     */
    private View myhalfview;
    /**
     * Kept as a field so onDestroy can cancel it; otherwise ticks would keep updating the button
     * after the activity finished.
     */
    private CountDownTimer timmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        list = Utils.addListData(this);
        no = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Null until a code request has succeeded at least once.
        if (timmer != null) {
            timmer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        goback = (ImageView) findViewById(R.id.goback);
        inputphone = (EditText) findViewById(R.id.inputphone);
        inputphone.setText(no);
        inputpwdphone = (EditText) findViewById(R.id.inputpwdphone);
        phoepwdbtn = (Button) findViewById(R.id.phoepwdbtn);
        inputpwd = (EditText) findViewById(R.id.inputpwd);
        sureinputpwd = (EditText) findViewById(R.id.sureinputpwd);
        subb = (TextView) findViewById(R.id.subb);
        subb.setOnClickListener(this);
        goback.setOnClickListener(this);
        phoepwdbtn.setOnClickListener(this);
        title.setText(getResources().getString(R.string.find_password));
        // One watcher serves all four fields, so any edit rechecks every field together.
        TextChange textChange = new TextChange();
        inputphone.addTextChangedListener(textChange);
        inputpwd.addTextChangedListener(textChange);
        inputpwdphone.addTextChangedListener(textChange);
        sureinputpwd.addTextChangedListener(textChange);
        textchangeline = (LinearLayout) findViewById(R.id.textchangeline);
        textcountry = (TextView) findViewById(R.id.textcountry);
        phone = (TextView) findViewById(R.id.phone);
        textchangeline.setOnClickListener(this);
        myhalfview = findViewById(R.id.myhalfview);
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
            // Only non-emptiness is tested here; format, length and match rules are applied when
            // the submit view is clicked.
            if (inputphone.length() > 0 && inputpwd.length() > 0 && inputpwdphone.length() > 0&& sureinputpwd.length()>0) {
                subb.setClickable(true);
                subb.setBackgroundResource(R.drawable.login_btn_okbg);
            } else {
                subb.setClickable(false);
                subb.setBackgroundResource(R.drawable.login_btn_norbg);
            }
            subb.setTextColor(Color.WHITE);
        }


    }

    @Override
    public void onClick(View view) {
        // Local `no` shadows the field of the same name and holds the current phone text.
        String no;
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.phoepwdbtn:
                no = inputphone.getText().toString();
                // Index 0 checks the number with Utils.isMobileNO before requesting; other indices
                // send without a local check. The button is made unclickable first so repeated
                // taps don't fire a second request while one is pending.
                if (postions == 0) {
                    if (!Utils.isMobileNO(no)) {
                        showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                        return;
                    }
                    phoepwdbtn.setClickable(false);
                    getPhonecode(no);
                } else {
                    phoepwdbtn.setClickable(false);
                    sendPhoneCode(no);
                }
                // The gray styling is applied as soon as either request is sent; the failure
                // callbacks decide whether the button becomes usable again.
                phoepwdbtn.setBackgroundResource(R.drawable.graytranslucent);
                phoepwdbtn.setTextColor(Color.parseColor("#449DFF"));
                break;
            case R.id.subb:
                String inputphonevalue = inputphone.getText().toString();
                String inputpwdvalue = inputpwd.getText().toString();
                String inputpwdphonevalue = inputpwdphone.getText().toString();
                // This check uses isAllWordMobileNO for every country, unlike the code button.
                if (!Utils.isAllWordMobileNO(inputphonevalue)) {
                    showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                    return;
                }
                // Both the code and the password need at least 6 characters; "12345" is rejected.
                if (inputpwdphonevalue.length() < 6) {
                    showToast(getResources().getString(R.string.pl_input_correct_code));
                    return;
                }
                if (inputpwdvalue.length() < 6) {
                    showToast(getResources().getString(R.string.pl_input_correct_pwd));
                    return;
                }
                // Both entries are trimmed before comparing, so "abc123 " matches "abc123", yet
                // the untrimmed password is what gets sent.
                if(!(sureinputpwd.getText().toString().trim().equals(inputpwdvalue.trim()))){
                    showToast(getResources().getString(R.string.password_incorrect));
                    return;
                }
                registered(inputphonevalue, inputpwdphonevalue,inputpwdvalue);
                break;
            case R.id.textchangeline:
                showPopupWindow();
                myhalfview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts mobile, new password and code to the GETPWD endpoint. A result of 1 hands the phone
     * and password back to the caller; any other result shows the server's message and keeps the
     * screen open.
     */
    public void registered(final String no, String phonecode, final String pwd) {
        String url = GConstants.URL + GConstants.GETPWD;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", no);
        params.put("newpassword", pwd);
        params.put("code", phonecode);
        new MyHttpUtils().url(url).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.modify_failure));
            }

            @Override
            public void onSucess(BaseBean data) {
                if (data.getMap().getResult() == 1) {
                    showToast(getResources().getString((R.string.modify_success)));
                    Intent intent = new Intent();
                    intent.putExtra("phone", no);
                    intent.putExtra("pwd", pwd);
                    // The calling activity must check for result code 11 to read the "phone" and
                    // "pwd" extras.
                    setResult(11, intent);
                    finish();
                } else {
                    showToast(data.getMap().getMsg());
                }
            }
        });
    }

    /**
     * Used for any country index other than 0. It shows a progress dialog that both callbacks
     * dismiss. A failed request or a result other than 1 makes the button clickable again and
     * restores its blue style.
     */
    public void sendPhoneCode(String phone) {
        showProgress(this);
        String url = GConstants.URL + GConstants.WORLDSENDSMS;
        HashMap<String, String> params = new HashMap<>();
        params.put("fmobile", phone);
        // The area value is the English country name of the list entry at the selected index.
        params.put("fareacode", list.get(postions).getCountryNameEn());
        http(url,params);
        new MyHttpUtils().url(url).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
                dissProgress();
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                phoepwdbtn.setTextColor(Color.WHITE);
            }

            @Override
            public void onSucess(BaseBean data) {
                if (data.getMap().getResult() == 1) {
                    showToast(getResources().getString(R.string.code_success));
                    // 120 seconds must pass before the button can be pressed again.
                    startCountDownTime(120);
                } else {
                    showToast(data.getMap().getMsg());
                    phoepwdbtn.setClickable(true);
                    phoepwdbtn.setBackgroundResource(R.drawable.bluetranslucent);
                    phoepwdbtn.setTextColor(Color.WHITE);
                }
                dissProgress();
            }
        });
    }

    /**
     * Used for country index 0 and shows no progress dialog. On failure or a result other than 1
     * only clickability is restored, so the gray style set in onClick stays until text changes
     * elsewhere.
     */
    public void getPhonecode(String phone) {
        String url = GConstants.URL + GConstants.PHONECODE;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "2");
        http(url,params);
        new MyHttpUtils().url(url).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.code_failure));
                phoepwdbtn.setClickable(true);
            }

            @Override
            public void onSucess(BaseBean data) {
                if (data.getMap().getResult() == 1) {
                    showToast(getResources().getString(R.string.code_success));
                    startCountDownTime(120);
                } else {
                    showToast(data.getMap().getMsg());
                    phoepwdbtn.setClickable(true);
                }
            }
        });
    }


    //    显示popupWindow
    public void showPopupWindow() {
        // Each call inflates a new view and builds a new popup, replacing the `popView` and
        // `window` fields.
        popView = LayoutInflater.from(this).inflate(R.layout.listlayout, null);
        // The width wraps its content and the height is fixed at 250 dp; passing true makes the
        // popup focusable.
        window = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 250), true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        // Placed 135 dp below the top of the window that holds `textchangeline`.
        window.showAtLocation(textchangeline, Gravity.TOP, 0, DisplayUtil.dip2px(this, 135));
        // Must run after `popView` is inflated, because it looks up the list view inside it.
        initPopuView1();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
                // Runs for every dismissal, whether from an item click or another cause, so the
                // overlay is always hidden.
                myhalfview.setVisibility(View.GONE);
            }
        });
    }

    public void initPopuView1() {
        ListView listView = (ListView) popView.findViewById(R.id.countrylistview);
        // The adapter is given the same `list` that clicks index into, so position i maps straight
        // to list.get(i).
        BaseTextAdapter baseTextAdapter = new BaseTextAdapter(list, this);
        listView.setAdapter(baseTextAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {//点选相对应的国家
                // Updates the visible country name and dialing prefix, closes the popup and stores
                // the index that later code requests will use.
                textcountry.setText(list.get(i).getCountryName());
                phone.setText(list.get(i).getCountryPhoneNo());
                window.dismiss();
                postions = i;
            }
        });
    }

    //    倒计时
    private void startCountDownTime(long time) {
        // The total is time × 1000 ms with a tick every 1000 ms; 120 gives 120000 ms, and the
        // integer division shows whole seconds counting down from about 120.
        timmer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoepwdbtn.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
            }

            @Override
            public void onFinish() {
                // Restores the button so a new code can be requested after the wait.
                phoepwdbtn.setClickable(true);
                phoepwdbtn.setText(R.string.obtain);
                phoepwdbtn.setBackgroundResource(R.drawable.login_btn_okbg);
                phoepwdbtn.setTextColor(Color.WHITE);
            }
        };
        // Each call creates a new timer and overwrites the field; the button stays unclickable
        // while one runs, so a second one is not normally started.
        timmer.start();
    }
}
