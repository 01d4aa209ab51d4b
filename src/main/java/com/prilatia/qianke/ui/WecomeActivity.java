/*
 * Shows a full-screen splash with the app version, checks permissions and asks the server for a
 * start-up ad one second later. If the reply holds an ad with an image, Glide shows it, the close
 * button appears and a countdown starts. With or without an ad, the jump to MainActivity is
 * scheduled on the same Timer two seconds after the reply. Tapping the ad opens MainActivity and
 * then the ad's web page, and tapping close goes straight to MainActivity; both cancel the timer
 * so the scheduled jump cannot fire as well.
 */
package com.prilatia.qianke.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.AppUpload.UpdateVersionController;
import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.WecomeBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**欢迎页面
 */

public class WecomeActivity extends BaseActivity implements View.OnClickListener {

        private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        private AlertDialog dialog;
    /**
     * Only carries the delayed ad request, which onDestroy clears.
     */
    private Handler handler = new Handler();
    private TimerTask task;
    private TimerTask task1;
    /**
     * One Timer runs both tasks on a single background thread, so they never overlap.
     */
    private Timer timer;

    private RelativeLayout close;
    private TextView time;
    /**
     * closetime is the countdown length in seconds, and closes is the value shown, counting down
     * from 4.
     */
    private int closetime=4;
    private int closes=closetime;
    private String url;
    private ImageView wecomeimage;
    /**
     * Reads closes when the message is handled, so the label shows whatever value the timer thread
     * has reached by then.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time.setText(String.valueOf(closes)+"s");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("devuser", Environment.getExternalStorageDirectory().getPath());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wecome);
        wecomeimage = (ImageView) findViewById(R.id.wecomeimage);

        timer = new Timer();
        // Runs on the timer thread and is scheduled once, after the ad reply.
        task = new TimerTask() {
            public void run() {
                JumpUtils.JumpActivity(WecomeActivity.this,MainActivity.class);
                finish();
            }
        };

        checkPer();
        // The ad request starts one second after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadmessage();
            }
        },1000);

        TextView version = (TextView) findViewById(R.id.version);
        version.setText(getResources().getString(R.string.app_name)+" V"+ UpdateVersionController.getVerName(WecomeActivity.this));

        close = (RelativeLayout) findViewById(R.id.close);
        close.setVisibility(View.GONE);
        close.setOnClickListener(this);

        time = (TextView) findViewById(R.id.timesss);

        // Sends a message and then decrements closes, four times, sleeping one second each time,
        // so the countdown takes about four seconds.
        task1 = new TimerTask() {
            public void run() {
                for (int i = 0; i < closetime; i++) {
                    try {
                        Message message = new Message();
                        myHandler.sendMessage(message);
                        closes= closes-1;
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    //加载广告内容
    private void loadmessage() {
        HashMap hashMap = new HashMap();
        hashMap.put("fphonetype","android");
        http(GConstants.URL+GConstants.INDEXSTARTAD,hashMap);
        new MyHttpUtils().url(GConstants.URL+GConstants.INDEXSTARTAD).addParam(hashMap)
                .setJavaBean(WecomeBean.class)
                .onExecuteByPost(new CommCallback<WecomeBean>() {
                    @Override
                    public void onFailed(String msg) {
                        // A reply after the user left opens nothing.
                        if (isFinishing()) {
                            return;
                        }
                        // With no ad reply, the splash still closes two seconds later.
                        timer.schedule(task, 2000 );
                    }

                    @Override
                    public void onSucess(WecomeBean wecomeBean) {
                        if (isFinishing()) {
                            return;
                        }
                        //有广告获取第一张广告图
                        if (wecomeBean.getMap().getResult()==1&&wecomeBean.getMap().getList().size()>0&&wecomeBean.getMap().getList().get(0).getFphotopath().length()>0){
                            // The link is kept for the web view that opens when the image is
                            // tapped.
                            url = wecomeBean.getMap().getList().get(0).getFurl();
                            // Glide gets the application context, and the splash drawable shows
                            // while loading and on error.
                            DrawableTypeRequest<String> builder = Glide.with(APP.getApplication())
                                    .load(wecomeBean.getMap().getList().get(0).getFphotopath());
                            builder.placeholder(R.drawable.wecome);
                            builder.error(R.drawable.wecome);
                            builder.into(wecomeimage);
                            wecomeimage.setOnClickListener(WecomeActivity.this);

                            close.setVisibility(View.VISIBLE);
                            timer.schedule(task1,0);
                        }
                        // Without an ad the jump runs 2 s after the reply; with an ad, task1 holds
                        // the timer thread for about 4 s from time 0, so the jump waits until the
                        // countdown has finished.
                        timer.schedule(task, 2000 );
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wecomeimage:
                // Cancelling drops both scheduled tasks, so the timed jump cannot open
                // MainActivity a second time.
                timer.cancel();
                //提前把主页面启动好 从webview返回直接到达主页面
                JumpUtils.JumpActivity(WecomeActivity.this,MainActivity.class );
                JumpUtils.JumpActivity(WecomeActivity.this,WebViewActivity.class,url );
                finish();
                break;
            case R.id.close:
                // 取消定时跳转，避免主页面被再次启动
                timer.cancel();
                JumpUtils.JumpActivity(WecomeActivity.this,MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving, by back too, stops the pending ad request and the jump to MainActivity.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }
}
