/*
 * Binds ResourcesActivity's view fields by looking up each view id under a root view and casting
 * it to the field's type, and clears them again on unbind. The constructors must run before the
 * activity uses any of those fields, and unbind may run once per binding.
 */
package com.misalia.college.resources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;
import com.misalia.player.widget.VideoPlayerView;

public class ResourcesActivity_ViewBinding implements Unbinder {
  private ResourcesActivity target;

  @UiThread
  public ResourcesActivity_ViewBinding(ResourcesActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourcesActivity_ViewBinding(ResourcesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in its message.
    target.mPalyerView = Utils.findRequiredViewAsType(source, R.id.exo_play_context_id, "field 'mPalyerView'", VideoPlayerView.class);
    target.mNumListLayout = Utils.findRequiredViewAsType(source, R.id.mNumListLayout, "field 'mNumListLayout'", LinearLayout.class);
    target.mNumRecyclerView = Utils.findRequiredViewAsType(source, R.id.mNumRecyclerView, "field 'mNumRecyclerView'", RecyclerView.class);
    target.mVideoListLayout = Utils.findRequiredViewAsType(source, R.id.mVideoListLayout, "field 'mVideoListLayout'", LinearLayout.class);
    target.tv_videoNum = Utils.findRequiredViewAsType(source, R.id.tv_videoNum, "field 'tv_videoNum'", TextView.class);
    target.tv_videoDuration = Utils.findRequiredViewAsType(source, R.id.tv_videoDuration, "field 'tv_videoDuration'", TextView.class);
    target.mVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.mVideoRecyclerView, "field 'mVideoRecyclerView'", RecyclerView.class);
    target.mCourselayout = Utils.findRequiredViewAsType(source, R.id.mCourselayout, "field 'mCourselayout'", LinearLayout.class);
    target.iv_nopdf = Utils.findRequiredViewAsType(source, R.id.iv_nopdf, "field 'iv_nopdf'", ImageView.class);
    target.mNoVideoLayout = Utils.findRequiredViewAsType(source, R.id.mNoVideoLayout, "field 'mNoVideoLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPdfList = Utils.findRequiredViewAsType(source, R.id.mPdfList, "field 'mPdfList'", RecyclerView.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.mNsv, "field 'mNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcesActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated call is caught by the check above.
    this.target = null;

    target.mPalyerView = null;
    target.mNumListLayout = null;
    target.mNumRecyclerView = null;
    target.mVideoListLayout = null;
    target.tv_videoNum = null;
    target.tv_videoDuration = null;
    target.mVideoRecyclerView = null;
    target.mCourselayout = null;
    target.iv_nopdf = null;
    target.mNoVideoLayout = null;
    target.toolbar = null;
    target.mPdfList = null;
    target.mNsv = null;
  }
}
