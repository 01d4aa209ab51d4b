/*
 * Chooses which personal sub-screen, teacher or student, fills R.id.minefragment, using the
 * activity's support fragment manager rather than a child manager. Each onStart calls initData.
 * When the user is logged in and the network is up, getMyData posts the user id, saves two values
 * from the first returned entry and shows the sub-screen that entry's teacher flag selects.
 * Otherwise the student screen is shown with a null bean. The two child fields live across starts,
 * so the teacher screen is added once and reused, while the student screen is rebuilt after each
 * logged-in reply.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.MyFirstBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class FragmentNavigationTabMine extends BaseFragment {
    private View view;
    /**
     * Stays null until a student screen is first needed; each successful student reply replaces it
     * with a new instance.
     */
    private StudentFragmentMine studentFragmentMine;
    /**
     * Created on the first teacher reply and kept; later replies only show it again.
     */
    private TeacherFragmentMine teacherFragmentMine;

    /**
     * Progress is dismissed in onFailed and at the end of onSucess after a result is handled.
     */
    public void getMyData() {//学生 老师
        showProgress(getActivity());
        // The transaction starts before the request but is committed only inside onSucess, and
        // only when the screen is still there, result is 1 and the list is non-empty. Every other
        // outcome leaves it uncommitted.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        Map<String, String> params = new HashMap<>();
        // The user id read here is only meaningful because initData calls this method only when
        // SharedPrefsUtil reports a login.
        params.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        http(GConstants.URL + GConstants.FIRSTMY, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.FIRSTMY).addParam(params).setJavaBean(MyFirstBean.class).onExecuteByPost(new CommCallback<MyFirstBean>() {
            @Override
            public void onFailed(String s) {
                dissProgress();

            }

            @Override
            public void onSucess(MyFirstBean myFirstBean) {
                // A reply after the screen is left has no activity to save to or show in.
                if (!isAdded()) {
                    return;
                }
                // Only the first list entry is read. A result of 1 with an empty list saves
                // nothing, changes no screen and just dismisses progress.
                if (myFirstBean.getMap().getResult() == 1) {
                    if (myFirstBean.getMap().getList().size() > 0) {
                        //保存到手机。记录不同的类型
                        SharedPrefsUtil.saveData(getActivity(), "zoomid", myFirstBean.getMap().getList().get(0).getFzoomhostid());
                        SharedPrefsUtil.saveData(getActivity(), "ffixed", myFirstBean.getMap().getList().get(0).getFfixed());
                        if (myFirstBean.getMap().getList().get(0).isFisteacher()) {
                            if (teacherFragmentMine == null) {
                                teacherFragmentMine = new TeacherFragmentMine();
                                transaction.add(R.id.minefragment, teacherFragmentMine);
                            }
                            transaction.show(teacherFragmentMine);
                            if (studentFragmentMine != null) {
                                transaction.hide(studentFragmentMine);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            // The old student screen is detached and a fresh one built so it
                            // carries this reply's bean. Its arguments are set before the commit
                            // below, while it is not yet attached.
                            if (studentFragmentMine != null) {
                                transaction.detach(studentFragmentMine);
                                studentFragmentMine = new StudentFragmentMine();
                            } else {
                                studentFragmentMine = new StudentFragmentMine();
                            }
                            transaction.add(R.id.minefragment, studentFragmentMine);
                            bundle.putSerializable(JumpUtils.FIRSTTAG, myFirstBean);
                            studentFragmentMine.setArguments(bundle);
                            transaction.show(studentFragmentMine);
                            studentFragmentMine.setArguments(bundle);
                            if (teacherFragmentMine != null) {
                                transaction.hide(teacherFragmentMine);
                            }
                        }
                        // The reply may come after the activity has saved its state (another
                        // screen is open); onStart asks again when it comes back.
                        transaction.commitAllowingStateLoss();
                    }
                } else {
                    // A failed result shows the server message as a toast only when that message
                    // is non-empty.
                    if (myFirstBean != null && !TextUtils.isEmpty(myFirstBean.getMap().getMsg())) {
                        ToastUtils.showLongToast(getActivity(), myFirstBean.getMap().getMsg());
                    }
                }
                dissProgress();

            }
        });

    }

    /**
     * This transaction is used only in the logged-out or offline branch; the logged-in branch
     * builds its own inside getMyData.
     */
    public void initData() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (SharedPrefsUtil.isLogin(getActivity()) && Utils.isNetworkAvailable()) {
            getMyData();
        } else {
            // Created once with a null bean under FIRSTTAG, which the student screen receives when
            // there is no user data.
            if (studentFragmentMine == null) {
                Bundle bundle = new Bundle();
                studentFragmentMine = new StudentFragmentMine();
                bundle.putSerializable(JumpUtils.FIRSTTAG, null);
                studentFragmentMine.setArguments(bundle);
                transaction.add(R.id.minefragment, studentFragmentMine);
            }
            transaction.show(studentFragmentMine);
            if (teacherFragmentMine != null) {
                transaction.hide(teacherFragmentMine);
            }
            // A plain commit works here because this runs synchronously from onStart, not after
            // the activity has saved its state.
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mainmienindex, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-running on every start refreshes the saved values and the chosen sub-screen after the
        // user returns from another screen or logs in.
        initData();
    }

}
