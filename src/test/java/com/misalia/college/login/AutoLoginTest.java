/*
 * Checks the splash screen's automatic login. Each test saves credentials in shared preferences
 * with the first-run flag cleared, builds the splash, waits for it to start a service and runs
 * that service as DarkLoginService, then inspects the next started activity and what the
 * preferences hold. Accepted credentials must reach MainActivity with a JSESSIONID cookie saved
 * and the app's login bean filled. A refused password or an unreachable server must instead reach
 * LoginActivity and clear the saved username and password.
 */
package com.misalia.college.login;

import android.content.Intent;

import com.misalia.college.AppTestCase;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.MainActivity;
import com.misalia.college.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutoLoginTest extends AppTestCase {

    /** A later launch with these credentials saved; runs the service the splash starts after 2 s. */
    private SplashActivity launchWithSaved(String user, String password) {
        // Clearing isFirst makes this a later launch, so the splash takes the saved-credentials
        // path instead of its first-run one.
        SPUtils.put(app, "splash", "isFirst", false);
        SPUtils.put(app, "userinfo", "username", user);
        SPUtils.put(app, "userinfo", "password", password);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the service only after a delay, so the test polls until Robolectric
        // has recorded it before running it.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        startNextService(DarkLoginService.class);
        return splash;
    }

    private String saved(String key) {
        return (String) SPUtils.get(app, "userinfo", key, "");
    }

    @Test
    public void savedCredentialsLogInAndOpenHome() {
        launchWithSaved("zhanglin", "123456");

        Intent next = nextStarted();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(saved("cookie").startsWith("JSESSIONID="));
        assertEquals("zhanglin", app.getLoginBean().getUser_id());
        assertTrue(server.requests().contains("POST api.college.example/app/login/login.action"));
    }

    @Test
    public void cookieWithoutAttributesStillLogsIn() {
        // With bare cookies the session cookie arrives with no attributes, so the saved value must
        // be exactly JSESSIONID plus 32 uppercase hex digits, with nothing dropped or appended.
        server.setBareCookies(true);
        launchWithSaved("zhanglin", "123456");

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(saved("cookie").matches("JSESSIONID=[0-9A-F]{32}"));
        assertEquals("123456", saved("password"));
    }

    @Test
    public void refusedOrFailedAutoLoginOpensLoginAndForgetsUser() {
        // A password that no longer matches the server's gives the refused case.
        launchWithSaved("zhanglin", "changed");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", saved("username"));
        assertEquals("", saved("password"));

        // No server at all: the error branch also closes the splash screen.
        server.stop();
        SplashActivity splash = launchWithSaved("zhanglin", "123456");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", saved("username"));
        assertTrue(splash.isFinishing());
    }
}
