/*
 * Exercises the feedback screen reached from the "me" tab. It covers picking up to four photos
 * through the gallery behind a read-storage permission, previewing and deleting them, a
 * description counter capped at 200, and submitting to the test server. Picked photos become
 * copies under the app's files directory; the copy sent is deleted afterwards, while the gallery
 * originals stay. The last case checks that CameraUtils starts a video capture writing an .mp4.
 * The helpers share the propose field, so openPropose must run before text, type or photos.
 */
package com.misalia.college.propose;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.misalia.college.AppTestCase;
import com.misalia.college.R;
import com.misalia.college.main.MainActivity;
import com.misalia.college.widgets.global.getphoto.CameraUtils;
import com.misalia.college.widgets.global.getphoto.GridGalleryActivity;
import com.misalia.college.widgets.global.getphoto.PhotoManager;
import com.misalia.college.widgets.global.imagepreview.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import collegeserver.CollegeServer.Feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProposeActivityTest extends AppTestCase {

    /**
     * Bytes written into every fake gallery image; the photo the server receives is compared with
     * them byte for byte.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private ProposeActivity propose;

    /**
     * Idling the main looper after switching to the me tab lets that tab's views exist before the
     * propose entry is clicked.
     */
    private void openPropose() {
        login("zhanglin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_propose).performClick();
        propose = startNext(ProposeActivity.class);
    }

    /**
     * The position doubles as the item id. The cell must already be laid out, because getChildAt
     * only returns attached children.
     */
    private static void tap(Activity activity, int gridId, int position) {
        AdapterView<?> grid = activity.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private String text(int id) {
        return ((TextView) propose.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) propose.findViewById(id)).setText(text);
    }

    private AdapterView<?> photos() {
        return propose.findViewById(R.id.mg_photos);
    }

    /**
     * Creates the public folder first, then writes the image bytes, so the gallery has a real file
     * to list.
     */
    private static File image(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PNG);
        return file;
    }

    /**
     * The count passed as "checked_total" is how many photos may still be chosen; 0 is read if the
     * extra is missing.
     */
    private GridGalleryActivity gallery(int total) {
        IntentForResult pick = shadowOf(propose).peekNextStartedActivityForResult();
        assertEquals(total, pick.intent.getIntExtra("checked_total", 0));
        return startNext(GridGalleryActivity.class);
    }

    @Test
    public void feedbackWithPickedPhotosIsSentAndCopiesDeleted() throws Exception {
        File dcim = image(Environment.DIRECTORY_DCIM, "a.png");
        File pictures = image(Environment.DIRECTORY_PICTURES, "b.jpg");
        image(Environment.DIRECTORY_PICTURES, "c.jpg");
        openPropose();
        // With nothing picked, the grid holds only the add cell.
        assertEquals(1, photos().getCount());

        // Without the read permission the add cell opens nothing.
        tap(propose, R.id.mg_photos, 0);
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(propose, R.id.mg_photos, 0);
        // The pending request is kept so its intent can be paired with the gallery's result below.
        IntentForResult pick = shadowOf(propose).peekNextStartedActivityForResult();
        GridGalleryActivity gallery = gallery(4);
        assertEquals(propose.getColor(R.color.colormain),
                ((ColorDrawable) gallery.findViewById(R.id.gallery_title_bar).getBackground()).getColor());
        AdapterView<?> grid = gallery.findViewById(R.id.gallery_grid);
        // The grid holds three images: the one in DCIM and the two in Pictures.
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 3; i++) tap(gallery, R.id.gallery_grid, i);
        gallery.findViewById(R.id.gallery_confirm).performClick();
        // Hands the gallery's result code and intent back to the propose screen as a finished
        // activity result.
        shadowOf(propose).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Three photos of four: the grid shows the three photos plus the add cell at position 3.
        assertEquals("3/4", text(R.id.imgnum));
        assertEquals(4, photos().getCount());
        String first = (String) photos().getItemAtPosition(0);
        // Picked photos are referenced by copies inside getFilesDir, not by their gallery paths.
        assertTrue(first.startsWith(propose.getFilesDir().getPath()));

        // The next pick may only add what is left of the four.
        tap(propose, R.id.mg_photos, 3);
        // With 4 - 3 = 1 slot left the gallery is told 1, and tapping a second image is refused
        // with a toast.
        gallery = gallery(1);
        tap(gallery, R.id.gallery_grid, 0);
        tap(gallery, R.id.gallery_grid, 1);
        assertEquals("最多只能选择1张图片", lastToast());
        gallery.finish();

        // Removing the second and third photos in the preview leaves the first.
        tap(propose, R.id.mg_photos, 1);
        // The preview opened on item 1 reads "2/3". Each delete removes the photo being shown, so
        // two deletes leave only the first photo and the add cell.
        ImagePreviewActivity preview = startNext(ImagePreviewActivity.class);
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.preview_index)).getText().toString());
        preview.findViewById(R.id.preview_delete).performClick();
        preview.findViewById(R.id.preview_delete).performClick();
        assertEquals("1/4", text(R.id.imgnum));
        assertEquals(2, photos().getCount());
        assertEquals(first, photos().getItemAtPosition(0));

        type(R.id.et_describe, "视频有时卡顿");
        // The counter counts characters, not bytes: six characters read 6/200.
        assertEquals("6/200", text(R.id.tv_describeNum));
        type(R.id.et_mail, "zl@example.com");
        propose.findViewById(R.id.tv_submit).performClick();
        waitUntil(propose::isFinishing);
        assertEquals("数据提交成功", lastToast());
        // Only the first feedback received is inspected.
        Feedback feedback = server.feedback().get(0);
        assertEquals("视频有时卡顿", feedback.fields.get("question"));
        assertEquals("zl@example.com", feedback.fields.get("Email"));
        assertEquals("1.0", feedback.fields.get("versionname"));
        assertEquals(1, feedback.photos.size());
        assertArrayEquals(PNG, feedback.photos.values().iterator().next());
        // The copy under the files directory is gone after sending, while both originals in DCIM
        // and Pictures remain.
        assertFalse(new File(first).exists());
        assertTrue(dcim.exists() && pictures.exists());
    }

    @Test
    public void emptyTextIsRefusedAndTextAlonePostsTheForm() {
        openPropose();
        // An empty description is refused before anything is posted, so no sendMail request
        // appears.
        propose.findViewById(R.id.tv_submit).performClick();
        assertEquals("问题意见不能为空", lastToast());
        assertFalse(server.requests().toString().contains("sendMail"));

        // Exactly 200 characters fills the limit: the counter reads 200/200 and the over-limit
        // toast already shows.
        char[] full = new char[200];
        Arrays.fill(full, '字');
        type(R.id.et_describe, new String(full));
        assertEquals("200/200", text(R.id.tv_describeNum));
        assertEquals("你输入的字数已经超过了限制！", lastToast());

        type(R.id.et_describe, "希望增加夜间模式");
        propose.findViewById(R.id.tv_submit).performClick();
        waitUntil(propose::isFinishing);
        assertEquals("数据提交成功", lastToast());
        assertEquals("希望增加夜间模式", server.feedback().get(0).fields.get("question"));
        // Text alone is enough to post the form, which arrives with no photos.
        assertTrue(server.feedback().get(0).photos.isEmpty());
    }

    @Test
    public void fileType2RecordsAVideoIntoAnMp4() {
        // External storage is reported as mounted before the camera is asked for an output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callbacks are left empty because only the started intent is checked.
        CameraUtils camera = CameraUtils.getInstance(new PhotoManager.CameraNotify() {
            public void onLoading() {}
            public void onError(String msg) {}
            public void onSuccess(android.net.Uri uri) {}
        });
        // With 2 as the last argument, the camera must start a video capture rather than a photo,
        // as the asserts below check.
        camera.takePhotos(activity, 7, 2);
        camera.onDestroy();

        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertTrue(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith(".mp4"));
    }
}
