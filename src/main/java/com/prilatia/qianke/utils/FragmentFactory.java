package com.prilatia.qianke.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prilatia.qianke.fragment.AuthenticationFragment1;
import com.prilatia.qianke.fragment.AuthenticationFragment2;
import com.prilatia.qianke.fragment.CourseDetailFragment1;
import com.prilatia.qianke.fragment.CourseDetailFragment2;
import com.prilatia.qianke.fragment.ManagementFragment1;
import com.prilatia.qianke.fragment.ManagementFragment2;
import com.prilatia.qianke.fragment.Message1Fragment;
import com.prilatia.qianke.fragment.Message2Fragment;
import com.prilatia.qianke.model.SecurityCenterBean;

/**
 * The tab pages of the tabbed screens, by position in each screen's title array.
 */
public class FragmentFactory {

    /** Course details: 0 course information, 1 syllabus. */
    public static Fragment createCourseFragment(int position, String courseid, String ftype, String pic) {
        Fragment fragment = position == 0 ? new CourseDetailFragment1() : new CourseDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(JumpUtils.FIRSTTAG, courseid);
        bundle.putString(JumpUtils.TYPE, ftype);
        bundle.putString(JumpUtils.PIC, pic);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Order management: 0 purchases (orders), 1 sign-ups. */
    public static Fragment createForManagement(int position) {
        return position == 0 ? new ManagementFragment2() : new ManagementFragment1();
    }

    /** Messages: 0 my messages, 1 notices. */
    public static Fragment createForExpand(int position) {
        return position == 0 ? new Message1Fragment() : new Message2Fragment();
    }

    /**
     * Security center: 0 identity verification, 1 bank cards. Both read the bean from their
     * arguments; building the bank-card page also hands the bean to the one already shown.
     */
    public static Fragment createForAuthentication(int position, SecurityCenterBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(JumpUtils.FIRSTTAG, bean);
        Fragment fragment;
        if (position == 0) {
            fragment = new AuthenticationFragment1();
        } else {
            fragment = new AuthenticationFragment2();
            AuthenticationFragment2.setDataBean(bean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
