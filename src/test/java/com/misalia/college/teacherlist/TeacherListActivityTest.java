/*
 * Robolectric tests that log in and open the tabbed teacher list (chapter 9005) and the experts
 * list (chapter 9004) against the test server. They check each row's title, teacher, tag, place
 * and portrait, and that the second tab requests its catalogs only once it is shown and never
 * again on revisit. They also check that tapping a row starts ResourcesActivity with that row's
 * catalog id. Helpers build the launching intent, reach a pager page's RecyclerView through its
 * fragment, count getCatalog requests in the server's log and read row text views by id.
 */
package com.misalia.college.teacherlist;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.base.MyBaseFragmentAdapter;
import com.misalia.college.main.course.CourseBean;
import com.misalia.college.resources.ResourcesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherListActivityTest extends AppTestCase {

    @Test
    public void twoTabsLoadWhenShownAndRowsOpenResources() {
        login("zhanglin", "123456");
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class, intent(9005, "优秀教师")).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        RadioButton english = activity.findViewById(R.id.rb_english);
        RadioButton math = activity.findViewById(R.id.rb_math);
        RecyclerView first = page(pager, 0);
        // Rows appear only after the catalog reply is handled, so the test waits for the first
        // page to hold both rows before asserting anything.
        waitUntil(() -> first.getChildCount() == 2);
        assertTrue(english.isChecked());
        // "【语文】古诗词的课堂导入#  王芳@@浙江省 杭州市第一中学"; the images host has 1051's portrait only.
        assertRow(first, 0, "古诗词的课堂导入", "王芳", "语文", 0);
        assertPlace(first, 0, "浙江省", "杭州市第一中学");
        assertRow(first, 1, "绘本阅读教学", "赵敏", "英语", R.drawable.female_icon);
        // The second tab waits until it is shown.
        assertEquals(1, catalogRequests());
        assertEquals(0, page(pager, 1).getChildCount());

        // Clicking the math button must move the pager to page 1 and make that tab's first and
        // only catalog request, so the count goes from 1 to 2.
        math.performClick();
        RecyclerView second = page(pager, 1);
        waitUntil(() -> second.getChildCount() == 1);
        assertEquals(1, pager.getCurrentItem());
        assertRow(second, 0, "函数图像的教学", "李华", "数学", R.drawable.male_icon);
        assertPlace(second, 0, "江苏省", "南京市第三中学");
        assertEquals(2, catalogRequests());

        // Moving the pager back must move the radio check with it, while the request count stays
        // at 2, so a tab already loaded is not fetched again.
        pager.setCurrentItem(0);
        assertTrue(english.isChecked());
        assertFalse(math.isChecked());
        assertEquals(2, catalogRequests());

        // The second row of the first tab is catalog 1052, and its id must travel as the
        // "cataLogId" extra.
        first.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(ResourcesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1052, next.getIntExtra("cataLogId", -1));
    }

    @Test
    public void expertsSplitTitleNameAndTagAtHashAndDoubleAt() {
        login("zhanglin", "123456");
        ExpertsActivity experts = Robolectric.buildActivity(ExpertsActivity.class, intent(9004, "名师讲堂")).setup().get();
        RecyclerView list = experts.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getChildCount() == 2);

        // "课堂提问的设计#李华@@特级教师": the images host has 1041's portrait, not 1042's.
        assertRow(list, 0, "课堂提问的设计", "李华", "特级教师", 0);
        assertRow(list, 1, "作文教学的新思路", "陈静", "省级名师", R.drawable.female_icon);

        list.getChildAt(1).performClick();
        assertEquals(1042, nextStarted().getIntExtra("cataLogId", -1));
    }

    private Intent intent(int chapterId, String name) {
        CourseBean.ListBean course = new CourseBean.ListBean();
        course.setChapterid(chapterId);
        course.setName(name);
        // 9004 is the only chapter id that launches ExpertsActivity; any other id launches
        // TeacherListActivity, with the course carried as the "course" extra.
        return new Intent(app, chapterId == 9004 ? ExpertsActivity.class : TeacherListActivity.class).putExtra("course", course);
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // Relies on the pager's adapter being a MyBaseFragmentAdapter whose page fragments have a
        // RecyclerView as their root view.
        return (RecyclerView) ((MyBaseFragmentAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private long catalogRequests() {
        // Counts every logged request whose entry ends in getCatalog.action, whatever its tab, so
        // one count covers both pages.
        return server.requests().stream().filter(r -> r.endsWith("/getCatalog.action")).count();
    }

    /** placeholder 0: the portrait came from the images host. */
    private void assertRow(RecyclerView list, int index, String title, String teacher, String tag, int placeholder) {
        View row = list.getChildAt(index);
        assertEquals(title, text(row, R.id.tv_titleName));
        assertEquals(teacher, text(row, R.id.tv_teacherName));
        assertEquals(tag, text(row, R.id.tv_tag));
        ImageView portrait = row.findViewById(R.id.iv_teacherIcon);
        // The image loads asynchronously, so the portrait is awaited before its type is checked.
        waitUntil(() -> portrait.getDrawable() != null);
        // A GlideDrawable means a portrait was fetched; otherwise the drawable must come from the
        // given placeholder resource, as happens when the images host has no portrait for that
        // catalog.
        if (placeholder == 0) {
            assertTrue(portrait.getDrawable() instanceof GlideDrawable);
        } else {
            assertEquals(placeholder, shadowOf(portrait.getDrawable()).getCreatedFromResId());
        }
    }

    private static void assertPlace(RecyclerView list, int index, String province, String school) {
        assertEquals(province, text(list.getChildAt(index), R.id.tv_province));
        assertEquals(school, text(list.getChildAt(index), R.id.tv_school));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
