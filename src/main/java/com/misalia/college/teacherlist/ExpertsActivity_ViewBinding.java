/*
 * Looks up the toolbar and RecyclerView of ExpertsActivity by id and stores them in its fields,
 * with no click handlers. unbind nulls both and throws if called again.
 */
package com.misalia.college.teacherlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class ExpertsActivity_ViewBinding implements Unbinder {
  private ExpertsActivity target;

  @UiThread
  public ExpertsActivity_ViewBinding(ExpertsActivity target) {
    // Defaults the search root to the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertsActivity_ViewBinding(ExpertsActivity target, View source) {
    this.target = target;

    // Fails with the quoted description if the id is absent or the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
