/*
 * Checks how the resources screen shows a unit's PDF document. Pages are rendered to PNG files in
 * the cache's pdf folder and listed three at a time. More pages are loaded when the scroll view
 * reaches its bottom, and the document is recorded on the server as read. The second case covers
 * units without a video or without a document, where that pane shows its empty state. Each test
 * logs in first, and open waits until the page list holds the expected count.
 */
package com.misalia.college.resources;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PdfPagesTest extends AppTestCase {
    /**
     * The request-log entry for fetching document 4011, counted at the end to show the file is
     * downloaded only once.
     */
    private static final String PDF = "GET media.college.example/doc/4011.pdf";

    @Before
    public void setUp() {
        login("zhanglin", "123456");
    }

    /** Opens unit 2011 (a video and document 4011) as the course screen does, until its pages are listed. */
    private ResourcesActivity open(int pages) {
        return open(2011, pages);
    }

    /**
     * Catalogue 1011 is fixed and only the unit changes. The method returns once the page adapter
     * reports the count given.
     */
    private ResourcesActivity open(int unitId, int pages) {
        Intent intent = new Intent(app, ResourcesActivity.class).putExtra("cataLogId", 1011).putExtra("unitId", unitId);
        ResourcesActivity activity = Robolectric.buildActivity(ResourcesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mPdfList);
        waitUntil(() -> list.getAdapter().getItemCount() == pages);
        return activity;
    }

    /** The page images rendered so far, by file name. */
    private String[] rendered() {
        // The listing is sorted because File.list promises no order, and the assertion compares an
        // ordered array.
        String[] names = new File(app.getCacheDir(), "pdf").list();
        Arrays.sort(names);
        return names;
    }

    private void scrollToBottom(NestedScrollView scroll) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the rows take their images' height
        // Scrolls to the full height of the scroll view's content so the list reaches its end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    @Test
    public void showsThePagesThreeAtATimeAndRecordsTheDocumentAsRead() {
        ResourcesActivity activity = open(3);
        RecyclerView list = activity.findViewById(R.id.mPdfList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Names are document id, then page index, then 320, which matches the drawable width
        // checked below.
        assertArrayEquals(new String[]{"4011_0_320.png", "4011_1_320.png", "4011_2_320.png"}, rendered());
        waitUntil(() -> ((ImageView) list.getChildAt(0)).getDrawable() != null);
        assertEquals(320, ((ImageView) list.getChildAt(0)).getDrawable().getIntrinsicWidth());
        waitUntil(() -> server.record("zhanglin", 4011) != null);
        // The read record stored for the document is 100.
        assertEquals(100L, (long) server.record("zhanglin", 4011));

        // At the bottom the rest of the five pages come, then nothing more.
        NestedScrollView scroll = activity.findViewById(R.id.mNsv);
        scrollToBottom(scroll);
        // The second batch brings pages 3 and 4, for five in all. A further scroll to the bottom
        // adds nothing.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, rendered().length);
        scrollToBottom(scroll);
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getAdapter().getItemCount());

        // Opened again, the saved PDF is used: it was fetched once.
        open(3);
        // Reopening reuses the PDF saved in the cache, so its fetch appears once in the request
        // log.
        assertEquals(1, server.requests().stream().filter(PDF::equals).count());
    }

    @Test
    public void aCourseWithoutVideoOrDocumentShowsThatPaneEmpty() {
        // Chapter 9001 has neither the number list nor the video list.
        ResourcesActivity videoOnly = open(2012, 0);
        // Unit 2012 has no document: the no-PDF image shows and the page list is gone. The player
        // stays visible while both list layouts are hidden.
        waitUntil(() -> videoOnly.findViewById(R.id.iv_nopdf).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videoOnly.findViewById(R.id.mPdfList).getVisibility());
        assertEquals(View.VISIBLE, videoOnly.findViewById(R.id.exo_play_context_id).getVisibility());
        assertEquals(View.GONE, videoOnly.findViewById(R.id.mNumListLayout).getVisibility());
        assertEquals(View.GONE, videoOnly.findViewById(R.id.mVideoListLayout).getVisibility());

        ResourcesActivity documentOnly = open(2013, 3);
        // Unit 2013 has a document but no video: the no-video layout replaces the player and no
        // empty-document image shows.
        assertEquals(View.VISIBLE, documentOnly.findViewById(R.id.mNoVideoLayout).getVisibility());
        assertEquals(View.GONE, documentOnly.findViewById(R.id.exo_play_context_id).getVisibility());
        assertEquals("资源列表", ((TextView) documentOnly.findViewById(R.id.app_title)).getText().toString());
        assertEquals(View.GONE, documentOnly.findViewById(R.id.iv_nopdf).getVisibility());
    }
}
