/*
 * Fills CataLogActivity's toolbar, course-name text and RecyclerView from a view tree, and clears
 * all three on unbind.
 */
package com.misalia.college.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class CataLogActivity_ViewBinding implements Unbinder {
  private CataLogActivity target;

  @UiThread
  public CataLogActivity_ViewBinding(CataLogActivity target) {
    // Uses the window's decor view as the search root, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CataLogActivity_ViewBinding(CataLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has a different view type, so a layout lacking
    // one of these views fails right here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_coursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tv_coursename'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CataLogActivity target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_coursename = null;
    target.mRecyclerView = null;
  }
}
