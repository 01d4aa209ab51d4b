/*
 * Runs a course search screen: before typing it shows hot-search tags and the search history,
 * while typing it shows up to ten server suggestions, and for a chosen term it fetches paged
 * results into a pull-to-refresh list inflated from a stub on first use. Every search path (tag,
 * history row, suggestion, ENTER key) ends in onClickSearch, which fills the box, resets to page
 * 1, calls loadData and stores the term through RecordsDao. loadData shares page, type and
 * searchBeanList with the refresh, load-more and sort-popup handlers, and its results reach the
 * list through handler. The stub's views stay null until onFindView runs.
 */
package com.prilatia.qianke.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.SearchAdapter;
import com.prilatia.qianke.adapter.SearchAdapter1;
import com.prilatia.qianke.adapter.SearchMainAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.bean.SearchHistoryBean;
import com.prilatia.qianke.db.RecordsDao;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.LabelBean;
import com.prilatia.qianke.model.SearchBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private EditText mEditText;
    private TextView cancel, ranking, allvieo;
    private TagFlowLayout flowlayout;
    private ListView search_time, listview;
    private Button clear;
    private TagAdapter adapter;
    private SearchAdapter1 adapter1;
    private RecordsDao db;
    private ViewStub searchcourse;
    private XListView list_view;
    private View transparency, popView;
    private RelativeLayout linearbefore;
    private PopupWindow window;

    /**
     * Counts ENTER key events starting from 1; dispatchKeyEvent searches only when the count
     * becomes even.
     */
    private int makesure = 1;//判断软件盘键盘回车监听
    private List<SearchHistoryBean> historylist = new ArrayList<>();
    /**
     * Hot-search tags shown in flowlayout, filled by loadMessage when the box is empty.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Suggestions for the typed text, at most ten, shown in listview.
     */
    private List<String> list1 = new ArrayList<>();
    /**
     * Never reassigned in this class, so it stays 0: the searchtype == 0 tests always hold and
     * addRecords stores "0".
     */
    private int searchtype = 0; //0代表是课程搜索
    private List<SearchBean.MapBean.ListBean> searchBeanList = new ArrayList<>();
    /**
     * 1-based page index sent as pageindex. Every new search, refresh and sort change resets it to
     * 1, and onLoadMore raises it.
     */
    private int page = 1;

    /**
     * Sort order sent as sortnum: 1 by default, then 1 to 4 as chosen in the popup through
     * ranking().
     */
    private int type = 1;

    /**
     * Wires the four sort items of the current popView to onClick. showPopu calls it after
     * inflating each new popView, because each popup has its own views.
     */
    private void initPopuView() {
        TextView latestrelease = popView.findViewById(R.id.latestrelease);
        TextView popularityranking = popView.findViewById(R.id.popularityranking);
        TextView lowestprice = popView.findViewById(R.id.lowestprice);
        TextView highestprice = popView.findViewById(R.id.highestprice);

        //最新发布
        latestrelease.setOnClickListener(this);
        //热门排序
        popularityranking.setOnClickListener(this);
        //价格最小 正序
        lowestprice.setOnClickListener(this);
        //价格版序
        highestprice.setOnClickListener(this);


    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.search_edittext);
        cancel = (TextView) findViewById(R.id.cancel);


        flowlayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        search_time = (ListView) findViewById(R.id.search_time);
        clear = (Button) findViewById(R.id.clear);
        // Tag adapter over list, so tags that loadMessage appends appear after notifyDataChanged.
        adapter = new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView mTv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.textview, null);
                mTv.setText(s);
                return mTv;
            }
        };

        flowlayout.setAdapter(adapter);


        //有输入框的代表adapter
        adapter1 = new SearchAdapter1(list1, this);
        linearbefore = (RelativeLayout) findViewById(R.id.linearbefore);
        // search_time shows adapter1 only until initData, run next in onCreate, sets a
        // SearchAdapter over the history.
        search_time.setAdapter(adapter1);
        listview = (ListView) findViewById(R.id.listview);
    }


    //监听软键盘回车
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so both the down and the up event of one ENTER press
        // arrive here. With makesure starting at 1, the first event makes it 2 and searches, and
        // the second makes it 3 and is only consumed, giving one search per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            makesure++;
            if (makesure % 2 == 0) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                }
                onClickSearch(mEditText.getText().toString().trim());
            }
            // ENTER is consumed here in both cases, so it never reaches the EditText or any other
            // view.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //搜索监听
    private void setLister() {
        //flowlayout监听
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // The tag position indexes list, the same list the tag adapter renders.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //发出search_time
                onClickSearch(list.get(position));
                flowlayout.clearDisappearingChildren();
                return true;
            }
        });
        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
        search_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //发出search_time
                Log.e("yongyisearch", "historylist.get(position).getName()" + "  == " + historylist.get(i).getName() + "     historylist.get(position).getType() == " + historylist.get(i).getType());
                // historylist is the list initData handed to the SearchAdapter, so row i maps to
                // entry i in its reversed order.
                onClickSearch(historylist.get(i).getName());
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text set by onClickSearch also arrives here, so a chosen term starts a
                // suggestion request and shows listview until handler hides it when results come.
                // The first non-empty text also inflates the results stub.
                if (charSequence.length() > 0) {
                    Log.e("search_edittext", mEditText.getText().toString());
                    loadMessage();
                    listview.setVisibility(View.VISIBLE);
                    linearbefore.setVisibility(View.GONE);
                    onFindView();
                } else {
                    // Clearing the box brings back the tags and history area and hides the
                    // suggestions.
                    listview.setVisibility(View.GONE);
                    linearbefore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // A fresh SearchAdapter1 over list1 replaces the one made in initView. From here on,
        // adapter1 is the adapter on listview, which loadMessage notifies after filling list1.
        adapter1 = new SearchAdapter1(list1, this);
        listview.setAdapter(adapter1);
        // Rows map straight to list1 positions.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //发出search_time
                onClickSearch(list1.get(i));
            }
        });
    }

    /**
     * Reads all stored records, reverses their order and binds a new SearchAdapter to search_time.
     * historylist is replaced rather than refilled, so the history click listener indexes the list
     * now on screen.
     */
    public void initData() {
        //作为adapter给选课作为搜索
        historylist = db.getRecordsList();
        Collections.reverse(historylist);
        BaseAdapter adapter = new SearchAdapter(historylist, this);
        search_time.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //点击搜索
    public void onClickSearch(final String name) {
        mEditText.setText(name);
        // An empty name inflates nothing in onTextChanged; the results need the stub all the same.
        onFindView();
        // Puts the cursor after the last character; for example, a 6-character name puts it at
        // index 6.
        mEditText.setSelection(name.length()); //将光标移动文字末尾
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Hides the tags and history area while results are shown.
        linearbefore.setVisibility(View.GONE);
        // A new term always starts from page 1, so loadData clears the previous results.
        page = 1;
        loadData(name);
        // The record is checked and then added with the search type as a string. initData then
        // reloads the history so the new term appears.
        db.isHasRecord(name);
        db.addRecords(name, String.valueOf(searchtype));
        initData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // db must exist before initData reads it, and initView must run before setLister, whose
        // listeners attach to the views it finds.
        db = new RecordsDao(this);
        initView();
        setLister();
        initData();
        // The box is still empty here, so this request fills the hot-search tags rather than the
        // suggestions.
        loadMessage();
    }

    //点击进来接口
    public void loadData(String name) {
        // Only the first page clears earlier results; later pages append to searchBeanList.
        if (page == 1) {
            searchBeanList.clear();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("key", name);
        // sortnum carries the order chosen through ranking(), and pagesize sets how many items
        // each page should hold.
        map.put("sortnum", String.valueOf(type));
        map.put("pageindex", String.valueOf(page));
        map.put("pagesize", String.valueOf(GConstants.NUMBER));

        http(GConstants.URL + GConstants.INDEXCOURSESEARCH, map);

        new MyHttpUtils().url(GConstants.URL + GConstants.INDEXCOURSESEARCH)
                .addParam(map)
                .setJavaBean(SearchBean.class)
                .onExecuteByPost(new CommCallback<SearchBean>() {
                    @Override
                    public void onSucess(SearchBean bean) {
                        // onLoad runs first and turns paging back on. The checks below may switch
                        // it off again for this response, so this order matters.
                        onLoad();
                        if (bean != null) {
                            if (bean.getMap().getResult() == 1) {
                                if (bean.getMap().getList().size() > 0) {
                                    // Results are appended, then handler gets a Message whose what
                                    // carries the total result count; for example, a totalSize of
                                    // 37 shows "37" in allvieo.
                                    searchBeanList.addAll(bean.getMap().getList());
                                    Message message = new Message();
                                    message.what = bean.getMap().getTotalSize();
                                    handler.sendMessage(message);
                                    if (searchtype == 0 && commonShowView != null && list_view != null) {
                                        commonShowView.setContextView(list_view);
                                    }
                                    // A page with fewer than GConstants.NUMBER items means no
                                    // further page, so pull-load and auto-load are turned off.
                                    if (bean.getMap().getList().size() < GConstants.NUMBER) {
                                        list_view.setPullLoadEnable(false);
                                        list_view.setAutoLoadEnable(false);
                                    }


                                } else {
                                    // An empty first page shows empty state 1 and a count of "0".
                                    if (page == 1) {
                                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                                        listview.setVisibility(View.GONE);
                                        allvieo.setText("0");
                                    }
                                    list_view.setPullLoadEnable(false);
                                    list_view.setAutoLoadEnable(false);
                                }
                                // Returning here keeps a handled success away from the error view
                                // below. A null bean, or a result other than 1 (after a toast),
                                // falls through to it.
                                return;
                            } else {
                                showToast(bean.getMap().getMsg());
                            }
                        }
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed request also stops the refresh or load-more spinner before
                        // showing the error view.
                        onLoad();
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }
                });
    }

    //模糊搜索更新界面接口

    public void loadMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The text is captured when the request is sent, so a reply is routed by what was typed
        // then, not by the box's current text.
        final String key = mEditText.getText().toString();
        map.put("fkey", key);

        new MyHttpUtils().url(GConstants.URL + GConstants.COURSEHOTSEARCH)
                .addParam(map)
                .setJavaBean(LabelBean.class)
                .onExecuteByPost(new CommCallback<LabelBean>() {
                    @Override
                    public void onSucess(LabelBean bean) {
                        if (bean != null) {
                            int size = bean.getMap().getList().size();
                            // The text sent with the request decides the target. With empty text,
                            // labels are appended to `list` without clearing it.
                            if (TextUtils.isEmpty(key)) {
                                for (int i = 0; i < size; i++) {
                                    list.add(bean.getMap().getList().get(i).getFname());
                                }
                                adapter.notifyDataChanged();
                            } else {
                                // Suggestions are capped at ten: 14 labels give 10 rows, 4 labels
                                // give 4. list1 is cleared first, so each reply replaces the last
                                // one.
                                int lenght = size > 10 ? 10 : size;
                                list1.clear();
                                for (int i = 0; i < lenght; i++) {
                                    list1.add(bean.getMap().getList().get(i).getFname());
                                }
                                adapter1.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Handles cancel, clear, the ranking label and the four popup items, which initPopuView
        // registers on this same listener.
        switch (view.getId()) {
            case R.id.cancel:
                SearchActivity.this.finish();
                break;
            case R.id.clear:
                // Removes every stored record, then reloads the now-empty history.
                db.deleteAllRecords();
                initData();
                break;
            case R.id.ranking:
                // Opens the sort popup, highlights the label with an up arrow and shows the
                // transparency overlay; the popup's onDismiss undoes all three.
                showPopu();
                ranking.setTextColor(Color.parseColor("#007aff"));
                Drawable drawable12 = getResources().getDrawable(R.drawable.livew_up);
                /// 这一步必须要做,否则不会显示.
                drawable12.setBounds(0, 0, drawable12.getMinimumWidth(), drawable12.getMinimumHeight());
                ranking.setCompoundDrawables(null, null, drawable12, null);
                transparency.setVisibility(View.VISIBLE);
                break;
            //最新发布
            case R.id.latestrelease:
                // The popup items map to sort codes 1 to 4 in the order latest, popular, lowest
                // price, highest price.
                ranking(1);
                break;
            //热门排序
            case R.id.popularityranking:
                ranking(2);
                break;
            //价格最小
            case R.id.lowestprice:
                ranking(3);
                break;
            //价格版序
            case R.id.highestprice:
                ranking(4);
                break;
        }
    }


    /**
     * Built with the activity on the main thread, so its messages run there and can touch views.
     * Each message rebuilds a SearchMainAdapter over the whole searchBeanList and hides the
     * suggestion list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseAdapter adapter = new SearchMainAdapter(searchBeanList, SearchActivity.this);
            list_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            allvieo.setText(String.valueOf(msg.what));
            listview.setVisibility(View.GONE);
        }
    };

    //课程排序
    private void onFindView() {
        // Inflates the results stub only once. searchcourse stays non-null afterwards, so later
        // calls do nothing.
        if (searchcourse == null && searchtype == 0) {
            searchcourse = (ViewStub) findViewById(R.id.searchcourse);
            searchcourse.inflate();
            allvieo = (TextView) findViewById(R.id.allvieo);
            ranking = (TextView) findViewById(R.id.ranking);
            list_view = findViewById(R.id.list_view);

            //下拉刷新
            list_view.setPullRefreshEnable(true);
            //上拉加载更多
            list_view.setPullLoadEnable(true);
            //自动加载更多
            list_view.setAutoLoadEnable(true);
            list_view.setXListViewListener(this);
            list_view.setRefreshTime(getTime());

            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    // List positions run one ahead of searchBeanList indices, so row i reads bean
                    // i-1; for example, row 1 is the first result. An ftype of 1 or 2 opens the
                    // video details screen with that type, and an empty or any other ftype opens
                    // the interaction details screen.
                    if (!TextUtils.isEmpty(searchBeanList.get(i - 1).getFtype()) && ((Integer.parseInt(searchBeanList.get(i - 1).getFtype()) == 1)
                            || (Integer.parseInt(searchBeanList.get(i - 1).getFtype()) == 2))) {
                        JumpUtils.JumpActivity(SearchActivity.this, VideoDetailsActivity1.class, searchBeanList.get(i - 1).getFid(), Integer.parseInt(searchBeanList.get(i - 1).getFtype()));
                    } else {

                        JumpUtils.JumpActivity(SearchActivity.this, InteractionDetaliActivity.class, searchBeanList.get(i - 1).getFid());

                    }
                }
            });


            commonShowView = new CommonShowView(this, list_view);
            // The retry action of the empty and error views reruns loadData for the current text,
            // keeping the current page and sort order.
            commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
                @Override
                public void setOnClickLister(View view) {
                    loadData(mEditText.getText().toString().trim());
                }
            });
            ranking.setOnClickListener(this);
            // transparency is found only here, so showPopu's dismiss listener and the ranking
            // click rely on this method having run.
            transparency = findViewById(R.id.transparency);
        }
    }

    private void onLoad() {
        // Does nothing until the stub is inflated. After that it stops both spinners, updates the
        // refresh time and re-enables paging.
        if (searchtype == 0 && list_view != null) {
            list_view.stopRefresh();
            list_view.stopLoadMore();
            list_view.setRefreshTime(getTime());
            list_view.setPullLoadEnable(true);
            list_view.setAutoLoadEnable(true);
        }

    }

    public void showPopu() {
        // Each call makes a new popup and view, and window holds the latest one, which ranking()
        // dismisses.
        popView = LayoutInflater.from(this).inflate(R.layout.popuview, null);
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = new BitmapDrawable(getResources(), (Bitmap) null);
        window.setBackgroundDrawable(drawable);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        // Placed at x 0 and y 115 dp, converted to pixels for this screen.
        window.showAtLocation(ranking, Gravity.NO_GRAVITY, 0, DisplayUtil.dip2px(this, 115));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ranking.setTextColor(Color.parseColor("#333333"));
                Drawable drawable = getResources().getDrawable(R.drawable.search_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ranking.setCompoundDrawables(null, null, drawable, null);
                transparency.setVisibility(View.GONE);
            }
        });
        initPopuView();
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts from page 1 with the same text and sort order.
        page = 1;
        searchBeanList.clear();
        loadData(mEditText.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData(mEditText.getText().toString().trim());
        // Pull-load stays off while this page is in flight, until onLoad turns it back on when the
        // reply arrives.
        list_view.setPullLoadEnable(false);
    }

    public void ranking(int type) {
        // dismiss runs onDismiss, which sets the search_arrow icon. The live_arrow set below comes
        // after it, so it is the icon left showing.
        window.dismiss();
        // The chosen order is kept for later pages and refreshes.
        this.type = type;
        searchBeanList.clear();
        page = 1;
        loadData(mEditText.getText().toString().trim());
        ranking.setTextColor(Color.parseColor("#333333"));
        Drawable drawable = getResources().getDrawable(R.drawable.live_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ranking.setCompoundDrawables(null, null, drawable, null);
    }
}
