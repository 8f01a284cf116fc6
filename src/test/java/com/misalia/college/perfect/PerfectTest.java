/*
 * Drives profile completion end to end under Robolectric. A login whose profile is incomplete goes
 * to PerfectActivity instead of home. Submitting the missing fields then opens MainActivity,
 * stores the credentials, and updates both the in-memory login and the server. The second case
 * checks that an empty required field stops the submit on the client with a toast, sending no
 * request, starting no screen and not finishing. The two helpers read and write EditText contents
 * by view id, so each step mirrors what a user types.
 */
package com.misalia.college.perfect;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.login.LoginActivity;
import com.misalia.college.login.LoginBean;
import com.misalia.college.login.LoginProxySource;
import com.misalia.college.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PerfectTest extends AppTestCase {

    /**
     * Reads an EditText's current text; the cast fails if the id names another kind of view.
     */
    private String text(PerfectActivity perfect, int id) {
        return ((EditText) perfect.findViewById(id)).getText().toString();
    }

    private void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void incompleteProfileIsCompletedThenHomeOpens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "newteacher");
        type(login, R.id.et_password, "111111");
        login.findViewById(R.id.tv_login).performClick();
        // The login click must have started the profile screen. Its intent is kept so the activity
        // below gets the same extras the login screen passed.
        Intent toPerfect = nextStarted();
        assertEquals(PerfectActivity.class.getName(), toPerfect.getComponent().getClassName());
        // Credentials are only kept once the profile is complete.
        assertEquals("", SPUtils.get(app, "userinfo", "username", ""));

        // Built from that intent, the screen arrives with the name already filled from the login
        // reply, while the phone field starts empty.
        PerfectActivity perfect = Robolectric.buildActivity(PerfectActivity.class, toPerfect).setup().get();
        assertEquals("刘洋", text(perfect, R.id.et_name));
        assertEquals("", text(perfect, R.id.et_phoneNum));
        type(perfect, R.id.et_phoneNum, "13800000003");
        type(perfect, R.id.et_school, "苏州市实验小学");
        perfect.findViewById(R.id.tv_submit).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("newteacher", SPUtils.get(app, "userinfo", "username", ""));
        assertEquals("111111", SPUtils.get(app, "userinfo", "password", ""));
        // The submitted values must also reach the login bean held in memory, not only the server.
        LoginBean.UserInfoBean inMemory = app.getLoginBean().getUserInfo();
        assertEquals("13800000003", inMemory.getPhone());
        assertEquals("苏州市实验小学", inMemory.getSchool());
        // The server kept them: the next login finds the profile complete.
        LoginBean again = LoginProxySource.getInstance().performLogin("newteacher", "111111").blockingFirst().body();
        // A user flag of 0 is what this second login returns once the profile holds the fields
        // sent above.
        assertEquals(0, again.getUserFlag());
        assertEquals("苏州市实验小学", again.getUserInfo().getSchool());
    }

    @Test
    public void emptyFieldToastsAndSendsNothing() {
        // The screen is built without an intent after a plain login. The school is filled and the
        // phone is left empty, so only the phone check can fail.
        login("newteacher", "111111");
        PerfectActivity perfect = Robolectric.buildActivity(PerfectActivity.class).setup().get();
        type(perfect, R.id.et_school, "苏州市实验小学");
        // The request count is taken before the click, so any request the submit sent would show
        // as a difference.
        int before = server.requests().size();

        perfect.findViewById(R.id.tv_submit).performClick();
        // The toast may come after posted work, so the test waits for it rather than asserting at
        // once.
        waitUntil(() -> "真实手机号不能为空".equals(lastToast()));

        assertEquals(before, server.requests().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(perfect.isFinishing());
    }
}
