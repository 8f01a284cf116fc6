/*
 * Connects a TeacherViewHolder to its row views. The constructor looks up six views by id in the
 * row's view and stores them in the holder's fields. unbind sets those fields back to null.
 */
package com.misalia.college.teacherlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class TeacherAdapter$TeacherViewHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.TeacherViewHolder target;

  @UiThread
  public TeacherAdapter$TeacherViewHolder_ViewBinding(TeacherAdapter.TeacherViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with the given view type; the string
    // names the field in any failure.
    target.iv_teacherIcon = Utils.findRequiredViewAsType(source, R.id.iv_teacherIcon, "field 'iv_teacherIcon'", ImageView.class);
    target.tv_titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tv_titleName'", TextView.class);
    target.tv_teacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacherName, "field 'tv_teacherName'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAdapter.TeacherViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_teacherIcon = null;
    target.tv_titleName = null;
    target.tv_teacherName = null;
    target.tv_tag = null;
    target.tv_province = null;
    target.tv_school = null;
  }
}
