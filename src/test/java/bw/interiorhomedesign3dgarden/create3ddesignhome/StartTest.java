/*
 * Checks that the launcher entry opens the activity named first in activity_000_classes, and that
 * its list shows every gallery title in order. Each tap must start the class named by the package
 * plus the gallery name.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWhichListsAndOpensTheGalleries() throws Exception {
        Activity home = AppDriver.launch();
        assertEquals(home.getResources().getStringArray(R.array.activity_000_classes)[0], home.getClass().getName());

        ListView list = AppDriver.homeList(home);
        assertEquals(AppDriver.GALLERIES.length, list.getCount());
        for (int i = 0; i < AppDriver.GALLERIES.length; i++) {
            String title = home.getString(home.getResources().getIdentifier(AppDriver.GALLERIES[i] + "_activity_title", "string", home.getPackageName()));
            assertEquals(title, list.getItemAtPosition(i));

            // Position and id are both i here, matching how an ArrayAdapter numbers its rows.
            list.performItemClick(list.getChildAt(i), i, i);
            Intent opened = shadowOf(home).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so each round sees only its own tap.
            assertEquals(home.getPackageName() + "." + AppDriver.GALLERIES[i], opened.getComponent().getClassName());
        }
    }
}
