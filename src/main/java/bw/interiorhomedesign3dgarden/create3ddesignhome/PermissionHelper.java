/*
 * Fixed switches for the wallpaper flow, plus the failure toast; both switches always return
 * false.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.app.Activity;
import android.widget.Toast;

/** How the screens set a wallpaper. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** @return whether the "set as" chooser is used below API 9 too; it is not */
    public static boolean useSetAsChooser() {
        return false;
    }

    /**
     * @return whether showWallpaperFallback() stands in when no app takes ATTACH_DATA; it does
     * not, so the screens set the wallpaper directly
     */
    public static boolean hasWallpaperFallback() {
        return false;
    }

    /**
     * Shows the failed_to_set_wallpaper string as a long toast on the given activity.
     */
    public static void showWallpaperFallback(Activity activity) {
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
