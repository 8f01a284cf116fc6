package com.misalia.player.utils;

import android.content.Context;

/**
 * Helpers shared by the player module.
 */
public class VideoPlayUtils {

    /**
     * The screen's current orientation as a Configuration value (1 portrait, 2 landscape).
     */
    public static int getOrientation(Context context) {
        // Read from the configuration on each call, so it follows the latest rotation.
        return context.getResources().getConfiguration().orientation;
    }
}
