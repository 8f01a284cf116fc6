/*
 * Checks that the about screen opens from the Me tab of the main screen after a login, shows the
 * app name and version, and closes on its back control.
 */
package com.misalia.college.about;

import android.os.Looper;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestCase {

    @Test
    public void aboutFromMeShowsNameAndVersionAndGoesBack() {
        login("zhanglin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        // Lets pending main-looper work from the tab click run before the about row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_about).performClick();
        AboutActivity about = startNext(AboutActivity.class);
        assertTrue(shadowOf(about.getWindow().getDecorView()).innerText().contains("教师学院"));
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Back only has to call finish(): isFinishing is true right after it, even though
        // Robolectric has not destroyed the activity.
        about.findViewById(R.id.fl_back).performClick();
        assertTrue(about.isFinishing());
    }
}
