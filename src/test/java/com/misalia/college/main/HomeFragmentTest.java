/*
 * Covers two shortcuts on MainActivity's home tab. The record view continues the most recently
 * saved video position by starting ResourcesActivity with that position's catalog, unit and video
 * ids. The help view opens CataLogActivity for the help chapter, and that screen must list exactly
 * one section with the expected title.
 */
package com.misalia.college.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.catalog.CataLogActivity;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.course.CourseBean;
import com.misalia.college.resources.ResourcesActivity;
import com.misalia.college.resources.ResourcesProxySource;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeFragmentTest extends AppTestCase {

    @Test
    public void recordOpensTheLastWatchedVideo() {
        login("zhanglin", "123456");
        // The login's cookie is passed to the record inserts, so the records are stored for this
        // user.
        String cookie = (String) SPUtils.get(app, "userinfo", "cookie", "");
        // Saved as the player saves a position; the later record is the one to continue.
        ResourcesProxySource.getInstance().insertRecard(3011, "课标的结构.mp4", 1011, 2011, 30, cookie).blockingFirst();
        // Inserted after the first record, so its ids are the ones the shortcut must pass on:
        // catalog 1053, unit 2091 and video 3091, not the earlier 1011, 2011 and 3011.
        ResourcesProxySource.getInstance().insertRecard(3091, "函数图像示范课.mp4", 1053, 2091, 120, cookie).blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tv_record).performClick();

        Intent next = nextStarted();
        assertEquals(ResourcesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1053, next.getIntExtra("cataLogId", -1));
        assertEquals(2091, next.getIntExtra("unitId", -1));
        assertEquals(3091, next.getIntExtra("videoId", -1));
    }

    @Test
    public void helpOpensTheHelpChapter() {
        login("zhanglin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tv_tohelp).performClick();

        // startNext builds the started CataLogActivity from its intent, so the screen's own
        // section request runs.
        CataLogActivity help = startNext(CataLogActivity.class);
        CourseBean.ListBean course = (CourseBean.ListBean) help.getIntent().getSerializableExtra("course");
        assertEquals(9007, course.getChapterid());
        assertEquals("培训帮助", course.getName());
        RecyclerView sections = help.findViewById(R.id.mRecyclerView);
        // Sections arrive asynchronously, so the test waits for exactly one row before reading its
        // title.
        waitUntil(() -> sections.getChildCount() == 1);
        assertEquals("平台使用指南", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_titleName)).getText().toString());
    }
}
