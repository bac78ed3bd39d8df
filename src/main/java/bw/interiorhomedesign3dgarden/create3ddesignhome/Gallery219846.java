/*
 * Shows the photos bundled in the app's assets as a scrolling grid, opens a detail screen when a
 * photo is tapped, and offers long-press actions to set a photo as wallpaper or share it. The
 * adapter and view holders build the grid: each holder sends taps to onItemClick and builds a
 * context menu whose group id picks the action and whose item id carries the photo position. The
 * wallpaper action first checks the storage write permission, then calls setAsWallpaper, either
 * directly or from onRequestPermissionsResult using pendingPosition. setAsWallpaper either streams
 * the asset into WallpaperManager, or copies it to the public pictures folder, registers the copy
 * in MediaStore and offers it through an ACTION_ATTACH_DATA chooser. The wallpaperPending flag,
 * shared with the broadcast receiver, decides whether a wallpaper change shows the success toast.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo grid screen with wallpaper and share actions.
 */
public class Gallery219846 extends AndromoActivity implements OnItemClickListener {

    // CUSTOM CONSTANTS
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class loads, from DeviceCapabilities; when false, the wallpaper menu
     * entry is never added and setAsWallpaper returns at once.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

    //------------------------------------------------------------------------------
    //                            STANDARD CONSTANTS
    //------------------------------------------------------------------------------
    // Request code for write permission on Android 6+
    private static final int SAVE_PERMISSION_REQUEST_CODE = 2;

    // Internal integer to track currently selected index if permission dialog is pending
    private int pendingPosition;
    // Internal integer to track currently selected request code
    int pendingRequestCode;

    //------------------------------------------------------------------------------
    //                                 "GLOBALS"
    //------------------------------------------------------------------------------
    // Internal references
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Chosen in onCreate from layoutType; with the default layoutType of 1 it is a
     * GridLayoutManager with spanCount columns.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means not yet resolved; onCreate resolves it through ContentHelper only while it still
     * holds this value.
     */
    int contentId = -1;
    //Internal index to track currently selected photo
    private int selectedIndex = -1;
    /**
     * Raised only just before a direct WallpaperManager call and lowered when that call throws or
     * after the receiver shows its toast, so a wallpaper change made elsewhere shows no success
     * message.
     */
    private boolean wallpaperPending = false;

    // Internal receiver to listen for wallpaper change events
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Pixel side of each grid cell, worked out in onCreate and handed to the adapter as the
     * thumbnail size.
     */
    private int itemSize = 0;
    /**
     * Number of grid columns, worked out in onCreate from the screen width and itemSize.
     */
    private int spanCount = 0;

    // 0 = list
    // 1 = grid
    private int layoutType = 1;

