/*
 * Shows the images saved in a photo folder as a grid, and lets the user open one in a full-screen
 * dialog to go back, delete it or set it as wallpaper. onCreate loads a banner ad and an
 * interstitial ad, makes sure a hidden wallpaper folder exists, and picks the photo folder. That
 * folder is on external storage when it is mounted and an app-private directory otherwise, and its
 * listing fills parallel path and name arrays. The grid adapter reads those arrays, and the zoom
 * dialog indexes photoPaths by grid position, so the arrays and the grid must keep the same order.
 * A system-dialog receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class MyCreation extends Activity {
	GridView gridView;
	FileGridAdapter gridAdapter;
	/**
	 * Parallel to photoNames and photoFiles: entry i of each describes the same file, and all
	 * three stay empty until onCreate lists a directory.
	 */
	String[] photoPaths = new String[0];
	private String[] photoNames = new String[0];
	private File[] photoFiles = new File[0];
	File folderFile;
	File photoFolder, wallpaperFolder;
	boolean storageMounted;
	String accountName;
	WallpaperManager wallpaperManager;
	/**
	 * Static so the static showEmptyView can reach it; it holds whichever layout the most recent
	 * onCreate bound, until a destroyed screen clears it.
	 */
	static LinearLayout emptyView;
	InterstitialAd interstitialAd;
	SystemDialogReceiverManager manager;
	/**
	 * Throws NullPointerException if called before onCreate binds the layout or after onDestroy
	 * clears the field.
	 */
	public static void showEmptyView(){
		emptyView.setVisibility(View.VISIBLE);
	}
	/**
	 * pos is a grid position and must be a valid index into photoPaths; the one decoded bitmap is
	 * both displayed and handed to the set-wallpaper listener, so both use the same image.
	 */
	void showZoomDialog(final int pos) {
		final Dialog dialog1 = new Dialog(this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog1.setContentView(R.layout.zoomdialog);
		ImageView tempImageView = (ImageView) dialog1
				.findViewById(R.id.imageView1);
		// decodeFile returns null when the file cannot be decoded, which leaves the ImageView
		// blank.
		Bitmap bitmap = BitmapFactory.decodeFile(photoPaths[pos]);
		tempImageView.setImageBitmap(bitmap); // image will be show
		dialog1.show();
		ImageView imgback = (ImageView) dialog1.findViewById(R.id.img_back);
		imgback.setOnClickListener(new RestartCreationClickListener(this));
		ImageView imgDelete = (ImageView) dialog1
				.findViewById(R.id.img_delete);
		imgDelete.setOnClickListener(new DeleteConfirmClickListener(this, pos));
		ImageView imgwallpaper = (ImageView) dialog1
				.findViewById(R.id.img_setwallpaper);
		imgwallpaper.setOnClickListener(new SaveWallpaperClickListener(this, bitmap));
		// Applied after show so the dialog window fills the screen rather than wrapping its
		// content.
		dialog1.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}
	/**
	 * Scales the image with ScalingUtilities only when WallpaperManager reports a desired minimum
	 * size in both dimensions; otherwise the bitmap is set as decoded. The toast runnable is
	 * posted to the UI thread even when setBitmap throws, because the exception is only printed.
	 */
	void setWallpaperFromFile(File file){
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
		try {
			// For example, a desired 1080x1920 takes the scaling branch, while 0x1920 skips
			// scaling and sets the raw bitmap.
			if (wallpaperManager.getDesiredMinimumWidth() > 0 && wallpaperManager.getDesiredMinimumHeight() > 0){
				Bitmap scaledBitmap = ScalingUtilities.createScaler(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
				
				Bitmap bp= ScalingUtilities.scale(scaledBitmap,bmp);
				wallpaperManager.setBitmap(bp);
			}
			else
				wallpaperManager.setBitmap(bmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		runOnUiThread(new WallpaperSetToastRunnable(this));
		
	}
	/**
	 * YES hands off to ApplyWallpaperClickListener and NO to DismissWallpaperListener, each given
	 * this activity.
	 */
	final void confirmSetWallpaper(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Confirm");
		alertDialog.setMessage("You Want to set this Wallpaper ?");
		alertDialog.setPositiveButton("YES", new ApplyWallpaperClickListener(this));
		alertDialog.setNegativeButton("NO", new DismissWallpaperListener(this));
		alertDialog.create().show();
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity explicitly and finishes this screen before the default back handling
		// runs.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.folderactivity);
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.setAdListener(new InterstitialListener(this));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		// The folder sits in external storage and is created with mkdir, so that directory must
		// exist; a failed mkdir is only logged, and saving a wallpaper then fails.
		wallpaperFolder = new File(Environment.getExternalStorageDirectory(), ".Set Wallpaper");
		if(wallpaperFolder.exists())
		{
			
			Log.d("", "FOLDER AVAILABLE");
		}
		else 
		{

			boolean ret = wallpaperFolder.mkdir();
			if(!ret)
			{
				Log.e("", "File Error in writing new folder");
			}
		}
		// Must be bound before the empty check below, because showEmptyView dereferences this
		// static field.
		emptyView = (LinearLayout)findViewById(R.id.ll_nofav);
		storageMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (storageMounted) {
			photoFolder = new File(Environment.getExternalStorageDirectory()
					+ "/" + getString(R.string.account_name)
					+ "/"
					+ getString(R.string.folder_name));
			if (!photoFolder.exists())
				photoFolder.mkdirs();
		} else {
			// getDir creates the directory when it is absent, so the listing below has a folder to
			// read.
			photoFolder = getDir(getString(R.string.account_name) + "_"
					+ getString(R.string.folder_name), MODE_PRIVATE);

		}
		// If photoFolder is not a directory or can't be listed, the arrays stay empty.
		if (photoFolder.isDirectory()) {

			Log.i("in if of isdirectory", "if");
			photoFiles = photoFolder.listFiles();
			// listFiles returns null on an I/O error; replacing it with an empty array keeps the
			// length uses below from failing.
			if (photoFiles == null)
				photoFiles = new File[0];
			photoPaths = new String[photoFiles.length];
			photoNames = new String[photoFiles.length];
			for (int i = 0; i < photoFiles.length; i++) {

				photoPaths[i] = photoFiles[i].getAbsolutePath();
				photoNames[i] = photoFiles[i].getName();
			}
		}
		// Also true when photoFolder is not a directory, since photoFiles then keeps its initial
		// empty array.
		if(photoFiles.length==0)
		{
			Log.i("empty", "asdfasdf");
			showEmptyView();
		}
		gridView = (GridView) findViewById(R.id.gridview);
		gridAdapter = new FileGridAdapter(this, photoPaths, photoNames);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		manager  = new SystemDialogReceiverManager(this);
		manager.setCallback(new SystemDialogCallback(this));
		manager.register();
	}

	@Override
	protected void onDestroy() {
		manager.unregister();
		// Cleared so the static field no longer holds this destroyed screen's view; showEmptyView
		// then fails until another onCreate binds it again.
		emptyView = null;
		super.onDestroy();
	}
}
