/*
 * Covers video playback on the resources screen using Robolectric's ShadowMediaPlayer. setUp logs
 * in, registers four video URLs so their players can prepare, and records every MediaPlayer
 * created in players. The tests check the course and video lists and the no-Wi-Fi prompt,
 * including when it is skipped. They check that the stopped position is saved in whole seconds on
 * switching or pausing, the back key in landscape, and the URL a download uses. Time passes only
 * through the main looper, so play() is how playback advances.
 */
package com.misalia.college.resources;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.course.CourseProxySource;
import com.misalia.college.main.course.RecordBean;
import com.misalia.player.widget.VideoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResourcesActivityTest extends AppTestCase {
    private static final String MEDIA = "http://media.college.example/";
    /** Every MediaPlayer the screen creates, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        login("zhanglin", "123456");
        for (int id : new int[]{3011, 3012, 3051, 3052}) {
            addMedia(MEDIA + "video/" + id + ".mp4");
        }
        // Every new player is appended, so the last entry is always the most recently created one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static void addMedia(String source) {
        // The shadow player can only prepare sources that have media info. Here each gets a
        // duration of 600000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * A filled video count text marks that the unit's data has loaded, so callers can inspect the
     * lists right away.
     */
    private ActivityController<ResourcesActivity> open(int cataLogId, int unitId, int videoId) {
        Intent intent = new Intent(app, ResourcesActivity.class).putExtra("cataLogId", cataLogId)
                .putExtra("unitId", unitId).putExtra("videoId", videoId);
        ActivityController<ResourcesActivity> controller = Robolectric.buildActivity(ResourcesActivity.class, intent).setup();
        TextView videoNum = controller.get().findViewById(R.id.tv_videoNum);
        waitUntil(() -> videoNum.length() > 0);
        return controller;
    }

    private static <T extends View> T view(ResourcesActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** The no-Wi-Fi question, answered with the button that has this text. */
    private static void answer(String button) {
        // Checking the message makes sure the dialog answered is the no-Wi-Fi prompt. The cancel
        // button is chosen when its text matches, otherwise confirm, so callers name either label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前无WIFI，继续会消耗流量", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        TextView cancel = dialog.findViewById(R.id.cancel_button);
        (cancel.getText().toString().equals(button) ? cancel : dialog.findViewById(R.id.confirm_button)).performClick();
        assertFalse(dialog.isShowing());
    }

    private MediaPlayer lastPlayer(String source) {
        // At least one player must exist; the latest one must have been given the expected source.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(source), shadowOf(player).getDataSource());
        return player;
    }

    private static void play(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsTheChosenVideoAndSavesWherePlaybackStopped() {
        // A unitId of -1 with videoId 3052 leaves the screen to select the course that holds that
        // video.
        ActivityController<ResourcesActivity> controller = open(1041, -1, 3052);
        ResourcesActivity activity = controller.get();
        assertEquals("视频（2个）", ((TextView) view(activity, R.id.tv_videoNum)).getText().toString());
        assertEquals("总时长：36分钟", ((TextView) view(activity, R.id.tv_videoDuration)).getText().toString());
        RecyclerView nums = view(activity, R.id.mNumRecyclerView);
        RecyclerView videos = view(activity, R.id.mVideoRecyclerView);
        assertEquals(View.VISIBLE, view(activity, R.id.mNumListLayout).getVisibility());
        assertEquals(2, nums.getChildCount());
        assertEquals(2, videos.getChildCount());
        // The course holding video 3052 is the selected one.
        assertEquals(Color.WHITE, ((TextView) nums.getChildAt(1).findViewById(R.id.tv_index)).getCurrentTextColor());

        // Not on Wi-Fi with the switch at its default, the screen asks first; "继续" lets it stream.
        answer("继续");
        MediaPlayer first = lastPlayer(MEDIA + "video/3052.mp4");
        play(5500);
        assertTrue(first.isPlaying());

        // The other course: its video plays, the one left is saved in whole seconds.
        videos.getChildAt(0).performClick();
        // Switching saves the old video's position: 5500 ms becomes 5 seconds, with the fraction
        // dropped.
        waitUntil(() -> server.record("zhanglin", 3052) != null);
        assertEquals(5L, (long) server.record("zhanglin", 3052));
        answer("继续");
        MediaPlayer second = lastPlayer(MEDIA + "video/3051.mp4");
        // 3200 ms of play is saved as 3 when the screen pauses below.
        play(3200);

        // Leaving the screen pauses and saves; coming back plays on.
        controller.pause();
        assertFalse(second.isPlaying());
        waitUntil(() -> server.record("zhanglin", 3051) != null);
        assertEquals(3L, (long) server.record("zhanglin", 3051));
        controller.resume();
        // Resuming plays the same player on rather than creating a new one.
        assertTrue(second.isPlaying());

        // The home screen's "continue watching" gets this record.
        String cookie = (String) SPUtils.get(app, "userinfo", "cookie", "");
        // Read back through the course proxy with the stored cookie, the record names the last
        // saved video and its seconds.
        RecordBean.RecardBean recard = CourseProxySource.getInstance().findVideoRecard(cookie).blockingFirst().body().getRecard();
        assertEquals(3051, recard.getVideoid());
        assertEquals(3, recard.getRecard());
    }

    @Test
    public void streamingOffWifiAsksFirstWhenTheSwitchIsOn() throws Exception {
        // A downloaded video plays its file without asking.
        File file = new File(app.getFilesDir(), "3052.mp4");
        // The local copy takes the served bytes and gets its own media info so the shadow player
        // can prepare its path.
        Files.write(file.toPath(), server.fileBytes(MEDIA + "video/3052.mp4"));
        addMedia(file.getAbsolutePath());
        Download download = new Download(3052, "zhanglin", "追问的技巧", 1041, 2052, null, null,
                MEDIA + "video/3052.mp4", file.getAbsolutePath(), 100, file.length(), file.length(), 1);
        DBHelper.getInstance(app).insertOrUpdate(download); // the row, then its state, as DownloadService does
        DBHelper.getInstance(app).insertOrUpdate(download);
        ResourcesActivity activity = open(1041, -1, 3052).get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // only the finished loading dialog
        assertTrue(lastPlayer(file.getAbsolutePath()).isPlaying());

        // Streaming: "取消" leaves it paused; the play control asks again, "继续" plays.
        ((RecyclerView) view(activity, R.id.mNumRecyclerView)).getChildAt(0).performClick();
        answer("取消");
        play(1000);
        assertEquals(1, players.size());
        // The player's play control asks again before streaming; a second click on it pauses.
        View playControl = ((VideoPlayerView) view(activity, R.id.exo_play_context_id)).getPlayView();
        playControl.performClick();
        answer("继续");
        MediaPlayer streaming = lastPlayer(MEDIA + "video/3051.mp4");
        play(100);
        assertTrue(streaming.isPlaying());
        playControl.performClick();
        assertFalse(streaming.isPlaying());

        // On Wi-Fi it plays at once.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Reporting the active network as connected Wi-Fi lets a fresh screen play 3051 without
        // any prompt.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        open(1041, -1, 3051);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(lastPlayer(MEDIA + "video/3051.mp4").isPlaying());
    }

    @Test
    public void positionsAreSavedOnlyFromOneSecondOn() {
        // Turning the switch off stops the no-Wi-Fi prompt, so playback starts at once.
        SPUtils.put(app, "userinfo", Constant.SWTCH, false);
        ActivityController<ResourcesActivity> controller = open(1041, -1, 3051);
        // 900 ms on 3051 is under one second, so nothing is saved for it. The 1500 ms on 3052 is
        // saved as 1 when the screen pauses.
        play(900);
        ((RecyclerView) view(controller.get(), R.id.mVideoRecyclerView)).getChildAt(1).performClick();
        play(1500);
        controller.pause();
        waitUntil(() -> server.record("zhanglin", 3052) != null);
        assertEquals(1L, (long) server.record("zhanglin", 3052));
        assertNull(server.record("zhanglin", 3051));
    }

    @Test
    public void backInLandscapeReturnsToPortrait() {
        SPUtils.put(app, "userinfo", Constant.SWTCH, false);
        ResourcesActivity activity = open(1041, -1, 3051).get();
        VideoPlayerView player = view(activity, R.id.exo_play_context_id);
        // The inline height is kept to check that leaving fullscreen restores it.
        int inlineHeight = player.getLayoutParams().height;
        player.getChildAt(2).performClick(); // 全屏
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A height of -1 is MATCH_PARENT, so the player fills the screen in fullscreen.
        assertEquals(-1, player.getLayoutParams().height);
        // The qualifier makes the configuration report landscape, which the back-key handling
        // reads.
        RuntimeEnvironment.setQualifiers("+land");

        // In landscape, back returns to portrait and restores the inline height without finishing.
        // Once in portrait, back finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(inlineHeight, player.getLayoutParams().height);
        assertFalse(activity.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSendsTheCoursesVideoThoughItsDocumentComesLast() {
        // Unit 2061 lists its video 3061, then its document 4061.
        SPUtils.put(app, "userinfo", Constant.SWTCH, false);
        addMedia(MEDIA + "video/3061.mp4");
        // Write permission is granted so the download icon starts a service rather than stopping.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResourcesActivity activity = open(1042, -1, 3061).get();
        ((RecyclerView) view(activity, R.id.mVideoRecyclerView)).getChildAt(0).findViewById(R.id.iv_down).performClick();
        Download download = shadowOf(app).getNextStartedService().getParcelableExtra("download");
        // Though the unit's document comes after its video, the item sent is the video with the
        // video's URL.
        assertEquals(3061, download.getId());
        assertEquals(MEDIA + "video/3061.mp4", download.getVideoUrl());
    }
}
