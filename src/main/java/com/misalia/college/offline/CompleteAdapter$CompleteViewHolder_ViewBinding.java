/*
 * Fills the finished-download row holder's name and size fields from the row view passed in, and
 * clears them on unbind.
 */
package com.misalia.college.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class CompleteAdapter$CompleteViewHolder_ViewBinding implements Unbinder {
  private CompleteAdapter.CompleteViewHolder target;

  /**
   * There is only the two-argument form, because the holder supplies its own item view instead of
   * a window.
   */
  @UiThread
  public CompleteAdapter$CompleteViewHolder_ViewBinding(CompleteAdapter.CompleteViewHolder target, View source) {
    this.target = target;

    target.tv_downname = Utils.findRequiredViewAsType(source, R.id.tv_downname, "field 'tv_downname'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteAdapter.CompleteViewHolder target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_downname = null;
    target.tv_size = null;
  }
}
