package com.prilatia.qianke.base;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.prilatia.qianke.MainActivity;

import java.util.Map;

/**
 * A page of the TV version's main screen: a view inflated from getLayoutViewId() in the given
 * activity, with the texts of its sub-menu items.
 */
public abstract class BasePage {
    private final View parentView;
    /** Texts of the page's sub-menu items, filled by GetItemTextAndIconsRes. */
    protected String[] astrItemTexts;

    public BasePage(MainActivity activity) {
        parentView = LayoutInflater.from(activity).inflate(getLayoutViewId(), null);
    }

    public abstract int getLayoutViewId();

    protected abstract int getItemCount();

    protected abstract void GetItemTextAndIconsRes();

    protected abstract void setItemTextAndIcons(int i, View viewCurentItem);

    public View getParentView() {
        return parentView;
    }

    public Resources getResources() {
        return parentView.getResources();
    }

    public void showToast(String msg) {
        Toast.makeText(parentView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Logs a request before it is sent. */
    public static void http(String url, Map<String, ?> params) {
        Log.i("http", url + " " + params);
    }
}
