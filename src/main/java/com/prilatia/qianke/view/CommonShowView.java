/*
 * Switches an existing content view between loading, empty, error and content states by placing a
 * shared status overlay beside it in the same parent. The constructor records the content view's
 * parent, inflates the common_show overlay and adds it to that parent. showByType then hides every
 * child of the parent and shows only what the requested state needs. The content view must already
 * have a ViewGroup parent when this is built. Clicks on the overlay's retry button go to the
 * listener given to setOnClickLister, which must be set before the button can be clicked.
 */
package com.prilatia.qianke.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;

/**
 * 通用加载中 布局显示
 */
public class CommonShowView {
    /**
     * 空数据显示
     */
    public static final int TYPE_EMPTY = 1;
    /**
     * 错误状态
     */
    public static final int TYPE_ERROR = 2;
    /**
     * 内容
     */
    public static final int TYPE_CONTENT = 3;
    public static final int TYPE_LOADING = 4;

    private Context mContext;
    private LayoutInflater mInflater;

    private ViewGroup mContentView;
    private ViewGroup mParentView;
    private ViewGroup mEmptyOrErrorView;
    /**
     * Makes the overlay fill the parent when it is added.
     */
    public ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ViewGroup.MarginLayoutParams vmlp = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Set once the overlay is in the parent, so initViews adds it at most once per instance.
     */
    private boolean mViewsAdded;

    private ImageView loading;
    private TextView load_btn;
    private ImageView no_net;

    /**
     * Written by setContextView; showByType works only from its argument.
     */
    private int mType = TYPE_LOADING;//初始为正在加载


    /**
     * view.getParent() must be a ViewGroup; with no parent the cast gives null and adding the
     * overlay throws NullPointerException.
     */
    public CommonShowView(Context context, ViewGroup view) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mContentView = view;
        mParentView = (ViewGroup) view.getParent();
        initViews();
    }

    /**
     * Hides every child of the parent, not just the content view and overlay, so any other
     * siblings stay hidden after each state change.
     */
    private void hideAllViews() {
        if (mParentView != null && mParentView.getChildCount() > 0) {
            for (int i = 0; i < mParentView.getChildCount(); i++) {
                View child = mParentView.getChildAt(i);
                if (child != null) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated without a root, so the layout's own root params are ignored and mLayoutParams
        // is applied when adding.
        mEmptyOrErrorView = (ViewGroup) mInflater.inflate(
                R.layout.common_show, null);
        // The layout must contain no_net, load_btn and loadView, and loadView's background must be
        // an AnimationDrawable, because every state casts it.
        no_net = mEmptyOrErrorView.findViewById(R.id.no_net);
        load_btn = mEmptyOrErrorView.findViewById(R.id.load_btn);
        loading = mEmptyOrErrorView.findViewById(R.id.loadView);

        if (!mViewsAdded) {
            mViewsAdded = true;
            mParentView.addView(mEmptyOrErrorView, mLayoutParams);
        }
        load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLister.setOnClickLister(v);
            }
        });
    }

    public ViewGroup getContextView() {
        return mContentView;
    }

    /**
     * 获取空和错误的viewgroup
     */
    public ViewGroup getEmptyOrErrorView() {
        return mEmptyOrErrorView;
    }

    /**
     * 获取父容器
     */
    public ViewGroup getRootView() {
        return mParentView;
    }


    /**
     * Replaces the content view and shows it; only children of the parent found at construction
     * are hidden first.
     */
    public void setContextView(ViewGroup view) {
        mContentView = view;
        mType = TYPE_CONTENT;
        showByType(mType);
    }

    /**
     * Each call starts from everything hidden and then makes visible only the parts for the given
     * state. With no content view, or a type outside 1 to 4, every child of the parent stays
     * hidden. For example, TYPE_ERROR shows the overlay with the neterror image and the retry
     * button, and stops the loading animation.
     */
    public void showByType(int type) {
        hideAllViews();
        if (null == mContentView) {
            return;
        }
        switch (type) {
            case TYPE_EMPTY:
                if (null == mEmptyOrErrorView) {
                    return;
                }
                mEmptyOrErrorView.setVisibility(View.VISIBLE);
                no_net.setVisibility(View.VISIBLE);
                no_net.setBackgroundResource(R.drawable.empty);
                // The empty state has no retry button, and the loading frames are hidden and
                // stopped.
                load_btn.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                ((AnimationDrawable) loading.getBackground()).stop();
                break;
            case TYPE_ERROR:
                if (null == mEmptyOrErrorView) {
                    return;
                }
                mEmptyOrErrorView.setVisibility(View.VISIBLE);
                no_net.setVisibility(View.VISIBLE);
                no_net.setBackgroundResource(R.drawable.neterror);
                load_btn.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                ((AnimationDrawable) loading.getBackground()).stop();
                break;
            case TYPE_CONTENT:
                if (null == mContentView) {
                    return;
                }
                // The overlay was hidden by hideAllViews and stays hidden here.
                mContentView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                ((AnimationDrawable) loading.getBackground()).stop();
                break;
            case TYPE_LOADING:
                if (null == mEmptyOrErrorView) {
                    return;
                }
                // The content view is already gone after hideAllViews; the overlay shows only the
                // loading animation, which is started.
                mEmptyOrErrorView.setVisibility(View.VISIBLE);
                load_btn.setVisibility(View.GONE);
                no_net.setVisibility(View.GONE);
                mContentView.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loading.getBackground()).start();
                break;
        }
    }

    /**
     * Receives retry clicks and stays null until setOnClickLister is called.
     */
    private OnClickLister onClickLister;

    public void setOnClickLister(OnClickLister lister) {
        onClickLister = lister;
    }

    /**
     * Called with the retry button view that was clicked.
     */
    public interface OnClickLister {
        void setOnClickLister(View view);
    }
}
