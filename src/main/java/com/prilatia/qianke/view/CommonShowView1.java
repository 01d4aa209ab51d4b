/*
 * Puts a container into one of four display states (loading, empty, error or content) by toggling
 * children of the content view's parent. Construction needs a content view that already sits in a
 * ViewGroup, because that parent receives the common_show1 overlay inflated here. After that,
 * showByType or setContextView hide all of the parent's children and make visible what the chosen
 * state needs. The retry button forwards clicks to a listener typed as
 * CommonShowView.OnClickLister, which must be registered before a click can occur.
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
public class CommonShowView1 {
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
     * Used when adding the overlay so it matches the parent in both directions.
     */
    public ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ViewGroup.MarginLayoutParams vmlp = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Flipped to true when the overlay is added, keeping initViews from adding it again on the
     * same instance.
     */
    private boolean mViewsAdded;

    private ImageView loading;
    private TextView load_btn;
    private ImageView no_net;

    /**
     * Set to TYPE_CONTENT by setContextView; showByType ignores this field.
     */
    private int mType = TYPE_LOADING;//初始为正在加载


    /**
     * The cast of getParent() gives null for a detached view, and initViews would then throw on
     * addView.
     */
    public CommonShowView1(Context context, ViewGroup view) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mContentView = view;
        mParentView = (ViewGroup) view.getParent();
        initViews();
    }

    /**
     * Every child of the parent, including views unrelated to this class, is set to GONE, and only
     * the views for the next state are made visible again.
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
        // Passing a null root drops the inflated root's layout params, so the overlay is sized by
        // mLayoutParams when added.
        mEmptyOrErrorView = (ViewGroup) mInflater.inflate(
                R.layout.common_show1, null);
        // These lookups assume common_show1 defines no_net, load_btn and loadView; loadView's
        // background is later cast to AnimationDrawable in every state.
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
                // Throws NullPointerException if no listener was set, since the call is not
                // guarded.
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
     * The new view is shown after hiding the children of the parent captured at construction, not
     * of the new view's own parent.
     */
    public void setContextView(ViewGroup view) {
        mContentView = view;
        // This switches to the content state and records it in mType.
        mType = TYPE_CONTENT;
        showByType(mType);
    }

    /**
     * hideAllViews runs before any check, so a null content view or an unknown type leaves the
     * parent blank. TYPE_EMPTY, for instance, shows the overlay with the empty image, hides the
     * retry button and stops the loading frames. TYPE_LOADING shows only the loading image and
     * starts its animation.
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
                // Only the error state offers the retry button that triggers the listener.
                load_btn.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                ((AnimationDrawable) loading.getBackground()).stop();
                break;
            case TYPE_CONTENT:
                if (null == mContentView) {
                    return;
                }
                // The overlay remains gone from hideAllViews, leaving just the content view
                // visible.
                mContentView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                ((AnimationDrawable) loading.getBackground()).stop();
                break;
            case TYPE_LOADING:
                if (null == mEmptyOrErrorView) {
                    return;
                }
                // The overlay is shown with only its loading image, and the frame animation is
                // started below.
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
     * Declared with CommonShowView's listener interface, so callers pass that type to
     * setOnClickLister.
     */
    private CommonShowView.OnClickLister onClickLister;

    public void setOnClickLister(CommonShowView.OnClickLister lister) {
        onClickLister = lister;
    }

    public interface OnClickLister {
        void setOnClickLister(View view);
    }
}
