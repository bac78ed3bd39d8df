package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that the host lacks: Robolectric 4.18.1's WallpaperManager
 * shadow names it, and the SDK 35 android-all doesn't hold it, so WallpaperManager can't load
 * without it. Nothing uses it at SDK 35.
 */
public final class WallpaperDescription {
}
