/*
 * Shows the app's bundled asset photos as a grid of square thumbnails and lets the user open one,
 * share it, or set it as wallpaper from a long-press menu. onCreate sizes the columns from the
 * display and wires a RecyclerView to PhotoAdapter. Its view holders send taps to openPhoto and
 * build the context menu, whose group id selects the action and whose item id carries the adapter
 * position back to onContextItemSelected. The wallpaper action first checks storage permission,
 * then setAsWallpaper either streams the asset straight to WallpaperManager or copies it into a
 * Pictures folder, resolves a MediaStore URI and offers it to an ACTION_ATTACH_DATA chooser.
 * wallpaperPending is raised before direct sets, and WallpaperReceiver, registered in onCreate and
 * unregistered in onDestroy, clears it and reports success.
 */
package com.mivorio.dev623844.app690485;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import java.io.OutputStream;

public class Gallery210537 extends MivorioActivity
	implements ItemClickListener {
			
    /**
     * Static, so one AdSettings is shared by every instance of this activity; isAdEnabled queries
     * it with the key "none".
     */
    private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
    
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * -1 marks the id as not yet looked up, so onCreate fetches it only when it is still unset.
	 */
	int appId = -1;
	PhotoAdapter adapter;
	
	/**
	 * Static and computed once when the class loads; it gates the wallpaper menu entry,
	 * setAsWallpaper and the nested view holder, which reads it directly.
	 */
	private static boolean wallpaperEnabled = !ShareIntentFactory.isActive(); 
	/**
	 * Gates the share menu entry and the share branch; nothing in this class changes it.
	 */
	private static boolean shareEnabled = true;
	
	private int unusedIndex = -1;
	
	//this is used to know whether a wallpaper change is pending
	private boolean wallpaperPending = false;
	
	//used to check when wallpaper has been set and show a message to the user
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();	
	
	/**
	 * Both are filled in by onCreate from the display size; columnWidth also fixes each
	 * thumbnail's square size.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing; 0 or any other value selects a single-column linear list.
	 */
	private int layoutType = 1;

	//copy asset image to pictures / grey wallpaper dir
	private Uri copyImageToPictures(int index, boolean isWallpaper){
		Resources res = getResources();
		
		String filename = "";
		String fullFilePath = "";
		String imagePath = "";
		Uri assetUri = null;
		
		//get the path to the file needed for selected image in the assets directory
		imagePath = getAssetPath(index);
		
		// A blank entry in the photo array yields an empty path, in which case nothing is copied
		// and null is returned.
		if (imagePath != "") {
			assetUri = Uri.parse(imagePath);
			File fullFile = null;
			
			//get filename, extension
			if (assetUri != null) {
				filename = assetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "beach.png" gives ".png".
				String ext = filename.substring(filename.lastIndexOf("."));
				
				// Wallpaper copies are always named "wallpaper" plus the source extension, so
				// repeated sets produce wallpaper.png, wallpaper1.png and so on through
				// uniqueFileUri.
				if (isWallpaper){
					// if filename is blank, could happen, use default name
					String wallpaperFilename = "";
					String wallpaperExt = "";
					
					if (filename == null || "".equals(filename))
					{
						wallpaperFilename = "wallpaper";
						wallpaperExt = ".jpg";
					}
					else
					{
						wallpaperExt = filename.substring(filename.lastIndexOf("."));
						wallpaperFilename = "wallpaper";
					}	
					
					//override file name/extension
					filename = wallpaperFilename;
					ext = wallpaperExt; 
				}
				else {
					// if filename is blank, could happen, use default name
					String imageFilename = "";
					String imageExt = "";
					
					if (filename == null || "".equals(filename))
					{
						imageFilename = "image";
						imageExt = ".jpg";
					}
					else
					{
						imageExt = ext;
						imageFilename = filename;
					}			
					
					//override file name/extension
					filename = imageFilename;
					ext = imageExt; 					
				}
				
				File greyWallpaperDir = null;
				
				// getExternalStoragePublicDirectory exists only from API 8, so older devices build
				// the Pictures path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					greyWallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Grey Wallpaper" );
				}
				else
				{
					greyWallpaperDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Grey Wallpaper");			
				}
				// Creates any missing parent folders before a file is written into them.
				if (!greyWallpaperDir.exists())
					greyWallpaperDir.mkdirs();
				
				fullFilePath = greyWallpaperDir.getAbsolutePath();
				
				//create unique file uri
				if (fullFilePath != null)
					fullFilePath = uniqueFileUri(fullFilePath, filename, ext);
				
				if (fullFilePath != null) {
					assetUri = Uri.parse(fullFilePath);
					if (assetUri != null)
						fullFile = new File(assetUri.getPath());
				}
				else {
					assetUri = null;
				}
				
				if (fullFile != null) {
					try {
						//get asset data
						AssetFileDescriptor afd = res.getAssets().openFd(imagePath);				
						// Asset data is streamed through the file descriptor into the new file; an
						// IOException here skips the scan request and clears the URI.
						copyAssetToFile(afd, fullFile);
						
						//request a media scan of the copied file
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, assetUri));
						
					} catch (IOException e) {
						e.printStackTrace();
						// A missing or partial copy is not handed on.
						assetUri = null;
					}
				}
			}
		}
		// Returns the file: URI of the copy. It stays null when the asset path is empty or no
		// target name was produced, and is null when the copy failed.
		return assetUri;
	}	
	
	//returns a unique file uri in the outputDir directory, based on fileName prefix and suffix
	private static String uniqueFileUri(String outputDir, String fileName, String suffix) {
		// Probes names until one is free: with wallpaper.jpg and wallpaper1.jpg present, counter
		// ends at 2 and wallpaper2.jpg is chosen.
		File f = null;
		int counter = 0;
		String outUri = "";

		//check if file exists, if not return this file name
		f = new File(outputDir, fileName + suffix);			

		while (f.exists()) {
			//if it exists, append an increasing suffix until we get a unique name
			counter++;			
			f = new File(outputDir, fileName + counter + suffix);
		}

		outUri = "file://" + outputDir + File.separator + fileName + (counter > 0 ? "" + counter : "") + suffix;  
		
		return outUri;
	}	
	
	//copy asset data specified by afd, to file pointed to by myFile
	private static void copyAssetToFile(AssetFileDescriptor afd, File myFile) throws IOException {
		 InputStream is = null;
		 OutputStream os = null;
		 
		 try {
			 // Copies in 8192-byte chunks until read reports -1 at end of stream.
			 byte[] buff = new byte[8192];
			 is = new BufferedInputStream(afd.createInputStream());
			 os = new BufferedOutputStream(new FileOutputStream(myFile));
			 
			 while (true) {
				 int len = is.read(buff);
				 
				 if (len == -1)
					 break;
				 os.write(buff, 0, len);
			 }
		 } catch (IOException ioe){
			 ioe.printStackTrace();
			 // Rethrown so the caller's catch skips the scan broadcast and returns no URI.
			 throw ioe;
		 } finally {
			 // Closing the buffered output flushes its last chunk, so the file is complete only
			 // after this block runs.
			 try {
				 if (is != null)
					 is.close();
				 
				 if (os != null)
					 os.close();
			 } catch (IOException ioe){
				 ioe.printStackTrace();
				 throw ioe;				 
			 }
		 }
	}	
	
	/**
	 * Maps a grid position to a path inside the asset folder by reading Gallery210537_photo_files
	 * at that index; an index outside the array throws ArrayIndexOutOfBoundsException, and a blank
	 * entry gives "".
	 */
	private String getAssetPath(int index){
		Resources res = getResources();
        final String[] fileNames = res.getStringArray(R.array.Gallery210537_photo_files);
        String imagePath = "";
        
		if (!"".equals(fileNames[index])) {
			imagePath = "Gallery210537/gallery_690485_623844_210537/" + fileNames[index];  
		}        
		
		return imagePath;
	}
	
	private void setAsWallpaper(int index){
    	if (wallpaperEnabled) {
    		
    		// The direct asset-to-WallpaperManager path is taken only below Gingerbread and only
    		// when WallpaperHelper reports no support; every other case goes through the copy and
    		// chooser.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !(WallpaperHelper.isSupported())){
	    		//set the wallpaper directly from the asset
    			String imageFilePath = getAssetPath(index);
	    		
	    		if (imageFilePath != "") {
	    			try {
						// Raised before setStream so the WALLPAPER_CHANGED broadcast this causes
						// makes WallpaperReceiver show the success message.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(imageFilePath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						
					} catch (IOException e) {
						// Lowered on failure so a later, unrelated wallpaper change does not
						// report success.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
	    		}
    		}
    		else {
				if (wallpaperEnabled) {
    				String imageFilePath = getAssetPath(index);
    	    		
    	    		if (imageFilePath != "") {
    	    			Uri wallpaperUri = null;
    	    			
	    			//copy the image to the pictures folder and look it up in the media store
		        		Uri media = copyImageToPictures(index, wallpaperEnabled);
		        		if (media == null) {
		        			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		        			return;
		        		}
	    				
	                	File file = new File(media.getPath());
	                	
	                	ContentResolver cr = getContentResolver();
	                	
	                	String srcFile = file.getAbsolutePath();
	                	// Looks up an existing MediaStore row whose DATA column equals the copy's
	                	// absolute path, giving a content URI such as EXTERNAL_CONTENT_URI/42 for
	                	// row id 42.
	                	Cursor imgcursor = cr.query(
	                	        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                	        new String[] { MediaStore.Images.Media._ID },
	                	        MediaStore.Images.Media.DATA + "=? ",
	                	        new String[] { srcFile }, null);
	                	if (imgcursor != null && imgcursor.moveToFirst()) {
	                		int id = imgcursor.getInt(imgcursor
	                	            .getColumnIndex(MediaStore.MediaColumns._ID));
	                		Uri uri = Uri.withAppendedPath(
	                	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	                		wallpaperUri = uri;
	                	} else if (file.exists()) {
	                	    ContentValues values = new ContentValues();
	                	    values.put(MediaStore.Images.Media.DATA, srcFile);
	                	    Uri uri = cr.insert(
	                	        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	                	    wallpaperUri = uri;
	                	} else {
	                	    wallpaperUri = null;
	                	}	                	
	                	if (imgcursor != null)
	                		imgcursor.close();
	                	
	                	//set wallpaper using android intent
	            		if (wallpaperUri != null) {
	            			// ACTION_ATTACH_DATA with an image type lets the user pick an app that
	            			// sets wallpapers; the grant flags let that app open the content URI.
	            			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            	    		intent.setDataAndType(wallpaperUri, "image/*");
            	    		intent.putExtra("mimeType", "image/*");
            	    		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            	    		
            	    		// Always show app picker for setting as wallpaper so people can choose which app
            	    		Intent setAsChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            	    		setAsChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	    			
                	    		try{
                	    			startActivity(setAsChooser);
                	    		} catch(ActivityNotFoundException e){
									// With no app able to handle the chooser, WallpaperHelper is
									// launched when available; otherwise the asset is streamed
									// straight to WallpaperManager as in the direct branch.
									if (WallpaperHelper.isAvailable()) {
										WallpaperHelper.launch(this);
									}
									else {
										try {
											//no app to handle the intent, set the wallpaper directly from the asset
											if (imageFilePath != ""){
												try {
													wallpaperPending = true;
													InputStream is = getResources().getAssets().open(imageFilePath);
													try {
														WallpaperManager.getInstance(this).setStream(is);
													} finally {
														is.close();
													}
													
												} catch (IOException e2) {
													wallpaperPending = false;
													Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
												}				    		  		
											}
										} catch (NullPointerException npe) {
											//nothing to do if the fallback fails
										}
									}	                    	        				                    		
                	    		}
            	    		
            		    }
            	    }
	    		} 		
    		}
    	}    			
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//listen for wallpaper changes
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);		
		
		if (appId == -1) {
	        this.appId = AppIdHelper.getAppId(this);
		}
		
		initActivity();  

		// Find the view by its id
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Example on 1000x1800: width = min(333, 600) = 333, count = 1000/333 = 3, which is
			// below 3.003 so it rounds up to 4, and the width becomes 1000/4 = 250. Columns never
			// exceed a third of the shorter side and always span the full width.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// compute column width and column count
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double)display.getWidth() / columnWidth) {
				columnCount += 1;
			}
			// recompute column width
			columnWidth = display.getWidth() / columnCount;
			
			// Set size
			recyclerView.setHasFixedSize(true);

			// Use a layout manager
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// Specify an adapter
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				// Spacing of 4.0 is added only in grid mode.
				RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this, 4.0F);
				recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(adapter);
		}
        
        AdHelper.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
	    super.onPause();     
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		// Unregisters the receiver registered in onCreate; dropping either call leaves the pair
		// unbalanced.
		this.unregisterReceiver(this.wallpaperReceiver);
	}
	
	/**
	 * Keeps the chosen position across the asynchronous permission request so
	 * onRequestPermissionsResult can set the same photo.
	 */
	private int selectedItemId;
	/**
	 * Set to 2 before requesting permission, matching the code onRequestPermissionsResult accepts.
	 */
	int requestCode;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The holder's menu stores the adapter position as the item id and uses the group id to
		// pick the action: 1 for wallpaper, 3 for share.
		int id = item.getItemId();
		int position = id;
		
		// RecyclerView.NO_POSITION is set when the holder was not bound while the menu was built.
		if (id != RecyclerView.NO_POSITION) {
			switch(item.getGroupId()) {
				case 1: {
					if (wallpaperEnabled) {
				        requestCode = 2;
				        selectedItemId = position;
		    		    	
				        //check permission is set or not    
				        if (ContextCompat.checkSelfPermission(Gallery210537.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
				            //Permission is not granted
				            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery210537.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				            String message = getString(R.string.file_save_permission_request);
				            //show dialog to show why we can't save file 
				            DialogInterface.OnClickListener lsnr =  new DialogInterface.OnClickListener() {					    	
						    	@Override
						        public void onClick(DialogInterface dialog, int which) {
						            switch (which) {
						                case DialogInterface.BUTTON_POSITIVE: {
						                    //ask for permission again
						                    ActivityCompat.requestPermissions(Gallery210537.this, new String[] {
						                            Manifest.permission.WRITE_EXTERNAL_STORAGE
						                        }, requestCode);         
						                    break;
						                }
						            }
				                }
				            };
				            
		                    //create a dialog with the explanation
		                    AlertDialog.Builder aDialog = new AlertDialog.Builder(this)
		                            .setMessage(message)
		                            .setPositiveButton(android.R.string.ok, lsnr)
		                            .setNegativeButton(android.R.string.cancel, lsnr);
		
		                    //show the dialog
		                    aDialog.create()
		                            .show();
				             
				            } else {
				                //ask for the permission
				                ActivityCompat.requestPermissions(Gallery210537.this, new String[] {
				                        Manifest.permission.WRITE_EXTERNAL_STORAGE
				                    }, requestCode);				                    
				            }
				            
				            // The menu event is consumed here; the wallpaper is set later from
				            // onRequestPermissionsResult if the user grants access.
				            return true;
				        } else {
				            //permission already granted, set the wallpaper
					    	setAsWallpaper(selectedItemId);				    		  	
				        }
				    }
				}
			    break;
				// The holder's menu adds only groups 1 and 3; group 2 is consumed without any
				// action.
				case 2:
			    break;
				case 3: {
					if (shareEnabled) {
						Intent shareIntent = null;
						if (shareEnabled) {
						    shareIntent = new Intent(Intent.ACTION_SEND);
						    shareIntent.setType("image/jpeg");
						    
						    String imageFilePath = getAssetPath(position);
						    if (imageFilePath != ""){
						    	// The stream URI is the asset path under the app's
						    	// FileAssetProvider authority, and the type is sent as image/jpeg
						    	// whatever the file extension.
						    	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app690485.provider.FileAssetProvider/" + imageFilePath));
						    	shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));						    		
							}
						    else {
						    	shareIntent = null;
						    }
						}
						if (shareIntent != null) {
						    startActivity(shareIntent);
						}
					}
				}
			    break;
				default:
					return super.onContextItemSelected(item);
			}
			// Groups 1 to 3 all report the event as handled, even when their action was disabled
			// or skipped.
			return true;
		}
		
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
		// Only request code 2 belongs to the wallpaper flow; any other code goes to the
		// superclass.
		if (code != 2) {
			super.onRequestPermissionsResult(code, permissions, grantResults);
			return;
		}
		//set the wallpaper once the storage permission is granted
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setAsWallpaper(selectedItemId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final String getPageTitle() {
		return "Photo Index";
	}

	/**
	 * Supplies one cell per entry of Gallery210537_photo_index_files; cell positions also index
	 * the photo array read by getAssetPath.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter{
		private SettingsStore imageLoader = null;
		Resources res;
		int arrayResId = R.array.Gallery210537_photo_index_files;
		String[] fileNames;
		private int columnWidth;
		private ItemClickListener itemClickListener;
		private final LayoutInflater inflater;

		public PhotoAdapter(Context context, int columnWidth, ItemClickListener itemClickListener) {
			inflater = LayoutInflater.from(context);
			// The SettingsStore singleton serves as the thumbnail loader and cache for every cell.
			imageLoader = SettingsStore.getInstance(context);
			res = context.getResources();
			fileNames = res.getStringArray(arrayResId);
			this.columnWidth = columnWidth;
			this.itemClickListener = itemClickListener;
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			// bind data
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null) {
				if (photoHolder.thumbnail != null) {
					// get placeholder image and async load an image
					String thumbnailFile = "Gallery210537/gallery_690485_623844_210537/" + fileNames[position];
					ImageViewTarget imageViewTarget = new ImageViewTarget(photoHolder.thumbnail, thumbnailFile);
					photoHolder.thumbnail.setTag(thumbnailFile);
					// Async load
					BitmapDrawable cachedDrawable = imageLoader.loadDrawable(thumbnailFile, imageViewTarget);
					if (cachedDrawable != null) {
						photoHolder.thumbnail.setImageDrawable(cachedDrawable);
						photoHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets columnWidth so its thumbnail is sized as a columnWidth square.
			return new PhotoViewHolder(view, columnWidth, itemClickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;
			public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				
		    	//create context menu for photos so we can set as wallpaper
		    	if (wallpaperEnabled || shareEnabled) {
		    		itemView.setOnCreateContextMenuListener(this);
		    	}
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
					thumbnail.setLayoutParams(linearLayoutParams);
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can return RecyclerView.NO_POSITION for a holder that is
					// not bound; that value is passed on as is.
					clickListener.openPhoto(getAdapterPosition());
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes every item's id so onContextItemSelected knows which photo
				// was pressed.
				int id = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);		
				}
				if (shareEnabled) {
					menu.add(3, id, 0, R.string.photo_context_menu_share);						
				}
			}
		}
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery210537_activity_title);
	}

	@Override
	protected final boolean isAdEnabled() {
		return adSettings.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void refreshAdLayout() {
		super.refreshAdLayout();
		AdHelper.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	//show the photo at index : position
	@Override
	public final void openPhoto(int position){
    	Intent intent;
		Class cls;
		
		try {
		    // The content activity is resolved by name; if it cannot be found, the exception is
		    // ignored and the tap does nothing.
		    cls = (Class.forName("com.mivorio.dev623844.app690485.Gallery210537_Content"));
			intent = new Intent(Gallery210537.this, cls);
			// CLEAR_TOP brings an existing instance forward, and "index_position" tells it which
			// photo to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);				
    		
    		ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e) {
			
		}
	} 
	
	/**
	 * A non-static inner class so it can read and clear the activity's wallpaperPending; it is
	 * registered for ACTION_WALLPAPER_CHANGED in onCreate.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// if a wallpaper change was pending, tell the user it succeeded and clear the pending state
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}	
	
}
