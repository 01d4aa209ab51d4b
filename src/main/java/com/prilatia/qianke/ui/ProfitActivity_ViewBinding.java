/*
 * Binds the views of a ProfitActivity to its fields and sends their clicks to it, following
 * ButterKnife's Unbinder contract. The constructor finds each view in the source hierarchy and
 * casts it into the activity's field. For four of those views it also registers a debouncing
 * listener that forwards to target.onViewClicked, and keeps the view so unbind can detach the
 * listener later. unbind may run only once; afterwards every bound field of the activity is null.
 */
package com.prilatia.qianke.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilatia.qianke.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ProfitActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields below
   * serve the same purpose.
   */
  private View view7f0907f3;

  private View view7f0907f5;

  private View view7f090569;

  private View view7f090680;

  public ProfitActivity_ViewBinding(ProfitActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitActivity_ViewBinding(final ProfitActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: ButterKnife's Utils throws, naming the field and method, if the id is
    // absent, whereas the optional lookups below leave their field null.
    view = Utils.findRequiredView(source, R.id.profitback, "field 'profitback' and method 'onViewClicked'");
    target.profitback = Utils.castView(view, R.id.profitback, "field 'profitback'", ImageView.class);
    view7f0907f3 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap reaches onViewClicked once; all four views share that method, which must tell
    // them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.profittitle = Utils.findOptionalViewAsType(source, R.id.profittitle, "field 'profittitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profitrighttext, "field 'profitrighttext' and method 'onViewClicked'");
    target.profitrighttext = Utils.castView(view, R.id.profitrighttext, "field 'profitrighttext'", TextView.class);
    view7f0907f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.profittext1 = Utils.findOptionalViewAsType(source, R.id.profittext1, "field 'profittext1'", TextView.class);
    target.profitpay = Utils.findOptionalViewAsType(source, R.id.profitpay, "field 'profitpay'", TextView.class);
    target.payload = Utils.findOptionalViewAsType(source, R.id.payload, "field 'payload'", TextView.class);
    target.payover = Utils.findOptionalViewAsType(source, R.id.payover, "field 'payover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loadholdline, "field 'loadholdline' and method 'onViewClicked'");
    target.loadholdline = Utils.castView(view, R.id.loadholdline, "field 'loadholdline'", LinearLayout.class);
    view7f090569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overholdline, "field 'overholdline' and method 'onViewClicked'");
    target.overholdline = Utils.castView(view, R.id.overholdline, "field 'overholdline'", LinearLayout.class);
    view7f090680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfitActivity target = this.target;
    // A second call throws here instead of dereferencing the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profitback = null;
    target.profittitle = null;
    target.profitrighttext = null;
    target.profittext1 = null;
    target.profitpay = null;
    target.payload = null;
    target.payover = null;
    target.loadholdline = null;
    target.overholdline = null;

    // Removing the listeners releases the anonymous classes' hold on target, so the activity can
    // be collected even if these views outlive it.
    view7f0907f3.setOnClickListener(null);
    view7f0907f3 = null;
    view7f0907f5.setOnClickListener(null);
    view7f0907f5 = null;
    view7f090569.setOnClickListener(null);
    view7f090569 = null;
    view7f090680.setOnClickListener(null);
    view7f090680 = null;
  }
}
