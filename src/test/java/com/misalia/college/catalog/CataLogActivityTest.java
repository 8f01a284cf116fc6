/*
 * Tests the catalog screen of one course. It covers the styling of the course name, the sections
 * loaded from CollegeServer with their course counts, and the jump to a section's course list. It
 * also covers what the main and catalog screens do when the server cannot be reached.
 */
package com.misalia.college.catalog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.course.CourseActivity;
import com.misalia.college.main.MainActivity;
import com.misalia.college.main.course.CourseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CataLogActivityTest extends AppTestCase {

    @Test
    public void listsSectionsWithCountsAndOpensOne() {
        login("zhanglin", "123456");
        CataLogActivity catalog = Robolectric.buildActivity(CataLogActivity.class, intent(9001, "课程标准解读")).setup().get();

        // The course name, its first character larger.
        TextView name = catalog.findViewById(R.id.tv_coursename);
        assertEquals("课程标准解读", name.getText().toString());
        AbsoluteSizeSpan[] spans = ((Spanned) name.getText()).getSpans(0, name.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, ((Spanned) name.getText()).getSpanEnd(spans[0]));
        assertEquals(20, spans[0].getSize());

        RecyclerView list = catalog.findViewById(R.id.mRecyclerView);
        // The rows are bound only after a request answered on another thread, so the test waits
        // until both exist.
        waitUntil(() -> list.getChildCount() == 2);
        assertRow(list, 0, "新课标总体解读", "共3个课程");
        assertRow(list, 1, "核心素养与课堂", "共1个课程");

        list.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        // Clicking the second row passes that section's id, 1012, as cataLogId.
        assertEquals(1012, next.getIntExtra("cataLogId", -1));
    }

    @Test
    public void failedLoadsToastAndLeaveNoLoadingDialog() {
        login("zhanglin", "123456");
        // Stopping the server after login makes every later request fail, while the saved login
        // stays in place.
        server.stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> app.getString(R.string.nonet_warning).equals(lastToast()));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.mRecyclerView)).getChildCount());

        // Clears the main screen's toast, so the next wait can only succeed on a toast shown by
        // the catalog screen.
        ShadowToast.reset();
        CataLogActivity catalog = Robolectric.buildActivity(CataLogActivity.class, intent(9002, "教学设计")).setup().get();
        waitUntil(() -> app.getString(R.string.nonet_warning).equals(lastToast()));
        // The loading dialog must have been dismissed when the load failed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) catalog.findViewById(R.id.mRecyclerView)).getChildCount());
    }

    /**
     * Builds the intent the catalog screen is opened with: a course entry holding only a chapter
     * id and a name, under the course extra.
     */
    private Intent intent(int chapterId, String name) {
        CourseBean.ListBean course = new CourseBean.ListBean();
        course.setChapterid(chapterId);
        course.setName(name);
        return new Intent(app, CataLogActivity.class).putExtra("course", course);
    }

    private static void assertRow(RecyclerView list, int index, String title, String count) {
        assertEquals(title, ((TextView) list.getChildAt(index).findViewById(R.id.tv_titleName)).getText().toString());
        assertEquals(count, ((TextView) list.getChildAt(index).findViewById(R.id.tv_courseNum)).getText().toString());
    }
}
