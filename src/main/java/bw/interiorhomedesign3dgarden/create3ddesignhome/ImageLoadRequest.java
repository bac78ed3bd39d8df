/*
 * Couples an ImageView with the asset path it waits for; ImageCache calls onLoaded on the main
 * thread once the decode is done.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A view's wait for an asset image. The view's tag names the path it waits for; a view that was
 * rebound to another path in the meantime is left alone.
 */
public class ImageLoadRequest {
    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadRequest(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    void onLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the wait as over, so a later result for the same path is
            // ignored.
            imageView.setTag(null);
        }
    }
}
