/*
 * Checks MainActivity's home tab and tab bar. After login the course grid must fill with six cards
 * in server order, each with its name, its card drawable and a click that starts the screen for
 * its chapter, and the banner's first image must come from banner1. Clicking the me tab and then
 * the home tab shows one fragment and hides the other each time. It also swaps the tab icons and
 * colours the active label colormain and the other foot_font. assertTabs checks one such state.
 */
package com.misalia.college.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.catalog.CataLogActivity;
import com.misalia.college.main.course.CourseBean;
import com.misalia.college.teacherlist.ExpertsActivity;
import com.misalia.college.teacherlist.TeacherListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    @Config(qualifiers = "h1000dp")
    public void homeShowsSixCoursesThatOpenTheirScreensAndTabsSwitch() {
        login("zhanglin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // Polls until the request has filled the grid. Exactly six children means the server's
        // extra chapter was left out.
        waitUntil(() -> grid.getChildCount() == 6);

        // The server's seventh chapter (培训帮助) is dropped; each card has its name and image.
        String[] names = {"课程标准解读", "教学设计", "课堂实录", "名师讲堂", "优秀教师", "教育技术"};
        int[] cards = {R.drawable.card1, R.drawable.card2, R.drawable.card3, R.drawable.card4, R.drawable.card5, R.drawable.card6};
        // Positions four and five open ExpertsActivity and TeacherListActivity, and the other four
        // open CataLogActivity.
        Class<?>[] screens = {CataLogActivity.class, CataLogActivity.class, CataLogActivity.class,
                ExpertsActivity.class, TeacherListActivity.class, CataLogActivity.class};
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_coursename)).getText().toString());
            ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_courseicon);
            assertEquals(cards[i], shadowOf(icon.getBackground()).getCreatedFromResId());
            grid.getChildAt(i).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Chapter ids follow position: card i carries 9001 + i, so the sixth card carries
            // 9006, and the help chapter's 9007 never appears.
            assertEquals(9001 + i, ((CourseBean.ListBean) next.getSerializableExtra("course")).getChapterid());
        }
        // The banner's first child is a container, and the image checked is that container's first
        // child.
        ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mBannerView)).getChildAt(0);
        assertEquals(R.drawable.banner1, shadowOf(((ImageView) banner.getChildAt(0)).getDrawable()).getCreatedFromResId());

        Fragment home = main.getSupportFragmentManager().findFragmentByTag("homeFragment");
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("meFragment");
        assertTabs(main, home, me, R.drawable.home_select, R.drawable.me, R.id.tv_home, R.id.tv_me);
        main.findViewById(R.id.rl_me).performClick();
        // Hiding and showing fragments is committed asynchronously, so the test waits for the
        // visibility change before checking the tab bar.
        waitUntil(() -> !me.isHidden());
        assertTabs(main, me, home, R.drawable.home, R.drawable.me_select, R.id.tv_me, R.id.tv_home);
        main.findViewById(R.id.rl_home).performClick();
        waitUntil(() -> !home.isHidden());
        assertTabs(main, home, me, R.drawable.home_select, R.drawable.me, R.id.tv_home, R.id.tv_me);
    }

    /**
     * shown and hidden are the fragments, homeIcon and meIcon the expected drawables, and onText
     * and offText the label ids to be coloured active and inactive.
     */
    private void assertTabs(MainActivity main, Fragment shown, Fragment hidden, int homeIcon, int meIcon, int onText, int offText) {
        assertFalse(shown.isHidden());
        assertTrue(hidden.isHidden());
        assertEquals(homeIcon, shadowOf(((ImageView) main.findViewById(R.id.iv_home)).getBackground()).getCreatedFromResId());
        assertEquals(meIcon, shadowOf(((ImageView) main.findViewById(R.id.iv_me)).getBackground()).getCreatedFromResId());
        assertEquals(main.getResources().getColor(R.color.colormain), ((TextView) main.findViewById(onText)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.foot_font), ((TextView) main.findViewById(offText)).getCurrentTextColor());
    }
}
