/*
 * Tests the unit list of one catalog section. It covers the names, durations and watch progress
 * built from saved watch records, and the downloaded state read from the local database. It also
 * covers the storage permission check before a download starts and opening a unit's resources. The
 * data comes from CollegeServer after a real login, so the records are sent with the cookie that
 * login saved.
 */
package com.misalia.college.course;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.download.DownloadService;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.resources.ResourcesActivity;
import com.misalia.college.resources.ResourcesProxySource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CourseActivityTest extends AppTestCase {

    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Saves a watch record as the player does. */
    private void watch(int videoId, int unitId, long recard) {
        // Reads the cookie that login saved; the empty default applies only if no login has run.
        String cookie = (String) SPUtils.get(app, "userinfo", "cookie", "");
        // blockingFirst waits for the answer, so the record exists before the activity asks for
        // the list.
        ResourcesProxySource.getInstance().insertRecard(videoId, "", 1011, unitId, recard, cookie).blockingFirst();
    }

    @Test
    public void listsUnitsAndStartsTheDownloadOfAVideo() {
        String userId = login("zhanglin", "123456").getUser_id();
        // Unit 2011 shows a duration of 00:10:00 below, so the 300 recorded here appears as 50%
        // watched; the 480 for the second unit appears as watched to the end.
        watch(3011, 2011, 300);
        watch(3012, 2012, 480);
        watch(4013, 2013, 100);
        // 3012 was downloaded before: the first write inserts the row, the next one updates it
        Download done = new Download(3012, userId, "第二讲 课标的变化", 1011, 2012, null, null,
                "http://media.college.example/video/3012.mp4", "/x/3012.mp4", 100, 307200, 307200, 1);
        DBHelper.getInstance(app).insertOrUpdate(done);
        // The stored row for 3012 is what makes the second unit show as downloaded, with its
        // download icon gone.
        DBHelper.getInstance(app).insertOrUpdate(done);

        Intent start = new Intent(app, CourseActivity.class).putExtra("cataLogId", 1011);
        ActivityController<CourseActivity> controller = Robolectric.buildActivity(CourseActivity.class, start).setup();
        CourseActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("新课标总体解读", ((TextView) activity.findViewById(R.id.tv_cataLogname)).getText().toString());
        assertEquals("第一讲 课标的结构", text(list, 0, R.id.tv_coursename));
        assertEquals("00:10:00", text(list, 0, R.id.tv_duration));
        assertEquals("（观看50%）", text(list, 0, R.id.tv_schedule));
        View down = list.getChildAt(0).findViewById(R.id.iv_down);
        assertEquals(View.VISIBLE, down.getVisibility());
        assertEquals("已看完", text(list, 1, R.id.tv_schedule));
        assertEquals("已下载", text(list, 1, R.id.tv_downstate));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_down).getVisibility());
        assertEquals("课标原文", text(list, 2, R.id.tv_coursename));
        assertEquals("观看100%", text(list, 2, R.id.tv_schedule));

        // without storage permission nothing starts
        down.performClick();
        // peek leaves the queue untouched, so the service started by the next click is still the
        // first one taken from it.
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        down.performClick();
        // Robolectric only records the service start and does not run the service. The row
        // therefore shows the in-progress state the activity sets, not a finished download.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Download download = service.getParcelableExtra("download");
        assertEquals(3011, download.getId());
        assertEquals(2011, download.getUnitId());
        assertEquals(1011, download.getCataLogId());
        assertEquals("http://media.college.example/video/3011.mp4", download.getVideoUrl());
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.tv_downstate).getVisibility() == View.VISIBLE);
        assertEquals("下载中", text(list, 0, R.id.tv_downstate));

        list.getChildAt(2).performClick();
        Intent next = nextStarted();
        assertEquals(ResourcesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1011, next.getIntExtra("cataLogId", -1));
        // The third unit opens its resources with the section id and its own unit id, 2013, the
        // one its watch record used.
        assertEquals(2013, next.getIntExtra("unitId", -1));
        controller.destroy();
    }
}
