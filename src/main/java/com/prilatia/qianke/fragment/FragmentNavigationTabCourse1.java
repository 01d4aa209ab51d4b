/*
 * Shows a paged, filterable course list, plus the dropdown panels that set its filters. Tapping
 * one of three header bars builds a new PopupWindow. Bar 1 picks a course category from a
 * two-level tree loaded by getCourseType, bar 2 picks a sort order, and bar 3 picks tags from two
 * tag rows. Each choice is stored in the coursetypeid, sortnum, type or pricetype field, page goes
 * back to 1, and getQueryData runs again. getQueryData posts those fields with page, fills the
 * list shared with CourseAdapter and switches CommonShowView between loading, error, empty and
 * list states. Pull-to-refresh resets page and load-more advances it, so each request reuses the
 * filters stored by the last choice.
 */
package com.prilatia.qianke.fragment;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.CourseAdapter;
import com.prilatia.qianke.adapter.MyAdapter;
import com.prilatia.qianke.adapter.SubAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.model.CourseTypeBean;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.SearchActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the click listener for the header bars and popup buttons, the dismiss listener for
 * every popup, and the XListView refresh and load-more listener.
 */
public class FragmentNavigationTabCourse1 extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, XListView.IXListViewListener
{
    public View courseLayout;
    private XListView list_view;
    private TextView keceng, zonghe, rank;
    public ImageView goback;
    /**
     * Tag labels for popup 3, filled once in onCreateView; a selected tag's index plus one becomes
     * type (list1) or pricetype (list2).
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private ImageView icon1, icon2, icon3;
    private PopupWindow popupWindow;
    private ListView lv2;
    private SubAdapter subAdapter;
    private MyAdapter adapter;
    private TagAdapter adapter1;
    private TagAdapter adapter2;
    private TagFlowLayout flowlayout1;
    private TagFlowLayout flowlayout2;
    private LinearLayout lv1_layout;
    private View transparency;
    private int idx;
    /**
     * Rows behind CourseAdapter: getQueryData replaces them for page 1 and appends later pages,
     * and the row click reads them by position.
     */
    private List<CourseBean.MapBean.ListBean> list = new ArrayList<>();
    private CourseAdapter adpter;
    /**
     * subTypeNames[i] and typeid[i] hold the names and ids of the children of the i-th level-1
     * category in the same order, so a tap at [i][j] in one is looked up at [i][j] in the other.
     */
    private String[][] subTypeNames;
    private String[][] typeid;
    /**
     * One-based page sent as pageindex; set to 1 by each new filter choice and by refresh, and
     * incremented by onLoadMore.
     */
    private int page = 1;
    /**
     * Category tree from getCourseType split by level: level 1 fills the left list of popup 1, and
     * level 2 entries are matched to a parent through fparentid.
     */
    private List<CourseTypeBean.MapBean.ListBean> listtype1 = new ArrayList<>();
    private List<CourseTypeBean.MapBean.ListBean> listtype2 = new ArrayList<>();
    /**
     * Tag indices chosen in popup 3, stored at confirm and put back into the new TagAdapters each
     * time that popup is rebuilt.
     */
    private Set<Integer> set1 = new HashSet<>();
    private Set<Integer> set2 = new HashSet<>();
    private String coursetypeid = "";
    /**
     * Current query filters: 0 for type or pricetype means no tag chosen, sortnum 1 is the first
     * sort option, and an empty coursetypeid means no category.
     */
    private int type = 0, pricetype = 0, sortnum = 1;

