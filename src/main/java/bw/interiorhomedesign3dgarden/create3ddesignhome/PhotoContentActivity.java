/*
 * Detail screen shared by the galleries: subclass constructors fix the title, photo array and
 * folder. onCreate joins the folder with the array entry at the index_position extra, then shows
 * that asset through ImageCache, at once on a cache hit or later through an ImageLoadRequest.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's detail screen: shows the full photo at the "index_position" extra. Each gallery's
 * detail screen names its title, its photo array and the assets folder its photos are in.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
    private final int titleId;
    private final int photoFilesId;
    private final String assetFolder;

    protected PhotoContentActivity(int titleId, int photoFilesId, String assetFolder) {
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
        this.assetFolder = assetFolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which has already laid out photo_content_main and set up
        // the action bar.
        setToolbarTitle(titleId);

        // A missing extra means the first photo; the index must lie within the array or the lookup
        // throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String assetPath = assetFolder + getResources().getStringArray(photoFilesId)[position];
        ImageView photo = findViewById(R.id.photo);
        // Tagged before loading, so an asynchronous result finds the path it expects.
        photo.setTag(assetPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(assetPath, new ImageLoadRequest(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Cleared just as ImageLoadRequest.onLoaded would, which ends the wait.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    /**
     * Up then only finishes this screen, which returns to the gallery that opened it.
     */
    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }
}
