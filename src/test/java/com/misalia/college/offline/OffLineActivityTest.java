/*
 * Tests OffLineActivity, which splits a user's video downloads into an unfinished list and a
 * finished list. Rows are seeded straight into DBHelper with the first bytes of each video on
 * disk, and the activity reads them. Continue buttons start DownloadService, and the test runs
 * each started service itself. To pause or delete during a transfer, Holder blocks each download
 * thread at a progress event of 50 percent or more. The test then clicks pause or delete and
 * releases the threads, which run into the cancellation. Checks cover row texts, the disk-usage
 * line, the files on disk and the database rows after pausing, resuming, completing and deleting.
 */
package com.misalia.college.offline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.EventType;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.download.DownloadService;
import com.misalia.college.framework.download.HttpDownManager;
import com.misalia.college.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OffLineActivityTest extends AppTestCase {
    private String userId;
    private DBHelper db;
    private OffLineActivity offline;
    /**
     * A single Holder per test. Its latch counts down only once, so every thread it holds is
     * released together.
     */
    private final Holder holder = new Holder();

    /** Holds each download's thread at its first progress event from 50% on, until released. */
    public static class Holder {
        /**
         * A concurrent set because progress events arrive on download threads. add returns false
         * for an id already held, so each download is blocked at most once.
         */
        final Set<Integer> held = ConcurrentHashMap.newKeySet();
        final CountDownLatch release = new CountDownLatch(1);

        @Subscribe
        public void on(EventAction event) throws InterruptedException {
            Download download = (Download) event.getData();
            if (event.getType() == EventType.DOWNING && download.getProgress() >= 50 && held.add(download.getId())) {
                // With EventBus's default posting thread mode, this blocks the thread that posted
                // the progress event, which stops that download mid-transfer.
                release.await();
            }
        }
    }

    @Before
    public void setUp() {
        // Clears the downloads the manager tracks, so none carry over from an earlier test.
        HttpDownManager.getInstance().delAll();
        userId = login("zhanglin", "123456").getUser_id();
        db = DBHelper.getInstance(app);
    }

    @After
    public void tearDown() {
        // Releasing here frees any thread still held when a test fails before its own release.
        // Unregistering keeps the holder and the activity from receiving events in later tests.
        holder.release.countDown();
        EventBus.getDefault().unregister(holder);
        if (offline != null) {
            EventBus.getDefault().unregister(offline);
        }
    }

    private String url(int id) {
        return "http://media.college.example/video/" + id + ".mp4";
    }

    /** A download row with the first size bytes of the video on disk. */
    private File seed(int id, String name, int size, int state) throws IOException {
        byte[] bytes = server.fileBytes(url(id));
        File file = new File(app.getFilesDir(), id + ".mp4");
        Files.write(file.toPath(), Arrays.copyOf(bytes, size));
        // Progress is worked out in long, so size * 100 cannot overflow int. For example, 50000 of
        // 200000 bytes stores 25.
        Download download = new Download(id, userId, name, 1011, 2011, null, null, url(id), file.getPath(),
                (int) (size * 100L / bytes.length), size, bytes.length, state);
        // the first write inserts the row, the next one updates it, as DownloadService writes them
        db.insertOrUpdate(download);
        db.insertOrUpdate(download);
        return file;
    }

    /** Runs the started downloads until each is held, taps pause, and lets them run into the cut. */
    private void pauseWhileRunning(int downloads, View pause) throws InterruptedException {
        EventBus.getDefault().register(holder);
        for (int i = 0; i < downloads; i++) {
            startNextService(DownloadService.class);
        }
        // Waits until every started download is blocked, so the pause click lands while all of
        // them are mid-transfer.
        waitUntil(() -> holder.held.size() == downloads);
        // The first row's bar already at 50 or more shows that progress reached the list before
        // the pause.
        assertTrue(((ProgressBar) offline.mDownList.getChildAt(0).findViewById(R.id.pb_progress)).getProgress() >= 50);
        pause.performClick();
        Thread.sleep(300); // pausing cancels the requests on an io thread
        // Released only after the cancel has had time to run, so the threads resume into cancelled
        // requests.
        holder.release.countDown();
    }

    /** Left unfinished (NOTDOWNLOADED) with the size that is on disk. */
    private boolean cut(int id, File file) {
        // Looks the row up by id in getDownListTwo and gives false when no row has that id.
        for (Download download : db.getDownListTwo(userId)) {
            if (download.getId() == id) {
                // A cut row is NOTDOWNLOADED and records exactly the bytes on disk, fewer than the
                // total. That shows the pause kept the partial file and stored its size.
                return download.getDownState() == Constant.NOTDOWNLOADED && download.getCurrentFileSize() == file.length()
                        && file.length() < download.getTotalFileSize();
            }
        }
        return false;
    }

    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The row offers continue, not pause. */
    private boolean paused(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // isShown also requires every ancestor to be visible.
        return item.findViewById(R.id.tv_continue).isShown() && !item.findViewById(R.id.tv_pause).isShown();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void listsDownloadsPausesAndContinuesAllAndDeletesAllFinished() throws Exception {
        // Three rows: one finished, one paused, and one stored as still downloading.
        File done = seed(3011, "第一讲 课标的结构", 307200, Constant.DOWNCOMPLETE);
        File paused = seed(3012, "第二讲 课标的变化", 100000, Constant.NOTDOWNLOADED);
        File stopped = seed(3021, "核心素养的内涵", 50000, Constant.DOWNING);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        waitUntil(() -> main.findViewById(R.id.rl_offline).isShown());
        main.findViewById(R.id.rl_offline).performClick();
        offline = Robolectric.buildActivity(OffLineActivity.class, nextStarted()).setup().get();
        RecyclerView downs = offline.mDownList;
        RecyclerView completes = offline.mCompleteList;
        waitUntil(() -> downs.getChildCount() == 2 && completes.getChildCount() == 1);

        String disk = offline.tv_desk.getText().toString();
        // 307200 bytes over 1048576 is about 0.29, so only the finished file counts toward the
        // header's 0.29M.
        assertTrue(disk, disk.startsWith("已下载课程0.29M，可用空间") && disk.endsWith("。"));
        assertEquals("第一讲 课标的结构", text(completes, 0, R.id.tv_downname));
        assertEquals("0.29M", text(completes, 0, R.id.tv_size));
        assertEquals("第二讲 课标的变化", text(downs, 0, R.id.tv_downname));
        // Bytes on disk over the total, in megabytes: 100000 bytes is about 0.10.
        assertEquals("0.10/0.29", text(downs, 0, R.id.tv_size));
        // a row stored as downloading is not running after a restart: both can be continued
        assertTrue(paused(downs, 0) && paused(downs, 1));

        offline.tv_continue.performClick();
        // Pausing from the activity-level button must stop both unfinished rows together.
        pauseWhileRunning(2, offline.tv_pause);
        waitUntil(() -> cut(3012, paused) && cut(3021, stopped));
        assertTrue(paused(downs, 0) && paused(downs, 1));

        offline.tv_continue.performClick();
        startNextService(DownloadService.class);
        startNextService(DownloadService.class);
        // When both finish, the finished list holds three rows and the unfinished section is
        // hidden.
        waitUntil(() -> completes.getChildCount() == 3 && offline.ll_downLayout.getVisibility() == View.GONE);
        // The resumed file must equal the server's bytes exactly, so resuming must carry on from
        // the size stored at the cut.
        assertArrayEquals(server.fileBytes(url(3012)), Files.readAllBytes(paused.toPath()));
        assertArrayEquals(server.fileBytes(url(3021)), Files.readAllBytes(stopped.toPath()));
        // All three finished files now count toward the header.
        waitUntil(() -> offline.tv_desk.getText().toString().startsWith("已下载课程0.88M"));

        // Deleting all finished downloads removes their rows and files, which leaves only the
        // empty view.
        offline.findViewById(R.id.tv_delComplete).performClick();
        confirm();
        waitUntil(() -> offline.rl_empty.getVisibility() == View.VISIBLE);
        assertTrue(db.getDownList(userId, Constant.DOWNCOMPLETE).isEmpty());
        assertFalse(done.exists() || paused.exists() || stopped.exists());
    }

    @Test
    public void pausesARunningRowAndDeletesRowsWithTheirFiles() throws Exception {
        File paused = seed(3012, "第二讲 课标的变化", 100000, Constant.NOTDOWNLOADED);
        File other = seed(3021, "核心素养的内涵", 50000, Constant.NOTDOWNLOADED);
        File done = seed(3011, "第一讲 课标的结构", 307200, Constant.DOWNCOMPLETE);
        offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
        RecyclerView downs = offline.mDownList;
        waitUntil(() -> downs.getChildCount() == 2 && offline.mCompleteList.getChildCount() == 1);

        downs.getChildAt(0).findViewById(R.id.tv_continue).performClick();
        // Waits until the row offers pause, showing its download has started before the service is
        // run.
        waitUntil(() -> !paused(downs, 0));
        pauseWhileRunning(1, downs.getChildAt(0).findViewById(R.id.tv_pause));
        waitUntil(() -> cut(3012, paused));
        assertTrue(paused(downs, 0));

        // Deleting the second unfinished row must remove its file and leave one unfinished row in
        // the database.
        downs.getChildAt(1).findViewById(R.id.ib_del).performClick();
        confirm();
        waitUntil(() -> downs.getChildCount() == 1);
        assertFalse(other.exists());
        assertEquals(1, db.getDownListTwo(userId).size());

        // Clicking a finished row asks to delete it, and confirming removes its file and row and
        // hides the finished section.
        offline.mCompleteList.getChildAt(0).performClick();
        confirm();
        waitUntil(() -> offline.ll_completeLayout.getVisibility() == View.GONE);
        assertFalse(done.exists());
        assertTrue(db.getDownList(userId, Constant.DOWNCOMPLETE).isEmpty());
    }

    @Test
    public void deletingARunningRowStopsItsDownloadForGood() throws Exception {
        File running = seed(3012, "第二讲 课标的变化", 100000, Constant.NOTDOWNLOADED);
        offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
        RecyclerView downs = offline.mDownList;
        waitUntil(() -> downs.getChildCount() == 1);
        downs.getChildAt(0).findViewById(R.id.tv_continue).performClick();
        EventBus.getDefault().register(holder);
        startNextService(DownloadService.class);
        waitUntil(() -> holder.held.size() == 1);

        // Deleted while its thread is held, so the download is still running when the row goes.
        downs.getChildAt(0).findViewById(R.id.ib_del).performClick();
        confirm();
        Thread.sleep(300); // the request is cancelled on an io thread
        holder.release.countDown();
        // The second wait lets the released thread end after the cancellation, so it cannot write
        // the row or file back.
        Thread.sleep(300);
        waitUntil(() -> offline.rl_empty.getVisibility() == View.VISIBLE);
        // No row is left under catalog 1011, the catalog every seeded row uses.
        assertTrue(db.getDownListBycataLogId(userId, 1011).isEmpty());
        assertFalse(running.exists());
    }
}
