/*
 * Signs a user in either with phone and password or through QQ, WeChat or Sina via UMShareAPI,
 * stores the returned account fields with SharedPrefsUtil, and finishes with result code 11.
 * Clicking a third-party button sets type before getPlatformInfo, and umAuthListener reads that
 * type to pick the status text and the id key, then calls loginThird. The login button is enabled
 * only while both fields hold text, and the register and retrieve screens hand back a phone and
 * password that onActivityResult logs in with. UMShareAPI receives the activity results and saved
 * state, and is released in onDestroy.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.ThirdLoginBean;
import com.prilatia.qianke.model.UserBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView wxlogin,qqlogin;
    private EditText inputphone,inputpwd;
    private TextView login;
    private LinearLayout inputpwdlin;
    private RelativeLayout logining;
    private TextView loginstate;
    /**
     * The last platform requested; onDestroy passes it to deleteOauth and it stays null if no
     * third-party button was clicked.
     */
    private SHARE_MEDIA share;
    /**
     * 1 is the default, 2 QQ, 3 WeChat and 4 Sina; onClick sets it before getUserinfor, the
     * listener reads it, and loginThird sends it to the server as text.
     */
    private int type = 1;
    /**
     * Starts with the input panel shown and the logging-in panel hidden; one TextChange instance
     * watches both fields.
     */
    private void initView(){
        TextView title= (TextView) findViewById(R.id.title);
        ImageView goback= (ImageView) findViewById(R.id.goback);
        inputphone= (EditText) findViewById(R.id.inputphone);
        inputpwd= (EditText) findViewById(R.id.inputpwd);
        login= (TextView) findViewById(R.id.login);
        TextView registered= (TextView) findViewById(R.id.registered);
        TextView retrieve= (TextView) findViewById(R.id.retrieve);
        wxlogin= (ImageView) findViewById(R.id.wxlogin);
        qqlogin= (ImageView) findViewById(R.id.qqlogin);
        ImageView weibologin= (ImageView) findViewById(R.id.weibologin);
        title.setText(getResources().getString(R.string.login));

        goback.setOnClickListener(this);
        login.setOnClickListener(this);
        registered.setOnClickListener(this);
        retrieve.setOnClickListener(this);
        wxlogin.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        weibologin.setOnClickListener(this);

        TextChange tc = new TextChange();
        inputphone.addTextChangedListener(tc);
        inputpwd.addTextChangedListener(tc);


        inputpwdlin= (LinearLayout) findViewById(R.id.inputpwdlin);
        logining= (RelativeLayout) findViewById(R.id.logining);

        logining.setVisibility(View.GONE);
        inputpwdlin.setVisibility(View.VISIBLE);
        loginstate= (TextView) findViewById(R.id.loginstate);


    }

    /**
     * Moves between the logging-in panel and the input panel and re-enables the WeChat and QQ
     * buttons; the Weibo button is never disabled, so it is never re-enabled here.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The status text follows type; a type of 1 leaves it unchanged.
            logining.setVisibility(View.VISIBLE);
            inputpwdlin.setVisibility(View.GONE);
            if(type == 2){
                loginstate.setText(R.string.startupqq);
            }else if(type == 3){
                loginstate.setText(R.string.startupwx);
            }else if(type == 4){
                loginstate.setText(R.string.startsina);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {//防空操作，返回值可能是null，这里判断一下防止崩溃
                //这里就可以拿到用户要的用户信息
                loginstate.setText(R.string.islogining);

                // The third-party id comes from "uid" for QQ and Sina and "unionid" for WeChat. Any
                // other type re-enables the buttons and returns without a server login,
                // leaving the logging-in panel shown.
                String fid;
                switch (type){
                    case 2:
                        fid = "uid";
                        break;
                    case 3:
                        fid = "unionid";
                        break;
                    case 4:
                        fid = "uid";
                        break;
                    default:
                        wxlogin.setClickable(true);
                        qqlogin.setClickable(true);
                        return;
                }
                // Example: for type 3 the id is data.get("unionid") and "3" is sent as the type;
                // spaces are stripped from the icon URL before sending.
                String fthirdid=data.get(fid);
                String nickname=data.get("name");
                String iconurl=data.get("iconurl").replace(" ","");
                loginThird(fthirdid,nickname,String.valueOf(type),iconurl);

            }
            // loginThird only starts an asynchronous request, so the buttons come back while it is
            // pending; on null data they also come back, but the logging-in panel stays shown.
            wxlogin.setClickable(true);
            qqlogin.setClickable(true);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Every error shows the raw message, then a second toast whose text depends on whether
            // the message contains "2008".
            showToast("onError" + t.getMessage());
            if(t.getMessage().contains("2008")){
                Toast.makeText(com.prilatia.qianke.ui.LoginActivity.this, "2131755462,2131755390", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(com.prilatia.qianke.ui.LoginActivity.this,platform + " 2131755390", Toast.LENGTH_SHORT).show();
            }
            wxlogin.setClickable(true);
            qqlogin.setClickable(true);

            // The input panel comes back so the user can retry or switch methods.
            logining.setVisibility(View.GONE);
            inputpwdlin.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            wxlogin.setClickable(true);
            qqlogin.setClickable(true);

            logining.setVisibility(View.GONE);
            inputpwdlin.setVisibility(View.VISIBLE);

        }
    };


    /**
     * Remembers the platform for onDestroy and asks UMShareAPI for the profile; the result arrives
     * in umAuthListener.
     */
    public void getUserinfor(SHARE_MEDIA platform) {
        share=platform;
        UMShareAPI.get(this).getPlatformInfo(this, platform, umAuthListener);


    }

    /**
     * Posts username, passwd and logintype "1". On result 1 with a non-empty list, the first
     * entry's id, account id, photo, name and fstart are saved, then the screen finishes; result 1
     * with an empty list does nothing, and any other result shows the server's message.
     */
    public void login(String phone,String pwd){
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("passwd", pwd);
        map.put("logintype","1");
        http(GConstants.URL + GConstants.LOGIN, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.LOGIN).addParam(map)
                .setJavaBean(UserBean.class).onExecuteByPost(new CommCallback<UserBean>() {

            @Override
            public void onSucess(UserBean bean) {
                if (bean.getMap().getResult()==1){
                    if (bean.getMap().getList().size()>0){
                        SharedPrefsUtil.saveData(LoginActivity.this, "userid", bean.getMap().getList().get(0).getFid());
                        SharedPrefsUtil.saveData(LoginActivity.this, "accountid", bean.getMap().getList().get(0).getAccountid());
                        SharedPrefsUtil.saveData(LoginActivity.this, "thirdphoto", bean.getMap().getList().get(0).getFthirdphoto());
                        SharedPrefsUtil.saveData(LoginActivity.this, "nickname", bean.getMap().getList().get(0).getFname());
                        SharedPrefsUtil.saveData(LoginActivity.this, "fstart", bean.getMap().getList().get(0).getFstart());
                        // Result code 11 tells the caller that the login succeeded;
                        // onActivityResult expects the same code from InputNumberActivity.
                        setResult(11);
                        finish();
                    }
                }else {
                    showToast(bean.getMap().getMsg());

                }

            }

            @Override
            public void onFailed(String info) {
                // A failed password login shows a message only; the panels are not touched.
                showToast(getResources().getString(R.string.login_failure));
            }
        });
    }

    /**
     * Same flow as login, but it posts openid, nickname, type and userphoto to the third-party
     * endpoint and saves the nickname from getNickname.
     */
    public void loginThird(String id,String nickname,String type,String userphoto){
        Map<String, String> map = new HashMap<>();
        map.put("openid", id);

        map.put("nickname", nickname);
        map.put("type", type);
        map.put("userphoto", userphoto);

        http(GConstants.URL + GConstants.AUTHTHIRDUSERREG, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.AUTHTHIRDUSERREG).addParam(map)
                .setJavaBean(ThirdLoginBean.class).onExecuteByPost(new CommCallback<ThirdLoginBean>() {

            @Override
            public void onSucess(ThirdLoginBean bean) {
                if (bean.getMap().getResult()==1){
                    if (bean.getMap().getList().size()>0){
                        SharedPrefsUtil.saveData(LoginActivity.this, "userid", bean.getMap().getList().get(0).getFid());
                        SharedPrefsUtil.saveData(LoginActivity.this, "accountid", bean.getMap().getList().get(0).getAccountid());
                        SharedPrefsUtil.saveData(LoginActivity.this, "thirdphoto", bean.getMap().getList().get(0).getFthirdphoto());
                        SharedPrefsUtil.saveData(LoginActivity.this, "nickname", bean.getMap().getList().get(0).getNickname());
                        SharedPrefsUtil.saveData(LoginActivity.this, "fstart", bean.getMap().getList().get(0).getFstart());
                        setResult(11);
                        finish();

                    }
                }else {
                    // Only the message is shown here; the panel switch is left as it is.
                    showToast(bean.getMap().getMsg());

                }

            }

            // Failures show a message and bring back the input panel.
            @Override
            public void onFailed(String info) {
                showToast(getResources().getString(R.string.login_failure));
                logining.setVisibility(View.GONE);
                inputpwdlin.setVisibility(View.VISIBLE);
            }
        });



    }

    /**
     * TextWatcher，监听文本输入框状态改变然后做出相应响应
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
            // Example: a phone number typed with an empty password disables the button and gives
            // it the normal background; the button enables once both fields have at least one
            // character.
            if ((inputphone.length() > 0)&&(inputpwd.length()>0)) {
                login.setClickable(true);
                login.setBackgroundResource(R.drawable.login_btn_okbg);

            } else {
                login.setClickable(false);
                login.setBackgroundResource(R.drawable.login_btn_norbg);

            }
            // The text colour is white in both states.
            login.setTextColor(Color.WHITE);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        initView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.login:
                String phone=inputphone.getText().toString();
                String pwd=inputpwd.getText().toString();
                // A password under six characters, such as "12345", is rejected before any
                // request; the phone number is not checked here.
                if(pwd.length()<6){
                    showToast(getResources().getString(R.string.pl_input_correct_pwd));
                    break;
                }
                login(phone,pwd);
                break;
            case R.id.registered:
                // Register ("1") and retrieve ("2") both use request code 1. onActivityResult logs
                // in with the phone and pwd that the screen InputNumberActivity forwards to returns.
                JumpUtils.JumpActivityForResult(com.prilatia.qianke.ui.LoginActivity.this, this, InputNumberActivity.class, "1", 1);
                break;
            case R.id.retrieve:
                JumpUtils.JumpActivityForResult(com.prilatia.qianke.ui.LoginActivity.this, this, InputNumberActivity.class, "2", 1);
                break;
            case R.id.wxlogin:
                type = 3;
                getUserinfor(SHARE_MEDIA.WEIXIN);
                // Both buttons stay disabled until a listener callback re-enables them, which
                // blocks a second request while one is open.
                wxlogin.setClickable(false);
                qqlogin.setClickable(false);

                break;
            case R.id.qqlogin:
                type = 2;
                getUserinfor(SHARE_MEDIA.QQ);
                wxlogin.setClickable(false);
                qqlogin.setClickable(false);
                break;
            case R.id.weibologin:
                type = 4;
                getUserinfor(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first so that third-party authorisation can
        // finish, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The extras are read only when the result code is 11; that code carries the phone
                // and pwd to log in with.
                if(resultCode==11){
                    login(data.getStringExtra("phone"),data.getStringExtra("pwd"));
                }

        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its state when the activity is recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // share may still be null here if no third-party login was started.
        UMShareAPI.get(this).deleteOauth(this,share,umAuthListener);
    }

}
