/*
 * Writes capture files into the app's download folders and checks the person centre's photos and
 * recordings screen. It must list both files, open the picture in the gallery and start playing
 * the recording. Storage permissions are granted first so the screens can read those folders.
 * Robolectric has no real decoder or surface, so the test registers the recording's length with
 * the shadow media player and calls the surface callbacks itself.
 */
package com.bradelor.moduleperson;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradelor.moduleperson.activity.resource.NativeGalleryActivity;
import com.bradelor.moduleperson.activity.resource.NativePlayActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre's photos and recordings: the app's own captures and records on the phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonResourcesJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    /** A capture of the camera as live view saves it: downloads/image/<id>_<time>.jpg. */
    private static File capture(String dir, String name) throws Exception {
        // The dir argument picks the image or video subfolder under the download folder. The name
        // keeps the id_millis form; PersonRulesTest shows that other names are left out of the
        // list.
        File file = new File(FileUtil.getDownloadDir(null) + "/" + dir, name);
        file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The frame is filled with one solid colour so it compresses to a valid image.
        frame.eraseColor(0xff336699);
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Appending 2048 zero bytes to the compressed data makes the file pass the
            // one-kilobyte minimum, whatever size the small PNG comes out at.
            out.write(new byte[2048]);
        }
        return file;
    }

    @Test
    public void showsAPictureAndPlaysARecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.launchLoggedIn("res@example.com", "Secret123");
        long now = System.currentTimeMillis();
        File picture = capture("image", "7004_" + now + ".jpg");
        // The recording is timed a minute before the picture, so the two files differ. The steps
        // below take the picture from grid index 0 and the recording from pager page 1.
        File record = capture("video", "7004_" + (now - 60000) + ".mp4");
        // The row's title is the photos string and the record string joined by a slash.
        assertTrue(app.personCentre(app.top().getString(SrcStringManager.SRC_photos) + "/"
                + app.top().getString(SrcStringManager.SRC_record),
                "com.bradelor.moduleperson.activity.resource.nativeResourcesActivity") instanceof NativeResourcesActivity02);
        app.run(1500);
        RecyclerView grid = (RecyclerView) app.view("resource_recycler_view");
        assertEquals(2, grid.getAdapter().getItemCount());
        app.click(grid.getChildAt(0).findViewById(R.id.item_resource_fl));
        assertTrue(app.run(1000) instanceof NativeGalleryActivity);
        // photoList is static, so the gallery's loaded files can be read straight from the class.
        assertEquals(picture.getName(), new File(NativeGalleryActivity.photoList.get(0).getFilePath()).getName());
        // the recording: its page's play button opens the player
        ViewPager pages = (ViewPager) app.view("gallery_vp");
        pages.setCurrentItem(1);
        app.run(300);
        ViewGroup video = null;
        // This keeps the last FrameLayout among the pager's current children as the recording's
        // page. If no child is a FrameLayout, video stays null and the click below throws.
        for (int i = 0; i < pages.getChildCount(); i++) {
            video = pages.getChildAt(i) instanceof FrameLayout ? (ViewGroup) pages.getChildAt(i) : video;
        }
        // the phone's decoder, as the media player sees the file: a minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.top(), Uri.parse(record.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Child 1 of the recording's page is its play button.
        app.click(video.getChildAt(1));
        assertTrue(app.run(300) instanceof NativePlayActivity);
        SurfaceView surface = (SurfaceView) app.view("video_preview_sv");
        // The fake surface holder never reports a surface by itself, so every registered callback
        // is told the surface exists; without this the player would not start.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());       // the system gives the player its surface
        }
        app.run(500);
        // The centre play icon is hidden once playback has started.
        assertEquals(View.GONE, app.view("center_play").getVisibility());
    }
}
