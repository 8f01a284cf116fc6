/*
 * Looks up the six views of a course row in the video list, assigns them to the holder's fields,
 * and clears them again on unbind.
 */
package com.misalia.college.resources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class ResourceVideoAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private ResourceVideoAdapter.VideoViewHolder target;

  @UiThread
  public ResourceVideoAdapter$VideoViewHolder_ViewBinding(ResourceVideoAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.tv_coursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tv_coursename'", TextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.tv_downstate = Utils.findRequiredViewAsType(source, R.id.tv_downstate, "field 'tv_downstate'", TextView.class);
    // The divider is bound as a plain View, so no type is checked for it; the other five are
    // checked as TextView or ImageView and fail if the layout does not match.
    target.v_horizontal = Utils.findRequiredView(source, R.id.v_horizontal, "field 'v_horizontal'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceVideoAdapter.VideoViewHolder target = this.target;
    // Unbinding a second time throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_index = null;
    target.tv_coursename = null;
    target.tv_schedule = null;
    target.iv_down = null;
    target.tv_downstate = null;
    target.v_horizontal = null;
  }
}
