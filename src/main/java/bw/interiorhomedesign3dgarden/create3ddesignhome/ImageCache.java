/*
 * Per-application image cache: loadDrawable answers at once from an LRU map, or queues a decode of
 * the asset on one background thread. That thread's result is stored and handed to the waiting
 * ImageLoadRequest on the main thread. getInstance keeps one cache tied to the application
 * context.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them in memory, one cache per app.
 */
public class ImageCache {
    private static ImageCache instance;

    private final Context context;
    /**
     * A single thread decodes one asset at a time, in request order.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Holds up to an eighth of the heap, counted in bitmap bytes.
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
            // Sizes are counted in bytes so the eighth-of-heap limit holds: a 256 MB heap allows
            // 32 MB, about eight 1000x1000 ARGB_8888 images of 4 MB each.
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the whole cache along with its entries.
        if (instance == null || instance.context != app)
            instance = new ImageCache(app);
        return instance;
    }

    /**
     * @return the cached image of the asset, or null while it is decoded; the request's view then
     * gets it on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadRequest request) {
        BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null)
            return cached;

        // Two misses on the same path before the first decode finishes each queue their own
        // decode.
        decoder.execute(() -> {
            try (InputStream input = context.getAssets().open(assetPath)) {
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(input));
                // Both the cache write and the callback run on the main thread, so the view is
                // touched only there.
                mainHandler.post(() -> {
                    drawables.put(assetPath, drawable);
                    request.onLoaded(drawable);
                });
            } catch (IOException e) {
                // On a read failure the request is never called, so the view keeps whatever it
                // showed.
                e.printStackTrace();
            }
        });
        return null;
    }
}
