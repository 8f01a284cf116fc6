/*
 * Binds the toolbar, ViewPager, two radio buttons and their RadioGroup of TeacherListActivity by
 * id, with no listeners attached. Each lookup checks the view's type and fails at once on a
 * missing or wrongly typed view. unbind nulls all five fields and may run only once.
 */
package com.misalia.college.teacherlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Searches the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    this.target = target;

    // Lookups run in order; the first missing id stops binding and leaves later fields unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.rb_english = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rb_english'", RadioButton.class);
    target.rb_math = Utils.findRequiredViewAsType(source, R.id.rb_math, "field 'rb_math'", RadioButton.class);
    // The layout id is rg, while the field and the error description use the name radioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListActivity target = this.target;
    // The nulled target makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.rb_english = null;
    target.rb_math = null;
    target.radioGroup = null;
  }
}
