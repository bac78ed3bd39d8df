/*
 * Test helpers that drive the real app in Robolectric: launch resolves the launcher activity, and
 * start builds and resumes an activity from an intent. follow turns the last intent a screen
 * started into the next screen, and openGallery chains these with a tap on the home list. Every
 * step idles the main looper so that posted work runs before assertions. The asset and waiting
 * helpers check that images decoded off the main thread match their assets.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric as a user would: from the launcher, through taps. */
final class AppDriver {
    /**
     * Gallery class simple names in home-list order; index g here is position g in the list.
     */
    static final String[] GALLERIES = { "Gallery219846", "Gallery219852", "Gallery219853" };

    private AppDriver() {
    }

    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no MAIN/LAUNCHER activity", launcher);
        // Naming the resolved component explicitly lets start load its class by name.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return start(main);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Idling runs whatever the activity posted to the main thread during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the screen that the activity asked for last. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // The shadow queues each started intent, and this call takes the next one from that queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from + " started nothing", next);
        return start(next);
    }

    /** Launches the app and taps the gallery's title on the home screen. */
    static AndromoActivity openGallery(int gallery) throws ClassNotFoundException {
        Activity home = launch();
        ListView list = homeList(home);
        // The click goes through the list's item listener, which HomeActivity wires to
        // IntentLauncher, so follow then finds the gallery intent.
        list.performItemClick(list.getChildAt(gallery), gallery, list.getItemIdAtPosition(gallery));
        return (AndromoActivity) follow(home);
    }

    static ListView homeList(Activity home) {
        return (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** @return the asset path of the gallery's entry in its *_photo_files or *_photo_index_files array */
    static String asset(Context context, int gallery, String array, int position) {
        String name = GALLERIES[gallery];
        int arrayId = context.getResources().getIdentifier(name + array, "array", context.getPackageName());
        // Rebuilds the folder that PhotoContentActivity uses: substring(7) drops "Gallery", so
        // Gallery219852 with entry x.jpg gives Gallery219852/gallery_1041314_893159_219852/x.jpg.
        return name + "/gallery_1041314_893159_" + name.substring(7) + "/" + context.getResources().getStringArray(arrayId)[position];
    }

    /** Long-presses the grid's cell and returns the menu that shows. */
    static AlertDialog longPress(Activity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // A child index equals the adapter position only while the grid is still scrolled to the
        // top.
        grid.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Asserts that the drawable is the asset's image: same size, same colour. */
    static void assertShowsAsset(Context context, String asset, BitmapDrawable shown) throws IOException {
        try (InputStream input = context.getAssets().open(asset)) {
            Bitmap expected = BitmapFactory.decodeStream(input);
            Bitmap actual = shown.getBitmap();
            assertEquals(asset + " width", expected.getWidth(), actual.getWidth());
            assertEquals(asset + " height", expected.getHeight(), actual.getHeight());
            // Only the centre pixel is compared, not the whole image.
            assertEquals(asset + " colour", expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                    actual.getPixel(actual.getWidth() / 2, actual.getHeight() / 2));
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, which gives
        // ImageCache's background decode time to post its result.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }
}
