/*
 * Builds the player's screen area from three children stacked in one FrameLayout, and switches it
 * between its inline size and full screen. The full screen control asks the hosting Activity for a
 * fixed orientation and then calls doOnConfigurationChanged itself; a screen may also call that
 * method when the configuration really changes. isFullScreen is the state both paths share. It
 * turns a second call for the same orientation into a no-op, so the inline size is saved once and
 * restored once.
 */
package com.misalia.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The player's screen area: a picture surface, a play control in the middle and a full screen
 * control at the bottom right. ManualPlayer drives the surface and the play control; full screen
 * is handled here.
 */
public class VideoPlayerView extends FrameLayout {
    private SurfaceView mSurfaceView;
    private ImageView mPlayView;
    private TextView mFullScreenView;
    /**
     * Set only in doOnConfigurationChanged; the click handler reads it to pick the opposite
     * orientation.
     */
    private boolean isFullScreen;
    /**
     * The layout's own size, restored when leaving full screen.
     */
    private int mInlineWidth;
    /**
     * Both hold raw LayoutParams values, so each may be a MATCH_PARENT or WRAP_CONTENT constant as
     * well as a pixel size.
     */
    private int mInlineHeight;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        // FrameLayout draws its children in the order they were added, so the surface goes first
        // and the two controls draw over it.
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mFullScreenView = new TextView(context);
        mFullScreenView.setText("全屏");
        mFullScreenView.setTextColor(Color.WHITE);
        // 8 dp converted to pixels: at density 2.0 that is 16 px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mFullScreenView.setPadding(padding, padding, padding, padding);
        addView(mFullScreenView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mFullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested orientation is what Back in landscape turns back to portrait.
                int orientation = isFullScreen ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                Activity activity = getActivity();
                if (activity != null) {
                    // ActivityInfo and Configuration use separate constant sets for orientation,
                    // so each API gets its own value for the same choice.
                    activity.setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // The layout change is applied at once rather than left to a configuration change.
                // A later call with the same orientation does nothing because of the isFullScreen
                // check.
                doOnConfigurationChanged(orientation);
            }
        });
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public ImageView getPlayView() {
        return mPlayView;
    }

    /**
     * Landscape fills the window and hides the status bar; any other orientation goes back to the
     * size the layout gave this view.
     */
    public void doOnConfigurationChanged(int orientation) {
        // Null while the view has no parent layout; in that case no size is saved and only the
        // window flag and the label change.
        ViewGroup.LayoutParams params = getLayoutParams();
        Activity activity = getActivity();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isFullScreen) {
                return;
            }
            isFullScreen = true;
            if (params != null) {
                // Example: a view laid out MATCH_PARENT wide and 600 px high saves -1 and 600,
                // fills its parent on both axes, and gets -1 and 600 back on leaving.
                mInlineWidth = params.width;
                mInlineHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            if (activity != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mFullScreenView.setText("退出全屏");
        } else {
            if (!isFullScreen) {
                return;
            }
            isFullScreen = false;
            if (params != null) {
                params.width = mInlineWidth;
                params.height = mInlineHeight;
                setLayoutParams(params);
            }
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mFullScreenView.setText("全屏");
        }
    }

    /**
     * Walks down the wrapper chain because the view's context can be a wrapper around the Activity
     * rather than the Activity itself. Returns null when the chain ends without one, and every
     * caller then skips the window and orientation steps.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
