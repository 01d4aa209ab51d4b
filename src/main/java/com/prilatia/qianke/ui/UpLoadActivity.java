/*
 * Lets the user name a video, pick a video file from the device, upload it to Baidu VOD and then
 * record the resulting media ID with the app's server. On creation it posts for a session token
 * and builds the VOD and BOS clients from the trimmed keys. Picking a file in onActivityResult
 * starts a background thread that applies for a media ID, uploads through FileUploadSession and
 * starts media processing. That thread reports progress, success and failure to the main thread
 * through myhandler, which drives the progress bar, the save button and the isloading flag that
 * blocks leaving. Saving sends uploadedMediaId, which stays empty until processing has been
 * started.
 */
package com.prilatia.qianke.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.vod.VodClient;
import com.baidubce.services.vod.model.GenerateMediaIdResponse;
import com.baidubce.services.vod.model.ProcessMediaRequest;
import com.baidubce.services.vod.model.ProcessMediaResponse;
import com.prilatia.qianke.R;
import com.prilatia.qianke.baidu.FileUploadSession;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.TokenBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**上传视频
 * 流程：
 * 1.调用vodClient.applyMedia()申请媒体ID和上传地址；
 * 2.使用bosClient上传文件；
 * 3.调用vodClient.processMedia()启动媒体处理。
 */
