/*
 * Lists the user's bank cards and lets the user delete one or add another. When the shared
 * SecurityCenterBean shows an identity card number on record, the card list is fetched and
 * appended to the adapter's backing list. Tapping a card opens a confirmation dialog before a
 * delete request, and the row is removed only after the server confirms. The item after the last
 * card opens BindBankCardActivity when an ID is on record, or calls setSelet(0) on the host
 * SecurityCenterActivity otherwise. The bean is static so AuthenticationFragment1 can update it
 * after binding.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.BankAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.MyBankBean;
import com.prilatia.qianke.model.SecurityCenterBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.ui.BindBankCardActivity;
import com.prilatia.qianke.ui.SecurityCenterActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthenticationFragment2 extends BaseFragment {
    private View view;
    private LRecyclerView lRecyclerView;
    /**
     * Backing list shared by BankAdapter and the delete logic; its indices match the adapter
     * positions that come before the trailing add item.
     */
    private List<MyBankBean.MapBean.ListBean> list = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Host activity; the cast in onCreateView requires this fragment to be shown in
     * SecurityCenterActivity.
     */
    private SecurityCenterActivity activity;
    /**
     * Static so AuthenticationFragment1 can replace it through setDataBean; every instance of this
     * class shares this one value.
     */
    private static SecurityCenterBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (SecurityCenterActivity) getActivity();
        view = inflater.inflate(R.layout.mybankcard, null);
        // Overwrites the static bean with this fragment's arguments each time the view is created.
        bean = (SecurityCenterBean) getArguments().getSerializable(JumpUtils.FIRSTTAG);
        initView();
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Assigns the same static field that setDataBean does.
     */
    public void setData(SecurityCenterBean bean){
        this.bean=bean;
    }

    private void initData() {

        // The card list is loaded only when an ID number with more than one non-blank character is
        // on record; otherwise the list stays empty.
        if (bean.getMap().getList().size() > 0 && bean.getMap().getList().get(0).getFcardnum().trim().length() > 1) {
            getData();
        }
    }

    private void initView() {


        lRecyclerView = (LRecyclerView) view.findViewById(R.id.bankrecyclerview);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list instance, so addAll, clear and remove on list, followed
        // by notifyDataSetChanged, are what refresh the rows.
        BankAdapter bankAdapter = new BankAdapter(getActivity(), list);
        bankAdapter.setOnClickLister(new BankAdapter.OnClickLister() {
            @Override
            public void setOnClick(int postion) {
                showDialog(postion);
            }
        });
        lRecyclerViewAdapter = new LRecyclerViewAdapter(bankAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Refresh and paging are off because the whole list comes from one request.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);
        commonShowView = new CommonShowView(getActivity(), lRecyclerView);
        commonShowView.showByType(CommonShowView.TYPE_CONTENT);
        // The retry action of the status view runs initData again.
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                initData();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The item after the last card opens the add-card screen
                if (postion == list.size()) {
                    if (bean.getMap().getList().size() > 0 && bean.getMap().getList().get(0).getFcardnum().length() > 0) {
                        onJumpActivityResult(BindBankCardActivity.class, true, JumpUtils.REQUESTCODE);
                    } else {
                        activity.setSelet(0);
                    }
                }
            }
        });
    }

    public static void setDataBean(SecurityCenterBean dataBean) {
        bean = dataBean;

    }

    /**
     * Appends the server list without clearing list first, so any reload must clear it beforehand,
     * as onActivityResult does; failures leave the list unchanged.
     */
    public void getData() {
        HashMap map = new HashMap();
        map.put("fcustid", SharedPrefsUtil.getUserId(getActivity()));
        http(GConstants.URL + GConstants.TEACHERBANKLIST, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.TEACHERBANKLIST)
                .setJavaBean(MyBankBean.class)
                .addParam(map)
                .onExecuteByPost(new CommCallback<MyBankBean>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSucess(MyBankBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            list.addAll(bean.getMap().getList());
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the bind screen returns with RESULTCODE for this request code.
        if (requestCode == JumpUtils.REQUESTCODE && resultCode == JumpUtils.RESULTCODE) {
            list.clear();
            getData();
        }
    }

    /**
     * Sizes the dialog to 80% of display width and 20% of height, e.g. 864 by 384 pixels on a 1080
     * by 1920 display, with the int casts dropping fractions.
     */
    public void showDialog(int postion) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = (int) (d.getHeight() * 0.2);
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        content.setText("是否删除该银行卡？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unLock(postion);
                dialog.dismiss();
            }
        });


    }

    /**
     * Sends the card's fid; the callback captures the position, so list.remove uses that same
     * index once the server returns 1.
     */
    public void unLock(int postion) {

        HashMap map = new HashMap();
        map.put("fbankid", list.get(postion).getFid());
        http(GConstants.URL + GConstants.TEACHERBANKDEL, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.TEACHERBANKDEL)
                .setJavaBean(BaseBean.class)
                .addParam(map)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSucess(BaseBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            list.remove(postion);
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }


}
