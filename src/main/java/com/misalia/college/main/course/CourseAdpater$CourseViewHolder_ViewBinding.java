/*
 * Binds the course row's icon and name views, found by resource id in an inflated item view, into
 * a CourseViewHolder, and unbind later clears them so the holder no longer references those views.
 * The constructor must run before the fields are read, and unbind may be called only once.
 */
package com.misalia.college.main.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class CourseAdpater$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseAdpater.CourseViewHolder target;

  @UiThread
  public CourseAdpater$CourseViewHolder_ViewBinding(CourseAdpater.CourseViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that failure.
    target.iv_courseicon = Utils.findRequiredViewAsType(source, R.id.iv_courseicon, "field 'iv_courseicon'", ImageView.class);
    target.tv_coursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tv_coursename'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdpater.CourseViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_courseicon = null;
    target.tv_coursename = null;
  }
}
