/*
 * Binds the setting screen's views into fields of a SettingActivity and sends clicks on two of
 * them to its toChecknew and toSwtch methods. The constructor looks up each view by id in the
 * source view, which is the window's decor view by default. It fails at once if a view is missing
 * or has the wrong type. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind nulls every bound field and listener and may run only once; a second call
 * throws.
 */
package com.misalia.college.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View checknewView;
  private View swtchView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click method; a missing id fails with this
    // description in its message.
    view = Utils.findRequiredView(source, R.id.rl_checknew, "field 'rl_checknew' and method 'toChecknew'");
    target.rl_checknew = Utils.castView(view, R.id.rl_checknew, "field 'rl_checknew'", RelativeLayout.class);
    checknewView = view;
    // The debouncing listener swallows a second click that lands before the first has been
    // handled, so a quick double tap calls toChecknew once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChecknew(p0);
      }
    });
    target.tv_versionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tv_versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_swtch, "field 'ib_swtch' and method 'toSwtch'");
    target.ib_swtch = Utils.castView(view, R.id.ib_swtch, "field 'ib_swtch'", ImageButton.class);
    swtchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSwtch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_checknew = null;
    target.tv_versionName = null;
    target.ib_swtch = null;

    // The listeners capture target, so removing them drops the views' reference to the activity.
    checknewView.setOnClickListener(null);
    checknewView = null;
    swtchView.setOnClickListener(null);
    swtchView = null;
  }
}
