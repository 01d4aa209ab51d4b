/*
 * Turns each page about its vertical axis by 90 degrees per unit of position, hinged on the edge
 * it shares with its neighbour.
 */
package com.prilatia.qianke.view;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		// For example, position -0.5 pivots at the right edge and rotates -45 degrees, while 0.5
		// pivots at x=0 and rotates 45 degrees.
		view.setPivotX(position < 0f ? view.getWidth() : 0f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

}