    /**
     * Binds the header bars, search box and back button to onClick, sets up the XListView with
     * refresh, load-more and auto-load over the shared list, and wraps it in a CommonShowView that
     * starts in the loading state.
     */
    private void findViews() {
        LinearLayout ll_quyu = (LinearLayout) courseLayout.findViewById(R.id.ll_quyu);
        LinearLayout ll_jiage = (LinearLayout) courseLayout.findViewById(R.id.ll_jiage);
        LinearLayout ll_huxing = (LinearLayout) courseLayout.findViewById(R.id.ll_huxing);
        zonghe = (TextView) courseLayout.findViewById(R.id.zonghe);
        keceng = (TextView) courseLayout.findViewById(R.id.keceng);
        rank = (TextView) courseLayout.findViewById(R.id.rank);
        icon1 = (ImageView) courseLayout.findViewById(R.id.icon1);
        icon2 = (ImageView) courseLayout.findViewById(R.id.icon2);
        icon3 = (ImageView) courseLayout.findViewById(R.id.icon3);
        transparency = courseLayout.findViewById(R.id.transparency);
        ll_quyu.setOnClickListener(this);
        ll_jiage.setOnClickListener(this);
        ll_huxing.setOnClickListener(this);
        list_view = (XListView) courseLayout.findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        adpter = new CourseAdapter(list, getActivity());
        list_view.setAdapter(adpter);
        goback = (ImageView) courseLayout.findViewById(R.id.goback);
        goback.setOnClickListener(this);
        goback.setVisibility(View.VISIBLE);
        EditText search_edittext = (EditText) courseLayout.findViewById(R.id.search_edittext);
        search_edittext.setOnClickListener(this);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of list, hence position - 1. An ftype of "1" or
                // "2" opens VideoDetailsActivity1 with the fid and that number; an empty ftype, or
                // any other value, opens InteractionDetaliActivity with the fid alone.
                if (!TextUtils.isEmpty(list.get(position - 1).getFtype())&&Integer.parseInt(list.get(position - 1).getFtype()) == 1) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position - 1).getFid(), 1);
                } else if (!TextUtils.isEmpty(list.get(position - 1).getFtype())&&Integer.parseInt(list.get(position - 1).getFtype()) == 2) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position - 1).getFid(), 2);
                }else if(TextUtils.isEmpty(list.get(position - 1).getFtype())){
                    JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, list.get(position - 1).getFid());
                }else {
                    JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, list.get(position - 1).getFid());
                }

            }
        });
        commonShowView = new CommonShowView(getActivity(), list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        // Tapping the error or empty view repeats the query with the stored filters and current
        // page.
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View v) {
                getQueryData(coursetypeid, type, pricetype, sortnum);
            }
        });
    }

    /**
     * Sort options for popup 2; their order matters because setHeadText turns the tapped index
     * into sortnum = index + 1, so new release is 1 and highest price is 4.
     */
    private List<String> initArrayData() {
        List<String> list3 = new ArrayList<>();
        list3.add(getResources().getString(R.string.newrelease));
        list3.add(getResources().getString(R.string.popularity_ranking));
        list3.add(getResources().getString(R.string.lowest_price));
        list3.add(getResources().getString(R.string.highest_price));
        return list3;
    }


    /**
     * Stops both the refresh and the load-more indicators and stamps the refresh time; it runs at
     * the end of each reply, on failure, and when refresh finds no network.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    /**
     * Applies a choice from popup 1 or 2: it shows the text on the matching header, empties the
     * list and restarts at page 1 before querying. For idx 1 the typeid argument becomes
     * coursetypeid; for idx 2 the position does, so the third option (position 2) gives sortnum 3.
     * Any other idx returns without a query.
     */
    private void setHeadText(int idx, String text, int position, String typeid) {
        switch (idx) {
            case 1:
                keceng.setText(text);
                page = 1;
                list.clear();
                adpter.notifyDataSetChanged();
                coursetypeid = typeid;
                break;
            case 2:
                zonghe.setText(text);
                page = 1;
                list.clear();
                adpter.notifyDataSetChanged();
                sortnum = position + 1;
                break;
            default:
                return;
        }
        getQueryData(coursetypeid, type, pricetype, sortnum);
    }

    /**
     * 设置监听
     */
    private void setLister() {
        // Both tag listeners only return true; the chosen tags are read from the flow layouts when
        // the confirm button is pressed.
        flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        flowlayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    /**
     * Loads the category tree for the language stored under SYSTEMLANGUAGE, "0" when unset. The
     * reply arrives later, so a popup opened before it lands is built from the lists as they are
     * at that moment.
     */
    public void getCourseType(){
        Map<String, String> map = new HashMap<>();
        map.put("flang", SharedPrefsUtil.getData(APP.getApplication(), GConstants.SYSTEMLANGUAGE, "0"));
        http(GConstants.URL + GConstants.COURSETYPE, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSETYPE).addParam(map)
                .setJavaBean(CourseTypeBean.class)
                .onExecuteByPost(new CommCallback<CourseTypeBean>() {
                    @Override
                    public void onFailed(String err) {
                    }

                    @Override
                    public void onSucess(CourseTypeBean bean) {
                        // Only tree levels 1 and 2 are kept; other levels, empty levels and failed
                        // requests change nothing. A reply replaces the entries of the one before.
                        if (bean.getMap().getResult() == 1) {
                            listtype1.clear();
                            listtype2.clear();
                            for (int i = 0; i < bean.getMap().getList().size(); i++) {
                                if (!TextUtils.isEmpty(bean.getMap().getList().get(i).getFtreelevel()) && Integer.parseInt(bean.getMap().getList().get(i).getFtreelevel()) == 1) {
                                    listtype1.add(bean.getMap().getList().get(i));
                                } else if (!TextUtils.isEmpty(bean.getMap().getList().get(i).getFtreelevel()) && Integer.parseInt(bean.getMap().getList().get(i).getFtreelevel()) == 2) {
                                    listtype2.add(bean.getMap().getList().get(i));
                                }
                            }
                        }  }

                });
    }

    /**
     * 网络请求课程列表
     * @param coursetypeid 课程类型ID
     * @param type 类型
     * @param pricetype 价格
     * @param sortnum 排序
     */
    public void getQueryData(String coursetypeid, int type, int pricetype, int sortnum) {
        // Page comes from the field rather than a parameter, so callers set page before calling.
        Map<String, String> map = new HashMap<>();
        map.put("coursetypeid", coursetypeid);
        map.put("type", String.valueOf(type));
        map.put("pricetype", String.valueOf(pricetype));
        map.put("sortnum", String.valueOf(sortnum));
        map.put("pageindex", String.valueOf(page));
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.COURSELIST, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSELIST).addParam(map)
                .setJavaBean(CourseBean.class)
                .onExecuteByPost(new CommCallback<CourseBean>() {
                    @Override
                    public void onFailed(String err) {
                        // On failure the indicators stop and the error view shows; page keeps its
                        // current value.
                        onLoad();
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }

                    @Override
                    public void onSucess(CourseBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            // Page 1 replaces the rows, so a refresh leaves the old rows on screen
                            // until new ones arrive; later pages append.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getMap().getList());
                            // The adapter is told about the new rows through myHandler rather than
                            // directly inside the callback.
                            myHandler.sendMessage(new Message());
                            // A reply with fewer rows than the page size GConstants.NUMBER counts
                            // as the last page and turns load-more off; a full page turns it back
                            // on after onLoadMore disabled it.
                            if (bean.getMap().getList().size() < GConstants.NUMBER) {
                                list_view.setPullLoadEnable(false);
                                list_view.setAutoLoadEnable(false);
                            } else {
                                list_view.setPullLoadEnable(true);
                                list_view.setAutoLoadEnable(true);
                            }
                            // An empty reply shows the empty state only on page 1; an empty later
                            // page leaves the rows already shown.
                            if(bean.getMap().getList().size()>0){
                                commonShowView.setContextView(list_view);
                            }else if(page==1){
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            }
                        }else{
                            // A result other than 1 shows the error view, whatever page was asked
                            // for.
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }
                        // Runs after both branches, so the indicators stop whether or not rows
                        // came back.
                        onLoad();
                    }
                });
    }

    /**
     * Refreshes CourseAdapter from a message sent to this Handler, which is bound to the looper of
     * the thread that created the fragment.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adpter.notifyDataSetChanged();
        }
    };

    /**
     * 传递课程类型数据
     */
    public List<String> getType1(){
        // Names of the level-1 categories in listtype1 order; they form popup 1's left list, so a
        // position there indexes listtype1, subTypeNames and typeid alike.
        List<String> type1 = new ArrayList<>();
        for (int i =0;i<listtype1.size();i++){
            type1.add(listtype1.get(i).getFname());
        }
        return type1;
    }

    public String[][] getType2(){
        // For each level-1 category, collects the names of level-2 entries whose trimmed fparentid
        // equals its trimmed fid; a category with fid "7" and two children with fparentid "7 "
        // gets a two-name row. A category with no children gets a zero-length row, never null,
        // which the popup treats as a leaf.
        String[][] type2 = new String[listtype1.size()][];
        for (int i =0;i<listtype1.size();i++){
            List<String> type3 = new ArrayList<>();
            for(int j =0;j<listtype2.size();j++){
                if(listtype1.get(i).getFid().trim().equals(listtype2.get(j).getFparentid().trim())){
                    type3.add(listtype2.get(j).getFname());
                }
            }
            type2[i] = listTOString(type3);
            Log.e("yongyi",""+type2[i].length);
        }
        return type2;
    }

    public String[][] getTypeid(){
        // Same walk as getType2 but collecting fids, so typeid[i][j] is the id of
        // subTypeNames[i][j] as long as both are built from the same lists, as showPopupWindow
        // does.
        String[][] type2 = new String[listtype1.size()][];
        for (int i =0;i<listtype1.size();i++){
            List<String> type3 = new ArrayList<>();
            for(int j =0;j<listtype2.size();j++){
                if(listtype1.get(i).getFid().trim().equals(listtype2.get(j).getFparentid().trim())){
                    type3.add(listtype2.get(j).getFid());
                }
            }
            type2[i] = listTOString(type3);
            Log.e("yongyi",""+type2[i].length);
        }
        return type2;
    }

    public String[] listTOString(List<String> list) {
        // Copies the strings in order; an empty list gives a zero-length array.
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str[i] = list.get(i);
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        // Header bars open their popup and fall through to the overlay step after the switch;
        // every other button returns before it.
        switch (view.getId()) {
            case R.id.ll_quyu:
                idx = 1;
                // The category popup starts a tree load if nothing is loaded yet; the popup below
                // opens at once from whatever the lists hold now.
                if (listtype1.isEmpty()) {
                    getCourseType();
                }
                keceng.setTextColor(Color.parseColor("#007aff"));
                icon2.setImageResource(R.drawable.livew_up);
                showPopupWindow(courseLayout.findViewById(R.id.ll_layout), 1);
                break;
            case R.id.ll_jiage:
                idx = 2;
                icon1.setImageResource(R.drawable.livew_up);
                zonghe.setTextColor(Color.parseColor("#007aff"));
                showPopupWindow(courseLayout.findViewById(R.id.ll_layout), 2);
                break;
            case R.id.ll_huxing:
                idx = 3;
                rank.setTextColor(Color.parseColor("#007aff"));
                icon3.setImageResource(R.drawable.livew_up);
                showPopupWindow(courseLayout.findViewById(R.id.ll_layout), 3);

                break;
            case R.id.sure:
                // Confirm in popup 3: the list is emptied and paging restarts before the new tag
                // filters are read.
                page=1;
                list.clear();
                adpter.notifyDataSetChanged();
                int t1 = 0;
                int t2 = 0;
                // set1 and set2 take the flow layouts' selections, so reopening popup 3 shows
                // these tags again.
                set1 = flowlayout1.getSelectedList();
                set2 = flowlayout2.getSelectedList();
                // Only the first index each set yields is used, made one-based: the first tag in
                // list1 gives type 1, the second type 2; the price tag at index 0 gives pricetype
                // 1 and the last, at index 5, gives 6. An empty set leaves 0.
                for (Integer i1 : set1) {
                    t1 = i1 + 1;
                    break;
                }
                for (Integer i2 : set2) {
                    t2 = i2 + 1;
                    break;
                }
                // Dismissing here also runs onDismiss, which resets the header colors and overlay.
                popupWindow.dismiss();
                // Every branch uses the stored sortnum.
                if(set1.size() != 0&&set2.size() != 0){
                    type = t1;
                    pricetype = t2;
                    getQueryData(coursetypeid, type, pricetype, sortnum);
                    return;
                }
                if(set1.size() != 0&&set2.size() == 0){
                    type = t1;
                    pricetype = 0;
                }else if(set1.size() == 0&&set2.size() != 0){
                    type = 0;
                    pricetype = t2;
                }else{
                    type = 0;
                    pricetype = 0;
                }
                getQueryData(coursetypeid, type, pricetype, sortnum);
                return;
            case R.id.clear:
                // Clear empties both selections and the shown tags but keeps the popup open and
                // sends no query; type and pricetype keep their values until the next confirm.
                set1.clear();
                set2.clear();
                adapter1.setSelectedList(set1);
                adapter2.setSelectedList(set2);
                return;
            case R.id.search_edittext:
                JumpUtils.JumpActivity(getActivity(), SearchActivity.class);
                return;
            case R.id.goback:
                getActivity().finish();
                return;
            default:
                return;
        }
        // Reached only from the three header bars; the dimming overlay stays until onDismiss hides
        // it.
        transparency.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and kept in courseLayout; later calls return the same view
        // and skip setup and the first loads.
        if (courseLayout == null) {
            courseLayout = inflater.inflate(R.layout.tabindex2, container, false);
            findViews();
            list1.add(getResources().getString(R.string.follow));
            list1.add(getResources().getString(R.string.all_live));
            list2.add(getResources().getString(R.string.free));
            // Price labels, each starting with the yuan sign; their order matches pricetype =
            // index + 1.
            list2.add("\u00a550" +getResources().getString(R.string.following));
            list2.add("\u00a550-100");
            list2.add("\u00a5100-500");
            list2.add("\u00a5500-1000");
            list2.add("\u00a51000" +getResources().getString(R.string.above));
            // Filters reset to their defaults before the first list query and the category load,
            // which are sent one after the other without waiting for each other.
            coursetypeid = "";
            type = 0;
            pricetype = 0;
            sortnum = 1;
            getQueryData(coursetypeid, type, pricetype, sortnum);
            getCourseType();
        }
        return courseLayout;
    }

    @Override
    public void onDismiss() {
        // Runs however a popup closes: restores the grey header text and down arrows and hides the
        // overlay.
        keceng.setTextColor(Color.parseColor("#4d4d4d"));
        zonghe.setTextColor(Color.parseColor("#4d4d4d"));
        rank.setTextColor(Color.parseColor("#4d4d4d"));
        icon1.setImageResource(R.drawable.search_arrow);
        icon2.setImageResource(R.drawable.search_arrow);
        icon3.setImageResource(R.drawable.search_arrow);
        transparency.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page with the stored filters; load-more stays off until a full page in
        // the reply turns it back on.
        page++;
        list_view.setPullLoadEnable(false);
        getQueryData(coursetypeid, type, pricetype, sortnum);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1; with no network it only stops the indicator and keeps the rows
        // shown.
        page = 1;
        if (!Utils.isNetworkAvailable()) {
            onLoad();
        } else {
            getQueryData(coursetypeid, type, pricetype, sortnum);
        }
    }

    /**
     * Builds a new popup on each call. idx 3 shows the tag section and hides the two-list section;
     * 1 and 2 do the reverse.
     */
    public void showPopupWindow(View parent, int idx) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.windows_popupwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        lv1_layout = (LinearLayout)view.findViewById(R.id.lv_layout);
        LinearLayout second = (LinearLayout) view.findViewById(R.id.listlin);
        LinearLayout line3 = (LinearLayout) view.findViewById(R.id.line3);
        flowlayout1 = (TagFlowLayout) view.findViewById(R.id.flowlayout1);
        flowlayout2 = (TagFlowLayout) view.findViewById(R.id.flowlayout2);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        clear.setOnClickListener(this);
        sure.setOnClickListener(this);
        if(idx==3){
            second.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            // New tag adapters over list1 and list2; restoring set1 and set2 shows the tags picked
            // at the last confirm.
            adapter1 = new TagAdapter<String>(list1)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview,
                            null);
                    tv.setText(s);
                    return tv;
                }
            };
            adapter2 = new TagAdapter<String>(list2)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview,
                            null);
                    tv.setText(s);
                    return tv;
                }
            };
            flowlayout1.setAdapter(adapter1);
            flowlayout2.setAdapter(adapter2);
            adapter1.setSelectedList(set1);
            adapter2.setSelectedList(set2);
        }else{
            line3.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
        }
        // Fills the left list: category names plus freshly built child arrays for 1, sort options
        // for 2; for 3 lv1 gets the last adapter built, inside the hidden section.
        switch (idx) {
            case 1:
                adapter = new MyAdapter(getActivity(), getType1());
                // subTypeNames and typeid are rebuilt from the type lists as they are at the moment of
                // the tap.
                subTypeNames = getType2();
                typeid = getTypeid();
                break;
            case 2:
                adapter = new MyAdapter(getActivity(), initArrayData());
                break;
            default:break;
        }
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof MyAdapter) {
                    // Marks the tapped row as selected before the second list is filled.
                    adapter.setSelectItem(position);
                    adapter.notifyDataSetChanged();
                    lv2.setVisibility(View.INVISIBLE);
                    if (lv2.getVisibility() == View.INVISIBLE) {
                        lv2.setVisibility(View.VISIBLE);
                        switch (idx) {
                            case 1:
                                // The category popup sets the left column's layout width to 0,
                                // while the other popups set it to MATCH_PARENT.
                                lv1_layout.getLayoutParams().width = 0;
                                // Only the category popup builds a SubAdapter, over the tapped
                                // category's children; the sort popup leaves subAdapter null.
                                if(subTypeNames[position] != null){
                                    subAdapter = new SubAdapter(getActivity(), subTypeNames[position]);
                                } else {
                                    subAdapter = null;
                                }
                                break;
                            case 2:
                            case 3:
                                lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                break;
                        }
                        // subAdapter is set to null after use, so a later sort popup does not pick
                        // up a category adapter left from an earlier tap.
                        if (subAdapter != null) {
                            lv2.setAdapter(subAdapter);
                            subAdapter.notifyDataSetChanged();
                            subAdapter = null;
                            // A category with no children is chosen directly with its own fid from
                            // listtype1 and the popup closes.
                            if (subTypeNames[position].length == 0) {
                                setHeadText(idx, (String) parent.getAdapter().getItem(position), position, listtype1.get(position).getFid());
                                popupWindow.dismiss();
                            }
                            // Otherwise a child tap chooses typeid[position][position2]; the
                            // second child of the first category sets coursetypeid to
                            // typeid[0][1].
                            lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                    String positionString = (String) parent.getAdapter().getItem(position2);
                                    setHeadText(idx, positionString, position2, typeid[position][position2]);
                                    popupWindow.dismiss();
                                }
                            });
                        } else {
                            // Sort popup path: the tapped text and index go to setHeadText, where
                            // the index becomes sortnum - 1.
                            String positionString = (String) parent.getAdapter().getItem(position);
                            setHeadText(idx, positionString, position, "");
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        });

        // Each popup reports dismissal to onDismiss; outside touches together with a background
        // drawable let a tap outside the window close it.
        popupWindow.setOnDismissListener(this);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAsDropDown(parent);
        // After showing, the two-list section's height is set to what Utils.getListViewHeightPa
        // measures for lv1.
        second.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getListViewHeightPa(lv1)));
        // setLister attaches to flowlayout1 and flowlayout2, which were just set to this popup's
        // flow layouts, so it must run after they are found.
        setLister();
    }
}
