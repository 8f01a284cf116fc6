/*
 * Binds the number holder's tv_index text view from its item layout and sets it to null on unbind.
 */
package com.misalia.college.resources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class ResourceNumAdapter$NumViewHolder_ViewBinding implements Unbinder {
  private ResourceNumAdapter.NumViewHolder target;

  @UiThread
  public ResourceNumAdapter$NumViewHolder_ViewBinding(ResourceNumAdapter.NumViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated layout has no tv_index view or if that view is not a TextView.
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceNumAdapter.NumViewHolder target = this.target;
    // Releasing twice throws, because the first unbind sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_index = null;
  }
}
