/*
 * Shows the About screen. The title and a version label are set from resources and the package
 * info, then the about text is fetched by POST and written into the content view. The request
 * carries content type 2, the saved language code (default "0") and the current version name. The
 * only click handled is the back button, which finishes the activity.
 */
package com.prilatia.qianke.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.AboutBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Filled from the network callback, so initView must bind it before loadAboutUs runs.
     */
    private TextView content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        findViewById(R.id.goback).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.mine_setting_about_us));
        TextView version = (TextView) this.findViewById(R.id.version);
         content = (TextView) this.findViewById(R.id.content);

       // A versionName of 1.2.0 makes the label read "V1.2.0".
       version.setText("V" + AboutActivity.getVersion(this));
        loadAboutUs();
    }
    // 获取当前应用的版本名
    public static String getVersion(Context context) {
        // Reads this package's versionName through PackageManager with no extra flags. Any
        // exception is printed and null is returned instead of being thrown.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*获取关于我们的内容*/
    public void loadAboutUs() {
        Map<String, String> maps = new HashMap<>();
        maps.put("ctype", String.valueOf(2));
        // The language preference is sent as stored; when nothing is saved, the server receives
        // "0".
        maps.put("flan", SharedPrefsUtil.getData(APP.getApplication(), GConstants.SYSTEMLANGUAGE, "0"));
        String version = AboutActivity.getVersion(AboutActivity.this);
        maps.put("cversion",version);
        String url = GConstants.URL + GConstants.NEWABOUTUS;
        new MyHttpUtils()
                .url(url)
                .addParam(maps)
                .setJavaBean(AboutBean.class)
                .onExecuteByPost(new CommCallback<AboutBean>() {
                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                    }

                    @Override
                    public void onSucess(AboutBean bean) {
                        // Content is shown only when result is 1 and the list has at least one
                        // entry, and then only the first entry's text is used. Any other response
                        // shows the server's msg as a toast.
                        if (bean.getMap().getResult() == 1 && bean.getMap().getList().size() > 0) {
                            AboutBean.MapBean.ListBean listBean = bean.getMap().getList().get(0);
                            content.setText(listBean.getFaboutus());
                        } else {
                            showToast(bean.getMap().getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
        }
    }
}
