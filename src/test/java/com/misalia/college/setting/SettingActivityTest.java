/*
 * Covers the settings screen opened from the me tab. The Wi-Fi-only switch flips both its drawable
 * and the stored "userinfo" preference. The version check either offers an update or toasts that
 * the app is current. Accepting the update needs write-storage permission; with it, the APK
 * download service runs and an install intent starts for a file under the external files
 * directory. click idles the main looper after each click so posted work has run before asserting.
 */
package com.misalia.college.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.download.DownloadApkService;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

    private SettingActivity setting;

    private void openSetting() {
        login("zhanglin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_setting).performClick();
        setting = startNext(SettingActivity.class);
    }

    private void click(int id) {
        setting.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks both the drawable the button was created from and the preference. With true as the
     * default, an unset value reads as on.
     */
    private void assertSwitch(boolean on) {
        assertEquals(on ? R.drawable.swtch_on : R.drawable.swtch_off,
                shadowOf(setting.findViewById(R.id.ib_swtch).getBackground()).getCreatedFromResId());
        assertEquals(on, SPUtils.get(setting, "userinfo", Constant.SWTCH, true));
    }

    /** Checks for a new version and waits for the update dialog. */
    private Dialog checkNew() {
        // The version check finishes later, so this waits until a dialog is actually showing.
        click(R.id.rl_checknew);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsToggleWifiOnlyAndInstallNewerVersion() throws Exception {
        openSetting();
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_versionName)).getText().toString());
        assertSwitch(true);
        click(R.id.ib_swtch);
        assertSwitch(false);
        click(R.id.ib_swtch);
        assertSwitch(true);

        // Without the storage permission "立即更新" starts nothing.
        Dialog dialog = checkNew();
        assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        // Without permission, confirming starts no service.
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkNew().findViewById(R.id.confirm_button).performClick();
        // The download service must have been started, and running it leads to the install intent
        // below.
        startNextService(DownloadApkService.class);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getPath().startsWith(setting.getExternalFilesDir(null).getPath()));
        // The downloaded file is read as a zip. Its first entry must be version.txt, whose first
        // line gives version code 2.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("versionCode=2", new Scanner(zip).nextLine());
        }
    }

    @Test
    public void upToDateAppOnlyToasts() {
        // The served latest version is set to 1, the same as the app's, so the check finds nothing
        // new.
        server.setLatestVersion(1);
        openSetting();
        click(R.id.rl_checknew);
        waitUntil(() -> "已经是最新版本".equals(lastToast()));
        assertTrue(server.requests().contains("GET api.college.example/app/version.html"));
        // An up-to-date check shows no dialog at all, only the toast.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