    //------------------------------------------------------------------------------
    //                      CUSTOM METHODS AND CONSTANTS
    //------------------------------------------------------------------------------
    /**
     * Copies the photo at the given position to the public pictures folder
     * and returns the file uri of the copy.
     */
    private Uri exportPhotoToPictures(int position, boolean wallpaper) {
        // Full asset path of the photo, or the empty literal returned by getPhotoAssetPath when
        // the array entry is empty.
        String photoUri = getPhotoAssetPath(position);
        Uri pictureUri = null;

        // For an empty asset path nothing is copied and the method returns null.
        if (photoUri != "") {
            Uri assetUri = Uri.parse(photoUri);

            if (assetUri != null) {
                File pictureFile = null;
                // The last path segment is the asset's file name, for example "kitchen.png" from a
                // path ending in "/kitchen.png".
                String baseName = assetUri.getLastPathSegment();
                // The extension keeps its dot and is cut at the last '.', so "kitchen.png" gives
                // ".png"; a missing name falls back to ".jpg".
                String extension = baseName == null || "".equals(baseName) ? ".jpg" : baseName.substring(baseName.lastIndexOf("."));
                // Wallpaper copies drop the original name but keep its extension, so "kitchen.png"
                // is saved as "wallpaper.png", or as a numbered variant if that name is taken.
                if (wallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                    else {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                }
                else if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                File pictureFolder;
                // API 8 and later use the system public pictures directory; older builds assemble
                // the equivalent path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Home Interior Design");
                } else {
                    pictureFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Home Interior Design");
                }
                // Creates the subfolder and any missing parents on the first export; later exports
                // find it already there.
                if (!pictureFolder.exists()) {
                    pictureFolder.mkdirs();
                }
                String path = pictureFolder.getAbsolutePath();

                if (path != null) {
                    path = uniqueFileUri(path, baseName, extension);
                }

                if (path != null) {
                    // Parsing the file uri and taking getPath strips the scheme again, which gives
                    // the filesystem path for the File.
                    pictureUri = Uri.parse(path);
                    if (pictureUri != null)
                        pictureFile = new File(pictureUri.getPath());
                }

                if (pictureFile != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package;
                        // otherwise it throws an IOException, which is handled in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(photoUri), pictureFile);
                        // convey to MediaStore that we just added an image file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so callers find no file at the returned uri.
                        pictureFile.delete();
                        // The only caller in this class is setAsWallpaper, which is why the
                        // failure toast uses the wallpaper message.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // The uri is returned even after a failed copy, so setAsWallpaper checks that the file
        // exists before inserting it into MediaStore.
        return pictureUri;
    }

    /**
     * Helper to generate unique name
     */
    private static String uniqueFileUri(String path, String baseName, String extension) {
        // The unnumbered name is tried first.
        String mainName = baseName + extension;
        File exportedFile = new File(path, mainName);

        int count = 0;
        // Numbering starts at 1 and counts up until a free name is found: if wallpaper.jpg and
        // wallpaper1.jpg exist, the result is wallpaper2.jpg.
        while (exportedFile.exists()) {
            count++;
            mainName = baseName + (count) + extension;
            exportedFile = new File(path, mainName);
        }
        return "file://" + path + File.separator + mainName;
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks and passes every IOException on to the
     * caller, so exportPhotoToPictures can delete the partial file and warn the user.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(assetFile.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outputFile));
            int length;
            // read returns -1 only at the end of the stream; each write uses the count actually
            // read, because the last chunk is usually shorter than the buffer.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The exception is logged and rethrown rather than swallowed, so the caller's cleanup
            // still runs.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its remaining bytes to the file, so a failure at
            // this point is rethrown too.
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Resolves a list position to an asset path through the photo_files array, while the adapter
     * draws thumbnails from photo_index_files, so the same position must name the same photo in
     * both arrays.
     */
    private String getPhotoAssetPath(int index) {
        String [] photoAssets = getResources().getStringArray(R.array.Gallery219846_photo_files);
        // An index outside the array throws; onContextItemSelected filters out NO_POSITION before
        // calling in here.
        String photo = photoAssets[index];

        // Non-empty names get the gallery's asset folder prefix, which matches the prefix the
        // adapter uses for thumbnails.
        if (!"".equals(photo))
            return "Gallery219846/gallery_1041314_893159_219846/" + photo;
        else
            return "";
    }

    /**
     * Either sets the wallpaper directly or hands an exported copy of the photo to another app;
     * both routes require wallpaperEnabled.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled)
            return;
        // Before API 9, and unless PermissionHelper asks for the chooser, the asset stream goes
        // straight to WallpaperManager without copying a file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.useSetAsChooser()) {
            if (wallpaperEnabled) {
                String photoUri = getPhotoAssetPath(index);
                if (photoUri != "") {

                    try {
                        // Raised before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows a successful set finds it true and shows the success toast.
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(photoUri);
                        try {
                            WallpaperManager.getInstance(this).setStream(photoStream);
                        } finally {
                            // The asset stream is closed whether or not setStream throws.
                            photoStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Lowered again on failure so that a later wallpaper change from elsewhere
                        // does not show the success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // From API 9 on, or when PermissionHelper forces the chooser, the photo is exported to
            // a file and offered to other apps instead of being set here.
            if (wallpaperEnabled) {
                String photoUri = getPhotoAssetPath(index);
                if (photoUri != "") {

                    // wallpaperEnabled is true in this branch, so the exported file gets the
                    // "wallpaper" base name.
                    Uri pictureUri = exportPhotoToPictures(index, wallpaperEnabled);
                    File exportedFile = new File(pictureUri.getPath());

                    // Strategy to insert only if the file doesn't already exist in MediaStore already
                    String filePath = exportedFile.getAbsolutePath();

                    // Looks up an existing MediaStore row whose DATA column equals the exported
                    // file's absolute path.
                    Cursor cursor = this.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] { filePath }, null);
                    Uri uri = null;

                    // An existing row is reused by building its content uri from its _ID, for
                    // example id 42 gives the images uri followed by "/42".
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (exportedFile.exists()){
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                        cursor.close();

                    if (uri != null) {
                        // ACTION_ATTACH_DATA asks the user to pick an app that uses the image,
                        // such as a wallpaper or contact photo setter.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // These grant flags give the chosen app access to the MediaStore content
                        // uri.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            // This starts an app of the user's choosing, and only the direct-set
                            // path below raises wallpaperPending.
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // When no activity handles ACTION_ATTACH_DATA, the code either shows
                            // the helper's wallpaper fallback or falls back to setting the
                            // wallpaper directly.
                            if (PermissionHelper.hasWallpaperFallback())
                                PermissionHelper.showWallpaperFallback(this);
                            else {
                                // Fall back to setting the wallpaper directly
                                try {
                                    // Same direct WallpaperManager route as the pre-API-9 branch,
                                    // used when no app can receive ACTION_ATTACH_DATA and
                                    // PermissionHelper has no fallback.
                                    if (photoUri != "") {

                                        try {
                                            // Raised before setStream for the same reason as in
                                            // the first branch.
                                            wallpaperPending = true;
                                            InputStream photoStream = getResources().getAssets().open(photoUri);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(photoStream);
                                            } finally {
                                                photoStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException ew) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares wallpaperPending with the activity; onCreate registers it for
     * ACTION_WALLPAPER_CHANGED and onDestroy unregisters it, so it lives exactly as long as the
     * activity.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change that this screen started directly shows the toast; the flag is then
            // lowered, so one set gives one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    //------------------------------------------------------------------------------
    //                               ACTIVITY OVERRIDES
    //------------------------------------------------------------------------------

    @Override
    protected boolean getHandleCustomWindowColor() {
        // Returns false to the base class hook for custom window colouring.
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        // Returns false because this is the index screen, not a detail screen.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed analytics type label for this screen.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Uses the same string resource as the toolbar title set in onCreate.
        return getString(R.string.Gallery219846_activity_title);
    }

    //------------------------------------------------------------------------------
    //                               ACTIVITY LIFECYCLE
    //------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for wallpaper changes to confirm that a wallpaper was set
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else in this screen can set a wallpaper, and paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        if (contentId == -1)
            contentId = ContentHelper.resolveContentId(this);

        // Toolbar, title bar and navigation
        setToolbarTitle(R.string.Gallery219846_activity_title);

        recyclerView = findViewById(R.id.recycler);
        // Everything that sizes and fills the grid is skipped when the layout has no recycler
        // view.
        if (recyclerView != null) {
            // Calculate ideal span (item) width in pixels
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final int screenWidth = display.getWidth();
            final int screenHeight = display.getHeight();
            // The starting cell size is a third of the shorter screen side, for example 360 px on
            // a 1080×1920 screen.
            final int idealSize = (screenWidth < screenHeight) ? screenWidth / 3 : screenHeight / 3;

            itemSize = idealSize;
            // Integer division gives the whole cells that fit: 1080 / 360 = 3 in portrait.
            spanCount = screenWidth / itemSize;
            double threshold = (double) screenWidth / itemSize;
            // When the width is not an exact multiple, one more column is added so that cells
            // shrink rather than leave a gap: in landscape 1920 / 360 = 5 but the threshold is
            // 5.33, so spanCount becomes 6.
            if (spanCount < threshold) {
                spanCount++;
            }
            // The final cell size fills the width exactly, for example 1920 / 6 = 320 px.
            itemSize = screenWidth / spanCount;

            // Lets the RecyclerView skip re-measuring itself when items change, which suits a grid
            // of fixed cell size.
            recyclerView.setHasFixedSize(true);

            // layoutType is 1 unless changed in code, so the grid branch is taken; any other value
            // falls back to a vertical list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives itemSize as the square thumbnail side and this activity as the
            // tap listener.
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutType == 1) {
                // Spacing of 4.0F between cells is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Load the banner ad
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        // Loads the banner into contentAdLayout after the grid is set up.
        AdHelper.loadContentAd(this, layout);

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Reload the banner ad
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        // Loads the banner into the same layout again when the base class reports a delayed ad
        // load.
        AdHelper.loadContentAd(this, layout);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the wallpaper storage permission is handled here; other request codes go to the
        // base class.
        switch (requestCode) {
            case SAVE_PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // pendingPosition was stored when the menu item was picked; if the user denies
                    // the permission, nothing further happens.
                    setAsWallpaper(pendingPosition);

                }
                break;

            default:
                // Lets the base class handle request codes that this screen did not issue.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id carries the adapter position of the photo
        int index = item.getItemId();

        boolean handled = false;
        // getAdapterPosition yields NO_POSITION while the holder has no valid position; such items
        // go to the base class.
        if (index != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share; 2
            // is claimed here as handled with no action.
            switch (groupId) {
                case 1: {
                    handled = true;
                    if (wallpaperEnabled) {
                        // Kept in fields because the rationale dialog and the permission result
                        // arrive later and read them from there.
                        pendingRequestCode = SAVE_PERMISSION_REQUEST_CODE;
                        pendingPosition = index;

                        // The export writes into the public pictures folder, so the storage write
                        // permission is needed before setAsWallpaper runs.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // The permission request string.
                                String rationale = getString(R.string.file_save_permission_request);

                                // Explains why the permission is needed before asking, as
                                // shouldShowRequestPermissionRationale requested.
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

                                // Add the buttons.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Cancel only dismisses the dialog; no request is made and
                                        // no wallpaper is set.
                                        switch (which) {
                                            case DialogInterface.BUTTON_NEUTRAL: {
                                                break;
                                            }

                                            case DialogInterface.BUTTON_POSITIVE: {
                                                // The answer comes back through
                                                // onRequestPermissionsResult with
                                                // pendingRequestCode.
                                                ActivityCompat.requestPermissions(Gallery219846.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;
                                            }
                                        }
                                    }
                                };

                                // Create the dialog.
                                builder.setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNeutralButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation is needed, so the system permission prompt is
                                // shown straight away.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                            }
                        } else {
                            // The permission is already granted, so the wallpaper flow starts at
                            // once.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                }
                case 2: {
                    handled = true;
                    break;
                }
                case 3: {
                    handled = true;
                    if (shareEnabled) {
                        // Invoke share action
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // Every photo is shared with the image/jpeg type, whatever its
                            // extension.
                            shareIntent.setType("image/jpeg");
                            String photoUri = getPhotoAssetPath(index);

                            if (photoUri != "") {
                                // The stream is a content uri built from the provider authority
                                // and the asset path, so sharing copies no file and requests no
                                // storage permission.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://bw.interiorhomedesign3dgarden.create3ddesignhome.provider.FileAssetProvider/" + photoUri));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // An empty asset path leaves no intent, so nothing is launched.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default:
                    // Any group not listed above goes to the base class.
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else
            handled = super.onContextItemSelected(item);

        // True when one of this screen's groups handled the item.
        return handled;
    }

    /**
     * Opens the detail view for the photo at the given index.
     */
    @Override
    public final void onItemClick(int index) {
        // Loads the detail activity class by name; if that class is absent, the exception is
        // swallowed and the tap does nothing.
        try {
            Class content = Class.forName("bw.interiorhomedesign3dgarden.create3ddesignhome.Gallery219846_Content");
            final Intent detailIntent = new Intent(this, content);
            // CLEAR_TOP reuses the detail activity if it is already in the task and clears the
            // activities above it.
            detailIntent.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP));

            // Passes the tapped position under the "index_position" key.
            detailIntent.putExtra("index_position", index);

            // Starts the activity through IntentLauncher rather than calling startActivity
            // directly.
            IntentLauncher.launch(this, detailIntent);
        } catch (ClassNotFoundException ce) {
        }
    }

    //------------------------------------------------------------------------------
    //                              ADAPTER
    //------------------------------------------------------------------------------
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;

        private OnItemClickListener clickListener;

        /**
         * Names from photo_index_files; their count sets the number of grid items.
         */
        String [] photoFiles;

        int photoIndexArrayId = R.array.Gallery219846_photo_index_files;
        Resources resources;

        private ImageCache imageCache = null;

        /**
         * Side length in pixels for each square thumbnail, taken from the activity's itemSize.
         */
        private int thumbnailSize;

        @Override
        public final int getItemCount() {
            // One item per entry in photo_index_files.
            return photoFiles.length;
        }

        public PhotoAdapter(final Context context, final int itemSize, OnItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            // Uses the cache instance returned by ImageCache.getInstance for this context.
            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            thumbnailSize = itemSize;

            clickListener = listener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder mHolder = (PhotoViewHolder) holder;

            if (mHolder != null && mHolder.thumbnail != null) {
                // Same folder prefix as getPhotoAssetPath, applied to the thumbnail file name.
                final String assetPath = "Gallery219846/gallery_1041314_893159_219846/" + photoFiles[position];
                ImageLoadRequest request = new ImageLoadRequest(mHolder.thumbnail, assetPath);
                // The view is tagged with the path it is waiting for; when the cache returns a
                // drawable at once the tag is cleared, so only views with an outstanding load keep
                // a tag.
                mHolder.thumbnail.setTag(assetPath);

                // A non-null result is shown at once; otherwise the view is left to the request,
                // which holds this view and path.
                BitmapDrawable bitmap = imageCache.loadDrawable(assetPath, request);
                if (bitmap != null) {
                    mHolder.thumbnail.setImageDrawable(bitmap);
                    mHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Each holder gets the square size and the activity's tap listener.
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }


        /**
         * Owns one grid cell: it sizes the thumbnail, sends taps to the listener and builds the
         * long-press menu whose item ids carry the adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private OnItemClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int size, OnItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);

                // The long-press menu is attached only when at least one action is enabled.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes every cell a square of the given size through LinearLayout params, for
                    // example 320×320 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null)
                {
                    // The position is passed on as it is, including NO_POSITION, and onItemClick
                    // forwards it to the detail screen.
                    int selectedPosition = getAdapterPosition();
                    clickListener.onItemClick(selectedPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position is passed on as the menu item id
                int index = getAdapterPosition();

                // The menu title is set even when only one action is enabled.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 selects the wallpaper branch in onContextItemSelected, and the item
                    // id is the photo position.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    // Group 3 selects the share branch; the photo position travels in the item id
                    // in the same way.
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

    //------------------------------------------------------------------------------
    //                         PARENT ACTIVITY SUPPORT
    //------------------------------------------------------------------------------
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();

    @Override
    protected boolean isParentReachable() {
        // Delegates to the static checker shared by all instances of this screen, passing the
        // "material" key.
        return parentChecker.isReachable(this, "material");
    }

    /**
     * @return Array of FQN of parent activities
     */
    @Override
    public String[] getParentClassNamesArray() {
        // Names of the possible parent activities, read from the activity_000_classes string
        // array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
