/*
 * Connects SingnTelfActivity's form fields to views looked up by id under a root view, and sends
 * clicks on 16 of them to the activity's onClick through DebouncingOnClickListener. The
 * one-argument constructor binds against the activity window's decor view. Plain inputs such as
 * passport, address and postcode are only assigned, while pickers such as sex, nationality,
 * birthday, degree, major, time and the four language skills also get a click handler. unbind
 * reverses both steps: it nulls all 30 bound fields and removes the 16 listeners.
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

public class SingnTelfActivity_ViewBinding implements Unbinder {
  private SingnTelfActivity target;

  /**
   * One field per view that receives a click handler, 16 in all, kept so unbind can remove each
   * listener.
   */
  private View view7f090392;

  private View view7f090885;

  private View view7f0905dd;

  private View view7f090095;

  private View view7f0902bd;

  private View view7f090583;

  private View view7f0907df;

  private View view7f09034a;

  private View view7f090950;

  private View view7f090542;

  private View view7f0908d1;

  private View view7f090824;

  private View view7f090b97;

  private View view7f090813;

  private View view7f09003a;

  private View view7f0908f5;

  public SingnTelfActivity_ViewBinding(SingnTelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run from top to bottom. If one throws because an id is missing or has the wrong type,
   * the fields and listeners bound before it stay assigned, and the exception leaves the
   * constructor.
   */
  public SingnTelfActivity_ViewBinding(final SingnTelfActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f090392 = view;
    // Every clickable view gets its own debouncing wrapper that sends the tapped view to
    // target.onClick, where the activity tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mineSearch is bound as an ImageView without a click handler here, so taps on it do not reach
    // onClick through this binding.
    target.mineSearch = Utils.findRequiredViewAsType(source, R.id.mine_search, "field 'mineSearch'", ImageView.class);
    // line1 is bound as a plain View with no cast, so any view type in the layout satisfies it.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.namefirst = Utils.findRequiredViewAsType(source, R.id.namefirst, "field 'namefirst'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onClick'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    view7f090885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nationality and birthday are TextViews that act as pickers: each is assigned and also sends
    // its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.nationality, "field 'nationality' and method 'onClick'");
    target.nationality = Utils.castView(view, R.id.nationality, "field 'nationality'", TextView.class);
    view7f0905dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onClick'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // passport, mobile, email, address and postcode are EditTexts bound without listeners; their
    // text is read directly from the fields.
    target.passport = Utils.findRequiredViewAsType(source, R.id.passport, "field 'passport'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.postcode = Utils.findRequiredViewAsType(source, R.id.postcode, "field 'postcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.degree, "field 'degree' and method 'onClick'");
    target.degree = Utils.castView(view, R.id.degree, "field 'degree'", TextView.class);
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // major follows the same picker pattern as degree: it is a TextView with a click handler.
    view = Utils.findRequiredView(source, R.id.major, "field 'major' and method 'onClick'");
    target.major = Utils.castView(view, R.id.major, "field 'major'", TextView.class);
    view7f090583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // location is a typed EditText input, unlike major and degree just above it.
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", EditText.class);
    // photo is an ImageView that still gets a click handler, so taps on the image reach onClick
    // under its id.
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    view7f0907df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textview and, further on, students and englishlevel are bound without listeners;
    // englishlevel is a TextView, but taps on it are not sent to onClick here.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.experiences, "field 'experiences' and method 'onClick'");
    target.experiences = Utils.castView(view, R.id.experiences, "field 'experiences'", TextView.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    view7f090950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", EditText.class);
    target.englishlevel = Utils.findRequiredViewAsType(source, R.id.englishlevel, "field 'englishlevel'", TextView.class);
    // listering, speaking, reading and writing each get their own handler, so onClick receives
    // four separate ids for the language skills.
    view = Utils.findRequiredView(source, R.id.listering, "field 'listering' and method 'onClick'");
    target.listering = Utils.castView(view, R.id.listering, "field 'listering'", TextView.class);
    view7f090542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speaking, "field 'speaking' and method 'onClick'");
    target.speaking = Utils.castView(view, R.id.speaking, "field 'speaking'", TextView.class);
    view7f0908d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading, "field 'reading' and method 'onClick'");
    target.reading = Utils.castView(view, R.id.reading, "field 'reading'", TextView.class);
    view7f090824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writing, "field 'writing' and method 'onClick'");
    target.writing = Utils.castView(view, R.id.writing, "field 'writing'", TextView.class);
    view7f090b97 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // radio is an ImageView with a click handler, listed next to agreement, which is also
    // clickable.
    view = Utils.findRequiredView(source, R.id.radio, "field 'radio' and method 'onClick'");
    target.radio = Utils.castView(view, R.id.radio, "field 'radio'", ImageView.class);
    view7f090813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    view7f09003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // submit is bound last, so it is assigned only after every earlier lookup in the constructor
    // has succeeded.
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
   * Nulls target first, so a repeated call throws IllegalStateException instead of clearing views
   * twice.
   */
  @Override
  public void unbind() {
    SingnTelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 30 fields assigned in the constructor are set back to null here, including the ones
    // without listeners such as line1 and students.
    target.title = null;
    target.goback = null;
    target.mineSearch = null;
    target.line1 = null;
    target.name = null;
    target.namefirst = null;
    target.sex = null;
    target.nationality = null;
    target.birthday = null;
    target.passport = null;
    target.mobile = null;
    target.email = null;
    target.address = null;
    target.postcode = null;
    target.degree = null;
    target.major = null;
    target.location = null;
    target.photo = null;
    target.textview = null;
    target.experiences = null;
    target.time = null;
    target.students = null;
    target.englishlevel = null;
    target.listering = null;
    target.speaking = null;
    target.reading = null;
    target.writing = null;
    target.radio = null;
    target.agreement = null;
    target.submit = null;

    // Each of the 16 stored views has its listener removed and then its reference dropped, which
    // releases the anonymous listeners that capture target.
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
    view7f090885.setOnClickListener(null);
    view7f090885 = null;
    view7f0905dd.setOnClickListener(null);
    view7f0905dd = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f090583.setOnClickListener(null);
    view7f090583 = null;
    view7f0907df.setOnClickListener(null);
    view7f0907df = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f090950.setOnClickListener(null);
    view7f090950 = null;
    view7f090542.setOnClickListener(null);
    view7f090542 = null;
    view7f0908d1.setOnClickListener(null);
    view7f0908d1 = null;
    view7f090824.setOnClickListener(null);
    view7f090824 = null;
    view7f090b97.setOnClickListener(null);
    view7f090b97 = null;
    view7f090813.setOnClickListener(null);
    view7f090813 = null;
    view7f09003a.setOnClickListener(null);
    view7f09003a = null;
    view7f0908f5.setOnClickListener(null);
    view7f0908f5 = null;
  }
}
