/*
 * Taps each of the first three thumbnails in every gallery and follows to the detail screen,
 * checking its class, position extra, title and decoded photo. It then checks that Up only
 * finishes the detail screen.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

    @Test
    public void tapOnThumbnailShowsThatPhotoAndUpReturnsToTheGrid() throws Exception {
        for (int g = 0; g < AppDriver.GALLERIES.length; g++) {
            AndromoActivity gallery = AppDriver.openGallery(g);
            String name = AppDriver.GALLERIES[g];
            RecyclerView grid = gallery.findViewById(R.id.recycler);
            for (int i = 0; i < 3; i++) {
                grid.getChildAt(i).performClick();
                Activity detail = AppDriver.follow(gallery);
                assertEquals(name + "_Content", detail.getClass().getSimpleName());
                // The tap passes the cell's position as the index_position extra that
                // PhotoContentActivity reads.
                assertEquals(i, detail.getIntent().getIntExtra("index_position", -1));
                assertEquals(gallery.getSupportActionBar().getTitle(), ((AndromoActivity) detail).getSupportActionBar().getTitle());

                ImageView photo = detail.findViewById(R.id.photo);
                AppDriver.waitFor("photo " + i, () -> photo.getDrawable() != null);
                // Full photos come from the *_photo_files array, not from the thumbnail index
                // array.
                AppDriver.assertShowsAsset(gallery, AppDriver.asset(gallery, g, "_photo_files", i), (BitmapDrawable) photo.getDrawable());

                shadowOf(detail).clickMenuItem(android.R.id.home);
                assertTrue(detail.isFinishing());
                // Up on a detail screen starts nothing, since PhotoContentActivity reports itself
                // as a detail activity.
                assertNull(shadowOf(detail).getNextStartedActivity());
            }
        }
    }
}
