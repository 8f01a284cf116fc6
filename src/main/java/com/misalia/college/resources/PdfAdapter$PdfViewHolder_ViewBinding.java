/*
 * Binds the PDF holder's image view from its item layout and clears it again on unbind.
 */
package com.misalia.college.resources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misalia.college.R;

public class PdfAdapter$PdfViewHolder_ViewBinding implements Unbinder {
  private PdfAdapter.PdfViewHolder target;

  @UiThread
  public PdfAdapter$PdfViewHolder_ViewBinding(PdfAdapter.PdfViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated layout has no iv_pdf view or if that view is not an ImageView.
    target.iv_pdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'iv_pdf'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfAdapter.PdfViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pdf = null;
  }
}
