/*
 * Shows one package's detail, its image, name, description, price and grouped course list, and
 * drives a single action button whose effect depends on the account's state. `onResume` clears the
 * groups and calls `loadMessage`, which sets `fid`, `informationtype`, `sigintype` and the button
 * label, then calls `initData`, which sets `paytype` from the price. `onClick` branches on `type`,
 * `paytype`, `sigintype` and `informationtype` to open a sign-up form, payment, direct enrolment
 * through `loadSigin`, or the learning screen. Screens started with request code 1 that return
 * result 11 mark the user as signed up locally.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.TELFAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.TelfBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CustomExpandableListView;
import com.prilatia.qianke.view.HeadZoomScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TELFActivity extends BaseActivity implements View.OnClickListener {
    private ImageView goback,telfimage;
    private TextView title,content,money;
    private CustomExpandableListView expandlist;
    private Button sure;
    private TELFAdapter adapter1;
    private List<TelfBean.MapBean.List1Bean> list1=new ArrayList<>();
    private String id,fid;
    /**
     * `type` comes from the launching intent and selects the button logic. `sigintype` is 0 when
     * not signed up and is set to 2 after a local sign-up. `paytype` is 0 for free and 1 for
     * priced. `informationtype` is 0 only when the server reports basic info as not yet submitted.
     */
    private int type=0,sigintype,paytype,informationtype=0;
    private HeadZoomScrollView myscrollview;
    /**
     * Ensures the scroll-to-top after data arrives happens only once, on the first successful
     * load.
     */
    private boolean isfirst=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telf);
        type =getIntent().getIntExtra(JumpUtils.TYPE,0);
        id=getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        initView();
    }
    private void initView() {
        goback= (ImageView) findViewById(R.id.goback);
        telfimage= (ImageView) findViewById(R.id.telfimage);
        title= (TextView) findViewById(R.id.title);
        myscrollview= (HeadZoomScrollView) findViewById(R.id.myscrollview);
        content= (TextView) findViewById(R.id.content);
        money= (TextView) findViewById(R.id.money);
        expandlist= (CustomExpandableListView) findViewById(R.id.expandlist);
        // A null indicator removes the default expand arrow from group headers.
        expandlist.setGroupIndicator(null);
        sure= (Button) findViewById(R.id.sure);
        goback.setOnClickListener(this);
        sure.setOnClickListener(this);
        adapter1=new TELFAdapter(list1,this,type);
        expandlist.setAdapter(adapter1);
        expandlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so a tap cannot collapse a group;
                // `loadMessage` expands them all.
                return true;
            }
        });
        expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes the course through the group's `getCourselist`, so both positions must
                // match what `TELFAdapter` displays from `list1`.
                JumpUtils.JumpActivity(TELFActivity.this, VideoDetailsActivity1.class,list1.get(groupPosition).getCourselist().get(childPosition).getFid(),1);
                return false;
            }
        });
        Utils.setListViewHeight(expandlist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied before every reload, because the success callback only appends with
        // `addAll`. Without this, returning from payment or sign-up would duplicate the groups.
        list1.clear();
        adapter1.notifyDataSetChanged();
        loadMessage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // Result 11 for request 1 switches the button to the learning-progress state
                    // at once. Because `onActivityResult` runs before `onResume`, the reload that
                    // follows then overwrites `sigintype` and the label with the server's values.
                    case 11:
                        sigintype = 2;
                        sure.setText(getResources().getString(R.string.learn_progress));
                        sure.setBackgroundResource(R.color.colorPrimary);
                        break;

                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.sure:
                // Every action requires login; otherwise the login screen is opened instead.
                if (SharedPrefsUtil.isLogin(this)) {
                    if (type == 1) {
                        if (paytype == 0) {
                            //限免
                            if (sigintype == 0) {
                                if (informationtype != 1) {
                                    Intent intent = new Intent(this, SingnTelfActivity.class);
                                    intent.putExtra(JumpUtils.TYPE, 1);
                                    intent.putExtra(JumpUtils.FIRSTTAG, id);
                                    // Request code 1 makes the form's result reach
                                    // `onActivityResult`, where result 11 marks the sign-up.
                                    startActivityForResult(intent, 1);
                                } else {
                                    loadSigin();
                                }
                            } else {
                                // Any nonzero `sigintype` counts as already signed up, so the tap
                                // goes to the learning screen.
                                JumpUtils.JumpActivity(this, MyLearnActivity.class);
                            }
                        } else {
                            //收费
                            if (sigintype == 0) {
                                if (informationtype != 1) {
                                    Intent intent = new Intent(this, SingnTelfActivity.class);
                                    intent.putExtra(JumpUtils.TYPE, 2);
                                    startActivityForResult(intent, 1);
                                } else {
                                    //报名
                                    Intent intent = new Intent(this, PayActivity.class);
                                    // This payment path passes a fixed identifier in `FIRSTTAG`,
                                    // whereas the other payment paths pass `id` or `fid`.
                                    intent.putExtra(JumpUtils.FIRSTTAG, "8DC73B94-AD09-438E-B42E-14EF2C2643D2");
                                    intent.putExtra(JumpUtils.TYPE, 2);
                                    startActivityForResult(intent, 1);
                                }
                            } else {
                                JumpUtils.JumpActivity(this, MyLearnActivity.class);
                            }
                        }
                    } else if (type == 3) {
                        //职涯规划
                        //是否报名
                        if (sigintype == 0) {
                            if (informationtype == 0) {
                                //未提交信息
                                JumpUtils.JumpActivity(this, SingnProfessionalActivity.class, fid);
                            } else {
                                if (paytype == 0) {
                                    //免费
                                    loadSigin();
                                } else {
                                    //收费
                                    Intent intent = new Intent(this, PayActivity.class);
                                    intent.putExtra(JumpUtils.FIRSTTAG, fid);
                                    intent.putExtra(JumpUtils.TYPE, 2);
                                    startActivityForResult(intent, 1);
                                }
                            }
                        }else {
                            // For `type` 3, an existing sign-up only produces a message; it never
                            // navigates.
                            showToast(getResources().getString(R.string.registration_allowed));
                        }
                    } else {
                        // Any other `type` skips the info check: free items enrol directly and
                        // priced ones go to payment with `id`.
                        if (sigintype == 0) {
                            if (paytype == 0) {
                                //免费
                                loadSigin();
                            } else {
                                //收费
                                Intent intent = new Intent(this, PayActivity.class);
                                intent.putExtra(JumpUtils.FIRSTTAG, id);
                                intent.putExtra(JumpUtils.TYPE, 2);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            JumpUtils.JumpActivity(this, MyLearnActivity.class);
                        }
                    }
                }else {
                    JumpUtils.JumpActivity(this, LoginActivity.class);
                }
                break;
        }
    }
    private void initData(TelfBean.MapBean.ListBean bean){
        // The same logo drawable serves as the placeholder while loading and as the fallback on
        // error.
        DrawableTypeRequest<String> imageRequestBuilder=Glide.with(APP.getApplication()).load(bean.getFstorename());
        imageRequestBuilder.placeholder(R.drawable.login_page_logo);
        imageRequestBuilder.error(R.drawable.login_page_logo);
        imageRequestBuilder.into(telfimage);
        title.setText(bean.getFname());
        content.setText(bean.getFdesc());
        // Only a non-empty price that parses to zero counts as free. For example, "0" shows the
        // free label in green with `paytype` 0, while "12.5" shows "¥12.50" in red with `paytype`
        // 1. An empty price shows "¥0.00" and still sets `paytype` to 1. A non-numeric price makes
        // `parseDouble` throw.
        if (!TextUtils.isEmpty(bean.getFcurprice())&&Double.parseDouble(bean.getFcurprice())==0.0){
            money.setText(getResources().getString(R.string.free));
            money.setTextColor(Color.parseColor("#0bbe06"));
            paytype=0;
        }else {
            Double bestPrice;
            if (!TextUtils.isEmpty(bean.getFcurprice())) {
                bestPrice = Double.parseDouble(bean.getFcurprice());
            } else {
                bestPrice = 0.00;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            money.setText("¥" + df.format(bestPrice));
            money.setTextColor(Color.parseColor("#ff524c"));
            paytype=1;
        }
    }
    public void loadMessage() {
        // The progress dialog opened here is dismissed in both callbacks.
        showProgress(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        map.put("type", String.valueOf(type));
        map.put("packageid", id);
        http(GConstants.URL+GConstants.SUBJECTDETAIL,map);
        new MyHttpUtils().url(GConstants.URL+GConstants.SUBJECTDETAIL)
                .addParam(map)
                .setJavaBean(TelfBean.class)
                .onExecuteByPost(new CommCallback<TelfBean>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                    }

                    @Override
                    public void onSucess(TelfBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            if (bean.getMap().getList().size()>0){
                                // Only the first entry of `list` is used; `fid` is kept for the
                                // `type` 3 sign-up and payment paths.
                                fid=bean.getMap().getList().get(0).getFid();
                                //是否提交基本信息
                                if (!TextUtils.isEmpty(bean.getMap().getList().get(0).getFregdetail())&&Integer.parseInt(bean.getMap().getList().get(0).getFregdetail())==0){
                                    informationtype=0;
                                }else {
                                    informationtype=1;
                                }
                                // The label comes from `fissignup` compared as a double, so "1"
                                // and "1.0" match alike. For `type` 3 an unsigned user sees a
                                // different label depending on whether info was submitted; other
                                // types show either "sign up for all" or "learning progress".
                                if (type == 3) {
                                    if (!TextUtils.isEmpty(bean.getMap().getList().get(0).getFissignup()) && Double.parseDouble(bean.getMap().getList().get(0).getFissignup()) == 1) {
                                        sure.setText(getResources().getString(R.string.sigin));
                                    }else {
                                        if (informationtype == 0) {
                                            sure.setText(getResources().getString(R.string.career_planning));
                                        } else {
                                            sure.setText(getResources().getString(R.string.information_been_submitted));
                                        }
                                    }
                                }else if (!TextUtils.isEmpty(bean.getMap().getList().get(0).getFissignup()) && Double.parseDouble(bean.getMap().getList().get(0).getFissignup()) == 0) {
                                    sure.setText(getResources().getString(R.string.sigin_all_course));
                                } else {
                                    sure.setText(getResources().getString(R.string.learn_progress));
                                }
                                if (!TextUtils.isEmpty(bean.getMap().getList().get(0).getFissignup()) ) {
                                    // Unlike the label checks, this uses `Integer.parseInt`, so a
                                    // value such as "1.0" would throw here.
                                    sigintype= Integer.parseInt(bean.getMap().getList().get(0).getFissignup());
                                } else {
                                   sigintype=0;
                                }
                                // This appends to the list that `onResume` emptied;
                                // `requestLayout` lets the custom expandable list re-measure its
                                // height for the new groups.
                                list1.addAll(bean.getMap().getList1());
                                expandlist.requestLayout();
                                adapter1.notifyDataSetChanged();
                                initData(bean.getMap().getList().get(0));
                                // Every group is expanded, and since group clicks are consumed
                                // they stay open.
                                for (int i=0;i<bean.getMap().getList1().size();i++){
                                    expandlist.expandGroup(i);
                                }
                            }
                            if (isfirst) {
                                // Posting defers the scroll until after the new content is laid
                                // out, so the view lands at the top; later reloads keep the user's
                                // scroll position.
                                myscrollview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        isfirst=false;
                                        myscrollview.fullScroll(View.FOCUS_UP);
                                    }
                                });
                            }
                        } else {
                            showToast(bean.getMap().getMsg());
                        }
                        dissProgress();
                    }
                });
    }
    /**
     * Enrols the user in `id` directly, with no progress dialog. On success it sets `sigintype` to
     * 2 and the learning-progress label, so the next tap opens `MyLearnActivity`. A failure only
     * shows a message and leaves the state unchanged.
     */
    public void loadSigin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("courseid", id);
        map.put("type", String.valueOf(2));
        http(GConstants.URL+GConstants.COURSESIGNUP,map);
        new MyHttpUtils().url(GConstants.URL+GConstants.COURSESIGNUP)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(getResources().getString(R.string.data_failure));
                    }

                    @Override
                    public void onSucess(BaseBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            showToast(getResources().getString(R.string.sigin_success));
                            sure.setText(getResources().getString(R.string.learn_progress));
                            sigintype=2;
                        } else {
                            showToast(bean.getMap().getMsg());
                        }
                    }
                });
    }
}
