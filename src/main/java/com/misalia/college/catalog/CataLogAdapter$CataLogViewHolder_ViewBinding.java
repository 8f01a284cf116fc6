/*
 * Binds the two TextViews of a CataLogViewHolder row from its item view and clears them again on
 * unbind.
 */
package com.misalia.college.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class CataLogAdapter$CataLogViewHolder_ViewBinding implements Unbinder {
  private CataLogAdapter.CataLogViewHolder target;

  @UiThread
  public CataLogAdapter$CataLogViewHolder_ViewBinding(CataLogAdapter.CataLogViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or not a TextView; the quoted field name
    // appears in that error.
    target.tv_titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tv_titleName'", TextView.class);
    target.tv_courseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tv_courseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CataLogAdapter.CataLogViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titleName = null;
    target.tv_courseNum = null;
  }
}
