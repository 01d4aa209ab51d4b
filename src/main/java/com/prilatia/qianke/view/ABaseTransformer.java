package com.prilatia.qianke.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the ViewPager page transformers: a subclass only says how a page at a position is drawn.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	protected abstract void onTransform(View view, float position);

	/** True when the pager still pages normally under this transform. */
	public boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void transformPage(View page, float position) {
		onTransform(page, position);
	}
}
