/*
 * Returns the screen's size in pixels as a two-element array, width first, taken from the
 * resources' display metrics.
 */
package com.misalia.college.framework.pdf;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * @return {宽, 高}，单位像素
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
