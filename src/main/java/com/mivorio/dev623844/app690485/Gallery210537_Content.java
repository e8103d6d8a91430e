/*
 * Shows bundled photo assets in a swipeable pager, with titles and captions taken from string
 * arrays that share each photo's index, and lets the user toggle captions, share the current photo
 * or set it as wallpaper. onCreate builds the adapter, registers a wallpaper-changed receiver and
 * can jump to the page given in the launching intent. The shared captionsVisible flag is pushed to
 * cached fragments when toggled, and to pages as they scroll or are selected. Setting a wallpaper
 * first checks storage permission, then copies the asset into the public pictures folder,
 * registers it with the media store and offers a system chooser, falling back to streaming the
 * asset into WallpaperManager.
 */
package com.mivorio.dev623844.app690485;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery210537_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Built in onCreate; its weak fragment cache is what the caption toggle walks to reach live
	 * pages.
	 */
	PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int startIndex = -1;
    /**
     * When true, onCreate moves the pager to the intent's index_position extra.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Wallpaper is offered only when the device support check does not report it unsupported.
     */
    private boolean wallpaperEnabled = !DeviceSupport.isWallpaperUnsupported();
		/**
		 * These flags gate the matching menu items, context items and the share intent builder.
		 */
		private boolean shareEnabled = true;
		private boolean captionsEnabled = true;

    /**
     * Static, so one helper serves every instance of this screen; checkConsent passes it the key
     * "none".
     */
    private static MivorioActivity.ConsentHelper consentHelper = new MivorioActivity.ConsentHelper();
    
    /**
     * Final, so the same instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
    		@Override
    		public final void onReceive(Context context, Intent intent) {
    		    // ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the toast shows only
    		    // after this screen's own setStream call; clearing the flag keeps later outside
    		    // changes silent.
    		    if(wallpaperPending) {
    				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    				wallpaperPending = false;
    			}
    		}
    }
		/**
		 * Set to true just before WallpaperManager.setStream and back to false on IOException;
		 * read and cleared by the receiver above.
		 */
		private boolean wallpaperPending = false;
    
    /**
     * Saved under "CaptionState" and handed to each new fragment; starts as a copy of
     * captionsEnabled.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Null until onCreate; each PhotoViewerFragment is given this SettingsStore instance.
     */
    private SettingsStore imageLoader = null;

		/**
		 * Set to 2 before every request, which is the case onRequestPermissionsResult handles.
		 */
		private int permissionRequestCode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initViews();
    	if(savedInstanceState != null) {
        	// Falls back to visible when the bundle lacks the key.
        	captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    	} else { 
    		captionsVisible = captionsEnabled;
    	}

      imageLoader = SettingsStore.getInstance(this);
    	
    	IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    	registerReceiver(wallpaperChangedReceiver, intentFilter);

    	pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);

    	// Converts 16dp to pixels for the current screen, e.g. 32 px at density 2.0, as the gap
    	// between pages.
    	pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    	
    	pager.setAdapter(pagerAdapter);
    	// The activity itself hears scroll and selection events so it can keep the caption state
    	// in step.
    	pager.setOnPageChangeListener(this);
    	
    	if(restoreIndexFromIntent) {
	    	// Stays -1 when there are no extras or no index_position key, which leaves the pager
	    	// on its first page.
	    	int index = -1;
	    	Bundle extras = getIntent().getExtras();
	    	if(extras != null)
	    		index = extras.getInt("index_position", -1);
	    	// Passing false jumps straight to the page without the scroll animation.
	    	if(index != -1)
	    		pager.setCurrentItem(index, false);
    	}
    	AdHelper.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }
    @Override
    protected final boolean isDetailActivity() {
		return true;
	}
	
    @Override
    protected void onStart() {
    	super.onStart();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// Runs after onStart with the same bundle and default, so the flag matches what onCreate
    	// read.
    	if(savedInstanceState != null)
    		captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    	super.onRestoreInstanceState(savedInstanceState);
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
    	// Pairs with registerReceiver in onCreate.
    	unregisterReceiver(wallpaperChangedReceiver);
    }
    
    @Override
    public void onBackPressed() {
    		super.onBackPressed();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Add saving and restoring to any other that you want to keep.
        super.onSaveInstanceState(outState);
        // Only the caption flag is stored; the pager restores its own page.
        if(outState != null) 
        	outState.putBoolean("CaptionState", captionsVisible);
    }
    
  @Override
  protected final boolean checkConsent() {
    return consentHelper.check(this, "none");
  }


  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_main);
  }
  
  @Override
  public final int getThemeResId() {
    // Swaps each unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage becomes
    // PinnedNoImage; any other theme is returned unchanged.
    int theme = super.getThemeResId();
    if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if(theme == R.style.DetailOverrides_UnpinnedNoImage) {
    	theme = R.style.DetailOverrides_PinnedNoImage;
    }
    
    return theme;
  }
    
  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery210537_activity_title);
  }
  
  @Override
  protected final String getPageTitle() {
    return "Photo";
  }
  
  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  public final void reloadAds() {
    super.reloadAds();
    // Shows the content banner again after the base class reloads ads.
    AdHelper.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
  }
	        
	    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		// The inflated menu holds captions and wallpaper items; the ones for disabled features are
		// removed.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
    if(shareEnabled) {
	    // Share is added in code rather than from the menu file, pinned to the action bar with its
	    // own icon.
	    MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
	    if(shareMenuItem != null) {
		    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
	    }
    }
	
    return super.onCreateOptionsMenu(menu);
    }
    
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
            	// Flips the shared flag first so fragments created afterwards pick up the new
            	// state.
            	captionsVisible = !captionsVisible;

            	int currentIndex = pager.getCurrentItem();
            	// Only the visible page animates; other pages change instantly below.
            	applyCaptionState(currentIndex, captionsVisible, true);
            	
            	// Walks every position, but only pages with a live weak reference get updated;
            	// pages not yet created or already collected read the flag when they are next
            	// built.
            	for(int i=0; i<pagerAdapter.getCount(); i++) {
            		Fragment cached = null;
            		WeakReference<Fragment> weak = pagerAdapter.fragmentCache.get(i);
            		if(weak != null) {
            			cached = weak.get();
            		}
            		PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
            		// The current page is skipped because applyCaptionState has already updated
            		// it.
            		if(i != currentIndex && fragment != null) {
                    	fragment.setCaptionVisible(captionsVisible, false);
            		}
            	}
            	return true;
            case R.id.share:
            	// Null when sharing is off or the page has no file name, in which case nothing
            	// starts.
            	Intent shareIntent = createShareIntent(pager.getCurrentItem());
            	if(shareIntent != null)
            		startActivity(shareIntent);
        		return true;
            case R.id.set_as_wallpaper:
            	// Goes through the permission check, which calls setAsWallpaper once storage
            	// access is granted.
            	checkPermissionAndSetWallpaper();
    			return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	// Every item uses id 0, so the group id (1 for wallpaper, 3 for share) is what
    	// onContextItemSelected switches on.
    	menu.setHeaderTitle(R.string.photo_context_menu_title);
    	if(wallpaperEnabled)
    		menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);			
    	if(shareEnabled)
    		menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {

    	int pos = pager.getCurrentItem();
    	if(pos == -1) {
    		return super.onContextItemSelected(item);
    	}
    	
    	switch(item.getGroupId()) {
    		case 3:
    			if(shareEnabled) {
    				Intent shareIntent = createShareIntent(pos);
    				if(shareIntent != null) {
    					startActivity(shareIntent);
    				}
    			}
    			break;
    		case 1:
    			if(wallpaperEnabled) {
					   checkPermissionAndSetWallpaper();
    			}
					break;
					// Group 2 is consumed with no action.
					case 2:
						//  NOP
    			break;
    		default:
    			return super.onContextItemSelected(item);
    	}
    	return true;
    }
    /**
     * Builds an ACTION_SEND intent typed image/jpeg whose stream is a content Uri made from the
     * provider prefix plus the asset path, then wraps it in a chooser titled share_using. Returns
     * null when sharing is off or getPhotoAssetPath gives an empty path.
     */
    private Intent createShareIntent(int pos) {
    	Intent sendIntent = null;
    	if(shareEnabled) {
    		sendIntent = new Intent(android.content.Intent.ACTION_SEND);
    		sendIntent.setType("image/jpeg");
            String assetPath = getPhotoAssetPath(pos);
    		if(assetPath != "")
    			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app690485.provider.FileAssetProvider/" + assetPath));
    		else
    			sendIntent = null;
    	}
    	if(sendIntent != null) {
    		sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
    		return sendIntent;
    	}
    	
    	return null;
    }
    
    /**
     * Maps a pager position to its asset path by prefixing the gallery folder to the file-name
     * array entry; returns an empty string when the position is out of range or the entry is
     * blank, e.g. position 5 of a five-entry array gives "".
     */
    private String getPhotoAssetPath(int pos) {
    	Resources res = getResources();
        String[] photoFileNames = res.getStringArray(R.array.Gallery210537_photo_files);
        return (pos >= 0 && pos < photoFileNames.length && !"".equals(photoFileNames[pos]))
         ? "Gallery210537/gallery_690485_623844_210537/" + photoFileNames[pos]
         : "";
    }
    
    private void setAsWallpaper(final int position) {
    	if(wallpaperEnabled) {
    		String assetPath = getPhotoAssetPath(position);
    		// On GINGERBREAD or later, or when the helper asks for a chooser, the asset goes
    		// through a picture file and the media store; otherwise it is streamed straight into
    		// WallpaperManager below.
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooserIntent()) {
        		//  Copy the asset into the pictures folder and register it with the
        		//  media store so the chooser receives a content Uri.
        		if(assetPath != "") {
        			// Null means the copy failed, so the user is told and nothing else runs.
        			Uri localUri = copyAssetToPictures(position, wallpaperEnabled);
        			if(localUri == null) {
        				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        				return;
        			}
            		
                	File file = new File(localUri.getPath());
                    String filename = file.getAbsolutePath();
                    // Looks up an existing media store row for this file path so repeated copies
                    // reuse it instead of adding duplicates.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    		                                   new String[] {
		                                                                  MediaStore.Images.Media._ID
                    		                                   },
		                                                               MediaStore.Images.Media.DATA + "=? ",
                    		                                   new String[] {
		                                                                  filename
                    		                                   },
		                                                               null);

                    Uri baseUri = null;
                    if (cursor != null && cursor.moveToFirst())
                    {
                        // A found row with id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                        int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        baseUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(_id));
                    }
                    else if (file.exists())
                    {
                        // With no row yet, one is inserted for the copied file; baseUri stays null
                        // if the file is missing.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filename);
                        baseUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // Closed on both branches, whether a row was found or not.
                    if (cursor != null)
                    	cursor.close();
                    
                    if(baseUri != null) {
                        // ACTION_ATTACH_DATA lets the chooser list apps that accept an image, such
                        // as wallpaper setters, with read and write access granted on the media
                        // store Uri.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(baseUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser intent gets FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        
                        try{
                            startActivity(intent);
                        }catch (ActivityNotFoundException  e){
                        		if(WallpaperHelper.hasFallback()) {
                        			WallpaperHelper.applyFallback(Gallery210537_Content.this);
                        		} else {
                        			//  No activity handles the chooser, so the wallpaper is
                        			//  set directly from the asset stream.
                        			try {
                        		    if(assetPath != "") {
                        		    	try {
                        		    		// Set before the stream is applied so the resulting
                        		    		// wallpaper-changed broadcast shows the success toast.
                        		    		wallpaperPending = true;
                        		    		InputStream assetStream = getResources().getAssets().open(assetPath);
                        		    		WallpaperManager wpm = WallpaperManager.getInstance(Gallery210537_Content.this);
                        		    		try {
                        		    			wpm.setStream(assetStream);
                        		    		} finally {
                        		    			// The asset stream is closed in finally whether
                        		    			// setStream succeeds or throws.
                        		    			assetStream.close();
                        		    		}
                        		    	} catch (IOException e2) {
                        		    		// Cleared so an unrelated later wallpaper change shows
                        		    		// no toast.
                        		    		wallpaperPending = false;
                        		    		Toast.makeText(Gallery210537_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        		    	}
                        		    }
                        			} catch (NullPointerException e2) {
                        				// ignored
                        			}
                        		}
                        }
                    }
        		}
        	} else {
    		// Direct path for the other case: the asset stream goes straight to WallpaperManager
    		// with no file copy.
    		if(assetPath != "") {
    		    try {
    		    		wallpaperPending = true;
    		    		InputStream assetStream = getResources().getAssets().open(assetPath);
    		    		WallpaperManager wpm = WallpaperManager.getInstance(this);
    		    		try {
    		    			wpm.setStream(assetStream);
    		    		} finally {
    		    			assetStream.close();
    		    		}
    		    	} catch (IOException e2) {
    		    		wallpaperPending = false;
    		    		Toast.makeText(Gallery210537_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    		    	}
        	}
        }
    	}
    }
    
    /**
     * Sets the wallpaper at once when WRITE_EXTERNAL_STORAGE is granted; otherwise requests it,
     * first showing a rationale dialog when the system says one is due. A grant arrives later in
     * onRequestPermissionsResult, which retries with the page then shown.
     */
    private void checkPermissionAndSetWallpaper() {

    		permissionRequestCode = 2;

        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
    				setAsWallpaper(pager.getCurrentItem());
        } else {

        		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						    String message = getString(R.string.file_save_permission_request);
						    // OK and Cancel share this listener; only the positive button sends
						    // the permission request, and cancelling just closes the dialog.
						    final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
						        @Override
						        public final void onClick(final DialogInterface dialog, final int which) {
						            switch (which) {
						            case DialogInterface.BUTTON_POSITIVE:
							            ActivityCompat.requestPermissions(Gallery210537_Content.this,
							                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							                    permissionRequestCode);
						                break;
						            case DialogInterface.BUTTON_NEGATIVE:
						            default:
						                break;
						            }
						        }
						    };

						    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
						    .setPositiveButton(android.R.string.ok, okListener)
						    .setNegativeButton(android.R.string.cancel, okListener)
						    .create()
						    .show();
				} else {
	        		ActivityCompat.requestPermissions(
			            this,
			            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
			            permissionRequestCode);
				}
        }
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            // Matches permissionRequestCode; any other code goes to the base class.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                	// Uses the page showing when the result arrives.
                	setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }

            default:
            		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            		break;
        }
    }
    
    /**
     * Copies the photo at position into the "Grey Wallpaper" folder under the shared pictures
     * directory and returns its file Uri, or null when the position has no asset or opening or
     * copying fails. For wallpaper the file is named "wallpaper" plus the asset's extension,
     * numbered if taken, e.g. sunset.png becomes wallpaper.png or wallpaper1.png.
     */
    private Uri copyAssetToPictures(int position, boolean isForWallpaper) {
        
    	String assetPath = getPhotoAssetPath(position);
    	
        Uri assetUri = null;
        //  If a bad path was passed in, exit...
    	if(assetPath == "") {
    		return assetUri;
    	} else {
    		assetUri = Uri.parse(assetPath);
    		if(assetUri == null) {
    			return null;
    		}
    	}

        String fileNameSuggestion = assetUri.getLastPathSegment();
        // Takes everything from the last dot, e.g. ".png" from "sunset.png".
        String extension = fileNameSuggestion.substring(fileNameSuggestion.lastIndexOf("."));
    	if(isForWallpaper) {
        	if(fileNameSuggestion == null || "".equals(fileNameSuggestion)) {
        		extension = ".jpg";
        		fileNameSuggestion = "wallpaper";
        	} else {
				extension = fileNameSuggestion.substring(fileNameSuggestion.lastIndexOf("."));
				
        		fileNameSuggestion = "wallpaper";
        	}
    	} else {
        	if(fileNameSuggestion == null || "".equals(fileNameSuggestion)) {
        		extension = ".jpg";
        		fileNameSuggestion = "image";
        	}
    	}
                    	
		File outputDir = null;
		// Before FROYO the pictures path is built by hand from external storage; later versions
		// ask for the public pictures directory.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
	    	outputDir = new File(
		                Environment.getExternalStorageDirectory() +
		                File.separator +
		                "Pictures" +
		                File.separator +
		                "Grey Wallpaper");
		} else {
	    	outputDir = new File(
	                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
	                File.separator +
	                "Grey Wallpaper");
		}
    	// Creates the folder and any missing parents so the copy has somewhere to go.
    	if(!outputDir.exists()) {
    		outputDir.mkdirs();
    	}
		
    	String outputFileUrl = null;
        String outputPath = outputDir.getAbsolutePath();
        if(outputPath != null) {
        	outputFileUrl = uniqueFileUrl(outputPath, fileNameSuggestion, extension);
        }
        
        
        Uri destUri = null;
        File destFile = null; 
        if(outputFileUrl != null) {
        	// The result carries the file scheme, so getPath gives the plain filesystem path used
        	// for the File.
        	destUri = Uri.parse(outputFileUrl);
        	if(destUri != null) {
        		destFile = new File(destUri.getPath());
        	}
        } 
        if(destFile != null) {
    		try {
    			// Any IOException while opening or copying the asset lands in the catch below.
    			AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
    			copyAssetToFile(fd, destFile);

          // Let the media scanner pick up the new file.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));

    			
    		} catch (IOException e) {
    			e.printStackTrace();
    			// A missing or partial copy is not handed on.
    			destUri = null;
    		}
        	
        }
        
        return destUri;
    }
    
    /**
     * Returns the first free name in path, trying fileName plus extension, then fileName1,
     * fileName2 and so on, as a file Uri. Example: with wallpaper.jpg and wallpaper1.jpg present,
     * the result ends in wallpaper2.jpg.
     */
    private static String uniqueFileUrl(String path, String fileName, String extension) {

	  File myNewFile;            //  this is a place holder to make sure we're not duplicating the file name
	  
	  String unique = fileName + extension;  //  here's our first shot at a new file name
	  myNewFile = new File(path, unique);
	    
	  //  Test to see that we haven't created a duplicate filename
	  int i=0;
	  while (myNewFile.exists()) {
		i++;
		unique = fileName + i + extension;
	    myNewFile = new File(path, unique);
	  }
    
      String uniqueFullPath = "file://" + path + File.separator + unique;
        
      return uniqueFullPath;
    }
    
    /**
     * Copies the asset's bytes into destination in 8 KB chunks until read returns -1; errors are
     * printed and rethrown so the caller can drop the partial file's Uri.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destination) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream( asset.createInputStream() );
            os = new BufferedOutputStream( new FileOutputStream(destination) );
            byte[] buffer = new byte[8192];
            int bRead = 0;
            while (true) {
                bRead = is.read(buffer);
                if (bRead == -1)
                    break;
                os.write(buffer, 0, bRead);
            }
        } catch (IOException e) {
        	e.printStackTrace();
        	throw e;
        } finally {
            // Streams are closed in finally whether the copy succeeds or throws; the input stream
            // is closed first.
            try {
            	if(is != null)
            		is.close();
            	if(os != null)
            		os.close();
            } catch (IOException e) {
            	e.printStackTrace();
            	throw e;
            }
        }
    }
    
    /**
     * Ignores positions outside the adapter's range, so callers may pass position + 1 past the
     * last page. Goes through instantiateItem, which also refreshes the weak cache entry.
     */
    private void applyCaptionState(int position, boolean isVisible, boolean animate) {
    	if(position >=0 && position < pagerAdapter.getCount()) {
    		PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
    		if(fragment != null) {
    			fragment.setCaptionVisible(isVisible, animate);
    		}
    	}
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the scrolling page and the next one in line with the caption flag. position + 1
        // past the last page is skipped by the range check.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's pendingItem before applying the caption state to the newly selected
        // page.
        pager.pendingItem = null;
    	applyCaptionState(position, captionsVisible, false);
    }
        
    /**
     * Builds one PhotoViewerFragment per photo from the file, title and caption arrays and keeps
     * weak references to live fragments by position, so the caption toggle can reach them without
     * keeping destroyed pages in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Entries for destroyed pages keep their key but hold a cleared reference, so readers must
         * treat a null get() as no fragment.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        
    	@Override
        public final Fragment getItem(int position) {
        	
            Fragment f = null;
        	
        	Resources res = getResources();
        	if(res != null) {
	            String[] photoFileNames = res.getStringArray(R.array.Gallery210537_photo_files);
	            String[] photoTitles = res.getStringArray(R.array.Gallery210537_photo_titles);
	            String[] photoCaptions = res.getStringArray(R.array.Gallery210537_photo_captions);
	            
	        	// All three arrays are read at the same position, while the page count comes from
	        	// the file-name array alone.
	        	if(photoFileNames != null && photoTitles != null && photoCaptions != null)
	        		f = PhotoViewerFragment.newInstance("Gallery210537/gallery_690485_623844_210537/" + photoFileNames[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
        	}
        	
        	return f;
        }

        @Override
        public final int getCount() {
        	// Read from resources on every call, so the count always matches the file-name array.
        	return getResources().getStringArray(R.array.Gallery210537_photo_files).length;
        }
        
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) object;
                // Clears any old reference for this position before storing the new one.
                WeakReference<Fragment> weak = fragmentCache.get(position);
            		if(weak != null) {
            			weak.clear();
            		}
                fragmentCache.put(position, new WeakReference<Fragment>(f));
            }
            return object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but leaves the key, so the caption loop sees null for this
            // page.
            WeakReference<Fragment> weak = fragmentCache.get(position);
        		if(weak != null) {
        			weak.clear();
        		}
        }
    }
}
