/*
 * Shows the signed-in teacher's profile page. onCreateView inflates the layout and binds its views
 * and click handlers. On each onResume, if the user is logged in, getMyData posts the stored user
 * id to the teacher-main endpoint. A successful reply fills the avatar, name, phone and three
 * count views from the first list entry and keeps the teacher id and phone, which onViewClicked
 * later passes to the screens it opens. A reply with any other result shows error toasts and
 * clears the stored user and account ids.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.bean.TeachBean;
import com.prilatia.qianke.down.CacheListActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.ui.ContactActivity;
import com.prilatia.qianke.ui.EducationalActivity;
import com.prilatia.qianke.ui.FeedbackActivity;
import com.prilatia.qianke.ui.ManagementActivity;
import com.prilatia.qianke.ui.MessageActivity;
import com.prilatia.qianke.ui.MyCenterActivity;
import com.prilatia.qianke.ui.MyCourseActivity;
import com.prilatia.qianke.ui.MyFollowActivity;
import com.prilatia.qianke.ui.MyInteractionActivity;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.ui.MyLiveActivity;
import com.prilatia.qianke.ui.MyVideoActivity;
import com.prilatia.qianke.ui.SecurityCenterActivity;
import com.prilatia.qianke.ui.SettingActivity;
import com.prilatia.qianke.ui.TransactionActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CircleImageView;

import java.util.HashMap;

public class TeacherFragmentMine extends BaseFragment {
    /**
     * These view fields are filled by the binding in onCreateView and set back to null in
     * onDestroyView, so they hold views only between those two calls.
     */
    CircleImageView userIcon;
    TextView userName;
    TextView userPhone;
    TextView loginText;
    ImageView jumpmycenter;
    TextView linearlayouttitle1;
    TextView linearlayouttitle2;
    TextView linearlayouttitle3;
    TextView myfollow;
    TextView mycollection;
    LinearLayout linnne1;
    LinearLayout linnne2;
    LinearLayout linnne3;
    TextView mylearn;
    TextView teacherInteraction;
    TextView teacherJiaowu;
    LinearLayout teacherLine1;
    LinearLayout teacherLine2;
    LinearLayout teacherLine3;
    TextView teacherMyanquan;
    TextView teacherMyclass;
    TextView teacherMydownload;
    TextView teacherMyfankui;
    TextView teacherMylianxi;
    TextView teacherMylive;
    TextView teacherMymessage;
    TextView teacherMyorder;
    TextView teacherMysetting;
    TextView teacherMyshouyi;
    TextView teacherMyvideo;
    TextView teacherMyyue;
    private View view;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to detach the click listeners
     * and null the view fields.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached to the container here, and the
        // root's layout params are not resolved against it.
        view = inflater.inflate(R.layout.teachermainmine, null);
        // Binding must follow inflation because it looks up every view by id inside this tree; an
        // id missing from the layout throws at this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null.
        unbinder.unbind();
    }

    /**
     * Last non-empty mobile number from a successful reply, passed to the contact screen. It
     * starts empty, and a reply with an empty number leaves the previous value in place.
     */
    private String phone = "";

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any screen opened here reloads the profile.
        // When logged out nothing is requested and the views keep whatever they already show.
        if (SharedPrefsUtil.isLogin(getActivity())) {
            getMyData();
        }
    }

    /**
     * Reached from the binding's listeners with the tapped view, whose id picks the screen to
     * open. The two EducationalActivity entries differ only in the last argument: 2 for linnne3
     * and 1 for teacher_jiaowu.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linnne1:
                onJumpActivity(MyLearnActivity.class, true);
                break;
            case R.id.linnne2:
                onJumpActivity(MyFollowActivity.class, true);
                break;
            case R.id.linnne3:
                onJumpActivity(EducationalActivity.class, true, fteacherid, 2);
                break;
            case R.id.jumpmycenter:
                onJumpActivity(MyCenterActivity.class, true);

                break;
            case R.id.teacher_interaction:
                onJumpActivity(MyInteractionActivity.class, true);
                break;
            case R.id.teacher_mylive:
                onJumpActivity(MyLiveActivity.class, true);
                break;
            case R.id.teacher_myclass:
                onJumpActivity(MyCourseActivity.class, true);
                break;
            case R.id.teacher_jiaowu:
                onJumpActivity(EducationalActivity.class, true, fteacherid, 1);
                break;
            case R.id.teacher_myvideo:
                onJumpActivity(MyVideoActivity.class, true);
                break;
            case R.id.teacher_myorder:
                onJumpActivity(ManagementActivity.class, true);
                break;
            case R.id.teacher_myshouyi:
                onJumpActivity(TransactionActivity.class, true, fteacherid);
                break;
            case R.id.teacher_myanquan:
                onJumpActivity(SecurityCenterActivity.class, true);
                break;
            case R.id.teacher_mydownload:
                onJumpActivity(CacheListActivity.class, true);
                break;
            case R.id.teacher_mymessage:
                onJumpActivity(MessageActivity.class, true);
                break;
            case R.id.teacher_mylianxi:
                onJumpActivity(ContactActivity.class, true, phone);
                break;
            case R.id.teacher_myfankui:
                onJumpActivity(FeedbackActivity.class, true);
                break;
            case R.id.teacher_mysetting:
                onJumpActivity(SettingActivity.class, false);
                break;
        }
    }

    /**
     * Teacher id from the first list entry of the last successful reply. It stays null until such
     * a reply is handled, and until then it is passed on as null to the educational and
     * transaction screens.
     */
    private String fteacherid;

    /**
     * Sends the stored user id under the fteacherid key, along with a token entry. The reply is
     * parsed into TeachBean and handled in the callback below.
     */
    public void getMyData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", "");
        String userId = SharedPrefsUtil.getUserId(getActivity());
        map.put("fteacherid", userId);
        http(GConstants.URL + GConstants.MYTEACHERMAIN, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYTEACHERMAIN)
                .addParam(map)
                .setJavaBean(TeachBean.class)
                .onExecuteByPost(new CommCallback<TeachBean>() {
                    @Override
                    public void onSucess(TeachBean response) {
                        // A reply after the page is left has no views or activity to fill.
                        if (!isAdded()) {
                            return;
                        }
                        // Any result other than 1 goes to the else branch, which shows the login
                        // error and the server message and clears the stored ids.
                        if (response.getMap().getResult() == 1) {
                            // On success an empty list changes nothing on screen, and when there
                            // are several entries only the first is read.
                            if (response.getMap().getList().size() > 0) {
                                // The load is tied to the application context rather than to this
                                // fragment. The placeholder shows until the photo arrives.
                                DrawableTypeRequest<String> request = Glide
                                        .with(APP.getApplication())
                                        .load(response.getMap().getList().get(0).getFphoto());
                                request.placeholder(R.drawable.mine_not_login);
                                request.into(userIcon);
                                // The photo URL is also persisted under the thirdphoto key.
                                SharedPrefsUtil.saveData(getActivity(), "thirdphoto", response.getMap().getList().get(0).getFphoto());
                                if (TextUtils.isEmpty(response.getMap().getList().get(0).getFmobile())) {
                                    userPhone.setText(getResources().getString(R.string.no_binder));
                                } else {
                                    // The number is shown trimmed but kept untrimmed in phone for
                                    // the contact screen.
                                    userPhone.setText(response.getMap().getList().get(0).getFmobile().trim());
                                    phone = response.getMap().getList().get(0).getFmobile();
                                }
                                // The name is trimmed with no null check, so a successful entry
                                // must carry a name or this line throws.
                                String fname = response.getMap().getList().get(0).getFname().trim();
                                userName.setText(fname);
                                mylearn.setText(response.getMap().getList().get(0).getStudynum());
                                myfollow.setText(response.getMap().getList().get(0).getForgnum());
                                mycollection.setText(response.getMap().getList().get(0).getFprofit());
                                fteacherid = response.getMap().getList().get(0).getFteacherid();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                            Toast.makeText(getActivity(), response.getMap().getMsg(), Toast.LENGTH_SHORT).show();
                            // Both ids are overwritten with empty strings rather than removed.
                            SharedPrefsUtil.saveData(getActivity(), "userid", "");
                            SharedPrefsUtil.saveData(getActivity(), "accountid", "");
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }
}
