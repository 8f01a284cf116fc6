/*
 * Exercises the me tab of MainActivity. It checks the user's name, phone and school shown after
 * login, and the personal-info panel that takes the place of the function list and arrow. It also
 * covers editing the phone through PerfectItemActivity, with the empty-field toast and the saved
 * change seen on a fresh login. Logout goes through a confirm dialog that clears the saved
 * username and cookie, starts LoginActivity and finishes both MainActivity and a separately built
 * SettingActivity. Each test calls openMe first, which sets controller and main.
 */
package com.misalia.college.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.login.LoginActivity;
import com.misalia.college.perfect.PerfectItemActivity;
import com.misalia.college.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestCase {

    /**
     * Kept so a test can pause and resume the main screen and make it show fresh user info.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void openMe() {
        login("zhanglin", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rl_me);
    }

    /** Clicks, then lets ButterKnife's one-click-per-frame guard reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the posted reset, so a click straight after this one is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void assertShown(int visible, int id) {
        assertEquals(visible, main.findViewById(id).getVisibility());
    }

    @Test
    public void meShowsUserAndEditsOneFieldThroughPerfectItem() {
        openMe();
        // The name view shows the stored name with a suffix added by the screen, while the phone
        // and school appear as stored.
        assertEquals("张琳老师", text(R.id.tv_teacher_name));
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("杭州市第一中学", text(R.id.tv_school));

        click(main, R.id.rl_perinfo);
        assertShown(VISIBLE, R.id.ll_perinfo);
        assertShown(VISIBLE, R.id.fl_back);
        assertShown(GONE, R.id.ll_fun);
        assertShown(GONE, R.id.ib_arrow);
        click(main, R.id.fl_back);
        assertShown(GONE, R.id.ll_perinfo);
        assertShown(GONE, R.id.fl_back);
        assertShown(VISIBLE, R.id.ll_fun);
        assertShown(VISIBLE, R.id.ib_arrow);

        click(main, R.id.rl_perinfo);
        click(main, R.id.rl_perinfo_phone);
        PerfectItemActivity item = startNext(PerfectItemActivity.class);
        EditText field = item.findViewById(R.id.et_field);
        assertEquals("13800000001", field.getText().toString());
        click(item, R.id.ib_perinfo_clear);
        assertEquals("", field.getText().toString());
        click(item, R.id.tv_submit);
        // An empty phone is rejected locally: the item screen stays open and no updateUserInfo
        // request is sent.
        assertEquals("电话不能为空", lastToast());
        assertFalse(item.isFinishing());
        assertFalse(server.requests().toString().contains("updateUserInfo"));

        field.setText("13900000009");
        click(item, R.id.tv_submit);
        // The item screen finishes only after the update answers, so the test polls for it.
        waitUntil(item::isFinishing);
        // Pausing and resuming makes the me tab show the new phone, and the name must stay the
        // same.
        controller.pause().resume();
        assertEquals("13900000009", text(R.id.tv_phone));
        assertEquals("张琳老师", text(R.id.tv_teacher_name));
        // A fresh login returns the user info held by the server, which shows the change was
        // stored there and not only on screen.
        assertEquals("13900000009", login("zhanglin", "123456").getUserInfo().getPhone());
    }

    @Test
    public void logOutAsksThenClearsUserAndFinishesTrackedActivities() {
        openMe();
        // Built before logout so the test can check that logout also finishes screens other than
        // the one it was started from.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(main, R.id.tv_outlogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel only closes the dialog; the user stays saved and the screen stays open.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("zhanglin", SPUtils.get(main, "userinfo", "username", ""));
        assertFalse(main.isFinishing());

        click(main, R.id.tv_outlogin);
        // Confirming clears the username and cookie, opens LoginActivity and finishes every screen
        // built in this test.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SPUtils.get(main, "userinfo", "username", ""));
        assertEquals("", SPUtils.get(main, "userinfo", "cookie", ""));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
