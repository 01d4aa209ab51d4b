package com.prilatia.qianke.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.prilatia.qianke.R;

/**
 * Binds SingnProfessionalActivity's views from a root view. goback, sex, degree and submit get
 * listeners that call target.onClick. Those four views are kept in fields so that unbind can
 * remove the listeners.
 */
public class SingnProfessionalActivity_ViewBinding implements Unbinder {
  private SingnProfessionalActivity target;

  private View view7f090392;

  private View view7f090885;

  private View view7f0902bd;

  private View view7f0908f5;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public SingnProfessionalActivity_ViewBinding(SingnProfessionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingnProfessionalActivity_ViewBinding(final SingnProfessionalActivity target, View source) {
    this.target = target;

    View view;
    target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
    view = c_2.a(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = c_2.a(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f090392 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = c_2.b(source, R.id.name, "field 'name'", EditText.class);
    view = c_2.a(source, R.id.sex, "field 'sex' and method 'onClick'");
    target.sex = c_2.a(view, R.id.sex, "field 'sex'", TextView.class);
    view7f090885 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobile = c_2.b(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.email = c_2.b(source, R.id.email, "field 'email'", EditText.class);
    view = c_2.a(source, R.id.degree, "field 'degree' and method 'onClick'");
    target.degree = c_2.a(view, R.id.degree, "field 'degree'", TextView.class);
    view7f0902bd = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.a(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = c_2.a(view, R.id.submit, "field 'submit'", Button.class);
    view7f0908f5 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingnProfessionalActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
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

    // Clearing the listeners means these views no longer hold a reference to the activity. Each
    // clickable view bound in the constructor needs a matching line here.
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
