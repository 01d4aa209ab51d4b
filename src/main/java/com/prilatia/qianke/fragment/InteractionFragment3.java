/*
 * Shows and adds ratings with comments for one course. loadComments requests the page given by
 * page, reverses that page and appends it to list, which VideoDetal3Adapter shows through an
 * LRecyclerViewAdapter wrapper. The pull-refresh and load-more callbacks change page, call
 * loadComments and turn their gesture off until a reply turns it back on. The star bar sets
 * startcount, and send calls addEvaluation, which posts the rating and text and then appends the
 * returned comment through myHandler.
 */
package com.prilatia.qianke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.VideoDetal3Adapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.AddEvaluationBean;
import com.prilatia.qianke.model.VideoDetal3Bean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.RatingBar;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class InteractionFragment3 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private View view;
    private String courseid;
    private VideoDetal3Adapter adpter;
    private LRecyclerView list_view;
    /**
     * Starts at 1; onRefresh resets it to 1 and onLoadMore adds one before each request.
     */
    private int page = 1;
    /**
     * The adapter reads this list, so items are added in place and the adapters are then notified.
     */
    private List<VideoDetal3Bean.MapBean.ListBean> list = new ArrayList<>();
    private EditText input;
    private TextView send;
    /**
     * Whole-star rating sent as point; the default 5 matches the bar's initial setStar(5.0f).
     */
    private int startcount = 5;
    private InputMethodManager imm;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private void initView() {
        list_view = view.findViewById(R.id.list_view);
        list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        input = view.findViewById(R.id.input);
        input.setOnClickListener(this);
        send = view.findViewById(R.id.send);
        RatingBar mRatingBar = view.findViewById(R.id.start);
        mRatingBar.setClickable(true);
        mRatingBar.setStar(5.0f);
        // Full steps keep the rating whole, so the int cast below loses nothing, e.g. 4.0 becomes
        // 4.
        mRatingBar.setStepSize(RatingBar.StepSize.Full);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                Log.d("RatingBar", "RatingBar-Count=" + RatingCount);
                startcount = (int) RatingCount;
            }
        });
        send.setOnClickListener(this);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled for any non-empty text, including only spaces, which
                // addEvaluation trims to an empty comment.
                if (editable.length() > 0) {
                    send.setClickable(true);
                    send.setBackgroundResource(R.drawable.login_btn_bluebg);
                } else {
                    send.setClickable(false);
                    send.setBackgroundResource(R.drawable.login_btn_norbg);
                }
            }
        });
        adpter = new VideoDetal3Adapter(list, getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adpter);
        list_view.setAdapter(mLRecyclerViewAdapter);

        // setOnClickListener above made send clickable, so it is disabled here after it and stays
        // so until text is entered.
        send.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, setup and the first load happen once; courseid is read before loadComments
        // because the request needs it.
        if (view == null) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            view = LayoutInflater.from(getActivity()).inflate(R.layout.videodetal3, null);
            initView();
            courseid = getArguments().getString(JumpUtils.FIRSTTAG);
            loadComments();

        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Disables pull-refresh until a successful reply with a full page turns it back on.
        page = 1;
        loadComments();
        list.clear();
        list_view.setPullRefreshEnabled(false);
    }

    @Override
    public void onLoadMore() {
        // Load-more stays off until a reply shows whether another full page may exist.
        page++;
        loadComments();
        list_view.setLoadMoreEnabled(false);
    }

    /**
     * Runs after every comment request, success or failure, to end the refresh indicator and make
     * the input focusable again.
     */
    private void onLoad() {
        list_view.refreshComplete(0);
        //刷新适配器
        mLRecyclerViewAdapter.notifyDataSetChanged();
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
    }

    // 新评论加入列表后刷新界面
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adpter.notifyDataSetChanged();
            //刷新适配器
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }

    };

    //添加评论接口
    public void addEvaluation() {
        HashMap<String, String> params = new HashMap();
        params.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        params.put("courseid", courseid);
        params.put("point", startcount + "");
        // Kept in a final local so onFailed can put it back, because the input is cleared before
        // the request is sent.
        final String content = input.getText().toString().trim();
        params.put("content", content);
        input.setText("");
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.INTCOURSEASSESSADD)
                .addParam(params)
                .setJavaBean(AddEvaluationBean.class)
                .onExecuteByPost(new CommCallback<AddEvaluationBean>() {
                    @Override
                    public void onSucess(AddEvaluationBean bean) {
                        if (bean != null) {
                            if (bean.getMap().getResult() == 1) {
                                // Only the first returned entry is copied into a new list item,
                                // and it is added after all loaded comments.
                                if (bean.getMap().getList().size() > 0) {
                                    VideoDetal3Bean.MapBean.ListBean listBean = new VideoDetal3Bean.MapBean.ListBean();
                                    listBean.setFstorename(bean.getMap().getList().get(0).getFstorename());
                                    listBean.setUsername(bean.getMap().getList().get(0).getUsername());
                                    listBean.setFname(bean.getMap().getList().get(0).getFname());
                                    listBean.setFcreatetime(bean.getMap().getList().get(0).getFcreatetime());
                                    listBean.setFid(bean.getMap().getList().get(0).getFid());
                                    listBean.setFpointid(bean.getMap().getList().get(0).getFpointid());
                                    list.add(list.size(), listBean);
                                    myHandler.sendMessage(new Message());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The failed comment is restored only if nothing new has been typed, with
                        // the cursor at its end.
                        if (input.getText().length() == 0) {
                            input.setText(content);
                            input.setSelection(input.getText().length());
                        }
                        // getActivity returns null once the fragment is detached, and the toast
                        // needs a context.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.data_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //评论列表
    public void loadComments() {
        HashMap<String, String> params = new HashMap();
        params.put("pageindex", page + "");
        params.put("fcourseid", courseid);
        params.put("pagesize", GConstants.NUMBER + "");
        // pagesize is GConstants.NUMBER, and fpointid is always 0 in this request.
        params.put("fpointid", 0 + "");
        http(GConstants.URL + GConstants.INTCOURSEASSESSLIST, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.INTCOURSEASSESSLIST)
                .addParam(params)
                .setJavaBean(VideoDetal3Bean.class)
                .onExecuteByPost(new CommCallback<VideoDetal3Bean>() {
                    @Override
                    public void onSucess(VideoDetal3Bean bean) {
                        int result = bean.getMap().getResult();
                        if (result == 1) {
                            list_view.setPullRefreshEnabled(true);
                            // A full page (size at least NUMBER) means more may follow, so
                            // pull-refresh and load-more are enabled; a shorter page turns both
                            // off.
                            list_view.setPullRefreshEnabled((bean.getMap().getList().size() >= GConstants.NUMBER) ? true : false);
                            list_view.setLoadMoreEnabled((bean.getMap().getList().size() >= GConstants.NUMBER) ? true : false);
                            List<VideoDetal3Bean.MapBean.ListBean> list1 = new ArrayList<>();
                            list1.addAll(bean.getMap().getList());
                            // Each page is reversed before it is appended, e.g. a reply of [a, b,
                            // c] is added as c, b, a.
                            Collections.reverse(list1);
                            list.addAll(list1);
                            adpter.notifyDataSetChanged();
                            //刷新适配器
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // Called for every reply, including results other than 1, so the refresh
                        // indicator always stops.
                        onLoad();
                    }

                    @Override
                    public void onFailed(String msg) {
                        onLoad();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // A user who is not logged in is sent to login; the keyboard is hidden in both
                // cases.
                if (SharedPrefsUtil.isLogin(getActivity())) {
                    addEvaluation();
                } else {
                    JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                }
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);//隐藏键盘
                break;
        }
    }
}
