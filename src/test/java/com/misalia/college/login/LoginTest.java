/*
 * Drives LoginActivity by typing into its username and password fields and clicking the login
 * view, then checks the loading dialog, toasts, preferences, the requests the test server saw and
 * the next started activity. A good login saves username, password and a JSESSIONID cookie, fills
 * the app's login bean and opens MainActivity. A wrong password or unknown user only toasts the
 * server's message. Empty fields and a missing network toast without any request reaching the
 * server. A request that fails toasts the no-network text and closes the dialog.
 */
package com.misalia.college.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * Builds a new activity on each call, so one test can log in several times. The click only
     * starts the login, and any result that depends on the server must be waited for.
     */
    private LoginActivity loginAs(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    private String saved(String key) {
        return (String) SPUtils.get(app, "userinfo", key, "");
    }

    @Test
    public void goodLoginSavesSessionAndCredentialsAndOpensHome() {
        LoginActivity login = loginAs("zhanglin", "123456");
        // Read right after the click, while the request is still in flight, so the dialog must
        // already be showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        Intent next = nextStarted();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(loading.isShowing());
        assertEquals("zhanglin", saved("username"));
        assertEquals("123456", saved("password"));
        assertTrue(saved("cookie").matches("JSESSIONID=[0-9A-F]{32}"));
        assertEquals("张琳", app.getLoginBean().getUserInfo().getFirst_name());
    }

    @Test
    public void cookieWithoutAttributesIsSavedWhole() {
        server.setBareCookies(true);
        loginAs("zhanglin", "123456");

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(saved("cookie").matches("JSESSIONID=[0-9A-F]{32}"));
        // No toast at all, so a cookie without attributes must not be treated as an error.
        assertNull(lastToast());
    }

    @Test
    public void wrongPasswordToastsAndSavesNothing() {
        loginAs("zhanglin", "wrong");
        // The answer comes back asynchronously, so the test polls for the refusal toast before
        // checking that nothing was saved.
        waitUntil(() -> "密码错误".equals(lastToast()));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", saved("cookie"));
        assertNull(app.getLoginBean());
    }

    @Test
    public void emptyFieldsToastWithoutRequest() {
        loginAs("", "123456");
        assertEquals("帐号不能为空", lastToast());
        loginAs("zhanglin", "");
        assertEquals("密码不能为空", lastToast());

        // Both empty-field checks must run before any request is built, so the server sees none.
        assertTrue(server.requests().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownUserNoNetworkAndFailedRequestEachToast() {
        loginAs("nobody", "123456");
        waitUntil(() -> "无此用户名".equals(lastToast()));

        String nonet = app.getString(R.string.nonet_warning);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the screen report no network. The request count taken
        // next shows that nothing is sent in that case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int sent = server.requests().size();
        loginAs("zhanglin", "123456");
        assertEquals(nonet, lastToast());
        assertEquals(sent, server.requests().size());

        shadowOf(connectivity).setActiveNetworkInfo(active);
        // Resetting toasts keeps the poll below from matching the earlier no-network toast.
        ShadowToast.reset();
        // With the server stopped, the request itself fails, and the same no-network text is
        // expected.
        server.stop();
        loginAs("zhanglin", "123456");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> nonet.equals(lastToast()));
        assertFalse(loading.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
