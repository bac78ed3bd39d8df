/*
 * The single place where the app starts its screens: launch passes the intent unchanged to the
 * given activity's startActivity.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
