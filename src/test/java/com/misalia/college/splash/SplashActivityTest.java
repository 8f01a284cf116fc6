/*
 * On first launch the splash screen's enter button is enabled. Clicking it opens login, finishes
 * the splash and stores isFirst as false.
 */
package com.misalia.college.splash;

import android.content.Intent;
import android.view.View;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstLaunchShowsEnterButtonThatOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View enter = splash.findViewById(R.id.tv_tomain);
        assertTrue(enter.isEnabled());

        enter.performClick();

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // With true as the default, a missing value counts as first launch, so reading false
        // proves the flag was written.
        assertFalse((boolean) com.misalia.college.framework.utils.SPUtils.get(splash, "splash", "isFirst", true));
    }
}
