/*
 * Shows a notice that a registration email has been sent, with a tappable line that sends it
 * again. onCreate reads the email address and type from the launching Intent, then builds the
 * header and the two-style resend text from them. Tapping that text posts emailno and type to the
 * send-email endpoint and shows the server's answer in a toast. goRegistered moves on to
 * RegisteredEmailActivity with the same two values.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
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
import java.util.Map;

public class MailboxExplainActivity extends BaseActivity implements View.OnClickListener {


    private TextView emaliinteraction;
    /**
     * Email address and type from the Intent extras. Both are reused for the header text, for each
     * resend and for the jump to registration.
     */
    private String emailno;
    private String type;

    private void initHeaderView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.register));

        goback.setOnClickListener(this);
        emaliinteraction = (TextView) findViewById(R.id.emaliinteraction);
        // The sendagain format string is filled with the email address, so emailno must already be
        // set; that is why onCreate reads the extras before calling this.
        String string = String.format(getString(R.string.sendagain), emailno);
        SpannableString spannableString = new SpannableString(string);
        // Splits the text at its last space: everything before it takes style1, and the space and
        // the rest take style2. For example, a 20-character string whose last space is at index 14
        // gives i = 6, so style1 covers 0 to 14 and style2 covers 14 to 20.
        if (string.contains(" ")) {
            int i = string.length() - string.lastIndexOf(" ");
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_rate_text_style1), 0, string.length() - i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_rate_text_style2), string.length() - i, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // With no space in the text, only the final four characters get style2.
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_rate_text_style1), 0, string.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_rate_text_style2), string.length() - 4, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        emaliinteraction.setText(spannableString);

        emaliinteraction.setOnClickListener(this);
    }

    /**
     * 跳转到邮箱注册页面
     */
    public void goRegistered(View view) {
        // Passes on the same address and type, then finishes so this notice leaves the back stack.
        JumpUtils.JumpActivity(this, RegisteredEmailActivity.class, emailno, type);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emaliinteraction:
                //再次发送邮件
                registedToEmail(emailno, type);
                break;
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox_explain);
        emailno = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type = getIntent().getStringExtra(JumpUtils.TYPE);
        initHeaderView();
    }


    /**
     * 发送邮件
     */
    public void registedToEmail(String emailno, String type) {
        // The progress dialog is dismissed in both callbacks, so every finished request clears it.
        showProgress(this);
        Map<String, String> map = new HashMap<>();
        map.put("femail", emailno);
        map.put("ftitle", "");
        map.put("ftype", type);
        http(GConstants.URL + GConstants.AUTHSENDEMAIL, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.AUTHSENDEMAIL).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String s) {
                showToast(getResources().getString(R.string.data_failure));
                dissProgress();
            }

            @Override
            public void onSucess(BaseBean baseBean) {
                // A result of 1 counts as success. Any other value shows the message text the
                // server returned.
                if (baseBean.getMap().getResult() == 1) {
                    showToast(getString(R.string.sendemailsuccess));
                } else {
                    showToast(baseBean.getMap().getMsg());
                }
                dissProgress();
            }
        });
    }
}
