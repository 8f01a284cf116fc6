/*
 * Tests DownloadService end to end against CollegeServer in three cases. The first is a full
 * download started from the unit list. The second is a download cut short and then continued with
 * an HTTP Range request from the offline screen, and the third is a resumed download whose file is
 * missing. Each service runs through startNextService, so it gets a parcelled copy of its intent
 * as on a device. Downloads reach the network through the JVM proxy settings, which lets
 * cutNextDownloadAfter put its own socket in front of the next request.
 */
package com.misalia.college.framework.download;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.course.CourseActivity;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.DBHelper;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.EventType;
import com.misalia.college.offline.OffLineActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadServiceTest extends AppTestCase {
    private static final String URL = "http://media.college.example/video/3011.mp4";
    private String userId;
    private DBHelper db;

    @Before
    public void setUp() {
        // HttpDownManager is a single instance for the whole process, so it is cleared before each
        // test, as AppTestCase does for the other singletons.
        HttpDownManager.getInstance().delAll();
        userId = login("zhanglin", "123456").getUser_id();
        db = DBHelper.getInstance(app);
    }

    @Test
    public void downloadsTheVideoAndTheOpenUnitListShowsItDownloaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(app, CourseActivity.class).putExtra("cataLogId", 1011);
        ActivityController<CourseActivity> course = Robolectric.buildActivity(CourseActivity.class, start).setup();
        RecyclerView list = course.get().findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.iv_down).performClick();

        startNextService(DownloadService.class);
        TextView state = list.getChildAt(0).findViewById(R.id.tv_downstate);
        waitUntil(() -> "已下载".equals(state.getText().toString()));
        // EventBus keeps only the latest sticky event of each type, and AppTestCase clears sticky
        // events before each test, so this event comes from this download.
        EventAction last = EventBus.getDefault().getStickyEvent(EventAction.class);
        assertEquals(EventType.DOWNCOMPLETE, last.getType());
        List<Download> rows = db.getDownList(userId, Constant.DOWNCOMPLETE);
        assertEquals(3011, rows.get(0).getId());
        byte[] bytes = server.fileBytes(URL);
        assertEquals(bytes.length, rows.get(0).getCurrentFileSize());
        // The file is saved under the app's private files directory and matches the served bytes
        // exactly.
        assertTrue(rows.get(0).getLocalPath().startsWith(app.getFilesDir().getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(rows.get(0).getLocalPath()).toPath()));
        course.destroy();
    }

    /** A proxy that answers the next request with the file's full length but only its first bytes. */
    private void cutNextDownloadAfter(byte[] bytes, int cut) throws IOException {
        // Port 0 picks a free port, a backlog of 1 is enough for the one connection, and binding
        // to loopback keeps it local.
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Changing only the port sends the app's next HTTP request here; server.useAsProxy later
        // points it back at CollegeServer.
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
        new Thread(() -> {
            try (ServerSocket listening = proxy; Socket socket = listening.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads the request line and headers up to the blank line that ends them; any body
                // is left unread.
                while (!in.readLine().isEmpty()) {
                    // the request's headers
                }
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes());
                // Closing the socket after cut bytes leaves the client short of the promised
                // length: with a cut of 100000, the app receives 100000 of bytes.length bytes.
                out.write(bytes, 0, cut);
            } catch (IOException ignored) {
                // the test fails on what the app saved
            }
        }).start();
    }

    @Test
    public void aCutDownloadIsKeptWithItsSizeAndContinuesFromThere() throws Exception {
        byte[] bytes = server.fileBytes(URL);
        cutNextDownloadAfter(bytes, 100000);
        Download download = new Download();
        download.setId(3011);
        download.setName("第一讲 课标的结构");
        download.setVideoUrl(URL);
        // The intent carries only an id, a name and a URL; the test then reads the record back
        // under the logged-in user.
        app.startService(new Intent(app, DownloadService.class).putExtra("download", download));
        startNextService(DownloadService.class);
        waitUntil(() -> db.getDownList(userId, Constant.NOTDOWNLOADED).size() == 1);
        Download cut = db.getDownList(userId, Constant.NOTDOWNLOADED).get(0);
        // The record keeps what arrived, 100000 bytes, against the full total, and the file on
        // disk holds the same 100000 bytes.
        assertEquals(100000, cut.getCurrentFileSize());
        assertEquals(bytes.length, cut.getTotalFileSize());
        assertEquals(100000, new File(cut.getLocalPath()).length());

        // continued from the offline screen once the network is back
        server.useAsProxy();
        OffLineActivity offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
        RecyclerView downs = offline.findViewById(R.id.mDownList);
        waitUntil(() -> downs.getChildCount() == 1);
        downs.getChildAt(0).findViewById(R.id.tv_continue).performClick();
        startNextService(DownloadService.class);
        waitUntil(() -> db.getDownList(userId, Constant.DOWNCOMPLETE).size() == 1);
        // The continued request asks only for the bytes after the first 100000, and the final file
        // matches the whole source.
        assertTrue(server.requests().contains("GET media.college.example/video/3011.mp4 Range: bytes=100000-"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(cut.getLocalPath()).toPath()));
        // The offline activity is never destroyed here, so it is unregistered from the
        // process-wide EventBus before the next test.
        EventBus.getDefault().unregister(offline);
    }

    @Test
    public void aResumedDownloadWhoseFileWasDeletedStartsOver() throws Exception {
        byte[] bytes = server.fileBytes(URL);
        File gone = new File(app.getFilesDir(), "gone/3011.mp4");
        // The record claims some bytes are already saved, but no file exists at its path. Ending
        // with the full bytes in that file shows the service starts from the beginning in this
        // case.
        Download download = new Download(3011, userId, "第一讲 课标的结构", 1011, 2011, null, null, URL,
                gone.getPath(), 32, 100000, bytes.length, Constant.NOTDOWNLOADED);
        app.startService(new Intent(app, DownloadService.class).putExtra("download", download));
        startNextService(DownloadService.class);
        waitUntil(() -> db.getDownList(userId, Constant.DOWNCOMPLETE).size() == 1);
        assertArrayEquals(bytes, Files.readAllBytes(gone.toPath()));
    }
}