public class UpLoadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for the upload outcome; progress messages keep the default what of 0, so any
     * other value is read as a progress update.
     */
    private static int UPLOADFAIL = 1057313;
    private static int UPLOADSUCCESS = 1057314;
    private TextView upload;
    private EditText videoname;
    private RelativeLayout uploadrelat;
    private TextView videonametext;
    private TextView videostate;
    private Button save;
    private ProgressBar pb_progress;
    private TextView progresstext;

    /**
     * Set on the upload thread from the processMedia response and read by saveVideoMessage.
     */
    String uploadedMediaId = "";
    /**
     * Set by each progress message and by the cursor-less pick path, and cleared by the success or
     * failure message; while true, back and the back arrow only show a toast.
     */
    private boolean isloading = false;    //正在上传视频
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so the
     * upload thread changes views only by posting messages here.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOADSUCCESS) {
                save.setClickable(true);
                save.setBackgroundResource(R.color.colorPrimary);
                videostate.setText(getResources().getString(R.string.upload_complite));
                pb_progress.setProgress(100);
                progresstext.setText("100%");
            } else if (msg.what == UPLOADFAIL) {
                save.setClickable(false);
                save.setBackgroundResource(R.color.gray);
            } else {
                // Progress message: arg1 is a percentage, so 42 shows as 42%; returning here keeps
                // isloading true instead of reaching the reset below.
                pb_progress.setProgress(msg.arg1);
                progresstext.setText(msg.arg1 + "%");
                isloading = true;
                return;
            }
            // Reached only for success or failure, which ends the busy state.
            isloading = false;
        }
    };

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.uploadvideo));
        goback.setOnClickListener(this);
        upload = (TextView) findViewById(R.id.uploads);
        upload.setOnClickListener(this);

        videoname = (EditText) findViewById(R.id.videoname);
        uploadrelat = (RelativeLayout) findViewById(R.id.uploadrelat);
        videonametext = (TextView) findViewById(R.id.videonametext);
        videostate = (TextView) findViewById(R.id.videostate);
        save = (Button) findViewById(R.id.savebutton);
        // Starts gray; the success message switches it to colorPrimary.
        save.setClickable(false);
        save.setBackgroundResource(R.color.gray);
        save.setOnClickListener(this);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        progresstext = (TextView) findViewById(R.id.progresstext); //进度值
    }

    /**
     * 获取文件后缀
     */
    private String getFileExtension(String key) {
        // The extension is the text after the last dot, so "clip.final.mp4" gives "mp4", while a
        // null name or one without a dot gives null.
        if (key == null) {
            return null;
        }

        if (key.lastIndexOf(".") != -1) {
            return key.substring(key.lastIndexOf(".") + 1);
        }

        return null;
    }

    /**
     * 申请上传和媒体处理
     */
    public void applyUploadAndProcess(final String filePath) {
        // 使用异步线程上传，防止阻塞UI线程
        new Thread() {
            // All steps run off the main thread, and any Throwable, such as a missing file or a
            // failed SDK call, ends in one UPLOADFAIL message.
            public void run() {
                try {
                    Log.e("devuserupdata", "开始上传VOD");
                    long beginTime = System.currentTimeMillis();
                    File mediaFile = new File(filePath);

                    // Checked first so that a bad path fails before a media ID is applied for.
                    if (!mediaFile.exists()) {
                        throw new FileNotFoundException("The media file " + mediaFile.getAbsolutePath() + " doesn't exist!");
                    }

                    // 从文件命名中获取文件后缀
                    String format = getFileExtension(mediaFile.getName());

                    // 申请视频上传地址
                    GenerateMediaIdResponse response = vodClient.applyMedia();

                    // The bucket and key say where in BOS the file must go; the media ID ties the
                    // upload to the later processing request.
                    String sourceKey = response.getSourceKey();
                    String mediaId = response.getMediaId();
                    String sourceBucket = response.getSourceBucket();

                    //使用获取的bos地址上传本地视频
                    FileUploadSession fileUploadSession = new FileUploadSession(bosClient);
                    // Each progress value from the upload posts a message with what 0, which the
                    // handler treats as progress.
                    fileUploadSession.setOnProgressLister(new FileUploadSession.OnProgressLister() {
                        @Override
                        public void setOnProgressLister(int progress) {
                            Log.e("testdevuser", String.valueOf(progress));
                            Message message = new Message();
                            message.arg1 = progress;
                            myhandler.sendMessage(message);
                        }
                    });

                    // Only a true result leads on to processing; false sends UPLOADFAIL.
                    boolean uploadResult = fileUploadSession.upload(mediaFile, sourceBucket, sourceKey);
                    if (uploadResult) {
                        // 使用收到的media_id启动媒体处理流程
                        ProcessMediaRequest processRequest = new ProcessMediaRequest().withMediaId(mediaId).withTitle(title).
                                withDescription(description);
                        // The title comes from the picked file's cursor row or from a generated
                        // name; the description is the fixed field value.
                        ProcessMediaResponse processResponse = vodClient.processMedia(processRequest);
                        // The ID returned by processing is stored for saveVideoMessage, not the
                        // one from applyMedia.
                        uploadedMediaId = processResponse.getMediaId();
                        long endTime = System.currentTimeMillis();

                        Log.e("devuserupdata", "上传完成，MediaId=" + uploadedMediaId + "; 耗时：" + (endTime - beginTime) + "ms");
                        Message message = new Message();
                        message.what = UPLOADSUCCESS;
                        myhandler.sendMessage(message);
                    } else {
                        Log.e("devuserupdata", "上传文件失败");
                        Message message = new Message();
                        message.what = UPLOADFAIL;
                        myhandler.sendMessage(message);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.e("devuserupdata", "上传失败，错误信息：" + e.getMessage());
                    Message message = new Message();
                    message.what = UPLOADFAIL;
                    myhandler.sendMessage(message);
                }

            }
        }.start();
    }

    /**
     * Null until the token request succeeds and its callback assigns them.
     */
    VodClient vodClient;
    BosClient bosClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load);
        initView();
        // The token request is asynchronous, so the clients exist only once its success callback
        // has run.
        initVodAndBosClient();
    }

    public void initVodAndBosClient() {

        // app_id is the only form field sent with the token request.
        HashMap map = new HashMap();
        map.put("app_id", "YOUR_APP_ID");
        http(GConstants.URL + GConstants.GETSESSIONTOKEN, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.GETSESSIONTOKEN).addParam(map)
                .setJavaBean(TokenBean.class).onExecuteByPost(new CommCallback<TokenBean>() {
            @Override
            public void onFailed(String msg) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(TokenBean tokenbean) {
                // Result 1 means the reply carries keys; any other value shows the server's
                // message and leaves both clients unset.
                if (tokenbean.getMap().getResult() == 1) {
                    String ak = tokenbean.getMap().getAccess_key();
                    String sk = tokenbean.getMap().getSecre_key();

                    // 去掉末尾10位得到实际的AK/SK
                    String access_key = ak.substring(0, ak.length() - 10);
                    // The secret key is trimmed in the same way; each raw value must be at least
                    // 10 characters long, or substring throws.
                    String secre_key = sk.substring(0, sk.length() - 10);
                    // One credentials object feeds both configurations, so VOD and BOS sign
                    // requests with the same key pair.
                    DefaultBceCredentials defaultBceCredentials = new DefaultBceCredentials(access_key, secre_key);
                    BceClientConfiguration BceConfiguration = new BceClientConfiguration();
                    BceConfiguration.withCredentials(defaultBceCredentials);

                    BosClientConfiguration bosClientConfiguration = new BosClientConfiguration();
                    bosClientConfiguration.withCredentials(defaultBceCredentials);
                    vodClient = new VodClient(BceConfiguration);
                    bosClient = new BosClient(bosClientConfiguration);
                } else {
                    showToast(tokenbean.getMap().getMsg());
                }
            }
        });
    }

    /**
     * Set in onActivityResult before the upload starts and read by the upload thread as the media
     * title.
     */
    String title;
    String description = "视频";
    String transcodingPresetGroupName = "vod.inbuilt.adaptive.hls";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the picker started by the upload button; cancelled picks change
        // nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                //对获取的Cursor进行移动 移动到第一行
                cursor.moveToFirst();
                String id = cursor.getString(0);
                // The upload path comes from UriUtils, not from the cursor columns.
                String filePathPre = UriUtils.getPath(this, uri);
                String filePathAft = cursor.getString(3);
                // Column index 2 of the first row supplies both the shown name and the media
                // title.
                title = cursor.getString(2);
                cursor.close();

                videonametext.setText(title);
                uploadrelat.setVisibility(View.VISIBLE);
                applyUploadAndProcess(filePathPre);
            } else {
                //无法查询时直接使用Uri中的路径
                String filePathPre = uri.getPath();
                // The generated name is the current millisecond count followed by .mp4.
                title = System.currentTimeMillis() + ".mp4";
                videonametext.setText(title);
                uploadrelat.setVisibility(View.VISIBLE);
                applyUploadAndProcess(filePathPre);
                // This path marks the upload as running at once, before any progress message
                // arrives.
                isloading = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While an upload runs, back only shows a toast.
        if (isloading) {
            showToast(getString(R.string.uploading));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        String tip = "";
        switch (v.getId()) {
            case R.id.uploads:
                // A name must be entered before picking so the later save has one; the picker's
                // result returns through onActivityResult with request code 1.
                if (videoname.length() > 0) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 1);
                } else {
                    tip = getResources().getString(R.string.pl_enter_videoname);
                    showToast(tip);
                }
                break;
            case R.id.savebutton:
                //保存
                if (videoname.length() > 0) {
                    saveVideoMessage(videoname.getText().toString());
                    // Made unclickable until the server answers, so repeated taps send no
                    // duplicate records; onFailed and any non-null reply make it clickable again.
                    save.setClickable(false);
                } else {
                    tip = getResources().getString(R.string.pl_enter_videoname);
                    showToast(tip);
                }
                break;
            case R.id.goback:
                // The same guard as in onBackPressed.
                if (!isloading) {
                    finish();
                } else {
                    tip = "正在上传，不能退出";
                    showToast(tip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存视频信息，提交媒体ID和视频名称
     */
    public void saveVideoMessage(String videoname) {

        // fvideoid is sent empty, alongside the media ID from the last successful upload.
        HashMap map = new HashMap();
        String fuserid = SharedPrefsUtil.getUserId(this);
        map.put("fuserid", fuserid);
        map.put("ffmediaid", uploadedMediaId);
        map.put("fvideoid", "");
        map.put("fvideoname", videoname);

        new MyHttpUtils().url(GConstants.URL + GConstants.VIDEORESOURCESADDUPDATE).addParam(map)
                .setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
                save.setClickable(true);
            }

            @Override
            public void onSucess(BaseBean tokenbean) {
                if (tokenbean != null) {
                    // Result 1 hands result code 1001 to the caller and closes; any other result
                    // shows the server's message.
                    if (tokenbean.getMap().getResult() == 1) {
                        setResult(1001);
                        UpLoadActivity.this.finish();
                    } else {
                        showToast(tokenbean.getMap().getMsg());
                    }
                    save.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
