/*
 * Lists the user's draft videos from VIDEORESOURCESLIST with fpubstatus 0, one page at a time, in
 * a pull-to-refresh XListView. Paging works as in MyVideoFragment1: onResume, onRefresh,
 * onLoadMore and the retry click call loadMessage, page 1 replaces list and later pages are
 * appended, and a short reply stops further loading. The adapter reports two row actions. Delete
 * goes through a confirmation dialog to deleteVideo. Release is decided by the row's fstatus: it
 * can show a toast or open ReleasedVideoActivity, and onResume reloads the list when that screen
 * returns. Tapping a row plays its fbaiduurl, or shows a toast if it is empty.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.qianke.R;
import com.prilatia.qianke.ReleasedVideoActivity;
import com.prilatia.qianke.adapter.MyVideoAdapter2;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.MyVideoBean2;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 草稿视频
 */
public class MyVideoFragment2 extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView list_view;
    /**
     * 1-based page index sent as in_pageindex; onResume and onRefresh reset it to 1, onLoadMore
     * raises it before requesting.
     */
    private int page = 1;
    private List<MyVideoBean2.MapBean.ListBean> list;
    private MyVideoAdapter2 adapter;

    public MyVideoFragment2() {
        list = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message1_item, null);
        initView();
        return view;
    }

    private void initView() {
        list_view = view.findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        commonShowView = new CommonShowView(getActivity(), list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });

        // list is handed to the adapter, so each change to it here is followed by
        // notifyDataSetChanged.
        adapter = new MyVideoAdapter2(list, getActivity());
        list_view.setAdapter(adapter);
        // The adapter passes a row position, which reaches deleteVideo as post only after the user
        // confirms in the dialog.
        adapter.setOnDeleteVideo(new MyVideoAdapter2.OnDeleteVideo() {
            @Override
            public void setOnDeleteVideo(int i) {
                showDeleteVideo(i);
            }
        });
        // The action depends on the suffix of fstatus, tested in this order: RUNNING, then
        // PUBLISHED, then the four error suffixes. Any status that ends with none of these does
        // nothing.
        adapter.setOnReleaseVideo(new MyVideoAdapter2.OnReleaseVideo() {
            @Override
            public void setOnReleaseVideo(int i) {
                // A row still RUNNING gets only a toast, and nothing is opened.
                if(list.get(i).getFstatus().endsWith("RUNNING")){
                    Toast.makeText(getActivity(), getResources().getString(R.string.isruning), Toast.LENGTH_SHORT).show();
                }else if(list.get(i).getFstatus().endsWith("PUBLISHED")){
                    // A PUBLISHED row opens ReleasedVideoActivity with its fid and request code
                    // 1002; the list is reloaded in onResume when the user comes back.
                    JumpUtils.JumpActivityForResult(getActivity(), getActivity(), ReleasedVideoActivity.class, list.get(i).getFid(),1002);
                }else if(list.get(i).getFstatus().endsWith("FAILED")||
                        list.get(i).getFstatus().endsWith("PROCESSING")
                        ||list.get(i).getFstatus().endsWith("DISABLED")
                        ||list.get(i).getFstatus().endsWith("BANNED")){
                    // FAILED, PROCESSING, DISABLED and BANNED all share one error toast.
                    Toast.makeText(getActivity(), getResources().getString(R.string.othererror), Toast.LENGTH_SHORT).show();
                }
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // TextUtils.isEmpty is true for both null and an empty string, so a row with no
                // URL shows the urlerror toast instead of starting a viewer.
                if(!TextUtils.isEmpty(list.get((int)l).getFbaiduurl())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri content_url = Uri
                            .parse(list.get((int)l).getFbaiduurl());
                    intent.setDataAndType(content_url, "video/mp4");
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.urlerror), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised first so loadMessage sends the next in_pageindex, e.g. 3 after page 2.
        page++;
        loadMessage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Emptying and redrawing first removes the old rows from view while page 1 is fetched
        // again.
        list.clear();
        adapter.notifyDataSetChanged();
        loadMessage();
    }

    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    public void loadMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("fname", "");
        // 0 here and 1 in MyVideoFragment1; the other request fields are the same, and fname is
        // always sent empty.
        map.put("fpubstatus", 0 + "");
        map.put("in_pageindex", page + "");
        map.put("in_pagesize", GConstants.NUMBER + "");
        http(GConstants.URL + GConstants.VIDEORESOURCESLIST, map);
        MyHttpUtils myHttpUtils = new MyHttpUtils();
        myHttpUtils.url(GConstants.URL + GConstants.VIDEORESOURCESLIST).addParam(map).setJavaBean(MyVideoBean2.class).onExecuteByPost(new CommCallback<MyVideoBean2>() {
            @Override
            public void onFailed(String errorMsg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
                onLoad();
            }

            @Override
            public void onSucess(MyVideoBean2 bean) {
                if (bean.getMap().getResult() == 1) {
                    // Page 1 replaces the list, and later pages are appended to it.
                    if (page == 1) {
                        // onResume sets page to 1 without emptying list, so this clear keeps each
                        // return to the screen from appending page 1 again.
                        list.clear();
                    }
                    list.addAll(bean.getMap().getList());
                    adapter.notifyDataSetChanged();
                    // A reply of NUMBER rows keeps pull and auto load on, and one row fewer turns
                    // both off. Setting them back on for a full page restores loading after an
                    // earlier short reply.
                    if (bean.getMap().getList().size() < GConstants.NUMBER) {
                        list_view.setPullLoadEnable(false);
                        list_view.setAutoLoadEnable(false);
                    } else {
                        list_view.setPullLoadEnable(true);
                        list_view.setAutoLoadEnable(true);
                    }
                    // Only an empty first page shows the empty view; an empty later page keeps the
                    // rows already loaded.
                    if (bean.getMap().getList().size()<=0) {
                        if(page==1) {
                            commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                        }
                    }else{
                        commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                    }


                }else{
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                // Reached after both the success and the error branch, so the refresh or load-more
                // spinner stops either way.
                onLoad();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from ReleasedVideoActivity, so changed
        // statuses appear. page is reset to 1 here.
        page = 1;
        loadMessage();
    }

    /**
     * post is the row index from the dialog. The row is read before the request, and that row is
     * removed only when the result is 1. Failure changes nothing.
     */
    public void deleteVideo(int post) {
        // The row is fetched by index now; its fid goes to the server, and the callback removes
        // this same object.
        final MyVideoBean2.MapBean.ListBean item = list.get(post);
        Map<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("fvideoid", item.getFid());
        http(GConstants.URL + GConstants.VIDEORESOURCESDEL, map);
        MyHttpUtils myHttpUtils = new MyHttpUtils();
        myHttpUtils.url(GConstants.URL + GConstants.VIDEORESOURCESDEL).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String errorMsg) {


            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    // Unlike MyVideoFragment1, deleting the last row does not switch to the empty
                    // view; the list just redraws with no rows.
                    list.remove(item);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 删除视频 dialog
    public void showDeleteVideo(final int post) {
        // 创建自定义样式dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog, null); // 得到加载view
        dialog.setContentView(v);// 设置布局
        // 获取dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获得屏幕的大小
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, on a 1080×1920 display the window becomes 864 wide and 384 high, with
        // fractions dropped by the int cast.
        p.height = (int) (display.getHeight() * 0.2); // 高度设置为屏幕的0.2
        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView cance = (TextView) v
                .findViewById(R.id.cancel);
        TextView sure = (TextView) v
                .findViewById(R.id.sure);

        TextView content = v
                .findViewById(R.id.content);
        // Only the message text is set here; the cancel and confirm views come from the shared
        // dialog layout.
        content.setText(getResources().getString(R.string.isdeletevideo));

        cance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // The dialog closes first; the row disappears later, and only if the server
                // returns result 1.
                deleteVideo(post);
            }
        });
    }
}
