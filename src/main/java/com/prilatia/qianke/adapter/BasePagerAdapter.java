/*
 * Hands a ViewPager a fixed set of fragments built by the caller, together with their tab titles.
 * Before returning each fragment, it attaches a Bundle holding the type, one detail bean and the
 * course id. The titles list drives both getCount and getPageTitle, while getItem indexes
 * listfragment by the same position, so listfragment needs at least as many entries as titles. The
 * two constructors differ only in which bean they store.
 */
package com.prilatia.qianke.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prilatia.qianke.model.LiveDeatalBean;
import com.prilatia.qianke.model.VideoDetalBean;
import com.prilatia.qianke.utils.JumpUtils;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> listfragment;
    private int type;
    private LiveDeatalBean livebean;
    private VideoDetalBean videoBean;
    private String courseid;
    public BasePagerAdapter(FragmentManager fm, int type, LiveDeatalBean livebean, List<String>titles, List<Fragment> listfragment, String courseid) {
        super(fm);
        this.type=type;
        this.livebean=livebean;
        this.titles = titles;
        this.listfragment = listfragment;
        this.courseid=courseid;
    }
    public BasePagerAdapter(FragmentManager fm, int type, VideoDetalBean videoBean, List<String>titles, List<Fragment> listfragment, String courseid) {
        super(fm);
        this.type=type;
        this.videoBean=videoBean;
        this.titles = titles;
        this.listfragment = listfragment;
        this.courseid=courseid;
    }
    @Override
    public int getCount() {
        // The page count comes from titles alone, not from listfragment.
        return titles.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Type 1 pairs with the VideoDetalBean constructor and sends videoBean. Any other type
        // sends livebean. Each constructor fills only one bean, so the other stays null.
        if (type==1){
            // The fragment is the caller's existing instance, not a new one, so every call to
            // getItem for this position replaces the arguments on that same object.
            Fragment fragment = listfragment.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt(JumpUtils.TYPE,type);
            bundle.putSerializable(JumpUtils.FIRSTTAG,videoBean);
            // The course id is stored under the JumpUtils.PIC key.
            bundle.putString(JumpUtils.PIC,courseid);
            fragment.setArguments(bundle);
            return fragment;
        }else {
            Fragment fragment = listfragment.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt(JumpUtils.TYPE,type);
            bundle.putSerializable(JumpUtils.FIRSTTAG,livebean);
            bundle.putString(JumpUtils.PIC,courseid);
            fragment.setArguments(bundle);
            return fragment;
        }

    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
