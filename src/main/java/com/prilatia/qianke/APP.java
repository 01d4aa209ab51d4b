/*
 * Sets up process-wide services in a fixed order. attachBaseContext installs MultiDex, then
 * configures and initializes the Sophix hot-fix manager with the app's version name. onCreate
 * later publishes the instance through a static field and initializes the Umeng share API. It then
 * stores a language code in shared preferences, asks Sophix for new patches and registers the
 * share platform keys, and finally enables the Tencent live console log.
 */
package com.prilatia.qianke;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.rtmp.TXLiveBase;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;

public class APP extends Application {
    /**
     * Set in onCreate, so getApplication returns null to any caller that runs before the
     * application's onCreate has started.
     */
    private static Context context;


    public static Context getApplication() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before any class in a secondary dex is loaded, which is why
        // it comes before initHotFix here.
        MultiDex.install(base);
        initHotFix();
    }

    /**
     * 获取项目语言版本
     */
    public void getAppLanuge() {
        // The locale's country alone decides the value: zh_CN or zh_TW yields "0", and anything
        // else, en_US for example, yields "1". Both branches save the result under
        // GConstants.SYSTEMLANGUAGE.
        String lanuage = "";
        if (getResources().getConfiguration().locale.getCountry().equals("CN") ||
                getResources().getConfiguration().locale.getCountry().equals("TW")) {
            //中文
            lanuage = "0";
            SharedPrefsUtil.saveData(this, GConstants.SYSTEMLANGUAGE, lanuage);

        } else {
            //其他英文
            lanuage = "1";
            SharedPrefsUtil.saveData(this, GConstants.SYSTEMLANGUAGE, lanuage);
        }
    }

    public String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initHotFix() {
        // Runs from attachBaseContext, before onCreate, and the patch load callback ignores every
        // status it receives.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(getVersion(this))
                .setEnableDebug(true)
                .setSecretMetaData("YOUR_SOPHIX_APP_ID", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_SECRET")
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                    }
                }).
                initialize();
    }

    public void initSharePlatforms() {
//        微信：
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
//QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
//微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://www.baidu.com");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        com.umeng.socialize.Config.DEBUG = true;
        UMShareAPI.get(this);

        // Stores the language code before the next call asks Sophix for patches, and that query
        // relies on initialize having already run in attachBaseContext.
        getAppLanuge();
        // 查询是否有补丁更新
        SophixManager.getInstance().queryAndLoadNewPatch();
        initSharePlatforms();

        TXLiveBase.setConsoleEnabled(true);


    }

}
