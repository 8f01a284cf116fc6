/*
 * Connects a FileViewHolder's three fields to the views found in its item layout, and sets them
 * back to null on unbind. The name field is looked up under the tv_coursename id, the same id the
 * video row uses. Each lookup throws, with the field name in the message, if the view is missing
 * or has another type.
 */
package com.misalia.college.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class CourseAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.FileViewHolder target;

  @UiThread
  public CourseAdapter$FileViewHolder_ViewBinding(CourseAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    target.tv_resourcename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tv_resourcename'", TextView.class);
    target.pb_precent = Utils.findRequiredViewAsType(source, R.id.pb_precent, "field 'pb_precent'", ProgressBar.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.FileViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_resourcename = null;
    target.pb_precent = null;
    target.tv_schedule = null;
  }
}
