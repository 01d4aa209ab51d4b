/*
 * Connects CourseDetailFragment1's view fields to the views in its layout for ButterKnife, and
 * clears them again on unbind.
 */
package com.prilatia.qianke.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilatia.qianke.R;

public class CourseDetailFragment1_ViewBinding implements Unbinder {
  private CourseDetailFragment1 target;

  /**
   * Looks up each view by id in source and casts it to the field's type; ButterKnife's
   * findRequiredViewAsType throws with the quoted field name in its message if a view is missing
   * or has another type.
   */
  public CourseDetailFragment1_ViewBinding(CourseDetailFragment1 target, View source) {
    this.target = target;

    target.coursefragmen1Image = Utils.findRequiredViewAsType(source, R.id.coursefragmen1_image, "field 'coursefragmen1Image'", ImageView.class);
    target.coursedetailtitle = Utils.findRequiredViewAsType(source, R.id.coursedetailtitle, "field 'coursedetailtitle'", TextView.class);
    target.coursedetailstudens = Utils.findRequiredViewAsType(source, R.id.coursedetailstudens, "field 'coursedetailstudens'", TextView.class);
    target.coursedetailstatus = Utils.findRequiredViewAsType(source, R.id.coursedetailstatus, "field 'coursedetailstatus'", TextView.class);
    target.coursedetailtime = Utils.findRequiredViewAsType(source, R.id.coursedetailtime, "field 'coursedetailtime'", TextView.class);
    target.coursedetailtype = Utils.findRequiredViewAsType(source, R.id.coursedetailtype, "field 'coursedetailtype'", TextView.class);
    target.coursedetailteacher = Utils.findRequiredViewAsType(source, R.id.coursedetailteacher, "field 'coursedetailteacher'", TextView.class);
    target.coursedetailpay = Utils.findRequiredViewAsType(source, R.id.coursedetailpay, "field 'coursedetailpay'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailFragment1 target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed views while the fragment object itself lives on.
    target.coursefragmen1Image = null;
    target.coursedetailtitle = null;
    target.coursedetailstudens = null;
    target.coursedetailstatus = null;
    target.coursedetailtime = null;
    target.coursedetailtype = null;
    target.coursedetailteacher = null;
    target.coursedetailpay = null;
  }
}
