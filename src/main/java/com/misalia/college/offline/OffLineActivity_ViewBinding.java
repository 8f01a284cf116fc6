/*
 * Wires OffLineActivity's views and click handlers. The constructor looks up nine fields by id and
 * attaches debounced click listeners to the continue-all, pause-all and delete-all buttons. Those
 * three views are kept so that unbind can remove their listeners as well as set the fields to
 * null. unbind may be called only once.
 */
package com.misalia.college.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class OffLineActivity_ViewBinding implements Unbinder {
  private OffLineActivity target;
  private View continueView;
  private View pauseView;
  /**
   * The activity keeps no field for tv_delComplete, so this is the only reference unbind can use
   * to clear its listener.
   */
  private View delCompleteView;

  @UiThread
  public OffLineActivity_ViewBinding(OffLineActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineActivity_ViewBinding(final OffLineActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_desk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tv_desk'", TextView.class);
    target.ll_downLayout = Utils.findRequiredViewAsType(source, R.id.ll_downLayout, "field 'll_downLayout'", LinearLayout.class);
    target.mDownList = Utils.findRequiredViewAsType(source, R.id.mDownList, "field 'mDownList'", RecyclerView.class);
    target.ll_completeLayout = Utils.findRequiredViewAsType(source, R.id.ll_completeLayout, "field 'll_completeLayout'", LinearLayout.class);
    target.mCompleteList = Utils.findRequiredViewAsType(source, R.id.mCompleteList, "field 'mCompleteList'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    // findRequiredView followed by castView lets one view serve both the tv_continue field and the
    // allContinue handler, and the description names both in any failure message.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'allContinue'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    continueView = view;
    // ButterKnife's debouncing listener ignores a click while an earlier debounced click's
    // re-enable is still pending, so rapid taps call allContinue once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allContinue(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tv_pause' and method 'allPause'");
    target.tv_pause = Utils.castView(view, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allPause(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delComplete, "method 'delAllComplete'");
    delCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delAllComplete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_desk = null;
    target.ll_downLayout = null;
    target.mDownList = null;
    target.ll_completeLayout = null;
    target.mCompleteList = null;
    target.rl_empty = null;
    target.tv_continue = null;
    target.tv_pause = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    continueView.setOnClickListener(null);
    continueView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    delCompleteView.setOnClickListener(null);
    delCompleteView = null;
  }
}
