package com.misalia.player.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.misalia.player.widget.VideoPlayerView;

import java.io.IOException;

/**
 * Plays one address (a local file path or an http URL) in a VideoPlayerView with a MediaPlayer.
 * Nothing plays until startPlayer; the play control starts through the listener set by the
 * screen (so it can ask first) and pauses directly.
 */
public class ManualPlayer {
    private String TAG = "ManualPlayer";
    private VideoPlayerView mPlayerView;
    private MediaPlayer mMediaPlayer;
    private String mPlayUri;
    private View.OnClickListener mOnPlayClickListener;
    /**
     * True only between onPrepared and release; start, pause, isPlaying and getCurrentPosition are
     * called on the player only while it holds.
     */
    private boolean isPrepared;
    /**
     * Whether playback should run once the player is prepared (or again after onResume).
     */
    private boolean isPlayWhenReady;
    /**
     * Set by onPause when playback was wanted, so onResume restarts only what was running or about
     * to run.
     */
    private boolean isPlayingOnPause;
    /**
     * Last known position in milliseconds; reported while no prepared player exists.
     */
    private long mPosition;

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The surface is recreated when the screen comes back, so the picture is attached again.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mMediaPlayer != null) {
                // The destroyed surface is detached; surfaceCreated gives the player the new one.
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    public ManualPlayer(Activity activity, int viewId) {
        mPlayerView = activity.findViewById(viewId);
        mPlayerView.getSurfaceView().getHolder().addCallback(mSurfaceCallback);
        mPlayerView.getPlayView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in this order so isPlaying is only asked of a prepared player.
                if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
                    setStartOrPause(false);
                } else if (mOnPlayClickListener != null) {
                    mOnPlayClickListener.onClick(v);
                } else {
                    startPlayer();
                }
            }
        });
        // The control starts as play, matching the stopped state.
        showPlaying(false);
    }

    public void setPlayUri(String uri) {
        mPlayUri = uri;
    }

    /**
     * Called when the play control is pressed while not playing; it decides whether to start.
     */
    public void setOnPlayClickListener(View.OnClickListener onPlayClickListener) {
        mOnPlayClickListener = onPlayClickListener;
    }

    /**
     * Opens the address on first use and plays when prepared; later calls resume playback.
     */
    public void startPlayer() {
        // Without an address nothing is created and isPlayWhenReady is left as it was.
        if (TextUtils.isEmpty(mPlayUri)) {
            return;
        }
        // Set before the player exists, because onPrepared reads it later; a pause in between
        // clears it and the prepared player stays paused.
        isPlayWhenReady = true;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    // Returns to where an earlier, released player stood; e.g. 90000 ms seeks to
                    // 1:30. The int cast holds positions up to about 24 days.
                    if (mPosition > 0) {
                        mp.seekTo((int) mPosition);
                    }
                    if (isPlayWhenReady) {
                        mp.start();
                    }
                    showPlaying(isPlayWhenReady);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the icon and the intent change; the player stays prepared, so the next
                    // start reuses it.
                    isPlayWhenReady = false;
                    showPlaying(false);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "onError:" + what + "," + extra);
                    // The broken player is dropped; the next start opens the address again at
                    // the last known position.
                    isPlayWhenReady = false;
                    release();
                    // Returning true marks the error handled, so no completion callback follows
                    // for it.
                    return true;
                }
            });
            try {
                mMediaPlayer.setDataSource(mPlayUri);
            } catch (IOException e) {
                Log.e(TAG, "setDataSource:" + e.getLocalizedMessage());
                // A failed open leaves no player behind, so a later start tries the address again.
                release();
                return;
            }
            SurfaceHolder holder = mPlayerView.getSurfaceView().getHolder();
            Surface surface = holder.getSurface();
            // The surface may not exist yet; surfaceCreated attaches it once it does.
            if (surface != null && surface.isValid()) {
                mMediaPlayer.setDisplay(holder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Asynchronous so a remote address does not block the caller; playback begins in
            // onPrepared.
            mMediaPlayer.prepareAsync();
        } else if (isPrepared) {
            mMediaPlayer.start();
            showPlaying(true);
        }
    }

    /**
     * true plays (opening the address if needed), false pauses or keeps a pending open from
     * starting.
     */
    public void setStartOrPause(boolean start) {
        if (start) {
            startPlayer();
            return;
        }
        isPlayWhenReady = false;
        // A player still preparing is not touched; clearing isPlayWhenReady keeps it from
        // starting.
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        showPlaying(false);
    }

    /**
     * Position in milliseconds, 0 before anything has played.
     */
    public long getCurrentPosition() {
        if (mMediaPlayer != null && isPrepared) {
            // Cached so the position survives release and onPrepared can seek back to it.
            mPosition = mMediaPlayer.getCurrentPosition();
        }
        return mPosition;
    }

    /**
     * Stops and frees the MediaPlayer and forgets the position; true also detaches this player
     * from the view, because a new ManualPlayer takes the view over.
     */
    public void reset(boolean isRelease) {
        isPlayWhenReady = false;
        isPlayingOnPause = false;
        release();
        // Zeroed after release so the next open starts at the beginning.
        mPosition = 0;
        if (isRelease) {
            mPlayerView.getSurfaceView().getHolder().removeCallback(mSurfaceCallback);
            mPlayerView.getPlayView().setOnClickListener(null);
            mOnPlayClickListener = null;
        }
    }

    public void onResume() {
        if (isPlayingOnPause) {
            isPlayingOnPause = false;
            startPlayer();
        }
    }

    public void onPause() {
        // Decided before the pause below clears isPlayWhenReady; a player still preparing with a
        // start pending counts as playing.
        isPlayingOnPause = mMediaPlayer != null && isPlayWhenReady;
        setStartOrPause(false);
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulled so the next startPlayer builds a new player instead of using a released one.
            mMediaPlayer = null;
        }
        isPrepared = false;
        showPlaying(false);
    }

    private void showPlaying(boolean playing) {
        mPlayerView.getPlayView().setImageResource(playing ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }
}
