/*
 * Assigns nine required views of the feedback screen into ProposeActivity's fields, found under
 * the given root. unbind first checks that the binding is still live, then nulls the same nine
 * fields so the activity keeps none of the views.
 */
package com.misalia.college.propose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;
import com.misalia.college.widgets.view.MyGridView;

/**
 * Binds the feedback form. The submit click is set by ProposeActivity itself.
 */
public class ProposeActivity_ViewBinding implements Unbinder {
  private ProposeActivity target;

  @UiThread
  public ProposeActivity_ViewBinding(ProposeActivity target) {
    // The one-argument form searches the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProposeActivity_ViewBinding(ProposeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.tv_describeNum = Utils.findRequiredViewAsType(source, R.id.tv_describeNum, "field 'tv_describeNum'", TextView.class);
    // Field and id names differ here: mGridPhotos takes R.id.mg_photos and imgNum takes
    // R.id.imgnum. Renaming either side must keep this mapping.
    target.mGridPhotos = Utils.findRequiredViewAsType(source, R.id.mg_photos, "field 'mGridPhotos'", MyGridView.class);
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.imgnum, "field 'imgNum'", TextView.class);
    // No listener is set on tv_submit here, so unbind has nothing to detach from it.
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    target.et_qqNum = Utils.findRequiredViewAsType(source, R.id.et_qqNum, "field 'et_qqNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProposeActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_describe = null;
    target.tv_describeNum = null;
    target.mGridPhotos = null;
    target.imgNum = null;
    target.tv_submit = null;
    target.et_mail = null;
    target.et_phoneNum = null;
    target.et_qqNum = null;
  }
}
