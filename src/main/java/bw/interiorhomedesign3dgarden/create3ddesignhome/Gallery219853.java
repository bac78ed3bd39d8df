/*
 * Shows a grid of thumbnails for photos stored in the app's assets, opens a detail activity when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes the square cells from the display and hands them to PhotoAdapter, whose view holders
 * report taps back through OnItemClickListener and build the context menu with the adapter
 * position as the item id. onContextItemSelected dispatches on the menu group, keeping
 * selectedPosition across a storage-permission request. setAsWallpaper either streams the asset
 * straight to WallpaperManager or copies it to public storage and offers it to a "set as" chooser.
 * The wallpaperPending flag is shared with a receiver that confirms the change with a toast.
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
import java.io.OutputStream;

/**
 * Activity listing one photo gallery; it acts as the adapter's click listener, so taps on
 * thumbnails arrive in onItemClick.
 */
public class Gallery219853 extends AndromoActivity implements OnItemClickListener {
		
	//Member variables
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Holds the request code of the pending permission request; the wallpaper path sets it to 2,
	 * which onRequestPermissionsResult matches.
	 */
	int permissionRequestCode;
	/**
	 * Remembers which photo the wallpaper action was for, so it survives the asynchronous
	 * permission dialog.
	 */
	private int selectedPosition;
	int contentValue = -1;
	
	private int pendingPosition = -1;
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or once the receiver
	 * has shown its confirmation.
	 */
	private boolean wallpaperPending = false;
	/**
	 * One final instance, so the receiver registered in onCreate is the same one unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	
	/**
	 * Static so the static nested view holder can read it when deciding whether to attach a
	 * context menu.
	 */
	private static boolean shareEnabled = true;
	
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	
	private static AndromoActivity.ParentReachabilityChecker helper = new AndromoActivity.ParentReachabilityChecker();
	
	private int itemSize = 0;
	private int columnCount = 0;
	
	private int layoutType = 1; // 0 = LinearLayoutManager / 1 = GridLayoutManager
	
