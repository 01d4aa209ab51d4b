/*
 * Lets a signed-in user change their password. A single text watcher enables the submit button
 * once all three fields have text, the click handler validates the entries, and login posts the
 * old and new password with the stored user id. A reply result of 1 shows a success message and
 * closes the screen. Any other result shows the server's message, and a network failure shows a
 * generic error.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BannerBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.HashMap;

/**
 * @title 修改密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * inputcode holds the repeated new password; onClick compares it with inputpwdnew before
     * anything is sent.
     */
    private EditText inputpwdold, inputpwdnew, inputcode;
    private TextView subb;

    private void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.goback);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.change_pwd));
        subb = (TextView) findViewById(R.id.subb);
        subb.setOnClickListener(this);
        inputpwdold = (EditText) findViewById(R.id.inputpwdold);
        inputpwdnew = (EditText) findViewById(R.id.inputpwdnew);
        inputcode = (EditText) findViewById(R.id.inputcode);
        // One watcher instance serves all three fields, because its check reads every field rather
        // than only the one being edited.
        TextChange textChange = new TextChange();
        inputpwdold.addTextChangedListener(textChange);
        inputpwdnew.addTextChangedListener(textChange);
        inputcode.addTextChangedListener(textChange);
    }

    /**
     * Despite the parameter names, mobile carries the new password and code the old one, as
     * onClick passes them; they go out under passwdnew and passwdold.
     */
    public void login(final String mobile, String code) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("passwdnew", mobile);
        map.put("passwdold", code);
        http(GConstants.URL + GConstants.MYCHANGEPASSWORD, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYCHANGEPASSWORD)
                .addParam(map)
                .setJavaBean(BannerBean.class)
                .onExecuteByPost(new CommCallback<BannerBean>() {
                    @Override
                    public void onFailed(String t) {
                        showToast(getResources().getString(R.string.modify_failure));
                    }

                    @Override
                    public void onSucess(BannerBean mBean) {
                        // Only a result of exactly 1 counts as success and closes the screen; any
                        // other value shows the server's own message and leaves the form open for
                        // another try.
                        if (mBean.getMap().getResult() == 1) {
                            showToast(getResources().getString(R.string.modify_success));
                            finish();
                        } else {
                            showToast(mBean.getMap().getMsg());
                        }
                    }


                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.subb:
                // Checks run in order and the first failure stops submission: new and repeated
                // passwords must match after trimming, then new and old must each be at least 6
                // characters. Length is taken from the untrimmed field, so "12345 " (five digits
                // and a space) passes the length check but is sent trimmed as "12345".
                if (!inputpwdnew.getText().toString().trim().equals(inputcode.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.password_incorrect));
                } else if (inputpwdnew.length() < 6) {
                    showToast(getResources().getString(R.string.input_newpwd));
                } else if (inputpwdold.length() < 6) {
                    showToast(getResources().getString(R.string.password_incorrect_size));
                } else {
                    login(inputpwdnew.getText().toString().trim(), inputpwdold.getText().toString().trim());
                }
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
            // The submit button is clickable and shows the active background only while all three
            // fields are non-empty; clearing any one of them disables it again.
            if (inputpwdold.length() > 0 && inputpwdnew.length() > 0 && inputcode.length() > 0) {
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
