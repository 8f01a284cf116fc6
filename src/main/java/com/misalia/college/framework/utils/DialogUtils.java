/*
 * Static factories for three kinds of popup: a loading dialog, a two-button confirm dialog and an
 * ActionSheet list. The two dialogs share one pattern. Each builds a Dialog with the CustomDialog
 * style, inflates a fixed layout, sizes its window to a fraction of the screen width and fills its
 * views. It then returns the dialog unshown, so the caller must call show() and later dismiss it.
 * The ActionSheet helper differs because it builds and shows the sheet in one call and returns the
 * live instance.
 */
package com.misalia.college.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.misalia.college.R;
import com.misalia.college.widgets.global.getphoto.ActionSheet;

public class DialogUtils {

    /**
     * Theme applied to every sheet built by showActionSheet; it is static, so there is one value
     * for the whole app.
     */
    private static int defaultActionSheetStyle = R.style.ActionSheetStyleIOS7;

    /**
     * @param context 上下文
     * @param msg 加载文字
     * @return
     * 加载dialog
     */
    public static Dialog loadDialog(Context context, String msg) {
        // 创建自定义样式 Dialog
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // 得到布局,设置内容视图
        dialog.setContentView(R.layout.dialog_loading);
        // The window's own attribute object is edited in place below, so width and gravity are set
        // on the same LayoutParams the window holds.
        Window window = dialog.getWindow();
        // 获得窗口对象的布局
        WindowManager.LayoutParams lp = window.getAttributes();
        // 窗口宽高
        lp.width = (int) (0.7 * context.getResources().getDisplayMetrics().widthPixels);
        // The loading layout must contain a TextView with id tvLoad; otherwise this is null and
        // setText throws.
        TextView titleTxtv = dialog.findViewById(R.id.tvLoad);
        // Both null and "" fall back to the default resource string, so callers may pass either to
        // get the generic loading text.
        if (msg != null && msg.length() != 0) {
            titleTxtv.setText(msg);
        } else {
            // For example, loadDialog(ctx, null) on a 1080 px wide screen yields a 756 px wide
            // dialog (0.7 × 1080) showing pgdialog_precess.
            titleTxtv.setText(R.string.pgdialog_precess);// 若无提示语则显示默认文字
        }

        // Returned without show(); the caller controls when it appears and must dismiss it.
        return dialog;
    }

    /**
     *
     * @param context 上下文
     * @param msg 提示文字
     * @param canceName 取消文字
     * @param confirmName 确认名字
     * @param cancelListener 取消按钮监听
     * @param confirmlistener 确认按钮监听
     * @return
     * confirm dialog
     */
    public static Dialog confirmDialog(Context context, String msg,String canceName,String confirmName, View.OnClickListener cancelListener,View.OnClickListener confirmlistener) {
        // 创建自定义样式 Dialog
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // 得到布局,设置内容视图
        dialog.setContentView(R.layout.dialog_confirm);
        // Width is 0.8 of the screen here, for example 864 px on a 1080 px display, and the dialog
        // is centred.
        Window window = dialog.getWindow();
        // 获得窗口对象的布局
        WindowManager.LayoutParams lp = window.getAttributes();
        // 窗口宽高
        lp.width = (int) (0.8 * context.getResources().getDisplayMetrics().widthPixels);
        lp.gravity = Gravity.CENTER;

        // Tapping outside does not close the dialog, so the user has to use one of the two
        // buttons, or the back key, which this call does not block.
        dialog.setCanceledOnTouchOutside(false);


        // The dialog_confirm layout must provide cancel_button, confirm_button and msg, or the
        // setText calls below hit null.
        Button cancel_button = dialog.findViewById(R.id.cancel_button);
        Button confirm_button = dialog.findViewById(R.id.confirm_button);
        TextView tv_msg= dialog.findViewById(R.id.msg);

        cancel_button.setText(canceName);

        confirm_button.setText(confirmName);

        tv_msg.setText(msg);

        // Nothing here dismisses the dialog on click; each passed listener has to call dismiss()
        // itself if the dialog should close.
        confirm_button.setOnClickListener(confirmlistener);
        cancel_button.setOnClickListener(cancelListener);

        // Like loadDialog, the dialog comes back unshown.
        return dialog;
    }

    /**
     * actionsheet
     * @param mContext
     * @param items
     * @param touchOutside
     * @param itemClikListener
     * @param cancelStr
     * @param cancelClickListener
     * @param dismissListener
     * @param isItemClickAutoDismiss
     * @return
     */
    public static ActionSheet showActionSheet(Context mContext, String[] items, boolean touchOutside,
                                              ActionSheet.ItemClikListener itemClikListener,
                                              String cancelStr,
                                              ActionSheet.CancelClickListener cancelClickListener,
                                              ActionSheet.DismissListener dismissListener, boolean isItemClickAutoDismiss) {
        // The title is always null and the theme always defaultActionSheetStyle; unlike the dialog
        // helpers, show() is called here and the displayed sheet is returned so the caller can
        // keep a handle to it.
        return ActionSheet
                .init(mContext).setTitle(null).setTheme(defaultActionSheetStyle)
                .setItemTexts(items)
                .setCancelableOnTouchOutside(touchOutside)
                .setItemClickListener(itemClikListener)
                .setCancelText(cancelStr, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(isItemClickAutoDismiss)
                .show();
    }
}
