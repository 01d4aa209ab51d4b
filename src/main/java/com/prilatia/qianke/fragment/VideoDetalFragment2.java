/*
 * Shows a course's catalog (a recorded-video course or a live course) in a list, and decides what
 * happens when the user taps a row. The list is filled once from the bean passed in the fragment
 * arguments. Before any rows are added, header rows are inserted wherever the catalog name
 * changes, and the charge, sign-up and owner flags are read from the bean. A tap either starts
 * playback through the hosting VideoDetailsActivity1, opens the pay screen, sends the user to log
 * in, or asks for a live-room password first. For a live course, playback may instead ask the
 * server for a token and hand it to the activity's fakeLogin. The pay result is written back into
 * static sign-up flags shared with VideoDetalFragment1 and the activity.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.VideoDaraliAdapter2;
import com.prilatia.qianke.adapter.VideoDaraliAdapterlive2;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.LiveDeatalBean;
import com.prilatia.qianke.model.TokeanBean;
import com.prilatia.qianke.model.VideoDetalBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.PayActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.GridPasswordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetalFragment2 extends BaseFragment {
    private View view;
    private LRecyclerView expandablelistview;
    /**
     * Video rows, including the inserted header rows; this same list object is given to adapter2
     * in initView, so it is filled in place and never replaced.
     */
    private List<VideoDetalBean.MapBean.List3Bean> list = new ArrayList<>();
    /**
     * Live rows with header rows, filled in place like list and shown through adapterlive2.
     */
    private List<LiveDeatalBean.MapBean.List3Bean> list1 = new ArrayList<>();
    private VideoDaraliAdapter2 adapter2;
    private VideoDaraliAdapterlive2 adapterlive2;
    private VideoDetailsActivity1 activity;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private VideoDetalBean videoBean;
    private LiveDeatalBean liveBean;
    private int type;//视频和直播 1>>视频2>>直播
    /**
     * 0 when the first list1 entry has fcharge "0"; 1 otherwise, including when fcharge is empty.
     * A row tap plays directly when this is 0.
     */
    private int paytype;
    /**
     * Course id taken from the PIC argument and passed on to PayActivity.
     */
    private String courseid;
    /**
     * Live-room password from the first entry of the live bean's list; when it is not empty, live
     * playback waits until the same text is entered in showPasswordDialog.
     */
    private String firstPwd = "";
    /**
     * Row index saved by playVideo or playVideo1 while a password is pending; the dialog's confirm
     * handler reads it when the button is pressed.
     */
    private int position;

    /**
     * Static and public, so it is shared by every instance and written from outside as well: 1
     * means not signed up and 2 means signed up, and 2 lets a tap play without paying.
     */
    public static int sigintype = 1;
    /**
     * Live status parsed from the chosen list3 entry's fstatus, with an empty value treated as 0.
     * The tap logic checks it for 5 (play the view URL) and 2 (show the live-over toast); any
     * other value fetches a token.
     */
    private int playerstate;
    /**
     * View URL from the first entry of the live bean's list; the password dialog plays this URL
     * rather than the tapped row's own URL.
     */
    private String fviewurl;

    /**
     * Inserts a header row (same catalog name, flength "0") in front of each run of equal catalog
     * names, and modifies and returns the list it was given. For example, names [A, A, B] become
     * [hA, A, A, hB, B]. After an insert at i, the next pass compares the shifted original row
     * with its new header; their names match, so no second header is added. An empty list is
     * returned unchanged, and a null catalog name throws NullPointerException from trim.
     */
    public List<VideoDetalBean.MapBean.List3Bean> getCountType(List<VideoDetalBean.MapBean.List3Bean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            // Index 0 always gets a header, copied from the first row before the insert shifts
            // that row to index 1.
            if (i == 0) {
                VideoDetalBean.MapBean.List3Bean myRightBean = new VideoDetalBean.MapBean.List3Bean();
                myRightBean.setCatalogname(mList.get(0).getCatalogname());
                myRightBean.setFlength("0");
                mList.add(0, myRightBean);
            } else if (!(mList.get(i).getCatalogname().trim().equals(mList.get(i - 1).getCatalogname().trim()))) {
                VideoDetalBean.MapBean.List3Bean myRightBean = new VideoDetalBean.MapBean.List3Bean();
                myRightBean.setCatalogname(mList.get(i).getCatalogname());
                myRightBean.setFlength("0");
                mList.add(i, myRightBean);
            }
        }
        return mList;
    }

    /**
     * Same header insertion as getCountType, applied to live catalog rows.
     */
    public List<LiveDeatalBean.MapBean.List3Bean> getCountType1(List<LiveDeatalBean.MapBean.List3Bean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                LiveDeatalBean.MapBean.List3Bean myRightBean = new LiveDeatalBean.MapBean.List3Bean();
                myRightBean.setCatalogname(mList.get(0).getCatalogname());
                myRightBean.setFlength("0");
                mList.add(0, myRightBean);
            } else if (!(mList.get(i).getCatalogname().trim().equals(mList.get(i - 1).getCatalogname().trim()))) {
                LiveDeatalBean.MapBean.List3Bean myRightBean = new LiveDeatalBean.MapBean.List3Bean();
                myRightBean.setCatalogname(mList.get(i).getCatalogname());
                myRightBean.setFlength("0");
                mList.add(i, myRightBean);
            }
        }
        return mList;
    }

    /**
     * Builds the user id, display name and portrait parameters and posts them to the token
     * endpoint. On a response code of 200 it passes the returned token and the activity's liveUri
     * to fakeLogin; any other code is ignored silently.
     */
    public void getToken() {
        HashMap<String, String> map = new HashMap<>();
        String nickname;
        // A logged-out user is identified by the device id from VideoDetailsActivity1.getIMEI and
        // the tourists string instead of stored profile data.
        if (SharedPrefsUtil.isLogin(getActivity())) {
            map.put("fuserid", SharedPrefsUtil.getUserId(getActivity()));
            nickname = SharedPrefsUtil.getData(getActivity(), "nickname", "");
        } else {
            map.put("fuserid", VideoDetailsActivity1.getIMEI(getActivity()));
            nickname = getResources().getString(R.string.tourists);
        }
        map.put("fname", nickname);
        map.put("fportraituri", SharedPrefsUtil.getData(getActivity(), "thirdphoto", ""));

        // The same parameter map is also handed to the base class's http method before the typed
        // request below is sent.
        http(GConstants.URL + GConstants.GETRONGRUNTOKEN, map);

        new MyHttpUtils().url(GConstants.URL + GConstants.GETRONGRUNTOKEN).addParam(map).setJavaBean(TokeanBean.class).onExecuteByPost(new CommCallback<TokeanBean>() {
            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucess(TokeanBean notice) {
                int success = notice.getCode();
                if (success == 200) {
                    // activity is only set at the end of onCreateView; taps happen after that, so
                    // it is non-null by the time this callback runs.
                    fakeLogin(notice.getToken(), activity.liveUri);
                }
            }
        });
    }

    private void fakeLogin(final String token, String liveuri) {
        activity.fakeLogin(token, liveuri);
    }

    /**
     * Must run before loadMessage or loadMessage1, because both use expandablelistview and the
     * adapters created here. Both adapters are built up front; only one of them is attached, once
     * the course type is known.
     */
    public void initView() {
        expandablelistview = (LRecyclerView) view.findViewById(R.id.expandablelistview);
        adapter2 = new VideoDaraliAdapter2(list, getActivity());
        expandablelistview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterlive2 = new VideoDaraliAdapterlive2(list1, getActivity());
    }

    /**
     * Only a result of 1 fills the list and installs the click listener; any other result leaves
     * the list empty and rows unclickable.
     */
    public void loadMessage(final VideoDetalBean bean) {
        if (bean.getMap().getResult() == 1) {
            list.addAll(bean.getMap().getList3());
            // getCountType returns the same object, so adapter2 keeps seeing this list.
            list = getCountType(list);
            // A new wrapping LRecyclerViewAdapter is created on every call, and the click listener
            // below is attached to it.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter2);
            expandablelistview.setAdapter(mLRecyclerViewAdapter);
            adapter2.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            expandablelistview.setPullRefreshEnabled(false);
            expandablelistview.setLoadMoreEnabled(false);
            // The flags are left at their previous values when list1 is empty; since sigintype is
            // static, that value may come from another instance.
            if (bean.getMap().getList1().size() > 0) {
                // Any non-empty fcharge that is not an integer throws NumberFormatException; the
                // same holds for fissignup and fowner below.
                if (!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFcharge()) && Integer.parseInt(bean.getMap().getList1().get(0).getFcharge()) == 0) {
                    paytype = 0;
                } else {
                    paytype = 1;
                }
                if (!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFissignup()) && Integer.parseInt(bean.getMap().getList1().get(0).getFissignup()) == 0) {
                    sigintype = 1;
                } else {
                    sigintype = 2;
                }
            }
            mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("item,item1111", position + "");
                    if (SharedPrefsUtil.isLogin(getActivity())) {
                        // Playback is allowed when the first list1 entry has fowner "1", or the
                        // user has signed up, or the course is free. Otherwise the pay screen
                        // opens with request code 1, which onActivityResult checks for.
                        if ((bean != null && bean.getMap().getList1().size() > 0 && !TextUtils.isEmpty(bean.getMap().getList1().get(0).getFowner()) && Integer.parseInt(bean.getMap().getList1().get(0).getFowner()) == 1) || sigintype == 2 || paytype == 0) {
                            playVideo(position);
                        } else {
                            Intent intent = new Intent(getActivity(), PayActivity.class);
                            intent.putExtra(JumpUtils.FIRSTTAG, courseid);
                            // The pay screen receives TYPE 3 for a live course and 1 for any other
                            // type.
                            if (type == 2) {
                                intent.putExtra(JumpUtils.TYPE, 3);
                            } else {
                                intent.putExtra(JumpUtils.TYPE, 1);
                            }
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * Live counterpart of loadMessage. It also reads the password and view URL, and it sets
     * playerstate before the header rows are inserted.
     */
    public void loadMessage1(final LiveDeatalBean bean) {
        if (bean.getMap().getResult() == 1) {
            if (bean.getMap().getList1().size() > 0) {
                if (!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFcharge()) && Integer.parseInt(bean.getMap().getList1().get(0).getFcharge()) == 0) {
                    paytype = 0;
                } else {
                    paytype = 1;
                }
                if (!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFissignup()) && Integer.parseInt(bean.getMap().getList1().get(0).getFissignup()) == 0) {
                    sigintype = 1;
                } else {
                    sigintype = 2;
                }
            }
            // Only the first entry of the bean's list supplies firstPwd and fviewurl; if that list
            // is empty, both keep their earlier values.
            if (bean.getMap().getList().size() > 0) {
                firstPwd = bean.getMap().getList().get(0).getFpassword();
                fviewurl = bean.getMap().getList().get(0).getFviewurl();
            }
            if (bean.getMap().getList3().size() > 0) {
                // The index refers to the bean's own list3, which has no header rows; -100 means
                // the getLiveState lookup found nothing, so the first entry's status is used.
                int position = VideoDetailsActivity1.getLiveState(bean.getMap().getList3());
                if (position == -100) {
                    if (TextUtils.isEmpty(bean.getMap().getList3().get(0).getFstatus())) {
                        playerstate = 0;
                    } else {
                        playerstate = Integer.parseInt(bean.getMap().getList3().get(0).getFstatus());
                    }
                } else {
                    if (TextUtils.isEmpty(bean.getMap().getList3().get(position).getFstatus())) {
                        playerstate = 0;
                    } else {
                        playerstate = Integer.parseInt(bean.getMap().getList3().get(position).getFstatus());
                    }
                }
            }
            list1.addAll(bean.getMap().getList3());
            // Headers are added only to list1, so list1 indexes are shifted relative to the bean's
            // list3 used above.
            list1 = getCountType1(list1);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapterlive2);
            expandablelistview.setAdapter(mLRecyclerViewAdapter);
            adapterlive2.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            expandablelistview.setPullRefreshEnabled(false);
            expandablelistview.setLoadMoreEnabled(false);
            mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("item,item", "position=" + position + ";sigintype=" + sigintype + ";paytype=" + paytype + "type=" + type);
                    if (SharedPrefsUtil.isLogin(getActivity())) {
                        // Same access rule as the video list: owner, signed up or free plays the
                        // row, otherwise pay, and a logged-out user goes to login.
                        if ((bean != null && bean.getMap().getList1().size() > 0 && !TextUtils.isEmpty(bean.getMap().getList1().get(0).getFowner()) && Integer.parseInt(bean.getMap().getList1().get(0).getFowner()) == 1) || sigintype == 2 || paytype == 0) {
                            playVideo(position);
                        } else {
                            Intent intent = new Intent(getActivity(), PayActivity.class);
                            intent.putExtra(JumpUtils.FIRSTTAG, courseid);
                            if (type == 2) {
                                intent.putExtra(JumpUtils.TYPE, 3);
                            } else {
                                intent.putExtra(JumpUtils.TYPE, 1);
                            }
                            startActivityForResult(intent, 1);

                        }
                    } else {
                        JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
                    }
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 from request 1 is treated as a completed purchase. It sets the sign-up
        // flag to 2 in this class, in VideoDetalFragment1 and in VideoDetailsActivity1, and
        // restyles VideoDetalFragment1's sign view.
        if (requestCode == 1 && resultCode == 11) {
            sigintype = 2;
            VideoDetalFragment1.sign.setText(getResources().getString(R.string.learn_progress));
            VideoDetalFragment1.sign.setBackgroundResource(R.color.colorPrimary);
            VideoDetalFragment1.sigintype = 2;
            VideoDetailsActivity1.sigintype = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it and the list is not loaded or
        // headed a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.videodetaliitem2, null);
            initView();
            Bundle bundle = getArguments();
            // type comes from TYPE: 1 loads a video bean, and every other value is handled as
            // live, reading the same FIRSTTAG key as a LiveDeatalBean.
            type = bundle.getInt(JumpUtils.TYPE);
            courseid = bundle.getString(JumpUtils.PIC);
            if (type == 1) {
                videoBean = (VideoDetalBean) bundle.getSerializable(JumpUtils.FIRSTTAG);
                loadMessage(videoBean);
            } else {
                liveBean = (LiveDeatalBean) bundle.getSerializable(JumpUtils.FIRSTTAG);
                loadMessage1(liveBean);
            }
            // Cast after loading; this throws ClassCastException if the fragment is hosted by any
            // other activity.
            activity = ((VideoDetailsActivity1) getActivity());
        }
        return view;
    }

    /**
     * Handles a row tap that passed the access check. Only the paths that actually start playback
     * fall through to mark the row on adapter2; the password, token and live-over paths return
     * before that.
     */
    public void playVideo(int position) {
        // A video row plays only when fvediourl is non-empty, but the URL passed on is fbaiduurl;
        // the row id is passed twice, and fstarttime is the start position.
        if (type == 1 && !TextUtils.isEmpty(list.get(position).getFvediourl())) {
            Log.e("yongyivideoId", "url   " + list.get(position).getFvediourl());
            activity.changeVideo(list.get(position).getFbaiduurl(), list.get(position).getFid(), list.get(position).getFname(), list.get(position).getVideopic(), list.get(position).getFid(),list.get(position).getFstarttime());
        } else if (type == 2) {
            Log.e("yongyivideoId", "url11   " + list1.get(position).getFvediourl());
            // With a password set, the dialog is shown and the row is saved. Nothing plays until
            // the user confirms the password.
            if (!TextUtils.isEmpty(firstPwd)) {
                showPasswordDialog();
                this.position = position;
                return;
            } else {
                // Status 5 plays the row's own view URL with no picture and start time "0". Status
                // 2 shows the live-over message, and any other status requests a token so the
                // activity can join the live room.
                if (playerstate == 5) {
                    activity.changeVideo(list1.get(position).getFviewurl(), list1.get(position).getFid(), list1.get(position).getFname(), "", list1.get(position).getFid(), "0");
                } else {
                    if (playerstate == 2) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.liveover_over), Toast.LENGTH_SHORT).show();
                    } else {
                        getToken();
                    }
                    return;
                }
            }
        } else {
            return;
        }
        adapter2.setPosition(position);
        adapter2.notifyDataSetChanged();
    }

    /**
     * Same as playVideo, except that when a password is set it only saves the position and shows
     * no dialog.
     */
    public void playVideo1(int position) {
        if (type == 1 && !TextUtils.isEmpty(list.get(position).getFvediourl())) {
            Log.e("yongyivideoId", "url   " + list.get(position).getFvediourl());
            activity.changeVideo(list.get(position).getFbaiduurl(), list.get(position).getFid(), list.get(position).getFname(), list.get(position).getVideopic(), list.get(position).getFid(),list.get(position).getFstarttime());
        } else if (type == 2) {
            if (!TextUtils.isEmpty(firstPwd)) {
                this.position = position;
                return;
            } else {
                if (playerstate == 5) {
                    activity.changeVideo(list1.get(position).getFviewurl(), list1.get(position).getFid(), list1.get(position).getFname(), "", list1.get(position).getFid(), "0");
                } else {
                    if (playerstate == 2) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.liveover_over), Toast.LENGTH_SHORT).show();
                    } else {
                        getToken();
                    }
                    return;
                }
            }
        } else {
            return;
        }
        adapter2.setPosition(position);
        adapter2.notifyDataSetChanged();
    }

    /**
     * Builds a modal password dialog; touching outside it does not close it.
     */
    public void showPasswordDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.passworddialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 80% of the screen width, so a 1080-pixel-wide display gives an 864-pixel
        // dialog.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView content = (TextView) view.findViewById(R.id.content);
        final GridPasswordView gpv_normal = (GridPasswordView) view.findViewById(R.id.gpv_normal);
        content.setText(getResources().getString(R.string.pl_input_liveroompwd));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact match after trimming the entry unlocks playback; firstPwd itself
                // is not trimmed.
                if (gpv_normal.getPassWord().trim().equals(firstPwd)) {
                    if (playerstate == 5) {
                        // Uses the shared fviewurl field with the row saved in position, and
                        // follows the same status branches as playVideo.
                        activity.changeVideo(fviewurl, list1.get(position).getFid(), list1.get(position).getFname(), "", list1.get(position).getFid(), "0");
                        adapter2.setPosition(position);
                        adapter2.notifyDataSetChanged();
                    } else {
                        if (playerstate == 2) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.liveover_over), Toast.LENGTH_SHORT).show();
                        } else {
                            getToken();
                        }
                    }
                    dialog.dismiss();
                } else {
                    // On a wrong password the grid is cleared and the dialog stays open for
                    // another try.
                    gpv_normal.clearPassword();
                    Toast.makeText(getActivity(), getResources().getString(R.string.pl_input_correct_pwd), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
