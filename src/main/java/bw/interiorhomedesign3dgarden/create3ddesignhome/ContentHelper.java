/*
 * Derives a screen's numeric content id from the digits in its class's simple name.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.content.Context;

/** Tells a screen its content id. */
public final class ContentHelper {
    private ContentHelper() {
    }

    /** @return the number that the screen's class name carries: Gallery219846 gives 219846 */
    public static int resolveContentId(Context screen) {
        // All digits are joined, so a name without any digit throws NumberFormatException.
        return Integer.parseInt(screen.getClass().getSimpleName().replaceAll("\\D", ""));
    }
}
