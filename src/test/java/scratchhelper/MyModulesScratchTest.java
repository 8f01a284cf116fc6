package scratchhelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import collegeserver.CollegeServer;

import com.misalia.college.framework.download.DownLoadAPI;
import com.misalia.college.framework.download.DownloadApkService;
import com.misalia.college.framework.download.listener.DownloadProgressListener;
import com.misalia.college.framework.pdf.FileManager;
import com.misalia.college.framework.pdf.OnFileListener;
import com.misalia.college.framework.pdf.api.PDFManager;
import com.misalia.player.video.ManualPlayer;
import com.misalia.player.widget.VideoPlayerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MyModulesScratchTest {
    CollegeServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = CollegeServer.start().useAsProxy();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitMain(java.util.function.BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timeout");
            Thread.sleep(20);
        }
    }

    @Test
    public void pdf() throws Exception {
        final AtomicReference<File> got = new AtomicReference<>();
        String url = "http://media.college.example/doc/4011.pdf";
        FileManager.fileFromLocalStorage(app, url, "4011", new OnFileListener() {
            public void setFile(File file) { got.set(file); }
        });
        waitMain(() -> got.get() != null);
        assertArrayEquals(server.fileBytes(url), Files.readAllBytes(got.get().toPath()));
        int before = server.requests().size();
        got.set(null);
        FileManager.fileFromLocalStorage(app, url, "4011", f -> got.set(f));
        assertNotNull(got.get());
        assertEquals(before, server.requests().size());
        final boolean[] ok = new boolean[1];
        PDFManager m = new PDFManager.Builder(app).setPdfName("4011").pdfFromFile(got.get())
                .setOnOpenErrorListener(t -> fail(t.toString()))
                .setOnOpenSuccessListener(() -> ok[0] = true).build();
        assertTrue(ok[0]);
        assertEquals(5, m.pageCount());
        long t0 = System.currentTimeMillis();
        String path = m.getPdfBitmapCustomSize(0, 720);
        System.out.println("render ms " + (System.currentTimeMillis() - t0) + " " + path);
        java.nio.file.Files.copy(new File(path).toPath(), new File("/tmp/page0.png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Bitmap b = BitmapFactory.decodeFile(path);
        System.out.println(b.getWidth() + "x" + b.getHeight());
        assertEquals(720, b.getWidth());
        int dark = 0, white = 0;
        for (int y = 0; y < b.getHeight(); y += 2) for (int x = 0; x < b.getWidth(); x += 2) {
            int p = b.getPixel(x, y);
            if ((p & 0xff) < 100) dark++; else if ((p & 0xffffff) == 0xffffff) white++;
        }
        System.out.println("dark " + dark + " white " + white);
        assertTrue(dark > 10 && white > 1000);
        final AtomicReference<Throwable> err = new AtomicReference<>();
        File bad = new File(app.getCacheDir(), "bad.pdf");
        Files.write(bad.toPath(), "nope".getBytes());
        PDFManager m2 = new PDFManager.Builder(app).setPdfName("bad").pdfFromFile(bad)
                .setOnOpenErrorListener(t -> err.set(t)).setOnOpenSuccessListener(() -> fail()).build();
        assertNotNull(err.get());
        assertEquals(0, m2.pageCount());
    }

    @Test
    public void download() throws Exception {
        String url = "http://media.college.example/video/3011.mp4";
        byte[] all = server.fileBytes(url);
        File f = new File(app.getFilesDir(), "v.mint2");
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.write(all, 0, 1000); }
        final List<long[]> updates = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Throwable> err = new AtomicReference<>();
        new DownLoadAPI("http://media.college.example/", new DownloadProgressListener() {
            public void update(long a, long b, boolean d) { synchronized (updates) { updates.add(new long[]{a, b, d ? 1 : 0}); } }
        }).downloadFile(1000, "video/3011.mp4", f, new Observer() {
            public void onSubscribe(Disposable d) {}
            public void onNext(Object o) {}
            public void onError(Throwable e) { err.set(e); done.countDown(); }
            public void onComplete() { done.countDown(); }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(err.get());
        assertArrayEquals(all, Files.readAllBytes(f.toPath()));
        long[] last = updates.get(updates.size() - 1);
        System.out.println(server.requests() + " updates " + updates.size() + " last " + Arrays.toString(last));
        assertEquals(all.length - 1000, last[0]);
        assertEquals(all.length - 1000, last[1]);
        assertEquals(1, last[2]);
        assertTrue(server.requests().toString().contains("Range: bytes=1000-"));
    }

    @Test
    public void apk() throws Exception {
        org.robolectric.android.controller.ServiceController<DownloadApkService> c = Robolectric.buildService(DownloadApkService.class).create();
        java.lang.reflect.Method m = DownloadApkService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        m.setAccessible(true);
        m.invoke(c.get(), new Intent());
        final AtomicReference<Intent> started = new AtomicReference<>();
        waitMain(() -> { Intent i = shadowOf(app).getNextStartedActivity(); if (i != null) started.set(i); return started.get() != null; });
        Intent i = started.get();
        System.out.println(i + " " + i.getData());
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        java.util.zip.ZipFile z = new java.util.zip.ZipFile(new File(i.getData().getPath())); assertNotNull(z.getEntry("version.txt"));
    }

    @Test
    public void player() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        VideoPlayerView v = new VideoPlayerView(a);
        v.setId(4242);
        root.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        a.setContentView(root);
        String url = "http://media.college.example/video/3011.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
        ManualPlayer p = new ManualPlayer(a, 4242);
        p.setPlayUri(url);
        final int[] clicks = new int[1];
        p.setOnPlayClickListener(new View.OnClickListener() { public void onClick(View x) { clicks[0]++; } });
        assertEquals(0, p.getCurrentPosition());
        p.startPlayer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        long pos = p.getCurrentPosition();
        System.out.println("pos " + pos);
        assertTrue(pos >= 4900 && pos <= 5100);
        v.getPlayView().performClick(); // pause
        assertEquals(0, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(pos, p.getCurrentPosition());
        v.getPlayView().performClick(); // listener
        assertEquals(1, clicks[0]);
        p.setStartOrPause(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(p.getCurrentPosition() > pos);
        p.onPause();
        long paused = p.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, p.getCurrentPosition());
        p.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(p.getCurrentPosition() > paused);
        p.reset(true);
        assertEquals(0, p.getCurrentPosition());
        // cancel path: not started
        ManualPlayer p2 = new ManualPlayer(a, 4242);
        p2.setPlayUri(url);
        p2.setStartOrPause(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, p2.getCurrentPosition());
        // full screen
        v.doOnConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, v.getLayoutParams().height);
        assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        v.doOnConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(600, v.getLayoutParams().height);
        assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        ((ViewGroup) v).getChildAt(2).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, v.getLayoutParams().height);
    }
}
