/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the
 * thumbnails from the display and wires a RecyclerView to PhotoAdapter, whose ThumbnailHolder rows
 * report taps through onItemClick and build a context menu where the group id picks the action and
 * the item id carries the position. Setting a wallpaper first checks the storage write permission,
 * keeping the position in selectedPosition so onRequestPermissionsResult can resume it;
 * setAsWallpaper then exports the asset and offers it to a chooser, or writes it straight to
 * WallpaperManager. wallpaperPending is shared with WallpaperReceiver, which reports success once
 * the system announces a wallpaper change. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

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
import android.support.v7.app.AlertDialog;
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

public class Gallery219852 extends AndromoActivity implements OnItemClickListener {
  /**
   * Static switches read both here and by ThumbnailHolder to decide which context-menu entries
   * exist.
   */
  private static boolean shareEnabled = true;
  /**
   * Evaluated once, when the class loads, not per activity instance.
   */
  private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
  private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
  PhotoAdapter adapter;
  int permissionRequestCode;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * -1 means not yet resolved; onCreate fills it in only in that case.
   */
  int sourceId = -1;
  /**
   * Keeps the context-menu position across the asynchronous permission request so the wallpaper
   * can be set once the result arrives.
   */
  private int selectedPosition;
  private int pendingIndex = -1;
  /**
   * Set just before a direct WallpaperManager write and cleared on failure or by
   * WallpaperReceiver, so the success toast appears only for a change this screen made.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  private int itemWidth = 0;
  private int columnCount = 0;
  /**
   * 1 selects a grid with spacing; 0 and any other value give a single-column list.
   */
  private int layoutMode = 1;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter wallpaperIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    // Must stay paired with the unregisterReceiver call in onDestroy.
    registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);
    if(this.sourceId == -1) {
      this.sourceId = ContentHelper.resolveContentId(this);
    }

    this.setToolbarTitle(R.string.Gallery219852_activity_title);
    this.recyclerView = this.findViewById(R.id.recycler);
    if(this.recyclerView != null) {
      Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Thumbnails target a third of the shorter side. Example: a 1920x1080 display gives min(640,
      // 360) = 360, then 1920 / 360 = 5 columns.
      this.itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      this.columnCount = display.getWidth() / this.itemWidth;
      // Rounds the column count up when the width is not an exact multiple; in the example 5 <
      // 5.33, so it becomes 6.
      if(this.columnCount < (double)display.getWidth() / this.itemWidth) {
        ++this.columnCount;
      }

      // Recomputes the size so the columns share the width; in the example 1920 / 6 = 320 pixels,
      // and integer division may leave a few pixels unused.
      this.itemWidth = display.getWidth() / this.columnCount;
      this.recyclerView.setHasFixedSize(true);
      switch(this.layoutMode) {
        case 0:
          this.layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          this.layoutManager = new GridLayoutManager(this, this.columnCount);
          break;
        default:
          this.layoutManager = new LinearLayoutManager(this);
      }

      this.recyclerView.setLayoutManager(this.layoutManager);
      // The adapter uses itemWidth as the square thumbnail size and this activity as its tap
      // listener.
      this.adapter = new PhotoAdapter(this, this.itemWidth, this);
      if(this.layoutMode == 1) {
        // Spacing is added only in grid mode.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }

      this.recyclerView.setAdapter(this.adapter);
    }

    // The content ad is loaded here and again from onDelayedAdLoad.
    LinearLayout adWrapper = this.findViewById(R.id.contentAdLayout);
    AdHelper.loadContentAd(this, adWrapper);
  }

  protected void onStart() {
    super.onStart();
  }

  // Copies the photo asset into the public pictures folder and returns its file URI.
  private Uri exportImage(int position, boolean forWallpaper) {
    String photoPath = this.getPhotoPath(position);
    File newlyCreatedFile = null;
    // getPhotoPath returns an empty string for an empty array entry, in which case nothing is
    // exported and null is returned.
    if(photoPath != "") {
      Uri photoUri = Uri.parse(photoPath);
      if(photoUri != null) {
        String filename = photoUri.getLastPathSegment();
        // The extension is taken from the last dot, so "room.png" yields ".png"; an absent name
        // falls back to ".jpg".
        String ext = filename == null || "".equals(filename) ? ".jpg" : filename.substring(filename.lastIndexOf("."));
        // Wallpaper exports are always named "wallpaper" with the source extension; uniqueFileUri
        // then appends a counter if that file exists.
        if(forWallpaper) {
          if(filename != null && !"".equals(filename)) {
            ext = filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          } else {
            filename = "wallpaper";
            ext = ".jpg";
          }
        } else if(filename == null || "".equals(filename)) {
          filename = "image";
          ext = ".jpg";
        }

        File outDir;
        // From FROYO on, the public pictures directory is used; older systems build the same
        // folder path under external storage by hand.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Home Interior Design");
        } else {
          outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Home Interior Design");
        }

        if(!outDir.exists()) {
          outDir.mkdirs();
        }

        String mediaFolder = outDir.getAbsolutePath();
        if(mediaFolder != null) {
          mediaFolder = uniqueFileUri(mediaFolder, filename, ext);
        }

        Uri newlyCreatedFileUri;
        if(mediaFolder != null) {
          newlyCreatedFileUri = Uri.parse(mediaFolder);
          if(newlyCreatedFileUri != null) {
            newlyCreatedFile = new File(newlyCreatedFileUri.getPath());
          }
        } else {
          newlyCreatedFileUri = null;
        }

        if(newlyCreatedFile != null) {
          try {
            copyAsset(this.getResources().getAssets().openFd(photoPath), newlyCreatedFile);
            // The media scan broadcast lets the MediaStore index the new file, which
            // setAsWallpaper later looks up by path.
            this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", newlyCreatedFileUri));
            return newlyCreatedFileUri;
          } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so callers find no file at the returned URI.
            newlyCreatedFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return newlyCreatedFileUri;
          }
        }

        return newlyCreatedFileUri;
      }
    }

    return null;
  }

  private static String uniqueFileUri(String directory, String filename, String ext) {
    int counter = 0;
    String name = filename + ext;

    for(File file = new File(directory, name); file.exists(); file = new File(directory, name)) {
      ++counter;
      name = filename + counter + ext;
    }

    return "file://" + directory + File.separator + name;
  }

  /**
   * Streams the asset into the destination in 8 KB chunks; errors are logged and rethrown so
   * exportImage can delete the partial file and warn the user.
   */
  private static void copyAsset(AssetFileDescriptor asset, File destinationFile) throws IOException {
    BufferedInputStream readFromAsset = null;
    BufferedOutputStream writeToPhoto = null;

    try {
      byte[] buffer = new byte[8192];
      readFromAsset = new BufferedInputStream(asset.createInputStream());
      writeToPhoto = new BufferedOutputStream(new FileOutputStream(destinationFile));

      while(true) {
        int read = readFromAsset.read(buffer);
        // read returns -1 only at end of stream; a short read still writes just the bytes
        // received.
        if(read == -1) {
          break;
        }

        writeToPhoto.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      // Streams are closed in finally so the file handles are released on success and on failure
      // alike.
      try {
        if(readFromAsset != null) {
          readFromAsset.close();
        }

        if(writeToPhoto != null) {
          writeToPhoto.close();
        }
      } catch (IOException closeError) {
        closeError.printStackTrace();
        throw closeError;
      }

    }

  }

  private String getPhotoPath(int position) {
    Resources res = this.getResources();
    String[] photoFiles = res.getStringArray(R.array.Gallery219852_photo_files);
    // Indexes the photo_files array, so position must be within it; a non-empty entry is prefixed
    // with this gallery's asset folder.
    return !"".equals(photoFiles[position]) ? "Gallery219852/gallery_1041314_893159_219852/" + photoFiles[position] : "";
  }

  private void setAsWallpaper(int position) {
    // The chooser route is used from GINGERBREAD on or when PermissionHelper asks for it;
    // otherwise the else branch writes the wallpaper directly.
    if(wallpaperEnabled && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.useSetAsChooser())) {
      if(wallpaperEnabled) {
        String photoPath = this.getPhotoPath(position);
        if(photoPath != "") {
          Uri exportedUri = this.exportImage(position, wallpaperEnabled);
          File exportedFile = new File(exportedUri.getPath());
          String savedPhotoPath = exportedFile.getAbsolutePath();
          // Looks up the exported file in the MediaStore by its _data path; if no row exists yet
          // but the file does, a row is inserted so the chooser gets a content URI instead of a
          // file path.
          Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{savedPhotoPath}, null);
          Uri mediaUri = null;
          if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          } else if(exportedFile.exists()) {
            ContentValues content = new ContentValues();
            content.put("_data", savedPhotoPath);
            mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
          }
          // The cursor is closed whether or not a row was found.
          if(cursor != null) {
            cursor.close();
          }

          if(mediaUri != null) {
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The read and write grants let the chosen app open the MediaStore URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
            // Chooser intents started from here run in a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getActivityTitleForAnalytics();

            try {
              this.startActivity(chooserIntent);
            } catch (ActivityNotFoundException notFound) {
              // When no app handles ATTACH_DATA, PermissionHelper's fallback is shown if
              // available; otherwise the asset is written to WallpaperManager directly.
              if(PermissionHelper.hasWallpaperFallback()) {
                PermissionHelper.showWallpaperFallback(this);
              } else {
                try {
                  if(photoPath != "") {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows shows
                    // the success toast.
                    this.wallpaperPending = true;
                    InputStream inputStream = this.getResources().getAssets().open(photoPath);
                    try {
                      // Reads from the bundled asset, not from the exported copy.
                      WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                      inputStream.close();
                    }
                    this.getActivityTitleForAnalytics();
                  }
                } catch (IOException ioe) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                } catch (NullPointerException npe) {
                }
              }
            }
          }
        }
      }
    } else if(wallpaperEnabled) {
      // On the older path no file is exported and no MediaStore entry is made; the asset stream
      // goes straight to WallpaperManager.
      String photoPath = this.getPhotoPath(position);
        if(photoPath != "") {
            try {
                this.wallpaperPending = true;
                InputStream stream = this.getResources().getAssets().open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(stream);
                } finally {
                    stream.close();
                }
                this.getActivityTitleForAnalytics();
            } catch (IOException ioe) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

  }

  protected void setContentView() {
    // The layout must provide the recycler and contentAdLayout views that onCreate and
    // onDelayedAdLoad look up.
    this.setContentView(R.layout.photo_index_main);
  }

  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout adWrapper = this.findViewById(R.id.contentAdLayout);
    AdHelper.loadContentAd(this, adWrapper);
  }

  protected void onPause() {
    super.onPause();
  }

  protected void onResume() {
    super.onResume();
  }

  protected void onStop() {
    super.onStop();
  }

  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver registered in onCreate.
    this.unregisterReceiver(this.wallpaperReceiver);
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onContextItemSelected(MenuItem item) {
    // The item id is the adapter position given in onCreateContextMenu. Items without a position
    // go to the superclass.
    int position = item.getItemId();
    if(position == RecyclerView.NO_POSITION) {
      return super.onContextItemSelected(item);
    } else {
      // Group ids come from onCreateContextMenu: 1 is wallpaper, 3 is share, and 2 is consumed
      // with no action.
      switch(item.getGroupId()) {
        case 1:
          if(wallpaperEnabled) {
            // The code 2 is matched in onRequestPermissionsResult to resume setting the wallpaper.
            this.permissionRequestCode = 2;
            this.selectedPosition = position;
            int permission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            // Only when the permission is granted is the wallpaper set at once.
            if(permission != PackageManager.PERMISSION_GRANTED) {
              // When a rationale is due, a dialog explains it first and the request runs only if
              // OK is pressed; either way the result returns through onRequestPermissionsResult.
              if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String rationale = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  public final void onClick(DialogInterface dialog, int which) {
                    switch(which) {
                      // Any other button closes the dialog without asking.
                      case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(Gallery219852.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery219852.this.permissionRequestCode);
                      default:
                    }
                  }
                };
                new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return true;
              }

              // Returns at once; the wallpaper is set later, only if the permission is granted.
              ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
              return true;
            } else {
              this.setAsWallpaper(this.selectedPosition);
            }
          }
          break;
        case 2:
          break;
        case 3:
          if(shareEnabled) {
            Intent shareIntent = null;
            if(shareEnabled) {
              shareIntent = new Intent("android.intent.action.SEND");
              // The MIME type is always image/jpeg, whatever the asset's extension.
              shareIntent.setType("image/jpeg");
              String photoPath = this.getPhotoPath(position);
              if(photoPath != "") {
                // Sharing needs no export or storage permission: the stream extra is a content URI
                // on the app's asset provider with the asset path appended.
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://bw.interiorhomedesign3dgarden.create3ddesignhome.provider.FileAssetProvider/" + photoPath));
                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
              } else {
                shareIntent = null;
              }
            }

            if(shareIntent != null) {
              this.startActivity(shareIntent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }

      return true;
    }
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  protected boolean isDetailActivity() {
    return false;
  }

  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  protected boolean isParentReachable() {
    return parentChecker.isReachable(this, "material");
  }

  public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  protected String getActivityTitleForAnalytics() {
    return this.getString(R.string.Gallery219852_activity_title);
  }

    @Override
    public void onItemClick(int position) {
        try {
            // The detail activity is loaded by name; if the class is absent, the tap is ignored.
            Class contentClass = Class.forName("bw.interiorhomedesign3dgarden.create3ddesignhome.Gallery219852_Content");
            final Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP brings an existing content activity in the task back instead of stacking
            // it again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped adapter position from the index_position extra.
            intent.putExtra("index_position", position);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException ignored) {
        }

    }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch(requestCode) {
      case 2:
        // grantResults can be empty if the request was interrupted; only a grant resumes the
        // wallpaper, using the position saved before the request.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          this.setAsWallpaper(this.selectedPosition);
        }

        return;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public static final class PhotoAdapter extends RecyclerView.Adapter {
    String[] photoFiles;
    Resources res;
    /**
     * Thumbnails come from photo_index_files, while getPhotoPath reads photo_files, so the two
     * arrays must line up index by index.
     */
    int photoFilesRes = R.array.Gallery219852_photo_index_files;
    private ImageCache imageLoader = null;
    private int thumbSize;
    private OnItemClickListener clickListener;
    private final LayoutInflater inflater;

    public PhotoAdapter(Context context, int thumbSize, OnItemClickListener clickListener) {
      this.inflater = LayoutInflater.from(context);
      this.imageLoader = ImageCache.getInstance(context);
      this.res = context.getResources();
      this.photoFiles = this.res.getStringArray(this.photoFilesRes);
      this.thumbSize = thumbSize;
      this.clickListener = clickListener;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
      if(thumbHolder != null && thumbHolder.thumbnail != null) {
        // The tag records the asset path the view is waiting for; when the cache returns a
        // drawable at once, it is shown and the tag cleared.
        String url = "Gallery219852/gallery_1041314_893159_219852/" + this.photoFiles[position];
            ImageLoadRequest loadRequest = new ImageLoadRequest(thumbHolder.thumbnail, url);
            thumbHolder.thumbnail.setTag(url);
            BitmapDrawable bm = this.imageLoader.loadDrawable(url, loadRequest);
            if(bm != null) {
                thumbHolder.thumbnail.setImageDrawable(bm);
                thumbHolder.thumbnail.setTag(null);
            }
        }

    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(view, this.thumbSize, this.clickListener);
    }

    public final int getItemCount() {
      return this.photoFiles.length;
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private OnItemClickListener clickListener;

      public ThumbnailHolder(View view, int thumbSize, OnItemClickListener listener) {
        super(view);
        this.clickListener = listener;
        view.setOnClickListener(this);
        // The context menu is attached only when at least one of the two actions is enabled.
        if(Gallery219852.wallpaperEnabled || Gallery219852.shareEnabled) {
          view.setOnCreateContextMenuListener(this);
        }

        this.thumbnail = view.findViewById(R.id.thumbnail);
        if(this.thumbnail != null) {
          // Each thumbnail is forced to a square of the size computed in onCreate.
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }

      }

      public final void onClick(View v) {
        if(this.clickListener != null) {
          // The position can be NO_POSITION while the holder is not bound; it is passed on
          // unchanged.
          int position = this.getAdapterPosition();
          this.clickListener.onItemClick(position);
        }

      }

      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = this.getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(Gallery219852.wallpaperEnabled) {
          // The item id carries the adapter position and the group id the action, which is how
          // onContextItemSelected decodes the choice.
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }

        if(Gallery219852.shareEnabled) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }

      }
    }
  }

  private final class WallpaperReceiver extends BroadcastReceiver {
    private WallpaperReceiver() {
    }

    public final void onReceive(Context context, Intent intent) {
      // WALLPAPER_CHANGED is delivered for any wallpaper change, so the toast shows only while
      // this activity has a direct set pending.
      if(Gallery219852.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery219852.this.wallpaperPending = false;
      }

    }
  }
}
