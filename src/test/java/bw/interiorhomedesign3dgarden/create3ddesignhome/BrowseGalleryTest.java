/*
 * Checks each gallery screen reached from the home list: its action-bar title, and its four-column
 * grid of 80 px thumbnails with a 4 px decoration. It also checks that each thumbnail shows its
 * index-file asset once decoded, that the ad slot is empty, and that Up starts HomeActivity with
 * CLEAR_TOP while the gallery finishes.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseGalleryTest {

    @Test
    public void galleryShowsItsTitleAndThumbnailsAndLeadsUpHome() throws Exception {
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            String name = AppDriver.GALLERIES[g];
            // The opened screen's class must be named exactly as in AppDriver.GALLERIES.
            assertEquals(name, gallery.getClass().getSimpleName());
            int titleId = gallery.getResources().getIdentifier(name + "_activity_title", "string", gallery.getPackageName());
            assertEquals(gallery.getString(titleId), gallery.getSupportActionBar().getTitle());

            // The default screen is 320x470: a third of 320 fits 3.02 times, so 4 columns of 80 px.
            RecyclerView grid = gallery.findViewById(R.id.recycler);
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // Three cells are expected on screen for every gallery.
            assertEquals(3, grid.getChildCount());
            for (int i = 0; i < 3; i++) {
                View cell = grid.getChildAt(i);
                ImageView thumbnail = cell.findViewById(R.id.thumbnail);
                assertEquals(80, thumbnail.getLayoutParams().width);
                assertEquals(80, thumbnail.getLayoutParams().height);
                // Each cell carries a 4 px left inset from the grid's item decoration.
                assertEquals(4, grid.getLayoutManager().getLeftDecorationWidth(cell));
                // Thumbnails decode on ImageCache's background thread, so the test polls until one
                // is set.
                AppDriver.waitFor("thumbnail " + i, () -> thumbnail.getDrawable() != null);
                String asset = AppDriver.asset(gallery, g, "_photo_index_files", i);
                AppDriver.assertShowsAsset(gallery, asset, (BitmapDrawable) thumbnail.getDrawable());
            }

            LinearLayout adSlot = gallery.findViewById(R.id.contentAdLayout);
            assertNotNull(adSlot);
            assertEquals(0, adSlot.getChildCount());

            // The gallery is not a detail screen, so AndromoActivity's Up handler starts its
            // parent before finishing.
            shadowOf(gallery).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(gallery).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
            // The mask tests only the CLEAR_TOP bit, whatever other flags the intent carries.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
    }
}
