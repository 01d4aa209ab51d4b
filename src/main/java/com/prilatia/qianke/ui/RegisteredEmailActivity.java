/*
 * Completes either an email registration or an email password reset using a code sent to that
 * address. The caller supplies the address and a type string. initHeaderView titles the screen
 * from type, and onClick uses type again to call registedToEmail for "1" and changePWDToEmail
 * otherwise. A text watcher keeps the submit button's look in step with the three inputs. Both
 * server calls show a progress dialog, close the screen on result 1 and otherwise show the
 * server's message.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;

import java.util.HashMap;

public class RegisteredEmailActivity extends BaseActivity implements View.OnClickListener {

    private TextView emails;
    private EditText inputemailcode, inputemailpwdagin, inputemailpwd;
    private TextView emailsub;
    private String emailno;
    /**
     * Expected as a number string: "1" means registration, and any other value means password
     * reset.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_email);
        emailno = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type = getIntent().getStringExtra(JumpUtils.TYPE);
        initHeaderView();
        initView();

    }

    private void initView() {
        emails = (TextView) findViewById(R.id.emails);
        emails.setText(getString(R.string.emails) + ":" + emailno);
        inputemailcode = (EditText) findViewById(R.id.inputemailcode);
        inputemailpwdagin = (EditText) findViewById(R.id.inputemailpwdagin);
        inputemailpwd = (EditText) findViewById(R.id.inputemailpwd);
        emailsub = (TextView) findViewById(R.id.emailsub);
        emailsub.setClickable(false);
        emailsub.setOnClickListener(this);
        TextChange textChange = new TextChange();
        inputemailcode.addTextChangedListener(textChange);
        inputemailpwdagin.addTextChangedListener(textChange);
        inputemailpwd.addTextChangedListener(textChange);
    }

    private void initHeaderView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        // A non-empty type is passed to Integer.parseInt, so it must be numeric; an empty or
        // missing type titles the screen as password recovery.
        title.setText(!TextUtils.isEmpty(type) && Integer.parseInt(type) == 1 ? getResources().getString(R.string.register) : getResources().getString(R.string.find_password));
        goback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.emailsub:
                // The code must be exactly 6 characters long, and then the two passwords must
                // match after trimming; for example, "abc " and "abc" count as equal.
                if (inputemailcode.length() != 6) {
                    showToast(getString(R.string.inputrealpwd));
                } else if (!inputemailpwdagin.getText().toString().trim().equals(inputemailpwd.getText().toString().trim())) {
                    showToast(getString(R.string.twopwdischange));
                } else {
                    // Comparing against "1" in this order keeps a null type from throwing here;
                    // null falls through to the reset call.
                    if ("1".equals(type)) {
                        registedToEmail(emailno, inputemailpwd.getText().toString().trim(), inputemailcode.getText().toString().trim());
                    } else {
                        changePWDToEmail(emailno, inputemailpwd.getText().toString().trim(), inputemailcode.getText().toString().trim());
                    }

                }
                break;
        }
    }

    /**
     * Shared by the three inputs; each call rechecks all of them, so the edited text s is not
     * used.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The watcher only checks that each field is non-empty; the exact-length and matching
            // checks wait for onClick.
            if (inputemailcode.length() > 0 && inputemailpwdagin.length() > 0 && inputemailpwd.length() > 0) {

                emailsub.setClickable(true);
                emailsub.setBackgroundResource(R.drawable.login_btn_okbg);

            } else {
                emailsub.setClickable(false);
                emailsub.setBackgroundResource(R.drawable.login_btn_norbg);

            }
        }

    }

    public void registedToEmail(String email, String password, String code) {
        showProgress(this);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("femail", email);
        param.put("fpasswd", password);
        // Unlike the reset request, the registration request carries ftype 1.
        param.put("ftype", "1");
        param.put("fcode", code);
        http(GConstants.URL + GConstants.AUTHUSEREMAILREGAPP, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.AUTHUSEREMAILREGAPP).addParam(param).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {

            @Override
            public void onFailed(String err) {
                showToast(getResources().getString(R.string.data_failure));
                dissProgress();
            }

            @Override
            public void onSucess(BaseBean baseBean) {
                if (baseBean.getMap().getResult() == 1) {
                    // The screen is closed before the success toast is shown; the progress dialog
                    // is dismissed afterwards on every path.
                    finish();

                    showToast(getString(R.string.reg_success));
                } else {
                    showToast(baseBean.getMap().getMsg());
                }
                dissProgress();
            }

        });
    }

    public void changePWDToEmail(String email, String password, String code) {
        showProgress(this);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("femail", email);
        param.put("fpasswd", password);
        param.put("fcode", code);
        http(GConstants.URL + GConstants.USEREMAILRESETPWD, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.USEREMAILRESETPWD).addParam(param).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {

            @Override
            public void onFailed(String err) {
                showToast(getResources().getString(R.string.data_failure));
                dissProgress();
            }

            @Override
            public void onSucess(BaseBean baseBean) {

                // Result 1 means the password was reset; other results keep the screen open so the
                // user can correct the code or the passwords.
                if (baseBean.getMap().getResult() == 1) {
                    finish();
                    showToast(getString(R.string.passwordsuccess));
                } else {
                    showToast(baseBean.getMap().getMsg());
                }
                dissProgress();
            }

        });
    }
}
