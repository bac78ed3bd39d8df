/*
 * Answers device-support questions from the platform's SDK level alone, with nothing cached or
 * queried.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.os.Build;

/** What the device can do. */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /** @return true where the platform has no WallpaperManager (below API 5) */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
