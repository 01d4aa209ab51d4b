/*
 * Builds the personal page: a logged-out panel with a login button, or a logged-in panel with the
 * user's photo, name and counts of study, purchases and favourites, plus the app version and an
 * about text. initView binds the views, requests the about text and picks a panel from the stored
 * user id, fetching profile data when one is set. The panel views are static, so changeState and
 * getMyData can be called without an instance to refresh the page after login or logout, acting on
 * the views of whichever instance last ran initView. Tiles in the main layout open the study,
 * purchase and favourites screens or a logout dialog, and every view with this focus handler
 * recolours on focus.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.ScaleAnimEffect;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.MyCollectionActivity;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.activity.OrderManagementActivity;
import com.prilatia.qianke.activity.SearchActivity;
import com.prilatia.qianke.base.BasePage;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.AboutBean;
import com.prilatia.qianke.model.MyFirstBean;
import com.prilatia.qianke.view.MainLayout;

import java.util.HashMap;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MineFirstFragment extends BasePage implements View.OnFocusChangeListener, View.OnClickListener
{
    private Button gologin;
    /**
     * Static so that the static changeState and getMyData can reach them; each new instance
     * overwrites them in initView.
     */
    private static LinearLayout nologin;
    private MainLayout mMainLayout;
    private TextView search, version, about;
    private static TextView name, mylearntext, myhistorytext, mycollectiontext;
    private static ImageView header_image;
    private static RelativeLayout islogin;
    private String userid;
    private MainActivity activity;
    ScaleAnimEffect animEffect = new ScaleAnimEffect();
    /**
     * Shared avatar options for getMyData: circular and centre-cropped, showing mine_not_login
     * while loading and when loading fails.
     */
    static ImageOptions imageOptions = new ImageOptions.Builder().setCrop(false).setCircular(true)
            .setImageScaleType(ImageView
                    .ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.mine_not_login).setFailureDrawableId(R
                    .drawable.mine_not_login).build();

    /**
     * initView runs before activity and userid are assigned, so nothing reached from initView can
     * rely on those two fields.
     */
    public MineFirstFragment(MainActivity activity)
    {
        super(activity);
        initView();
        this.activity = activity;
        userid = SharedPrefsUtil.getUserId(getParentView().getContext());
    }

    @Override
    public int getLayoutViewId()
    {
        return R.layout.index_home;
    }

    private void initView()
    {
        getVersionCode();
        gologin = (Button) getParentView().findViewById(R.id.gologin);
        gologin.setOnClickListener(this);
        gologin.setOnFocusChangeListener(this);
        nologin = (LinearLayout) getParentView().findViewById(R.id.nologin);
        mMainLayout = (MainLayout) getParentView().findViewById(R.id.main_layout);
        search = (TextView) getParentView().findViewById(R.id.search);
        version = (TextView) getParentView().findViewById(R.id.version);
        about = (TextView) getParentView().findViewById(R.id.about);
        version.setText(getVersion());
        name = (TextView) getParentView().findViewById(R.id.name);
        header_image = (ImageView) getParentView().findViewById(R.id.header_image);
        mylearntext = (TextView) getParentView().findViewById(R.id.mylearntext);
        myhistorytext = (TextView) getParentView().findViewById(R.id.myhistorytext);
        mycollectiontext = (TextView) getParentView().findViewById(R.id.mycollectiontext);
        islogin = (RelativeLayout) getParentView().findViewById(R.id.islogin);
        // Every tile in the main layout gets the same focus and click handlers, and pressing down
        // moves focus to the home button; onClick tells the tiles apart by their ids.
        for (int index = 0; index < mMainLayout.getChildCount(); ++index)
        {
            mMainLayout.getChildAt(index).setOnFocusChangeListener(this);
            mMainLayout.getChildAt(index).setOnClickListener(this);
            mMainLayout.getChildAt(index).setNextFocusDownId(R.id.home_button);
        }
        search.setOnClickListener(this);
        search.setOnFocusChangeListener(this);
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);

        Log.e("yongyiuserid", SharedPrefsUtil.getUserId(APP.getApplication()));
        // A blank stored user id counts as logged out; otherwise the logged-in panel is shown and
        // the profile is fetched straight away.
        if (TextUtils.isEmpty(SharedPrefsUtil.getUserId(APP.getApplication())))
        {
            islogin.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
        } else
        {
            islogin.setVisibility(View.VISIBLE);
            nologin.setVisibility(View.GONE);
            getMyData();
        }
    }

    /**
     * Chooses the panel with SharedPrefsUtil.isLogin and refetches the profile when logged in;
     * initView must have run at least once, or the static views it touches are still null.
     */
    public static void changeState()
    {
        if (!SharedPrefsUtil.isLogin(APP.getApplication()))
        {
            islogin.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
        } else
        {
            islogin.setVisibility(View.VISIBLE);
            nologin.setVisibility(View.GONE);
            getMyData();
        }
    }


    /**
     * Instance entry point that refetches the profile only when logged in and does nothing
     * otherwise.
     */
    public void getMyDataMethod()
    {
        if (SharedPrefsUtil.isLogin(APP.getApplication()))
        {
            getMyData();
        }
    }

    @Override
    protected int getItemCount()
    {
        return 0;
    }

    @Override
    protected void GetItemTextAndIconsRes()
    {

    }

    @Override
    protected void setItemTextAndIcons(int i, View viewCurentItem)
    {

    }

    /**
     * Routes clicks by view id: search and login open their screens, the header tile opens the
     * logout dialog, and the study, purchase-record and favourites tiles open their screens; any
     * other id is ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search:
                JumpUtils.JumpActivity(getParentView().getContext(), SearchActivity.class);
                break;

            case R.id.gologin:
                JumpUtils.JumpActivity(getParentView().getContext(), LoginActivity.class);

                break;

            case R.id.reliteheader:
                showDialogexit();
                break;
            case R.id.relitelearn:
                JumpUtils.JumpActivity(getParentView().getContext(), MyLearnActivity.class);

                break;
            case R.id.relitehistory:
                JumpUtils.JumpActivity(getParentView().getContext(), OrderManagementActivity.class);

                break;
            case R.id.relitecollection:
                JumpUtils.JumpActivity(getParentView().getContext(), MyCollectionActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Dialog buttons and the login button switch between two button drawables, search between its
     * two backgrounds, and any other view, such as the main layout tiles, turns blue on focus and
     * #2b2b51 when focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            if (v.getId() == R.id.cancel || v.getId() == R.id.sure || v.getId() == R.id.gologin)
            {
                v.setBackgroundResource(R.drawable.dialog_btn_bg_bule);

            } else if (v.getId() == R.id.search)
            {
                v.setBackgroundResource(R.drawable.search_select);
            } else
            {

                v.setBackgroundColor(Color.BLUE);
            }
        } else
        {
            if (v.getId() == R.id.cancel || v.getId() == R.id.sure || v.getId() == R.id.gologin)
            {
                v.setBackgroundResource(R.drawable.dialog_btn_bg);
            } else if (v.getId() == R.id.search)
            {
                v.setBackgroundResource(R.drawable.search_bg);
            } else
            {
                v.setBackgroundColor(Color.parseColor("#2b2b51"));
            }
        }
    }


    /**
     * Builds the shown version text as the version_name string followed by the package's
     * versionName; if the lookup throws, the can_not_find_version_name string is returned instead.
     */
    public String getVersion()
    {
        String versionName;
        try
        {
            PackageManager manager = getParentView().getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getParentView().getContext().getPackageName(), 0);
            String version = info.versionName;
            versionName = getParentView().getContext().getString(R.string.version_name) + version;

        } catch (Exception e)
        {
            e.printStackTrace();
            versionName = getParentView().getContext().getString(R.string.can_not_find_version_name);
        }
        return versionName;
    }

    /**
     * Posts ctype 4 and the displayed version text, prefix included rather than the bare
     * versionName, to the about-us endpoint.
     */
    public void getVersionCode()
    {
        HashMap<String, String> param = new HashMap<>();
        param.put("ctype", String.valueOf(4));
        param.put("cversion", getVersion());
        new MyHttpUtils().url(GConstants.URL + GConstants.NEWABOUTUS).addParam(param).setJavaBean(AboutBean.class)
                .onExecuteByPost(new CommCallback<AboutBean>()
                {
                    @Override
                    public void onSucess(AboutBean remarkBean)
                    {
                        // On result 1 the first list entry's about text is shown; any other result
                        // shows the server's msg as a toast.
                        if (remarkBean.getMap().getResult() == 1)
                        {
                            about.setText(remarkBean.getMap().getList().get(0).getFaboutus());

                        } else
                        {
                            showToast(remarkBean.getMap().getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String msg)
                    {
                        showToast("请求数据失败");
                    }
                });
    }

    /**
     * Posts the stored user id to the profile endpoint and fills the logged-in panel from the
     * reply; a failed request is ignored and the panel keeps its previous values.
     */
    public static void getMyData()
    {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", SharedPrefsUtil.getUserId(APP.getApplication()));
        http(GConstants.URL + GConstants.FIRSTMY, param);

        new MyHttpUtils().url(GConstants.URL + GConstants.FIRSTMY).addParam(param).setJavaBean(MyFirstBean.class)
                .onExecuteByPost(new CommCallback<MyFirstBean>()
                {
                    @Override
                    public void onSucess(MyFirstBean remarkBean)
                    {
                        // Only result 1 with at least one entry updates the page, and the first
                        // entry is taken as the user.
                        if (remarkBean.getMap().getResult() == 1)
                        {
                            if (remarkBean.getMap().getList().size() > 0)
                            {
                                // Prefer the user's own photo, otherwise fall back to the third-party one
                                if (!TextUtils.isEmpty(remarkBean.getMap().getList().get(0).getFphoto()))
                                {
                                    x.image().bind(header_image, remarkBean.getMap().getList().get(0).getFphoto(),
                                            imageOptions);
                                    SharedPrefsUtil.saveData(APP.getApplication(), "photo", remarkBean.getMap().getList
                                            ().get(0).getFphoto());
                                } else
                                {
                                    x.image().bind(header_image, remarkBean.getMap().getList().get(0)
                                            .getFthirdphoto(), imageOptions);
                                    SharedPrefsUtil.saveData(APP.getApplication(), "photo", remarkBean.getMap()
                                            .getList().get(0).getFthirdphoto());
                                }
                                // The empty message to MainActivity's handler is sent only after
                                // the photo preference has been saved.
                                MainActivity.myHandler.sendMessage(new Message());
                                name.setText(remarkBean.getMap().getList().get(0).getFname());
                                // Counts go inside the labels: a studynum of 3 gives 我的学习(3), and
                                // the purchase and favourites labels follow the same pattern.
                                mylearntext.setText("我的学习(" + remarkBean.getMap().getList().get(0).getStudynum() + ")");
                                myhistorytext.setText("购买记录(" + remarkBean.getMap().getList().get(0).getSordernum
                                        () + ")");
                                mycollectiontext.setText("收藏(" + remarkBean.getMap().getList().get(0).getCollectnum
                                        () + ")");
                            }


                        }
                    }

                    @Override
                    public void onFailed(String msg)
                    {

                    }
                });
    }

    /**
     * Shows a confirm dialog sized to 30% of the display in each direction, e.g. 576 by 324 on a
     * 1920 by 1080 screen; cancel just closes it and sure logs out.
     */
    public void showDialogexit()
    {
        final Dialog dialog = new Dialog(getParentView().getContext(), R.style.DialogTheme);
        View view = LayoutInflater.from(getParentView().getContext()).inflate(R.layout.dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) (d.getWidth() * 0.3);
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText("是否退出登录....");
        // Both buttons use this fragment's focus handler, which gives cancel and sure the button
        // drawables.
        cancel.setOnFocusChangeListener(this);
        sure.setOnFocusChangeListener(this);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Logging out blanks the stored user id, account id and photo, so a later initView
                // sees an empty user id and shows the logged-out panel.
                SharedPrefsUtil.saveData(getParentView().getContext(), "userid", "");
                SharedPrefsUtil.saveData(getParentView().getContext(), "accountid", "");
                SharedPrefsUtil.saveData(getParentView().getContext(), "photo", "");

                dialog.dismiss();
                // MainActivity's handler is notified and its pager moved to page 1, then
                // changeState re-reads the login state and swaps this page's panels.
                MainActivity.myHandler.sendMessage(new Message());
                MainActivity.mViewPager.setCurrentItem(1);


                changeState();

            }
        });
    }
}
