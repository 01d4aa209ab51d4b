/*
 * Collects a phone number or an email address for either registration (type 1) or password
 * recovery (type 2). The mode is read as an integer from the launching intent's FIRSTTAG string
 * extra. onCreate parses the mode before initHeaderView and initView run, because both use it to
 * pick the title, the button text and the visibility of reginlin. A text watcher lets the send
 * button be clicked only while the field holds text. onClick then sends a valid phone number to
 * the next screen as its FIRSTTAG extra, or passes a valid email to registedToEmail, which posts
 * it to the server and opens MailboxExplainActivity on success.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.Utils;

import java.util.HashMap;

/**
 * 用户名录入界面
 */

public class InputNumberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode of the screen: 1 for registration, 2 for password recovery. onCreate replaces it before
     * any view setup reads it. With any other value, the title and button text stay as the layout
     * defines them.
     */
    private int type = 1;
    private LinearLayout reginlin;
    private EditText editTextno;
    private TextView btnsend;

    /**
     * 初始化顶部栏
     */
    private void initHeaderView() {
        //获取顶部标题
        TextView tv_title = findViewById(R.id.title);
        if (type == 1) {
            tv_title.setText(getResources().getString(R.string.register));
        } else if (type == 2) {
            tv_title.setText(getResources().getString(R.string.find_password));
        }
        //初始化后退控件
        ImageView goback = findViewById(R.id.goback);
        goback.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_number);
        type = Integer.parseInt(getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        //顶部栏的初始化
        initHeaderView();
        //ui的初始化
        initView();
    }

    private void initView() {
        reginlin = findViewById(R.id.reginlin);
        editTextno = findViewById(R.id.editTextno);
        //获取下方的发送按钮
        btnsend = findViewById(R.id.btnsend);
        btnsend.setOnClickListener(this);
        if (type == 1) {
            btnsend.setText(getString(R.string.register_now));
            reginlin.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            btnsend.setText(getString(R.string.find_password));
            reginlin.setVisibility(View.GONE);
        }
        // Starts unclickable because the field starts empty. The watcher below sets clickability
        // and background together on every edit, so deleting the last character disables the
        // button again.
        btnsend.setClickable(false);
        editTextno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnsend.setClickable(true);
                    btnsend.setBackgroundResource(R.drawable.login_btn_okbg);
                } else {
                    btnsend.setClickable(false);
                    btnsend.setBackgroundResource(R.drawable.login_btn_norbg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back taps hit the break and then reach finish(). Phone numbers also finish after jumping
        // on, forwarding the next screen's result (11, phone and password) to the log-in screen.
        // The email and invalid branches return early, so the screen stays open until the email
        // request succeeds.
        switch (v.getId()) {
            case R.id.goback:
                break;
            case R.id.btnsend:
                String edit_number = editTextno.getText().toString();
                // Any type other than 1 takes the recovery branch below, not only type 2.
                if (type == 1) {
                    if (Utils.isAllWordMobileNO(edit_number)) {
                        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target on to
                        // RegisteredActivity, so that screen's result goes straight to whoever
                        // started this one, which finishes below.
                        startActivity(new Intent(this, RegisteredActivity.class).putExtra(JumpUtils.FIRSTTAG, edit_number).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    } else {
                        if (Utils.checkEmail(edit_number)) {
                            // The phone check runs first, so input that passes both checks takes
                            // the phone route; the string "1" marks the request as registration
                            // mail.
                            registedToEmail(edit_number, "1");
                            return;
                        } else {
                            showToast(getString(R.string.pl_input_correct_phoneno));
                            return;
                        }
                    }
                } else {
                    if (Utils.isAllWordMobileNO(edit_number)) {
                        startActivity(new Intent(this, RetrievePasswordActivity.class).putExtra(JumpUtils.FIRSTTAG, edit_number).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    } else {
                        if (Utils.checkEmail(edit_number)) {
                            registedToEmail(edit_number, "2");
                            return;
                        } else {
                            showToast(getString(R.string.pl_input_correct_phoneno));
                            return;
                        }
                    }
                }
                break;
            default:
                return;
        }
        finish();
    }

    /**
     * Shows a progress indicator and posts femail, an empty ftitle and ftype to the AUTHSENDEMAIL
     * endpoint. A result of 1 opens MailboxExplainActivity with the address and type as extras and
     * closes this screen. Any other result shows the server's message and keeps the screen open
     * for another try. The indicator is dismissed in every case, including failure.
     */
    public void registedToEmail(String femail, String ftype) {
        showProgress(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("femail", femail);
        map.put("ftitle", "");
        map.put("ftype", ftype);
        String LOGIN = GConstants.URL + GConstants.AUTHSENDEMAIL;
        http(LOGIN, map);
        new MyHttpUtils().url(LOGIN).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
                showToast(getResources().getString(R.string.data_failure));
                dissProgress();
            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    JumpUtils.JumpActivity(InputNumberActivity.this, MailboxExplainActivity.class, femail, ftype);
                    finish();
                } else {
                    showToast(bean.getMap().getMsg());
                }
                dissProgress();
            }
        });
    }

}
