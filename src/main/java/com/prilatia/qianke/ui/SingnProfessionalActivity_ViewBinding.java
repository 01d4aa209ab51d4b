/*
 * Connects SingnProfessionalActivity's view fields to views looked up by id under a root view. It
 * sends clicks on goback, sex, degree and submit to the activity's onClick through
 * DebouncingOnClickListener. The one-argument constructor uses the activity window's decor view as
 * the root. unbind nulls the fields and removes the four listeners.
 */
package com.prilatia.qianke.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilatia.qianke.R;

public class SingnProfessionalActivity_ViewBinding implements Unbinder {
  private SingnProfessionalActivity target;

  /**
   * Each view that is given a click handler is kept here so that unbind can remove its listener
   * later.
   */
  private View view7f090392;

  private View view7f090885;

  private View view7f0902bd;

  private View view7f0908f5;

  public SingnProfessionalActivity_ViewBinding(SingnProfessionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredView and castView throw when an id is absent or has the wrong type,
   * and the description string goes into that error. Views bound before a failed lookup keep their
   * assignment and listener.
   */
  public SingnProfessionalActivity_ViewBinding(final SingnProfessionalActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f090392 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one is
    // handled, so a quick double tap on submit sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onClick'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    view7f090885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.degree, "field 'degree' and method 'onClick'");
    target.degree = Utils.castView(view, R.id.degree, "field 'degree'", TextView.class);
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view7f0908f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls target before clearing anything, so a second call throws IllegalStateException instead
   * of touching views that were already released.
   */
  @Override
  public void unbind() {
    SingnProfessionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.goback = null;
    target.name = null;
    target.sex = null;
    target.mobile = null;
    target.email = null;
    target.degree = null;
    target.submit = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
    view7f090885.setOnClickListener(null);
    view7f090885 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0908f5.setOnClickListener(null);
    view7f0908f5 = null;
  }
}
