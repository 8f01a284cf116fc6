/*
 * Binds the splash screen's tv_tomain TextView into SplashActivity and sends its debounced clicks
 * to tomain. By default it binds against the window's decor view. unbind clears the field and the
 * listener, and it throws if called a second time.
 */
package com.misalia.college.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvTomainView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the decor view, so it works only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // tv_tomain is both a field (disabled on later launches) and the enter button.
    view = Utils.findRequiredView(source, R.id.tv_tomain, "field 'tv_tomain' and method 'tomain'");
    target.tv_tomain = Utils.castView(view, R.id.tv_tomain, "field 'tv_tomain'", TextView.class);
    tvTomainView = view;
    // Debounced, so a fast double tap on the enter button calls tomain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomain(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tomain = null;

    // The anonymous listener holds target, so it is removed to release the activity.
    tvTomainView.setOnClickListener(null);
    tvTomainView = null;
  }
}
