/*
 * Tests the menu that a long press on a grid cell opens: its title and its two entries, set as
 * wallpaper and share. It also tests that share sends a chooser wrapping an ACTION_SEND of the
 * photo, as a content URI served by FileAssetProvider.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

    @Test
    public void longPressShowsThePhotoMenu() throws Exception {
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            AlertDialog menu = AppDriver.longPress(gallery, 2);
            assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
            ListAdapter items = menu.getListView().getAdapter();
            // The adapter holds MenuItem objects, so groups and ids can be checked directly.
            assertEquals(2, items.getCount());
            assertItem(gallery.getString(R.string.photo_context_menu_wallpaper), 1, (MenuItem) items.getItem(0));
            assertItem(gallery.getString(R.string.photo_context_menu_share), 3, (MenuItem) items.getItem(1));
        }
    }

    private static void assertItem(String title, int group, MenuItem item) {
        assertEquals(title, item.getTitle());
        assertEquals(group, item.getGroupId());
        // Both entries share item id 2 and differ only in group: 1 for wallpaper and 3 for share.
        assertEquals(2, item.getItemId());
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            // Entry 1 of the menu is share.
            shadowOf(AppDriver.longPress(gallery, 1)).clickOnItem(1);

            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(gallery.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The real ACTION_SEND travels inside the chooser as EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());

            String asset = AppDriver.asset(gallery, g, "_photo_files", 1);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The authority is the provider's fully qualified class name and the path is the asset
            // path, which FileAssetProvider maps back after dropping the leading slash.
            assertEquals("content://bw.interiorhomedesign3dgarden.create3ddesignhome.provider.FileAssetProvider/" + asset, stream.toString());
            // Opened as the app that receives the share would open it.
            try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
                 InputStream photo = gallery.getAssets().open(asset)) {
                // Byte-for-byte equality shows that the provider serves the asset unchanged.
                assertArrayEquals(photo.readAllBytes(), shared.readAllBytes());
            }
        }
    }
}
