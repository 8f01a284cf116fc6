/*
 * Checks how a screen reacts when the server rejects the stored session. After a login, the
 * session is either forgotten by the test server or replaced by a second login of the same user.
 * CataLogActivity is then opened with a course extra and must toast the matching string, clear the
 * saved cookie, start LoginActivity and finish itself. Once the cookie is gone, a later screen
 * must go to login during creation.
 */
package com.misalia.college.login;

import android.content.Intent;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.catalog.CataLogActivity;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.course.CourseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestCase {

    /**
     * Returns the controller without running any lifecycle, so each test picks how far the screen
     * goes. Only the chapter id and name are set on the course.
     */
    private ActivityController<CataLogActivity> catalog(int chapterid, String name) {
        CourseBean.ListBean course = new CourseBean.ListBean();
        course.setChapterid(chapterid);
        course.setName(name);
        Intent intent = new Intent(app, CataLogActivity.class).putExtra("course", course);
        return Robolectric.buildActivity(CataLogActivity.class, intent);
    }

    private void assertBackToLogin(CataLogActivity screen) {
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void expiredSessionDropsCookieAndLaterScreensGoStraightToLogin() {
        login("zhanglin", "123456");
        // Makes the cookie saved by the login invalid on the server.
        server.forgetSessions();
        CataLogActivity catalog = catalog(9001, "课程标准解读").setup().get();
        waitUntil(() -> app.getString(R.string.overtime_str).equals(lastToast()));
        assertBackToLogin(catalog);
        assertEquals("", SPUtils.get(app, "userinfo", "cookie", ""));

        // With no cookie the next screen is sent to login at once, before its request answers.
        CataLogActivity next = catalog(9002, "教学设计").create().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void loginElsewhereTakesOverTheSession() {
        login("zhanglin", "123456");
        // The same user logs in on another device (顶号).
        LoginProxySource.getInstance().performLogin("zhanglin", "123456").blockingFirst();

        CataLogActivity catalog = catalog(9001, "课程标准解读").setup().get();
        waitUntil(() -> app.getString(R.string.clash_str).equals(lastToast()));
        assertBackToLogin(catalog);
        assertEquals("", SPUtils.get(app, "userinfo", "cookie", ""));
    }
}
