/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up three required views by
 * id, stores them in the fragment's fields, and attaches click listeners on tv_record and
 * tv_tohelp that forward to toRecord and toHelp. unbind reverses this once, nulling the fields and
 * detaching the listeners.
 */
package com.misalia.college.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misalia.college.R;
import com.misalia.college.widgets.view.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are kept so unbind can still remove their listeners.
   */
  private View tvTohelpView;
  private View tvRecordView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", BannerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'toRecord'");
    tvRecordView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tohelp, "method 'toHelp'");
    tvTohelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHelp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mRecyclerView = null;
    target.rl_top = null;

    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvTohelpView.setOnClickListener(null);
    tvTohelpView = null;
  }
}
