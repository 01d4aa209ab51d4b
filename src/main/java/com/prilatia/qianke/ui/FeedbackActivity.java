/*
 * Lets a user type feedback and post it to the MYOPINIONNEW endpoint. The submit button stays
 * disabled and greyed until the input holds at least one character; a text watcher turns it on and
 * off. Tapping it posts the message if the user is logged in and otherwise sends them to the login
 * screen. A reply with result 1 shows a success toast and closes the screen, and every other
 * outcome shows a failure toast and keeps the text for another try.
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
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.HashMap;

/*反馈*/
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText inputmessage;
    private TextView subb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    public void initView() {
        ImageView goback = findViewById(R.id.goback);
        TextView title = findViewById(R.id.title);
        inputmessage = findViewById(R.id.inputmessage);
        subb = findViewById(R.id.subb);
        subb.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; the button
        // starts disabled because the input starts empty.
        subb.setClickable(false);
        goback.setOnClickListener(this);
        title.setText(getResources().getString(R.string.mine_feedback));
        //监听输入框内容变化事件
        inputmessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw length, so text made only of spaces enables the button even
                // though the message sent after trim() is empty.
                if (inputmessage.length() > 0) {
                    subb.setClickable(true);
                    subb.setBackgroundResource(R.drawable.login_btn_okbg);
                } else {
                    subb.setClickable(false);
                    subb.setBackgroundResource(R.drawable.login_btn_norbg);
                }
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
                // Login is checked when the button is tapped, not when the screen opens; without a
                // login the user is sent to the login screen and nothing is posted.
                if (SharedPrefsUtil.isLogin(this)) {
                    registeredsub(); //提交意见
                } else {
                    JumpUtils.JumpActivity(this, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 提交意见
     */
    public void registeredsub() {
        HashMap<String, String> map = new HashMap<>();
        // The request holds the user id from preferences, the trimmed message and an empty picture
        // id.
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("content", inputmessage.getText().toString().trim());
        map.put("pictureiid", "");
        new MyHttpUtils().url(GConstants.URL + GConstants.MYOPINIONNEW)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onSucess(BaseBean data) {
                        // A null body and any result other than 1 both count as failure; the
                        // screen stays open so the text can be sent again.
                        if (data != null) {
                            if (data.getMap().getResult() == 1) { //1:成功
                                showToast(getResources().getString(R.string.sub_success));
                                FeedbackActivity.this.finish();
                            } else {
                                showToast(getResources().getString(R.string.sub_failure));
                            }
                        } else {
                            showToast(getResources().getString(R.string.sub_failure));
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        // A failed request only shows the failure toast, and the typed text stays
                        // in place.
                        showToast(getResources().getString(R.string.sub_failure));
                    }
                });
    }
}
