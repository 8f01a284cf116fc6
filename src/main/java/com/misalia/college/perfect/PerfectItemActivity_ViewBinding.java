/*
 * Wires PerfectItemActivity's toolbar, input box and rule text from a layout root, and routes
 * clicks on the submit and clear controls to toSubmit and toClear. The constructor stores each
 * required view in the activity's fields and keeps both clickable views so that unbind can remove
 * their listeners. unbind nulls the fields and listeners and throws if it runs a second time.
 */
package com.misalia.college.perfect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class PerfectItemActivity_ViewBinding implements Unbinder {
  private PerfectItemActivity target;

  private View tvSubmitView;

  private View ibPerinfoClearView;

  @UiThread
  public PerfectItemActivity_ViewBinding(PerfectItemActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectItemActivity_ViewBinding(final PerfectItemActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field or method if the id is missing from the
    // layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_field = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'et_field'", EditText.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'toSubmit'");
    tvSubmitView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit(p0);
      }
    });
    // The local view variable is reused for the clear button; the stored field keeps its own
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.ib_perinfo_clear, "method 'toClear'");
    ibPerinfoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectItemActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_field = null;
    target.tv_rule = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ibPerinfoClearView.setOnClickListener(null);
    ibPerinfoClearView = null;
  }
}
