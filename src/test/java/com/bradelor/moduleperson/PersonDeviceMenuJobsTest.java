/*
 * Checks that a camera's more menu on the main device list opens the local photos and records
 * screen for that camera alone. The test grants storage permissions, adds two cameras, and writes
 * three jpg files named by camera id and timestamp under the download dir's image folder. It then
 * waits until Porch's card is laid out, opens its menu and the photos and record entry, and counts
 * the grid's items.
 */
package com.bradelor.moduleperson;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera's more menu on the main screen's device list leads to the person screens of that camera. */
@RunWith(RobolectricTestRunner.class)
public class PersonDeviceMenuJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void aCamerasMenuOpensItsOwnPhotosAndRecords() throws Exception {
        // Granted first, because the resource screen reads the capture files from external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.launchLoggedIn("menu@example.com", "Secret123");
        app.addDevice("7019", "Porch");
        app.addDevice("7020", "Attic");
        long now = System.currentTimeMillis();
        // Names take the form eseeid_millis.jpg: one for 7019 and two for 7020, so a count of 1
        // shows the filter by camera.
        for (String name : new String[]{"7019_" + now + ".jpg", "7020_" + now + ".jpg", "7020_" + (now - 1000) + ".jpg"}) {
            File capture = new File(FileUtil.getDownloadDir(null) + "/image", name);     // as live view saves them
            capture.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(capture)) {
                // Each file gets 4096 zero bytes, so none of them is empty.
                out.write(new byte[4096]);
            }
        }
        app.pullDeviceList();
        // A one-element array lets the lambda hand back the view it found, since a lambda cannot
        // assign a local variable.
        View[] more = new View[1];
        assertTrue(app.runUntil(() -> {                   // Porch's card as the list shows it now
            // Lays out the current window before each search, so cards bound since the last pass
            // can be found.
            PersonHost.layout(app.top().getWindow().getDecorView());
            more[0] = app.row("recycler_view", "item_name_tv", "Porch").findViewById(R.id.item_more_fl);
            // Only a view attached to the window counts, so a detached view does not end the wait.
            return more[0].isAttachedToWindow();
        }, 10000));
        app.click(more[0]);
        // The menu entry is looked up by its label, the photos and record strings joined with a
        // slash.
        app.click(PersonHost.clickable(app.view(app.string(SrcStringManager.SRC_photos) + "/" + app.string(SrcStringManager.SRC_record))));
        assertTrue(app.run(1500) instanceof NativeResourcesActivity02);
        RecyclerView grid = (RecyclerView) app.view("resource_recycler_view");
        assertTrue(app.runUntil(() -> grid.getAdapter() != null, 10000));         // the files read
        assertEquals(1, grid.getAdapter().getItemCount());                      // the camera's own capture only
    }
}
