/*
 * Wraps a ViewPager whose adapter builds each page through the ViewFactory from dataList. Because
 * the adapter reports POSITION_NONE, setDataList and setViewFactory both rebuild every page. After
 * start(), the turn runnable advances one page every INTERVAL on a main-thread handler and reposts
 * itself until the view is detached. Enter or D-pad centre goes to the OnKeyDownLister instead of
 * the pager.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV version's banner: pages made by a ViewFactory from a data list, turned every few seconds
 * once started; the centre/enter key opens the page shown.
 */
public class BannerView<T> extends FrameLayout {
    /**
     * Milliseconds between page turns, and also the delay before the first turn after start().
     */
    private static final long INTERVAL = 5000;

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    public interface OnKeyDownLister {
        void setOnKeyDownLister();
    }

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> dataList = new ArrayList<>();
    private ViewFactory<T> factory;
    private OnKeyDownLister keyDownLister;
    /**
     * Wraps to page 0 after the last: with 3 items, page 2 goes to (2+1)%3 = 0. With one item or
     * none it only reposts, so the loop keeps running until it is removed.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % dataList.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable so that remote-control key events reach onKeyDown.
        setFocusable(true);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reports zero pages until a factory is set, so instantiateItem is not reached
                // while factory is null.
                return factory == null ? 0 : dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = factory.create(dataList.get(position), position, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes notifyDataSetChanged destroy and recreate every page rather than keep
                // stale views.
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewFactory(ViewFactory<T> factory) {
        this.factory = factory;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        dataList.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Adds rather than replaces, so each call registers one more listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setOnKeyDownLister(OnKeyDownLister lister) {
        this.keyDownLister = lister;
    }

    /** Starts turning the pages. */
    public void start() {
        // Removing first keeps repeated start() calls from running two turn loops at once.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, INTERVAL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && keyDownLister != null) {
            keyDownLister.setOnKeyDownLister();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop; without this the handler would keep turning pages after
        // the view leaves the window.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
