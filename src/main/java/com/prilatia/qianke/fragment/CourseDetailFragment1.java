/*
 * Shows the summary of one course. The course id and type come from the arguments in onCreate,
 * ButterKnife binds the views in onCreateView, and a single POST then fills them. The first entry
 * of the reply's list supplies the picture, price, kind, deadline, stage, student count and name,
 * and the first entry of list1 supplies the teacher name. Views are unbound in onDestroyView,
 * which is why the callback checks isAdded before touching them.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseDetailBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;

import java.util.HashMap;

public class CourseDetailFragment1 extends BaseFragment {
    private String courseId, type;
    Unbinder unbinder;
    ImageView coursefragmen1Image;
    TextView coursedetailtitle, coursedetailstudens, coursedetailstatus, coursedetailtime, coursedetailtype, coursedetailteacher, coursedetailpay;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coursedetailragment1, null);
        unbinder = ButterKnife.bind(this, view);
        getData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so both values are set before onCreateView calls getData.
        courseId = getArguments().getString(JumpUtils.FIRSTTAG);
        type = getArguments().getString(JumpUtils.TYPE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void getData() {
        HashMap map = new HashMap();
        map.put("ftype", type);
        map.put("fcourseid", courseId);
        http(GConstants.URL + GConstants.TEACHERCOURSEDETAIL, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.TEACHERCOURSEDETAIL)
                .addParam(map)
                .setJavaBean(CourseDetailBean.class)
                .onExecuteByPost(new CommCallback<CourseDetailBean>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSucess(CourseDetailBean bean) {
                        // A reply after the screen is left has no views to fill.
                        if (!isAdded()) {
                            return;
                        }
                        if (bean.getMap().getResult() == 1) {
                            if (bean.getMap().getList().size() > 0) {
                                CourseDetailBean.MapBean.ListBean listBean = bean.getMap().getList().get(0);
                                DrawableTypeRequest<String> request = Glide.with(getActivity()).load(listBean.getFpicurl());
                                request.error(R.drawable.login_page_logo);
                                request.placeholder(R.drawable.login_page_logo);
                                request.into(coursefragmen1Image);
                                // The price is a decimal string; any value above zero is shown
                                // with the currency suffix, and zero or below is shown as free, so
                                // "0.00" gives free.
                                if (Double.parseDouble(listBean.getFmoney()) > 0) {
                                    coursedetailpay.setText(listBean.getFmoney() + getString(R.string.renminbi));
                                } else {
                                    coursedetailpay.setText(getString(R.string.free));
                                }
                                // Only types 2 and 3 get a label; any other value leaves the
                                // layout's text. The empty check runs before parsing.
                                if (!TextUtils.isEmpty(listBean.getFtype()) && Integer.parseInt(listBean.getFtype()) == 2) {
                                    coursedetailtype.setText(getString(R.string.live));
                                } else if (!TextUtils.isEmpty(listBean.getFtype()) && Integer.parseInt(listBean.getFtype()) == 3) {
                                    coursedetailtype.setText(getString(R.string.interactionname));
                                }


                                // Drops the last five characters of the deadline, so a
                                // 12-character value keeps its first 7.
                                coursedetailtime.setText(listBean.getFregdeadline().substring(0, listBean.getFregdeadline().length() - 5));

                                // Stages 1, 2 and 3 each set their own label; any other value
                                // leaves the text unchanged.
                                if (!TextUtils.isEmpty(listBean.getFstage()) && Integer.parseInt(listBean.getFstage()) == 1) {
                                    coursedetailstatus.setText(R.string.loadstartcourse);
                                } else if (!TextUtils.isEmpty(listBean.getFstage()) && Integer.parseInt(listBean.getFstage()) == 2) {
                                    coursedetailstatus.setText(R.string.courseing);
                                } else if (!TextUtils.isEmpty(listBean.getFstage()) && Integer.parseInt(listBean.getFstage()) == 3) {
                                    coursedetailstatus.setText(R.string.over_course);
                                }

                                // Shows the total only when it parses to a positive number; empty,
                                // zero or negative values show 0.
                                coursedetailstudens.setText(!TextUtils.isEmpty(listBean.getFcoursetotal()) && Integer.parseInt(listBean.getFcoursetotal())>0 ? listBean.getFcoursetotal() : "0");
                                coursedetailtitle.setText(listBean.getFname());
                            }
                            // The teacher comes from a second list and is set only when that list
                            // has an entry.
                            if (bean.getMap().getList1().size() > 0) {
                                coursedetailteacher.setText(bean.getMap().getList1().get(0).getFname());
                            }
                        }
                    }
                });
    }
}
