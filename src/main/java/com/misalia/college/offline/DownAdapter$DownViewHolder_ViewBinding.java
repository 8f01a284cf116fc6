/*
 * Binds the six view fields of a download row holder by id, reading them from the row view, and
 * sets them to null again on unbind. The constructor fills every field at once and fails if an id
 * is missing or its view is of the wrong type. unbind may run only once, because the second call
 * finds target already cleared and throws.
 */
package com.misalia.college.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class DownAdapter$DownViewHolder_ViewBinding implements Unbinder {
  private DownAdapter.DownViewHolder target;

  @UiThread
  public DownAdapter$DownViewHolder_ViewBinding(DownAdapter.DownViewHolder target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when its id is absent or its
    // view has a different type.
    target.tv_downname = Utils.findRequiredViewAsType(source, R.id.tv_downname, "field 'tv_downname'", TextView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.ib_del = Utils.findRequiredViewAsType(source, R.id.ib_del, "field 'ib_del'", ImageButton.class);
    target.tv_continue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    target.tv_pause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownAdapter.DownViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_downname = null;
    target.pb_progress = null;
    target.ib_del = null;
    target.tv_continue = null;
    target.tv_pause = null;
    target.tv_size = null;
  }
}
