/*
 * Connects a MeFragment to its inflated layout. The constructor assigns ten view fields from
 * required ids and attaches ten click listeners that forward to the fragment's handlers; fl_back
 * is both a field and a click target. unbind clears every field and listener, and it can be called
 * only once.
 */
package com.misalia.college.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MeFragment target;

  /**
   * Each clickable view is kept here because most have no field in the fragment, and unbind needs
   * them to remove their listeners.
   */
  private View rlOfflineView;
  private View rlSettingView;
  private View rlProposeView;
  private View rlPerinfoNameView;
  private View rlPerinfoPhoneView;
  private View rlPerinfoSchoolView;
  private View rlPerinfoView;
  private View rlAboutView;
  private View tvOutloginView;
  private View flBackView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given class, so a layout change that drops or retypes one of these views shows up as soon as
    // the fragment binds.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.ib_arrow = Utils.findRequiredViewAsType(source, R.id.ib_arrow, "field 'ib_arrow'", ImageButton.class);
    // rl_top is bound as a RelativeLayout; the fragment later replaces its layout params with
    // LinearLayout ones.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.ll_fun = Utils.findRequiredViewAsType(source, R.id.ll_fun, "field 'll_fun'", LinearLayout.class);
    // fl_back is looked up once and used twice: cast to FrameLayout for the field, and kept as a
    // plain View for its click listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'fl_back' and method 'clickBack'");
    target.fl_back = Utils.castView(view, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    flBackView = view;
    // Listeners are debounced, so rapid repeated taps run the handler once; each one calls back
    // into the target captured by this constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.ll_perinfo = Utils.findRequiredViewAsType(source, R.id.ll_perinfo, "field 'll_perinfo'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    // rl_perinfo has no field; its click goes to the View overload of showUpdatePage, which then
    // makes the four visibility changes.
    view = Utils.findRequiredView(source, R.id.rl_perinfo, "method 'showUpdatePage'");
    rlPerinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUpdatePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline, "method 'toOffLine'");
    rlOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOffLine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_propose, "method 'toPropose'");
    rlProposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPropose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'toSetting'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'toAbout'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout(p0);
      }
    });
    // The three info rows each start the same edit screen with a different field name.
    view = Utils.findRequiredView(source, R.id.rl_perinfo_name, "method 'toUpdateName'");
    rlPerinfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_perinfo_phone, "method 'toUpdatePhone'");
    rlPerinfoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdatePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_perinfo_school, "method 'toUpdateSchool'");
    rlPerinfoSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateSchool(p0);
      }
    });
    // The logout text only shows the confirm dialog; nothing logs out on this click.
    view = Utils.findRequiredView(source, R.id.tv_outlogin, "method 'toOutLogin'");
    tvOutloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOutLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and nulls target first, so a second call hits the check and throws instead of touching
    // cleared fields.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment let go of its views once its view hierarchy is
    // destroyed.
    target.iv_head = null;
    target.tv_teacher_name = null;
    target.ib_arrow = null;
    target.rl_top = null;
    target.ll_fun = null;
    target.fl_back = null;
    target.ll_perinfo = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_school = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    flBackView.setOnClickListener(null);
    flBackView = null;
    rlPerinfoView.setOnClickListener(null);
    rlPerinfoView = null;
    rlOfflineView.setOnClickListener(null);
    rlOfflineView = null;
    rlProposeView.setOnClickListener(null);
    rlProposeView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlPerinfoNameView.setOnClickListener(null);
    rlPerinfoNameView = null;
    rlPerinfoPhoneView.setOnClickListener(null);
    rlPerinfoPhoneView = null;
    rlPerinfoSchoolView.setOnClickListener(null);
    rlPerinfoSchoolView = null;
    tvOutloginView.setOnClickListener(null);
    tvOutloginView = null;
  }
}
