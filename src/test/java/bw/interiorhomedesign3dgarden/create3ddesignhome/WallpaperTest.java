/*
 * Drives the set-as-wallpaper entry of the long-press menu under each permission outcome. With
 * write permission it copies the full photo into a Pictures subfolder under the first free name,
 * tells the media scanner, inserts a MediaStore row and opens a set-as chooser. Without it the
 * screen asks with request code 2, and only a grant resumes the same photo. It also covers the
 * rationale dialog, and the fallback that sets the wallpaper directly when no activity takes the
 * chooser, confirmed by a single toast.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The one permission the flow asks for, in the array shape that requests and grants use.
     */
    private static final String[] WRITE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private final Application app = RuntimeEnvironment.getApplication();

    private static File exported(int copy) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Home Interior Design");
        // Copy 0 is wallpaper.jpg and copy n is wallpaper<n>.jpg, so copy 2 is wallpaper2.jpg.
        return new File(folder, copy == 0 ? "wallpaper.jpg" : "wallpaper" + copy + ".jpg");
    }

    private static void tapSetAsWallpaper(AndromoActivity gallery, int position) {
        // Entry 0 of the menu is set as wallpaper; idling lets the main looper run anything the
        // tap posted.
        shadowOf(AppDriver.longPress(gallery, position)).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertCopyOf(int gallery, int position, File copy) throws Exception {
        try (InputStream photo = app.getAssets().open(AppDriver.asset(app, gallery, "_photo_files", position))) {
            // The copy must equal the photo asset byte for byte, so it is a raw copy, not a
            // re-encode.
            assertArrayEquals(copy.getName(), photo.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void grantedCopiesEachPhotoUnderAFreeNameAndOpensTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Copies are counted across galleries because names stay taken: the second gallery's first
        // copy is wallpaper2.jpg.
        int copies = 0;
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            for (int position = 0; position < 2; position++) {
                tapSetAsWallpaper(gallery, position);
                File copy = exported(copies++);
                assertCopyOf(g, position, copy);

                // The newest broadcast must be the scan request for the file just written.
                Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
                assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
                assertEquals(copy.getAbsolutePath(), scan.getData().getPath());

                Intent chooser = shadowOf(gallery).getNextStartedActivity();
                assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
                Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
                // The ATTACH_DATA target is a row under the external images table, not the file
                // path.
                assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
                // Insert statements line up one-to-one with copies, so copy n is row n.
                ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(copies - 1).getContentValues();
                assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
            }
        }
    }

    @Test
    public void withoutPermissionItAsksAndAGrantFinishesTheSamePhoto() throws Exception {
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            tapSetAsWallpaper(gallery, 2);
            ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
            // Request code 2 is the code the screen's onRequestPermissionsResult is called with
            // below.
            assertEquals(2, request.requestCode);
            assertArrayEquals(WRITE, request.requestedPermissions);
            // Earlier galleries left copies 0 to g-1, so exported(g) is the name this gallery
            // would take.
            assertTrue(!exported(g).exists());

            // Clears anything started so far, so the next check sees only what the grant starts.
            shadowOf(gallery).clearNextStartedActivities();

            shadowOf(app).grantPermissions(WRITE);
            // Simulates the system's answer; the screen must still remember position 2 to copy
            // that photo.
            gallery.onRequestPermissionsResult(2, WRITE, new int[] { PackageManager.PERMISSION_GRANTED });
            assertCopyOf(g, 2, exported(g));
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
            // Revoked again so the next gallery starts without permission.
            shadowOf(app).denyPermissions(WRITE);
        }
    }

    @Test
    public void aDenialLeavesNothing() throws Exception {
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            tapSetAsWallpaper(gallery, 0);
            // Cleared so that any start caused by the denial would show up below.
            shadowOf(gallery).clearNextStartedActivities();
            gallery.onRequestPermissionsResult(2, WRITE, new int[] { PackageManager.PERMISSION_DENIED });
            // Copy 0 would be the first name taken, so its absence shows nothing was written.
            assertTrue(!exported(0).exists());
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test
    public void rationaleAsksOnlyOnOk() throws Exception {
        // Makes the screen show its rationale dialog before any permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            tapSetAsWallpaper(gallery, 0);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView message = rationale.findViewById(android.R.id.message);
            assertEquals(gallery.getString(R.string.file_save_permission_request), message.getText().toString());
            // Gallery219846 cancels with a neutral button, the others with a negative one.
            rationale.getButton(g == 0 ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling leaves no permission request behind.
            assertNull(shadowOf(gallery).getLastRequestedPermission());

            tapSetAsWallpaper(gallery, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the positive button leads to the request, with the same code 2.
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withoutAChooserAppTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // With checkActivities on, starting an intent that no activity resolves fails, which sends
        // the screen down its direct WallpaperManager path.
        shadowOf(app).checkActivities(true);
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            tapSetAsWallpaper(gallery, 1);
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // The shadow keeps the bitmap that the screen set as the system wallpaper.
            assertEquals(240, wallpaper.getWidth());

            // The system announces the change; the screen confirms it once.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            int toasts = ShadowToast.shownToastCount();
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // A second broadcast adds no toast, so the screen confirms only the first change.
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }
}
