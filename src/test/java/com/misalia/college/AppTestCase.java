package com.misalia.college;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Parcel;
import android.os.Looper;

import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.login.LoginBean;
import com.misalia.college.login.LoginProxySource;

import butterknife.internal.DebouncingOnClickListener;
import collegeserver.CollegeServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in, reached through the JVM's proxy settings, and
 * resets the app's process-wide singletons that Robolectric would otherwise carry between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected CollegeServer server;
    protected CollegeApplication app;

    @Before
    public void startServer() throws Exception {
        server = CollegeServer.start().useAsProxy();
        app = CollegeApplication.getmApp();
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // DBHelper holds its instance in a static field; clearing it makes the next getInstance
        // open the database for this test's application.
        instance.set(null, null);
        // Sticky events left by an earlier test would otherwise reach the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        // ButterKnife turns clicks off until a main-looper post turns them on again; a test that
        // ends before that post runs would leave every later click ignored.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected void waitUntil(BooleanSupplier condition) {
        // Ten seconds from now; past that the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Runs main-thread work posted by other threads before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Gives the other threads time without a busy loop.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass so work posted while the condition turned true has run as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as LoginPresenter does: the user in memory, credentials and cookie saved. */
    protected LoginBean login(String user, String password) {
        Response<LoginBean> response = LoginProxySource.getInstance().performLogin(user, password).blockingFirst();
        LoginBean loginBean = response.body();
        app.setLoginBean(loginBean);
        String cookie = response.headers().get("Set-Cookie");
        SPUtils.put(app, "userinfo", "username", user);
        SPUtils.put(app, "userinfo", "password", password);
        // Only the name=value part before the first ';' is kept, e.g. "k=v; Path=/" becomes "k=v".
        // Throws when there is no cookie or no ';'.
        SPUtils.put(app, "userinfo", "cookie", cookie.substring(0, cookie.indexOf(";")));
        return loginBean;
    }

    /** Waits for the next activity the app starts, and returns its intent. */
    protected Intent nextStarted() {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek only waits; get then removes the intent, so the next call sees the start after it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Checks that the next activity the app starts is of this type, and brings it up. */
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the next service the app started as Android would: with its own copy of the intent
     * (extras parcelled, not shared with the caller), onCreate, then onStartCommand.
     */
    protected <T extends Service> T startNextService(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewound so the copy is read from what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy has been built from it.
        parcel.recycle();
        // Flags 0 for a plain start, start id 1 as the first start.
        return Robolectric.buildService(type, copy).create().startCommand(0, 1).get();
    }
}
