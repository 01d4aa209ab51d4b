/*
 * Posts one fixed course search request as soon as the screen is created: a one-character key,
 * sort number 1, the first page and GConstants.NUMBER results. It then shows the total match count
 * from the parsed SearchBean in a single TextView.
 */
package com.prilatia.qianke;

import android.os.Bundle;
import android.widget.TextView;

import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.SearchBean;
import com.prilatia.qianke.utils.GConstants;

import java.util.HashMap;

public class OtherActivity extends BaseActivity{


    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        textView=findViewById(R.id.textssss);
        loadSearchTotal();
    }
    public void loadSearchTotal() {

        HashMap params = new HashMap();
        params.put("key", "学");
        params.put("sortnum", String.valueOf(1));
        params.put("pageindex", String.valueOf(1));
        params.put("pagesize", String.valueOf(GConstants.NUMBER));

        // Hands the same URL and parameters to the base class's http helper before the request
        // itself is sent through MyHttpUtils.
        http(GConstants.URL + GConstants.INDEXCOURSESEARCH, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.INDEXCOURSESEARCH)
                .addParam(params)
                .setJavaBean(SearchBean.class)
                .onExecuteByPost(new CommCallback<SearchBean>() {
                    @Override
                    public void onFailed(String err) {

                    }

                    @Override
                    public void onSucess(SearchBean data) {
                        // The count is written only on success and turned into text by
                        // concatenating an empty string; a failure leaves the text view unchanged.
                        textView.setText(data.getMap().getTotalSize()+"");

                    }
                });
    }
}
