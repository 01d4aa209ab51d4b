/*
 * A search screen with two panes. One is a history grid of earlier search terms from RecordsDao,
 * newest first; the other is a results grid filled from the course-search endpoint. A search
 * starts from the search button with the typed text, or from a history item. It hides the
 * keyboard, swaps the history pane for the results pane, requests page 1 of matches and stores the
 * term in the record store. Tapping a result opens VideoDetailsActivity for its fid. The text
 * field stays TYPE_NULL until it gains focus, then switches to text input and opens the soft
 * keyboard.
 */
package com.prilatia.qianke.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.ScaleAnimEffect;
import com.prilatia.qianke.adapter.SearchAdapter;
import com.prilatia.qianke.adapter.SearchAdapter2;
import com.prilatia.qianke.base.TvBaseActivity;
import com.prilatia.qianke.bean.SearchHistoryBean;
import com.prilatia.qianke.db.RecordsDao;
import com.prilatia.qianke.http.HttpUtils;
import com.prilatia.qianke.model.SearchBean;
import com.prilatia.qianke.view.ZoneGridView;
import com.prilatia.qianke.view.ZoneGridView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends TvBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ScaleAnimEffect animEffect = new ScaleAnimEffect();

    private EditText input;
    private ImageView search;
    private RecordsDao db;
    /**
     * History rows behind adapter. initView replaces this list object each time it runs instead of
     * refilling it.
     */
    private List<SearchHistoryBean> list = new ArrayList<>();
    /**
     * Current search hits. loadData refills this list in place, so adapter2 keeps working on the
     * same object.
     */
    private List<SearchBean.MapBean.ListBean> list2 = new ArrayList<>();
    private ZoneGridView2 myzonegridview;
    private ZoneGridView myzonegridview2;
    private SearchAdapter adapter;
    private SearchAdapter2 adapter2;
    private LinearLayout searchbefore;
    private RelativeLayout search_result;
    private TextView cleanhistory;
    /**
     * Page index sent with each search. It is never changed here, so every search asks for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        setLister();
    }

    /**
     * Recreates the DAO, the history list and both adapters each time it runs. It is also called
     * after clearing history, so the history grid is rebuilt from the now empty record list.
     */
    private void initView() {
        db = new RecordsDao(this);
        // newest search records first
        list = db.getRecordsList();
        // The DAO's list is reversed so the newest record comes first. For example, stored [a, b,
        // c] shows as [c, b, a].
        Collections.reverse(list);
        input = (EditText) findViewById(R.id.input);
        search = (ImageView) findViewById(R.id.search);
        cleanhistory = (TextView) findViewById(R.id.cleanhistory);
        // With TYPE_NULL the field does not bring up a keyboard until onFocusChange switches its
        // type.
        input.setInputType(InputType.TYPE_NULL);
        myzonegridview = (ZoneGridView2) findViewById(R.id.myzonegridview);
        myzonegridview2 = (ZoneGridView) findViewById(R.id.myzonegridview2);
        adapter = new SearchAdapter(list, this);
        myzonegridview.setAdapter(adapter);
        myzonegridview.setMySelector(R.drawable.item_load);
        searchbefore = (LinearLayout) findViewById(R.id.searchbefore);
        adapter2 = new SearchAdapter2(list2, this);
        myzonegridview2.setAdapter(adapter2);
        search_result = (RelativeLayout) findViewById(R.id.search_result);
        myzonegridview2.setMySelector(R.drawable.item_load);
        myzonegridview2.setMyScaleValues(1.0f, 1.0f);
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("搜索结果");
    }

    private void setLister() {
        search.setOnClickListener(this);
        search.setOnFocusChangeListener(this);
        cleanhistory.setOnClickListener(this);
        cleanhistory.setOnFocusChangeListener(this);
        input.setOnFocusChangeListener(this);
        myzonegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history item re-runs the search with its saved name, exactly as if it had been
                // typed.
                onClickSearch(list.get(position).getName());
            }
        });

        myzonegridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                JumpUtils.JumpActivity(SearchActivity.this, VideoDetailsActivity.class, list2.get(position).getFid());
            }
        });
        // Comes after the focus listeners are set, so the listener on input sees this focus and
        // opens the keyboard.
        input.requestFocus();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                onClickSearch(input.getText().toString().trim());
                break;
            case R.id.cleanhistory:
                db.deleteAllRecords();
                // Reloads the record list and adapters so the cleared history disappears from the
                // grid.
                initView();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard and shows the results pane before starting the search. The request runs
     * asynchronously, so the term is saved to the record store without waiting for results.
     */
    public void onClickSearch(String str) {
        InputMethodManager manager = ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        searchbefore.setVisibility(View.GONE);
        search_result.setVisibility(View.VISIBLE);
        loadData(str);
        if (db.isHasRecord(str)) {
            db.addRecords(str, "0");
        } else {
            db.addRecords(str, "0");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus styling: search swaps its icon drawable, and cleanhistory turns white when focused
        // and light grey when not.
        if (hasFocus) {
            if (v.getId() == R.id.input) {
                // Text input is enabled only while the field has focus, and the keyboard is then
                // shown explicitly.
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.requestFocus();
                InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(input, 0);
            } else if (v.getId() == R.id.search) {
                v.setBackgroundResource(R.drawable.search_icon_select);
            } else if (v.getId() == R.id.cleanhistory) {
                ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            if (v.getId() == R.id.input) {
                // Back to TYPE_NULL so moving focus across the field does not pop the keyboard.
                input.setInputType(InputType.TYPE_NULL);
            } else if (v.getId() == R.id.search) {
                v.setBackgroundResource(R.drawable.search_icon);
            } else if (v.getId() == R.id.cleanhistory) {
                ((TextView) v).setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    /**
     * Posts key, sortnum "1", pageindex and pagesize GConstants.NUMBER on a background thread. The
     * result is null if the post throws.
     */
    private void loadData(String text) {

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", text);
        params.put("sortnum", String.valueOf("1"));
        params.put("pageindex",String.valueOf(page));
        params.put("pagesize", String.valueOf(GConstants.NUMBER));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params1) {


                String result = null;
                try {
                    result = HttpUtils.doPost(GConstants.URL + GConstants.INDEXCOURSESEARCH, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // A null or empty response keeps the previous results on screen.
                if (!TextUtils.isEmpty(s)) {
                    Log.e("applog", s);
                    Gson gson = new Gson();
                    SearchBean searchBean = gson.fromJson(s, SearchBean.class);
                    // Clear then addAll keeps the object adapter2 was built on. For example, a
                    // second search returning 3 hits after 5 leaves exactly 3.
                    list2.clear();
                    list2.addAll(searchBean.getMap().getList());
                    adapter2.notifyDataSetChanged();
                }

                super.onPostExecute(s);
            }
        }.execute();
    }

}
