/*
 * Wires PerfectActivity's views and submit click from a layout root, and unwires them on unbind.
 * The constructor looks up each required view by id, stores it in the activity's field, and
 * attaches a listener to tv_submit that calls toSubmit. unbind clears those fields and the
 * listener, and it can succeed only once.
 */
package com.misalia.college.perfect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class PerfectActivity_ViewBinding implements Unbinder {
  private PerfectActivity target;

  private View tvSubmitView;

  @UiThread
  public PerfectActivity_ViewBinding(PerfectActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectActivity_ViewBinding(final PerfectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field or method if the id is not in the layout.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'toSubmit'");
    tvSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectActivity target = this.target;
    // target is nulled below, so a second call fails here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.et_name = null;
    target.et_phoneNum = null;
    target.et_school = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
