/*
 * Shows a sign-up form for name, gender, mobile, email and degree, reached with an id extra that
 * is kept in fid. onCreate reads that extra, binds the views through ButterKnife, requests the
 * dictionary lists and then builds three popup adapters over the lists that the request fills.
 * Every click goes through onClick: gender and degree open bottom popups that dim the window and
 * write the chosen text back into the tapped TextView, and submit checks the inputs before
 * loadSigin posts them. When the post returns result 1, the screen finishes and opens PayActivity
 * with the stored id and type 2.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.BasePopuAdapter1;
import com.prilatia.qianke.adapter.BasePopuAdapter2;
import com.prilatia.qianke.adapter.BasePopuAdapter3;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.SinginDataBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingnProfessionalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The view fields below are assigned by SingnProfessionalActivity_ViewBinding during
     * ButterKnife.bind in onCreate, so they are null before that call and again after unbind.
     */
    TextView title;
    ImageView goback;
    EditText name;
    TextView sex;
    EditText mobile;
    EditText email;
    TextView degree;
    Button submit;
    /**
     * popView and window hold only the popup opened most recently; each show method overwrites
     * them, and the option listeners dismiss through the field, so they close whichever popup was
     * created last.
     */
    private View popView;
    private PopupWindow window;
    private BasePopuAdapter1 adapter;
    private BasePopuAdapter2 adapter2;
    private BasePopuAdapter3 adapter3;
    /**
     * Set from the chosen degree item's Fvalue in showDegreePopu.
     */
    private String degreeid;
    /**
     * Read from the launching Intent under JumpUtils.FIRSTTAG in onCreate and passed on to
     * PayActivity under the same key.
     */
    private String fid;
    /**
     * These list instances are handed to the adapters in initview, and getData adds into them
     * rather than assigning new lists, so the adapters and the item click handler read the same
     * objects.
     */
    private List<SinginDataBean.MapBean.ListBean> list = new ArrayList<>();
    private List<SinginDataBean.MapBean.List1Bean> list1 = new ArrayList<>();
    private List<SinginDataBean.MapBean.List2Bean> list2 = new ArrayList<>();

    /**
     * Posts an empty parameter map to the dictionary endpoint and parses the reply as
     * SinginDataBean. On result 1 it appends the three server lists to the fields; any other
     * result shows the server's message. Calling it a second time would append duplicate entries,
     * because nothing clears the lists first.
     */
    private void getData() {
        HashMap map = new HashMap<>();
        http(GConstants.URL+GConstants.BUSDICTIONARY, map);
        new MyHttpUtils().url(GConstants.URL+GConstants.BUSDICTIONARY).addParam(map).setJavaBean(SinginDataBean.class).onExecuteByPost(new CommCallback<SinginDataBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(SinginDataBean result) {
                // The code treats only a result of 1 as success; any other value shows getMsg.
                if (result.getMap().getResult()==1){
                    list.addAll(result.getMap().getList());
                    list1.addAll(result.getMap().getList1());
                    list2.addAll(result.getMap().getList2());
                }else{
                    showToast(result.getMap().getMsg());
                }
            }
        });
    }

    /**
     * Prefixes a literal to the sign-in string for the title. Note the pairing when changing
     * adapters: adapter wraps list1, adapter2 wraps list and adapter3 wraps list2, so the numbers
     * in the names do not line up with the list suffixes.
     */
    private void initview() {
        title.setText("TELF" + getResources().getString(R.string.siginin));
        goback.setOnClickListener(this);
        adapter = new BasePopuAdapter1(list1, this);
        adapter2 = new BasePopuAdapter2(list, this);
        adapter3 = new BasePopuAdapter3(list2, this);

    }

    /**
     * Builds the sign-up form with userid from SharedPrefsUtil and the five values in the order
     * passed in, then posts it. onClick passes the displayed text of each field, so the degree
     * entry holds the visible label. A result of 1 leads on to payment; anything else shows the
     * server message, and a network failure shows the generic data_failure text.
     */
    public void loadSigin(String name, String sex, String mobile, String email, String degree) {
        HashMap map = new HashMap<>();
        map.put("token", "");
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("givennames", name);
        map.put("gender", sex);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("degree", degree);
        http(GConstants.URL+GConstants.USERCAREERPLANSIGNUP, map);

        new MyHttpUtils().url(GConstants.URL+GConstants.USERCAREERPLANSIGNUP).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(BaseBean result) {
                if (result.getMap().getResult() == 1) {
                    finish();
                    // PayActivity receives the same fid this screen was opened with, a TYPE extra
                    // of 2, and request code 1.
                    Intent intent = new Intent(SingnProfessionalActivity.this, PayActivity.class);
                    intent.putExtra(JumpUtils.FIRSTTAG, fid);
                    intent.putExtra(JumpUtils.TYPE,2);
                    startActivityForResult(intent,1);
                } else {
                    showToast(result.getMap().getMsg());
                }
            }
        });
    }

    /**
     * setContentView must run before ButterKnife.bind so that the ids the binding looks up exist;
     * getData then starts filling the lists that initview's adapters are built over.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singn_professional);
        fid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        ButterKnife.bind(this);
        getData();
        initview();
    }

    /**
     * Dispatches by view id. Submit runs three checks in order and stops at the first failure with
     * a toast: mobile through Utils.isMobileNO, then the email suffix, then the name length.
     * Gender and degree are not checked, so their current text is sent even when nothing was
     * chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex:
                showSETpopu();
                break;
            case R.id.degree:
                showDegreePopu();
                break;
            case R.id.submit:
                if (!Utils.isMobileNO(mobile.getText().toString())) {
                    showToast(getResources().getString(R.string.pl_input_correct_phoneno));
                    return;
                }
                // Only the ending is checked: "x.cn" passes, while a well-formed address ending in
                // ".org" is rejected.
                if (!email.getText().toString().endsWith(".com") && !email.getText().toString().endsWith(".cn")) {
                    showToast(getResources().getString(R.string.pl_enter_email));
                    return;
                }
                // Accepts names of 2 to 8 characters inclusive; "A" (length 1) and "ABCDEFGHI"
                // (length 9) both show the name toast.
                if (name.getText().length() > 8 || name.getText().length() < 2) {
                    showToast(getResources().getString(R.string.pl_enter_name));
                    return;
                }
                loadSigin(name.getText().toString(), sex.getText().toString(), mobile.getText().toString(), email.getText().toString(), degree.getText().toString());
                break;
            case R.id.goback:
                finish();
                break;
        }
    }

    /**
     * Opens a full-width popup 280dp tall at the bottom, converted to pixels by
     * DisplayUtil.dip2px. It lists the entries of list1 through adapter, and a tap fills degree
     * and degreeid. The popup is created with focusable set to true.
     */
    public void showDegreePopu() {
        popView = LayoutInflater.from(this).inflate(R.layout.populistview, null);
        window = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 280), true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        window.setOutsideTouchable(false);
        // Dims the activity window to 0.7 alpha while the popup is up; only the dismiss listener
        // below sets it back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(degree,
                Gravity.BOTTOM, 0, 0);
        // Every way of closing the popup, whether an item tap or a system dismissal, passes
        // through here and restores full opacity.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1;
                getWindow().setAttributes(params1);
            }
        });
        // adapter wraps list1, so the position in the item click below indexes list1 directly.
        ListView lv = popView.findViewById(R.id.lv);
        lv.setAdapter(adapter);

        adapter2.notifyDataSetChanged();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Shows the item's Ftext and keeps its Fvalue; for example, tapping row 2 copies
                // list1.get(2)'s text and value.
                degree.setText(list1.get(position).getFtext());
                degreeid = list1.get(position).getFvalue();
                window.dismiss();
            }
        });
    }

    /**
     * Same popup pattern as showDegreePopu but sized to its content. The male and female options
     * write the matching string resource into sex and close; cancel closes and leaves the current
     * text unchanged.
     */
    public void showSETpopu() {
        popView = LayoutInflater.from(this).inflate(R.layout.siginsexpopu, null);
        window = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        window.setOutsideTouchable(false);
        // Dims the window the same way; the dismiss listener restores alpha to 1 however the popup
        // is closed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(sex,
                Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1;
                getWindow().setAttributes(params1);
            }
        });
        TextView man = popView.findViewById(R.id.man);
        TextView women = popView.findViewById(R.id.women);
        TextView cancel = popView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex.setText(getResources().getString(R.string.male));
                window.dismiss();
            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex.setText(getResources().getString(R.string.women));
                window.dismiss();
            }
        });
    }
}
