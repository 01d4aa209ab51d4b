/*
 * Connects TeacherFragmentMine to its inflated layout. The constructor, reached through
 * ButterKnife.bind in onCreateView, finds each view by id under the source view, casts it to the
 * field's type and writes it into the fragment. For each tappable view it also installs a
 * debouncing listener that forwards to target.onViewClicked, and keeps that view in a private
 * field of its own. unbind, called from the fragment's onDestroyView, nulls the fragment's view
 * fields, removes those listeners and drops the fragment reference; it works once per binding.
 */
package com.prilatia.qianke.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilatia.qianke.R;
import com.prilatia.qianke.view.CircleImageView;

public class TeacherFragmentMine_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TeacherFragmentMine target;

  /**
   * Tappable views are kept here, apart from the fragment's fields, so that unbind can still reach
   * them to remove listeners after it has nulled the fragment's fields.
   */
  private View jumpmycenterView;

  private View linnne1View;

  private View linnne2View;

  private View linnne3View;

  private View teacherInteractionView;

  private View teacherMyliveView;

  private View teacherMyclassView;

  private View teacherJiaowuView;

  private View teacherMyvideoView;

  private View teacherMyyueView;

  private View teacherMyorderView;

  private View teacherMyshouyiView;

  private View teacherMyanquanView;

  private View teacherMydownloadView;

  private View teacherMymessageView;

  private View teacherMylianxiView;

  private View teacherMyfankuiView;

  private View teacherMysettingView;

  /**
   * source must be the root of the inflated layout, since every lookup searches below it. An id
   * that is not found throws at once, leaving the fields after it unset.
   */
  public TeacherFragmentMine_ViewBinding(final TeacherFragmentMine target, View source) {
    this.target = target;

    // Scratch reference reused for each tappable view: it is found, cast into the fragment field,
    // saved for unbind and then given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. It uses the quoted text to
    // name the field in the exception if the id is absent or the view has another type.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    // Lookup and cast are split here because the same view is needed both as a typed fragment
    // field and as a plain View for the listener. The description names the click method too, so a
    // failure reports both uses.
    view = Utils.findRequiredView(source, R.id.jumpmycenter, "field 'jumpmycenter' and method 'onViewClicked'");
    target.jumpmycenter = Utils.castView(view, R.id.jumpmycenter, "field 'jumpmycenter'", ImageView.class);
    jumpmycenterView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. A click that
    // arrives while an earlier one is still being handled in the same main-thread pass is ignored,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through so onViewClicked can switch on its id; every tappable
        // view here shares that one method.
        target.onViewClicked(v);
      }
    });
    // Count labels, titles and row containers get no listener. They need no saved copy, and unbind
    // only nulls their fragment field.
    target.mylearn = Utils.findRequiredViewAsType(source, R.id.mylearn, "field 'mylearn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linnne1, "field 'linnne1' and method 'onViewClicked'");
    target.linnne1 = Utils.castView(view, R.id.linnne1, "field 'linnne1'", LinearLayout.class);
    linnne1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myfollow = Utils.findRequiredViewAsType(source, R.id.myfollow, "field 'myfollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linnne2, "field 'linnne2' and method 'onViewClicked'");
    target.linnne2 = Utils.castView(view, R.id.linnne2, "field 'linnne2'", LinearLayout.class);
    linnne2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mycollection = Utils.findRequiredViewAsType(source, R.id.mycollection, "field 'mycollection'", TextView.class);
    // linnne3 and teacher_jiaowu both lead through onViewClicked to the same activity, differing
    // only in the last argument given there.
    view = Utils.findRequiredView(source, R.id.linnne3, "field 'linnne3' and method 'onViewClicked'");
    target.linnne3 = Utils.castView(view, R.id.linnne3, "field 'linnne3'", LinearLayout.class);
    linnne3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearlayouttitle1 = Utils.findRequiredViewAsType(source, R.id.linearlayouttitle1, "field 'linearlayouttitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teacher_interaction, "field 'teacherInteraction' and method 'onViewClicked'");
    target.teacherInteraction = Utils.castView(view, R.id.teacher_interaction, "field 'teacherInteraction'", TextView.class);
    teacherInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_mylive, "field 'teacherMylive' and method 'onViewClicked'");
    target.teacherMylive = Utils.castView(view, R.id.teacher_mylive, "field 'teacherMylive'", TextView.class);
    teacherMyliveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_myclass, "field 'teacherMyclass' and method 'onViewClicked'");
    target.teacherMyclass = Utils.castView(view, R.id.teacher_myclass, "field 'teacherMyclass'", TextView.class);
    teacherMyclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order of these lookups has no effect on the result beyond which missing id is reported
    // first.
    target.teacherLine1 = Utils.findRequiredViewAsType(source, R.id.teacher_line1, "field 'teacherLine1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.teacher_jiaowu, "field 'teacherJiaowu' and method 'onViewClicked'");
    target.teacherJiaowu = Utils.castView(view, R.id.teacher_jiaowu, "field 'teacherJiaowu'", TextView.class);
    teacherJiaowuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_myvideo, "field 'teacherMyvideo' and method 'onViewClicked'");
    target.teacherMyvideo = Utils.castView(view, R.id.teacher_myvideo, "field 'teacherMyvideo'", TextView.class);
    teacherMyvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearlayouttitle2 = Utils.findRequiredViewAsType(source, R.id.linearlayouttitle2, "field 'linearlayouttitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teacher_myyue, "field 'teacherMyyue' and method 'onViewClicked'");
    target.teacherMyyue = Utils.castView(view, R.id.teacher_myyue, "field 'teacherMyyue'", TextView.class);
    teacherMyyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_myorder, "field 'teacherMyorder' and method 'onViewClicked'");
    target.teacherMyorder = Utils.castView(view, R.id.teacher_myorder, "field 'teacherMyorder'", TextView.class);
    teacherMyorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_myshouyi, "field 'teacherMyshouyi' and method 'onViewClicked'");
    target.teacherMyshouyi = Utils.castView(view, R.id.teacher_myshouyi, "field 'teacherMyshouyi'", TextView.class);
    teacherMyshouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Row containers and section titles are bound without listeners, so a tap on them calls
    // nothing from this class.
    target.teacherLine2 = Utils.findRequiredViewAsType(source, R.id.teacher_line2, "field 'teacherLine2'", LinearLayout.class);
    target.linearlayouttitle3 = Utils.findRequiredViewAsType(source, R.id.linearlayouttitle3, "field 'linearlayouttitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teacher_myanquan, "field 'teacherMyanquan' and method 'onViewClicked'");
    target.teacherMyanquan = Utils.castView(view, R.id.teacher_myanquan, "field 'teacherMyanquan'", TextView.class);
    teacherMyanquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_mydownload, "field 'teacherMydownload' and method 'onViewClicked'");
    target.teacherMydownload = Utils.castView(view, R.id.teacher_mydownload, "field 'teacherMydownload'", TextView.class);
    teacherMydownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_mymessage, "field 'teacherMymessage' and method 'onViewClicked'");
    target.teacherMymessage = Utils.castView(view, R.id.teacher_mymessage, "field 'teacherMymessage'", TextView.class);
    teacherMymessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.teacherLine3 = Utils.findRequiredViewAsType(source, R.id.teacher_line3, "field 'teacherLine3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.teacher_mylianxi, "field 'teacherMylianxi' and method 'onViewClicked'");
    target.teacherMylianxi = Utils.castView(view, R.id.teacher_mylianxi, "field 'teacherMylianxi'", TextView.class);
    teacherMylianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_myfankui, "field 'teacherMyfankui' and method 'onViewClicked'");
    target.teacherMyfankui = Utils.castView(view, R.id.teacher_myfankui, "field 'teacherMyfankui'", TextView.class);
    teacherMyfankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; once it succeeds, every view field the fragment declares has been assigned.
    view = Utils.findRequiredView(source, R.id.teacher_mysetting, "field 'teacherMysetting' and method 'onViewClicked'");
    target.teacherMysetting = Utils.castView(view, R.id.teacher_mysetting, "field 'teacherMysetting'", TextView.class);
    teacherMysettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Meant to be called once, after the fragment's view is destroyed; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // The reference is copied to a local and the field is nulled before any clearing, so a
    // repeated call finds null and throws instead of clearing twice.
    TeacherFragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment object
    // itself lives on.
    target.userIcon = null;
    target.userName = null;
    target.userPhone = null;
    target.loginText = null;
    target.jumpmycenter = null;
    target.mylearn = null;
    target.linnne1 = null;
    target.myfollow = null;
    target.linnne2 = null;
    target.mycollection = null;
    target.linnne3 = null;
    target.linearlayouttitle1 = null;
    target.teacherInteraction = null;
    target.teacherMylive = null;
    target.teacherMyclass = null;
    target.teacherLine1 = null;
    target.teacherJiaowu = null;
    target.teacherMyvideo = null;
    target.linearlayouttitle2 = null;
    target.teacherMyyue = null;
    target.teacherMyorder = null;
    target.teacherMyshouyi = null;
    target.teacherLine2 = null;
    target.linearlayouttitle3 = null;
    target.teacherMyanquan = null;
    target.teacherMydownload = null;
    target.teacherMymessage = null;
    target.teacherLine3 = null;
    target.teacherMylianxi = null;
    target.teacherMyfankui = null;
    target.teacherMysetting = null;

    // Each anonymous listener captures target, so leaving it set would keep the fragment reachable
    // from the old views. Removing it before dropping the saved view breaks that link.
    jumpmycenterView.setOnClickListener(null);
    jumpmycenterView = null;
    linnne1View.setOnClickListener(null);
    linnne1View = null;
    linnne2View.setOnClickListener(null);
    linnne2View = null;
    linnne3View.setOnClickListener(null);
    linnne3View = null;
    teacherInteractionView.setOnClickListener(null);
    teacherInteractionView = null;
    teacherMyliveView.setOnClickListener(null);
    teacherMyliveView = null;
    teacherMyclassView.setOnClickListener(null);
    teacherMyclassView = null;
    teacherJiaowuView.setOnClickListener(null);
    teacherJiaowuView = null;
    teacherMyvideoView.setOnClickListener(null);
    teacherMyvideoView = null;
    teacherMyyueView.setOnClickListener(null);
    teacherMyyueView = null;
    teacherMyorderView.setOnClickListener(null);
    teacherMyorderView = null;
    teacherMyshouyiView.setOnClickListener(null);
    teacherMyshouyiView = null;
    teacherMyanquanView.setOnClickListener(null);
    teacherMyanquanView = null;
    teacherMydownloadView.setOnClickListener(null);
    teacherMydownloadView = null;
    teacherMymessageView.setOnClickListener(null);
    teacherMymessageView = null;
    teacherMylianxiView.setOnClickListener(null);
    teacherMylianxiView = null;
    teacherMyfankuiView.setOnClickListener(null);
    teacherMyfankuiView = null;
    // After the last listener is cleared the binding holds no views and no fragment, and any
    // further unbind only throws.
    teacherMysettingView.setOnClickListener(null);
    teacherMysettingView = null;
  }
}
