/*
 * Shows the user's courses in a list that loads page by page from the server, with pull-to-refresh
 * and automatic loading as the user scrolls, and lets the user open, edit, delete or create
 * courses. onResume and onRefresh set page to 1 and call loadMessage, while onLoadMore increments
 * page before calling it. The response callback replaces or extends the shared list that
 * MyCourseAdapter draws. It also switches CommonShowView between its loading, empty, error and
 * content states. A delete goes through a confirmation dialog and then deleteCourse, which removes
 * the row only after the server reports success.
 */
package com.prilatia.qianke.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyCourseAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseListBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCourseActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private XListView list_view;
    /**
     * Shared with MyCourseAdapter and changed only in place, so notifyDataSetChanged is enough to
     * redraw it; assigning a new list here would leave the adapter showing the old one.
     */
    private List<CourseListBean.MapBean.ListBean> list = new ArrayList<CourseListBean.MapBean.ListBean>();
    private MyCourseAdapter adapter;
    /**
     * One-based page index sent as in_pageindex; the success callback reads it to decide between
     * replacing the rows and appending to them.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);
        // onCreate runs before onResume, so the views and adapter exist by the time the first
        // loadMessage runs.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up courses created or edited on screens opened from
        // here; the request starts again from the first page.
        page = 1;
        loadMessage();
    }

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        goback.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getText(R.string.my_course));
        TextView upload = (TextView) findViewById(R.id.upload);
        upload.setOnClickListener(this);
        upload.setVisibility(View.VISIBLE);
        upload.setText(getResources().getText(R.string.news));
        list_view = (XListView) findViewById(R.id.list_view);
        // All three are switched on here; loadMessage turns loading off after a short page and
        // back on for a new first page.
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        adapter = new MyCourseAdapter(list, MyCourseActivity.this);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's refresh header takes the first row
                if (!TextUtils.isEmpty(list.get(position - 1).getFstatus()) && Integer.parseInt(list.get(position - 1).getFstatus())==1) {
                    // Only rows whose fstatus parses to 1 open the video details screen with the
                    // row's fid; an empty or different status shows a toast instead.
                    JumpUtils.JumpActivity(MyCourseActivity.this, VideoDetailsActivity1.class,
                            list.get(position - 1).getFid(),1);
                } else {
                    showToast(getString(R.string.novideos));
                }
            }
        });

        // The overlay covers list_view with a loading state until the first response picks
        // content, empty or error.
        commonShowView = new CommonShowView(MyCourseActivity.this, list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                // Retrying from the overlay reuses the current page value rather than resetting
                // it.
                loadMessage();
            }
        });
        adapter.setOnDeltelCourserLister(new MyCourseAdapter.OnDeltelCourserLister() {
            @Override
            public void setOnDeltelCourserLister(int post) {
                // Positions from the adapter index list directly, with no header offset, and
                // deleteCourse reads list at that same index.
                showDeleteCourse(post);
            }
        });

        adapter.setOnEditorCourseLister(new MyCourseAdapter.OnEditorCourseLister() {
            @Override
            public void setOnEditorCourseLister(int post) {
                // When the edit screen closes, onResume reloads from page 1, so edits appear
                // without extra handling.
                JumpUtils.JumpActivity(MyCourseActivity.this, ModifyCourseActivity.class,
                        list.get(post).getFid(),1);
            }
        });
    }

    /**
     * Both indicators are stopped whichever one started the load, because both callbacks of
     * loadMessage end here.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    @Override
    public void onRefresh() {
        // The list is emptied at once, so it stays blank until the reply arrives; a successful
        // first page clears it again before adding rows.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadMessage();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadMessage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.upload:
                JumpUtils.JumpActivity(MyCourseActivity.this, CreateCourseActivity.class, "");
                break;
        }
    }

    /**
     * Fetches one page of the user's courses with fname left empty; a successful first page
     * replaces the contents of list and later pages are appended to it.
     */
    public void loadMessage() {
        Map<String, String> pragram = new HashMap<>();
        pragram.put("fuserid", SharedPrefsUtil.getUserId(this));
        pragram.put("fname", "");
        pragram.put("in_pageindex", String.valueOf(page));
        pragram.put("in_pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.COURSERESOURCESLIST, pragram);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSERESOURCESLIST)
                .addParam(pragram)
                .setJavaBean(CourseListBean.class)
                .onExecuteByPost(new CommCallback<CourseListBean>() {

                    @Override
                    public void onSucess(CourseListBean o) {
                        if (o.getMap().getResult() == 1) {
                            // A new first page replaces old rows and turns loading back on,
                            // because an earlier short page may have switched it off.
                            if (page == 1) {
                                list.clear();
                                list_view.setPullLoadEnable(true);
                                list_view.setAutoLoadEnable(true);
                            }
                            list.addAll(o.getMap().getList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than GConstants.NUMBER is taken as the last one; with
                            // a page size of 10, a reply of 7 rows stops further loads.
                            if (o.getMap().getList().size() < GConstants.NUMBER) {
                                list_view.setPullLoadEnable(false);
                                list_view.setAutoLoadEnable(false);
                            }
                            if (o.getMap().getList().size() > 0) {
                                commonShowView.setContextView(list_view);
                            } else {
                                // An empty later page leaves the rows already shown alone; only an
                                // empty first page shows the empty state.
                                if (page == 1) {
                                    commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                                }
                            }
                        } else {
                            // Any result other than 1 shows the server's message and the error
                            // state, on the first page or a later one.
                            showToast(o.getMap().getMsg());
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);

                        }
                        // Runs after both branches so the refresh or load-more indicator never
                        // stays spinning.
                        onLoad();
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                        onLoad();
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }
                });

    }

    /**
     * The course id is read from list when the request is sent, but postion is used again when the
     * reply comes back to pick the row to remove.
     */
    public void deleteCourse(final int postion) {
        // The progress indicator is dismissed in both callbacks, whether the server accepts the
        // delete or not.
        showProgress(this);
        Map<String, String> pragram = new HashMap<>();
        pragram.put("fuserid", SharedPrefsUtil.getUserId(this));
        pragram.put("fresourcesid", list.get(postion).getFid());
        http(GConstants.URL + GConstants.COURSERESOURCESDEL, pragram);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSERESOURCESDEL)
                .addParam(pragram)
                .setJavaBean(CourseListBean.class)
                .onExecuteByPost(new CommCallback<CourseListBean>() {

                    @Override
                    public void onSucess(CourseListBean o) {
                        if (o.getMap().getResult() == 1) {
                            // Checking the size prevents an IndexOutOfBoundsException if the list
                            // shrank while the request was running, for example after a refresh
                            // cleared it.
                            if (list.size() > postion) {
                                list.remove(postion);
                            }
                            // Deleting the last row switches to the empty state, since no reload
                            // follows a delete.
                            if (list.size() == 0) {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(o.getMap().getMsg());
                        }
                        dissProgress();
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                        dissProgress();
                    }
                });

    }

    public void showDeleteCourse(final int post) {
        final Dialog dialog1 = new Dialog(this, R.style.DialogTheme);
        View dialog2 = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        dialog1.setContentView(dialog2);
        Window window = dialog1.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is sized from the display: on a 1080 by 1920 screen it gets 864 pixels of
        // width and 384 of height.
        p.height = (int) (d.getHeight() * 0.2);
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        dialog1.show();
        TextView cancel = (TextView) dialog2.findViewById(R.id.cancel);
        TextView sure = (TextView) dialog2.findViewById(R.id.sure);
        TextView content = (TextView) dialog2.findViewById(R.id.content);
        content.setText(getResources().getString(R.string.isdeletecourse));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then the delete starts with the same position the
                // adapter reported.
                dialog1.dismiss();
				deleteCourse(post);
            }
        });

    }
}
