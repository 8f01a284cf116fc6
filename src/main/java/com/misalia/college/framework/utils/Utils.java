package com.misalia.college.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.misalia.college.R;

public class Utils {

    /**
     * Lays the content under the status bar, which takes the main colour or stays transparent;
     * screens then move their top bar down by getStatusBarHeight.
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean darkText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This replaces all system UI flags, so it must run before setStatusTextColor adds its
            // flag. The layout flags let content draw under the status bar, and STABLE keeps the
            // insets fixed.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(useThemeColor
                    ? activity.getResources().getColor(R.color.colormain) : Color.TRANSPARENT);
        }
        // Called on every version. Below Android 6 it does nothing.
        setStatusTextColor(darkText, activity);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension, so callers then get no
        // offset.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Dark text for light pages, light text for dark ones (Android 6 and later).
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the existing flags, so the layout flags set by setStatusBar are kept.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
