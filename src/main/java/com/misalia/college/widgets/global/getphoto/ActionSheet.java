/*
 * Builds a dialog pinned to the bottom of the screen from settings collected by chained setters.
 * show() reads the theme, title, items, cancel text and outside-touch flag to build a new Dialog,
 * so changing these after show() does not alter the sheet on screen. The click and dismiss
 * listeners and the auto-dismiss flag are read each time an event fires, so changing them later
 * does take effect. Every show() replaces mDialog, and dismiss() acts only on the most recent
 * dialog.
 */
package com.misalia.college.widgets.global.getphoto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misalia.college.R;

/**
 * iOS-like sheet at the bottom of the screen: an optional title, one row per item and a cancel
 * row. Built with the setters, shown with show().
 */
public class ActionSheet {

    public interface ItemClikListener {
        /**
         * index is the position of the tapped text in the array given to setItemTexts.
         */
        void onItemClick(ActionSheet actionSheet, int index);
    }

    public interface CancelClickListener {
        void onCancelClick(ActionSheet actionSheet);
    }

    public interface DismissListener {
        void onDismiss(ActionSheet actionSheet);
    }

    /**
     * Passed to both the Dialog and the LayoutInflater in show(), so it must be a context able to
     * host a dialog window.
     */
    private final Context mContext;
    /**
     * Stays 0 unless set; Dialog then falls back to the context's default dialog theme.
     */
    private int mTheme;
    private String mTitle;
    private String[] mItems;
    private boolean mTouchOutside = true;
    private ItemClikListener mItemClickListener;
    private String mCancelText;
    private CancelClickListener mCancelClickListener;
    private DismissListener mDismissListener;
    /**
     * When true, the sheet closes after the item listener has returned.
     */
    private boolean mItemClickAutoDismiss = true;
    /**
     * Null until show() runs; it is reassigned on every show().
     */
    private Dialog mDialog;

    /**
     * Private, so instances come only from init().
     */
    private ActionSheet(Context context) {
        mContext = context;
    }

    public static ActionSheet init(Context context) {
        return new ActionSheet(context);
    }

    public ActionSheet setTheme(int theme) {
        mTheme = theme;
        return this;
    }

    public ActionSheet setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheet setItemTexts(String[] items) {
        mItems = items;
        return this;
    }

    public ActionSheet setCancelableOnTouchOutside(boolean touchOutside) {
        mTouchOutside = touchOutside;
        return this;
    }

    public ActionSheet setItemClickListener(ItemClikListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /**
     * A null text keeps the cancel row's text from the layout, and a null listener still leaves
     * the row dismissing the sheet.
     */
    public ActionSheet setCancelText(String cancelText, CancelClickListener listener) {
        mCancelText = cancelText;
        mCancelClickListener = listener;
        return this;
    }

    public ActionSheet setDismissListener(DismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    /** When false an item click leaves the sheet open; the caller then dismisses it. */
    public ActionSheet setItemClickAutoDismiss(boolean autoDismiss) {
        mItemClickAutoDismiss = autoDismiss;
        return this;
    }

    public ActionSheet show() {
        // Each call builds a fresh dialog and layout, so showing twice creates two separate
        // dialogs.
        mDialog = new Dialog(mContext, mTheme);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.action_sheet, null);
        LinearLayout items = root.findViewById(R.id.action_sheet_items);
        TextView title = root.findViewById(R.id.action_sheet_title);
        // Without a title, the title view keeps the visibility set in the layout.
        if (mTitle != null) {
            title.setText(mTitle);
            title.setVisibility(View.VISIBLE);
        }
        if (mItems != null) {
            for (int i = 0; i < mItems.length; i++) {
                // The index is copied into a final local for the listener; the third row, for
                // example, reports 2.
                final int index = i;
                // Inflated against items without attaching, so the row's layout params come from
                // its XML before addView adds it.
                TextView item = (TextView) inflater.inflate(R.layout.action_sheet_item, items, false);
                item.setText(mItems[i]);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before any dismissal, so it can still use or dismiss
                        // the sheet itself.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(ActionSheet.this, index);
                        }
                        if (mItemClickAutoDismiss) {
                            dismiss();
                        }
                    }
                });
                items.addView(item);
            }
        }
        TextView cancel = root.findViewById(R.id.action_sheet_cancel);
        if (mCancelText != null) {
            cancel.setText(mCancelText);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onCancelClick(ActionSheet.this);
                }
                // Cancel always closes the sheet, whether or not a listener was given.
                dismiss();
            }
        });
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(mTouchOutside);
        // Dialog calls this on every way of closing: item, cancel, outside touch or back.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(ActionSheet.this);
                }
            }
        });
        // The sheet spans the bottom edge whatever window frame the theme gives.
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
        // Set once the dialog is shown, so the window takes the full screen width with height
        // fitting its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void dismiss() {
        // Does nothing before show() or after the dialog has already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
