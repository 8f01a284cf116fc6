/*
 * Looks up the five views a VideoViewholder shows in its item layout and stores them in the
 * holder's fields: name, duration, watch progress, download icon and download-state label. unbind
 * sets them back to null. Each lookup throws, with the field's name in its message, when the view
 * is missing or is not of the expected type.
 */
package com.misalia.college.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class CourseAdapter$VideoViewholder_ViewBinding implements Unbinder {
  private CourseAdapter.VideoViewholder target;

  @UiThread
  public CourseAdapter$VideoViewholder_ViewBinding(CourseAdapter.VideoViewholder target,
      View source) {
    this.target = target;

    target.tv_coursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tv_coursename'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.tv_downstate = Utils.findRequiredViewAsType(source, R.id.tv_downstate, "field 'tv_downstate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.VideoViewholder target = this.target;
    // The target reference is cleared before the fields are. A second unbind therefore throws
    // instead of touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coursename = null;
    target.tv_duration = null;
    target.tv_schedule = null;
    target.iv_down = null;
    target.tv_downstate = null;
  }
}