	/**
	 * Shows the success toast only for wallpaper changes this activity started, then clears the
	 * flag so later broadcasts stay silent.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}			
		}
	}
	
	/**
	 * Copies the asset at this position into a public Pictures subfolder under a name not yet
	 * taken, asks the media scanner to index it, and returns its file URI. It returns null only
	 * when the position has no photo.
	 */
	private Uri createImageUri(int position, boolean wallpaper) {
		String photo = getPhotoPath(position);
		if (photo != "") {
			Uri uri = Uri.parse(photo);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				// The extension keeps its leading dot, for example "room.png" gives ".png"; a
				// missing last segment falls back to ".jpg".
				String extension = fileName == null || "".equals(fileName) ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
				
				// Wallpaper copies are renamed to "wallpaper" but keep the source extension, while
				// share copies keep the original name.
				if (wallpaper) {					
					if (fileName == null || "".equals(fileName)) {						
						fileName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {						
						fileName = "image";
						extension = ".jpg";
					}
				}						
				
				File outputDir = null;				
				// From FROYO on, the platform's public Pictures directory is used; older releases
				// build the same path by hand under external storage.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Home Interior Design");
				} else {
					outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Home Interior Design");
				}
				if (!outputDir.exists()) {
					outputDir.mkdirs();
				}
				String dir = outputDir.getAbsolutePath();
				String contentUrl = null;
				if (dir != null) {					
					contentUrl = uniqueFilePath(dir, fileName, extension);
				}
								
				Uri destinationUri = null;
				File destinationFile = null;
				if (contentUrl != null) {
					destinationUri = Uri.parse(contentUrl);
					if (destinationUri != null) {
						destinationFile = new File(destinationUri.getPath());						
					}
				}				
				
				if (destinationFile != null) {
					try {
						copyAsset(getResources().getAssets().openFd(photo), destinationFile);
						// The scan broadcast lets MediaStore index the new file; setAsWallpaper
						// then looks it up there by path.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
				        sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so callers find no file at the returned URI.
						destinationFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}					
				}
				
				// The URI is returned even when the copy failed, so callers receive a location
				// whose file was deleted.
				return destinationUri;
			}
		}
		return null;
	}
	
	private static String uniqueFilePath(String dir, String fileName, String extension) {
		String localFileName = fileName + extension;
		File file = new File(dir, localFileName);
		
		int i = 0;
		while (file.exists()) {
			localFileName = fileName + (++i) + extension;			
			file = new File(dir, localFileName);
		}
		
		return "file://" + dir + File.separator + localFileName;
	}
	
	/**
	 * Streams the asset into the destination in 8 KB chunks; both streams are closed in finally,
	 * and any IOException is logged and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor assetFile, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		try {		
			byte[] buffer = new byte[8192];
			
        	in = new BufferedInputStream(assetFile.createInputStream());
        	out = new BufferedOutputStream(new FileOutputStream(destFile));
        	
        	int size = 0;
        	// read returns -1 at end of stream; every positive count is written out exactly, so a
        	// short final chunk is not padded.
        	while (true) {
        		size = in.read(buffer);
        		if (size == -1) {
        			break;
        		}
        		
        		out.write(buffer, 0, size);
        	}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Looks up the photo's file name by position and prefixes the gallery's asset folder; an empty
	 * entry yields "" to mean there is no photo there. Positions must match those of the adapter's
	 * array.
	 */
	private String getPhotoPath(int position) {
		String[] files = getResources().getStringArray(R.array.Gallery219853_photo_files);		
		if (!"".equals(files[position])) {
			return "Gallery219853/gallery_1041314_893159_219853/" + files[position];
		} else {
			return "";
		}
	}
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// The view holder puts the adapter position into the item id, so the id is the photo index
		// here.
		final int position = item.getItemId();

		if (position != RecyclerView.NO_POSITION) {
			
			// Group ids match those set in onCreateContextMenu: 1 is wallpaper, 3 is share; group
			// 2 does nothing.
			switch (item.getGroupId()) {
				case 1: {
					// Option: Set as wallpaper
					if (wallpaperEnabled) {
						permissionRequestCode = 2;
						selectedPosition = position;
						// Without the write permission the copy to public Pictures cannot happen,
						// so the request is made first and setAsWallpaper runs later from
						// onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When the user has declined before, a dialog explains the need; only
							// its OK button issues the request.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

									@Override
									public final void onClick(final DialogInterface dialog, final int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE: {
												ActivityCompat.requestPermissions(Gallery219853.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
											} break;
											case DialogInterface.BUTTON_NEGATIVE: {
												// ignore
											} break;
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create().show();
								return true;
							}
							// Request code 2 is matched in onRequestPermissionsResult.
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							return true;
						}
						setAsWallpaper(selectedPosition);
					}
				} break;
				
				case 2: {
				} break;
					
				case 3: {
					// Option: Share
					Intent intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");								
						String photo = getPhotoPath(position);
						if (photo != "") {
							// The stream points at a content URI under the app's FileAssetProvider
							// authority with the asset path appended, so no file copy is needed
							// for sharing.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://bw.interiorhomedesign3dgarden.create3ddesignhome.provider.FileAssetProvider/" + photo));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							intent = null;
						}
					}
					if (intent != null) {
						startActivity(intent);
					}
				} break;
				
				default: {
					return super.onContextItemSelected(item);
				}
			}
			
			return true;
			
		} else {
			return super.onContextItemSelected(item);
		}
	}
	
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// On releases older than GINGERBREAD, unless PermissionHelper asks for the chooser,
			// the asset bytes go straight to WallpaperManager; otherwise a copy is offered to
			// other apps.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.useSetAsChooser()) {
				// Set wallpaper
				String photo = getPhotoPath(position);
				if (photo != "") {
					try {
						wallpaperPending = true;					
						InputStream in = getResources().getAssets().open(photo);
						try {
							WallpaperManager.getInstance(this).setStream(in);
						} finally {
							in.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					};
				}
			} else if (wallpaperEnabled) {
				// Returns action-chooser dialog with uri of default image
				String photo = getPhotoPath(position);
				if (photo != "") {
					// A copy is needed because the chooser target reads the image through
					// MediaStore, which only knows files on storage.
					Uri uri = createImageUri(position, wallpaperEnabled);
					
					File file = new File(uri.getPath());
					
					Uri contentUri = null;
					String filePath = file.getAbsolutePath();
					// Reuses an existing MediaStore row for this exact path if there is one,
					// building the content URI from its _ID.
					Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, 
					        MediaStore.Images.Media.DATA + "=? ", 
					        new String[] { filePath }, null);
					if (cur != null && cur.moveToFirst()) {
					    int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
					    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
					} else {				
						// With no row yet, a new one holding only the file path is inserted, and
						// the URI returned by insert is used.
						if (file.exists()) {
					        ContentValues values = new ContentValues();
					        values.put(MediaStore.Images.Media.DATA, filePath);
					        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					    }
					}
					if (cur != null) {
						cur.close();
					}
					
					if (contentUri != null) {					
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The grant flags let whichever app the user picks open the content URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));			
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						getActivityTitleForAnalytics();
						
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// If no app accepts ATTACH_DATA, PermissionHelper's fallback is tried
							// first, and otherwise the asset is written to WallpaperManager
							// directly.
							if (PermissionHelper.hasWallpaperFallback()) {
								PermissionHelper.showWallpaperFallback(this);
							} else {
								try {
									if (photo != "") {
										try {
											wallpaperPending = true;										
											InputStream in = getResources().getAssets().open(photo);
											try {
												WallpaperManager.getInstance(this).setStream(in);
											} finally {
												in.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException et) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										};
									}		
								} catch (NullPointerException et) {
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery219853_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public final void onItemClick(final int position) {
		try {
			final String className = "bw.interiorhomedesign3dgarden.create3ddesignhome.Gallery219853_Content";
			Class<?> c = Class.forName(className);
			final Intent intent = new Intent(this, c);
			// CLEAR_TOP with the index_position extra tells the content activity which photo to
			// show; if the class cannot be loaded the tap does nothing.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			
			IntentLauncher.launch(this, intent);
			
		} catch (ClassNotFoundException e) {
		}
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The receiver stays registered until onDestroy, so it also hears wallpaper changes made
        // while the activity is stopped.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

		// The content id is resolved only while it still holds the -1 default.
		if (contentValue == -1) {
			contentValue = ContentHelper.resolveContentId(this);
		}
			
		setToolbarTitle(R.string.Gallery219853_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
		
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Starts from a third of the shorter side, then fits columns to the width. For
			// 1920x1080: min(640, 360) = 360, 1920 / 360 = 5, rounded up to 6 because 5 < 5.33,
			// and cells become 1920 / 6 = 320.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemSize;
			if (columnCount < (double) display.getWidth() / itemSize) {
				columnCount++;
			}
			// Recomputing the size from the rounded-up column count makes the cells fill the width
			// exactly instead of leaving a gap.
			itemSize = display.getWidth() / columnCount;
			
			
			recyclerView.setHasFixedSize(true);
			
			switch (layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}					
			}
			
			recyclerView.setLayoutManager(layoutManager);
			
			adapter = new PhotoAdapter(this, itemSize, this);
			
			// Spacing is added only in grid mode; a linear list gets none.
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			
			recyclerView.setAdapter(adapter);
		}
		
		AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate, so the receiver is released once the activity
		// is destroyed.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		switch (requestCode) {
			case 2: {
				// An empty result array means the request was interrupted, so nothing happens
				// unless the first permission was granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
			} break;
				
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Supplies square thumbnail views for each entry of the index-files array, sized by the cell
	 * size computed in onCreate.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private int itemSize;
		/**
		 * This array provides the thumbnails, while getPhotoPath reads the full-size array; both
		 * are indexed by the same position.
		 */
		int photoFilesResId = R.array.Gallery219853_photo_index_files;
		String[] photoFiles;
		Resources resources;
		
		private ImageCache imageCache = null;

        private final LayoutInflater inflater;
        
        private OnItemClickListener listener;
		
		public PhotoAdapter(Context context, int itemSize, OnItemClickListener listener) {

			inflater = LayoutInflater.from(context);			
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			
			photoFiles = resources.getStringArray(photoFilesResId);
			
			this.itemSize = itemSize;
			this.listener = listener;
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder) holder;
			
			if (vh != null && vh.thumbnail != null) {
				
				String photoFile = "Gallery219853/gallery_1041314_893159_219853/" + photoFiles[position];
				
				ImageLoadRequest imgLoadReq = new ImageLoadRequest(vh.thumbnail, photoFile);
				// The tag records which asset the view is waiting for; it is cleared when
				// loadDrawable returns a drawable at once, so a non-null tag marks a thumbnail
				// still loading.
				vh.thumbnail.setTag(photoFile);			
				
				BitmapDrawable d = imageCache.loadDrawable(photoFile, imgLoadReq);				
				if (d != null) {
					vh.thumbnail.setImageDrawable(d);
					vh.thumbnail.setTag(null);					
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, itemSize, listener);
		}
		
		/**
		 * Forwards taps to the listener and builds the long-press menu for its row.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			
			private OnItemClickListener listener;
			
			public PhotoViewHolder(View itemView, int itemSize, OnItemClickListener listener) {
				super(itemView);

				this.listener = listener;

				itemView.setOnClickListener(this);
				
				// When both actions are off no context menu listener is attached, so a long press
				// opens nothing.
				if (wallpaperEnabled || shareEnabled) { // if either of these is on, initialize the context menu
					itemView.setOnCreateContextMenuListener(this);					
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// LinearLayout.LayoutParams fixes each thumbnail to a square of the computed
					// cell size.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (null != listener) {
					// Notify the listener that an item was selected.
					int itemPosition = getAdapterPosition();
					listener.onItemClick(itemPosition);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position is read at menu time and stored as the item id, so
				// onContextItemSelected knows which photo was pressed.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
