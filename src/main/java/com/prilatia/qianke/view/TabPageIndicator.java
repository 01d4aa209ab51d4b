/*
 * Keeps a row of TextView tabs, one per adapter page, inside a horizontal LinearLayout and in step
 * with a ViewPager through the page-change callbacks. setViewPager builds the tabs; the style
 * setters store their value and reapply every tab's look through updateTabs. onPageScrolled
 * records the page and fraction that onDraw uses to slide the underline between two tabs.
 * onPageSelected recolours the tabs and scrolls the chosen one toward the middle, and the idle
 * scroll state snaps the underline back to the current page.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one tab per page title, a tap selects the page, and an underline
 * follows the pager as it scrolls.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** MODE_NOWEIGHT_EXPAND_SAME: tabs keep their own width, but stretch to one equal width when together they are narrower than the strip. */
    public enum IndicatorMode {
        MODE_NOWEIGHT_EXPAND_SAME
    }

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private IndicatorMode mode;
    /**
     * selected is the highlighted tab, changed on page selection; scrollPosition and scrollOffset
     * are the left page and the fraction during a swipe, read by onDraw.
     */
    private int selected, scrollPosition;
    private float scrollOffset;
    /**
     * dividerPadding is in dp and converted in updateTabs; indicatorHeight and textSize are in
     * pixels.
     */
    private int dividerPadding, indicatorHeight, textSize;
    private int textColor = Color.parseColor("#333333"), textColorSelected = Color.parseColor("#007aff");
    private boolean bold;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill the viewport so the tab row is at least as wide as the strip; setWillNotDraw(false)
        // lets onDraw run for this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        dividerPadding = 10;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setColor(textColorSelected);
        tabs = new LinearLayout(context);
        addView(tabs, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Builds one tab per page of the pager's current adapter. */
    public void setViewPager(ViewPager viewPager) {
        // The listener moves only when the pager changes; calling again with the same pager just
        // rebuilds the tabs from its adapter.
        if (pager != viewPager) {
            if (pager != null) {
                pager.removeOnPageChangeListener(this);
            }
            pager = viewPager;
            pager.addOnPageChangeListener(this);
        }
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // No adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false jumps without the pager's scroll animation; the page-change callbacks
                    // then update the tabs.
                    pager.setCurrentItem(position, false);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Both the highlight and the underline start on the pager's current page, with no offset.
        selected = scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        updateTabs();
    }

    /** Selects the tab and the page at position. */
    public void setPosition(int position) {
        // Positions outside the tabs, and calls before a pager is set, are ignored.
        if (pager != null && position >= 0 && position < tabs.getChildCount()) {
            pager.setCurrentItem(position, false);
        }
    }

    public void setIndicatorMode(IndicatorMode mode) {
        this.mode = mode;
        requestLayout();
    }

    /** Space on each side of a tab's title, in dp. */
    public void setDividerPadding(int dp) {
        dividerPadding = dp;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** In pixels. */
    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    /** In pixels. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    /** Bold titles. */
    public void setBold(boolean bold) {
        this.bold = bold;
        updateTabs();
    }

    private void updateTabs() {
        // dp to px, e.g. 10 dp at density 3 is 30 px on each side of the title.
        int pad = (int) (dividerPadding * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selected ? textColorSelected : textColor);
            tab.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
            // New content: let the expand step in onMeasure work it out again.
            tab.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First pass measures the tabs at their current widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = tabs.getChildCount();
        // Only the expand mode changes anything; with no mode set, tabs stay at their wrap width.
        if (mode != IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME || count == 0) {
            return;
        }
        int total = 0;
        int widest = 0;
        for (int i = 0; i < count; i++) {
            total += tabs.getChildAt(i).getMeasuredWidth();
            widest = Math.max(widest, tabs.getChildAt(i).getMeasuredWidth());
        }
        // Equal share of the strip: 1080 px over 4 tabs gives 270.
        int same = getMeasuredWidth() / count;
        // Expands only when the row is narrower than the strip and no tab needs more than the
        // share; the check on the first tab's width stops another pass once the widths are set.
        // For example, tabs 200, 150, 180 and 160 wide in 1080 px all become 270.
        if (total < getMeasuredWidth() && widest <= same && tabs.getChildAt(0).getLayoutParams().width != same) {
            for (int i = 0; i < count; i++) {
                tabs.getChildAt(i).getLayoutParams().width = same;
            }
            // Measure again so the new widths take effect.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tab at the scroll position, e.g. before any tabs exist, means no underline.
        if (scrollPosition >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(scrollPosition);
        float left = tab.getLeft(), right = tab.getRight();
        // Mid-swipe, both edges move toward the next tab: offset 0.5 between tabs spanning 0-200
        // and 200-350 draws 100-275.
        if (scrollOffset > 0 && scrollPosition + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // Underline indicatorHeight tall along the bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        updateTabs();
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            // Scroll target that puts the tab's centre at the strip's centre.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            // When scrolling settles, the underline snaps to the pager's current page in case the
            // last onPageScrolled left a fraction.
            scrollPosition = pager.getCurrentItem();
            scrollOffset = 0;
            invalidate();
        }
    }
}
