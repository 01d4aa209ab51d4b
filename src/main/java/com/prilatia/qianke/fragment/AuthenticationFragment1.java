/*
 * Shows the real-name identity step: with a card number already on record it shows the stored
 * photo, name and masked ID number, otherwise it shows a form for name and ID number. The
 * SecurityCenterBean passed in the arguments decides which ViewStub is inflated. Typing in either
 * field enables the submit button only when both fields are filled and the number passes
 * Utils.IsIDcard. Submitting posts the pair; on success the identity record is fetched again, the
 * view is rebuilt from it, and the new bean is handed to AuthenticationFragment2 through its
 * static setter.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.SecurityCenterBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CircleImageView;

import java.util.HashMap;

public class AuthenticationFragment1 extends BaseFragment {
    private View view;
    ViewStub viewStub;
    private LinearLayout myauthenline;
    private TextView authsub;
    private EditText inputrealname, inputnamecode;
    /**
     * Identity record from the arguments, replaced by getData2 after a successful bind; only its
     * first list entry is ever read.
     */
    private SecurityCenterBean bean;


    /**
     * Chooses the layout by whether the first record has a non-empty card number; initView1 and
     * initView2 look up views that exist only after the matching stub is inflated, so each must
     * run after its inflate call.
     */
    private void initView() {

        // The size check comes first so get(0) is never reached on an empty list.
        if (bean.getMap().getList().size() > 0 && bean.getMap().getList().get(0).getFcardnum().length() > 0) {
            viewStub = (ViewStub) view.findViewById(R.id.singinline);
            viewStub.inflate();
            initView1();
        } else {
            viewStub = (ViewStub) view.findViewById(R.id.nosinginline);
            viewStub.inflate();
            initView2();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.authenticationfragment1, null);
        // Arguments are read before initView because the layout choice depends on the bean.
        bean = (SecurityCenterBean) getArguments().getSerializable(JumpUtils.FIRSTTAG);
        initView();
        return view;
    }

    /**
     * Posts the user id, the trimmed ID number and the name as typed (not trimmed) to the auth
     * endpoint; it is reached only from the submit button set up in initView2.
     */
    public void getData() {
        HashMap map = new HashMap();
        map.put("fcustid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("fuserno", inputnamecode.getText().toString().trim());
        map.put("fusername", inputrealname.getText().toString());

        http(GConstants.URL + GConstants.USERAUTH, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.USERAUTH)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String msg) {
                        Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSucess(BaseBean bean) {
                        // A result of 1 means the bind succeeded, and getData2 then reloads the
                        // record so the screen can switch to the bound layout.
                        if (bean.getMap().getResult() == 1) {
                            Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                            getData2();
                        } else {
                            Toast.makeText(getActivity(), "绑定失败，请填写正确的名字和身份证号码", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Fetches the identity record for the current user; on result 1 it stores the bean, runs
     * initView again, shares the bean with AuthenticationFragment2 and hides the form container,
     * while failures leave the screen as it is.
     */
    public void getData2() {
        HashMap map = new HashMap();
        map.put("fcustid", SharedPrefsUtil.getUserId(getActivity()));

        http(GConstants.URL + GConstants.TEACHERIDCARD, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.TEACHERIDCARD)
                .setJavaBean(SecurityCenterBean.class)
                .addParam(map)
                .onExecuteByPost(new CommCallback<SecurityCenterBean>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSucess(SecurityCenterBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            AuthenticationFragment1.this.bean = bean;
                            initView();
                            AuthenticationFragment2.setDataBean(bean);
                            myauthenline.setVisibility(View.GONE);

                        }

                    }
                });
    }


    /**
     * Fills the bound layout from the first record: Glide shows a placeholder until the photo
     * arrives, then the real name and the masked ID number are set. For an 18-character number the
     * text is its first four characters, eleven asterisks and its last four, so the number needs
     * at least four characters.
     */
    public void initView1() {


        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.bankheader);
        DrawableTypeRequest<String> request = Glide.with(getActivity()).load(bean.getMap().getList().get(0).getFphotourl());
        request.placeholder(R.drawable.mine_not_login);
        request.into(imageView);

        TextView name = (TextView) view.findViewById(R.id.titlename);
        TextView id = (TextView) view.findViewById(R.id.realcode);
        name.setText(bean.getMap().getList().get(0).getFrealname());
        // Mask the ID number, keeping only its first and last four characters
        id.setText(bean.getMap().getList().get(0).getFcardnum().substring(0, 4) + "***********" + bean.getMap().getList().get(0).getFcardnum().substring(bean.getMap().getList().get(0).getFcardnum().length() - 4, bean.getMap().getList().get(0).getFcardnum().length()));
    }

    /**
     * Sets up the form: the submit button starts grey and unclickable, and one shared TextChange
     * watcher on both fields re-evaluates it after each edit.
     */
    public void initView2() {
        TextChange textChange = new TextChange();
        inputrealname = (EditText) view.findViewById(R.id.inputrealname);
        inputnamecode = (EditText) view.findViewById(R.id.inputnamecode);
        authsub = (TextView) view.findViewById(R.id.authsubs);
        authsub.setBackgroundResource(R.drawable.login_btn_norbg);
        inputrealname.addTextChangedListener(textChange);
        inputnamecode.addTextChangedListener(textChange);
        myauthenline = (LinearLayout) view.findViewById(R.id.myauthenline);

        authsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Android's setOnClickListener makes a view clickable, so this call has to come after it
        // to keep the button disabled until the input is approved.
        authsub.setClickable(false);


    }

    /**
     * Watches both input fields; only afterTextChanged does work.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Checks the name, the ID number's presence and its validity together, so an edit to
            // either field can enable or disable the button; a name plus a number that IsIDcard
            // rejects keeps it grey.
            if (inputrealname.length() > 0 && inputnamecode.length() > 0 && Utils.IsIDcard(inputnamecode.getText().toString().trim())) {
                authsub.setClickable(true);
                authsub.setBackgroundResource(R.drawable.login_btn_okbg);
            } else {
                authsub.setClickable(false);
                authsub.setBackgroundResource(R.drawable.login_btn_norbg);
            }
        }
    }

}
