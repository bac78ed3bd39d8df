/*
 * Base activity for the app's screens: onCreate lets the subclass lay itself out through the
 * setContentView() hook, then shows or hides the action bar and turns on its Up arrow as
 * isToolbarEnabled() and isParentReachable() answer. Up finishes a detail screen directly. Any
 * other screen first starts the first loadable class named by getParentClassNamesArray(), which
 * the nested checker finds.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the screen through its setContentView() hook, shows the
 * action bar and its Up arrow, and leads Up to the screen's parent.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, and before the action bar is touched, so
        // the subclass layout is in place by then.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled())
                actionBar.show();
            else
                actionBar.hide();
            // Only the arrow is switched here; the tap itself is handled in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /** Lays out the screen. */
    protected abstract void setContentView();

    protected boolean isToolbarEnabled() {
        return true;
    }

    /** A detail screen's Up closes it and so returns to the screen that opened it. */
    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    /** @return Array of FQN of parent activities */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /** Called when the screen's ads may load later than the screen. */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);

        if (!isDetailActivity()) {
            Class<?> parent = ParentReachabilityChecker.findParent(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP brings back an instance of the parent already in the task and removes
                // the screens above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        // Reached on every Up tap, also when no parent class loads, so the screen always closes;
        // returning true marks the tap handled.
        finish();
        return true;
    }

    /** Tells whether a screen's parent, named by getParentClassNamesArray(), is in the app. */
    static class ParentReachabilityChecker {

        boolean isReachable(AndromoActivity activity, String theme) {
            return findParent(activity) != null;
        }

        /** @return the first parent class that the app holds, or null */
        static Class<?> findParent(AndromoActivity activity) {
            // Names must be fully qualified for Class.forName, and the first one that loads wins:
            // a missing class name followed by HomeActivity's name yields HomeActivity.
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // try the next one
                }
            }
            return null;
        }
    }
}
