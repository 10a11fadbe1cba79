/*
 * Saves the bitmap given at construction as a JPEG sized to the screen, for later use as
 * wallpaper. Each click asks the activity to confirm, scales the bitmap to the display's pixel
 * size, writes it into wallpaperFolder and records the file in folderFile. On failure folderFile
 * is cleared and a toast is shown, so the apply step finds nothing.
 */
package com.jalnevio.autobackgrounderager;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

class SaveWallpaperClickListener implements View.OnClickListener {
	final MyCreation creationActivity;

    private final Bitmap bitmap;

    SaveWallpaperClickListener(MyCreation creationActivity, Bitmap _bitmap) {
		this.creationActivity = creationActivity;
		this.bitmap = _bitmap;
	}

	@Override
    public void onClick(final View v) {

		creationActivity.confirmSetWallpaper();
		DisplayMetrics metrics = new DisplayMetrics();
		creationActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		// Scaled to the exact display width and height, so the aspect ratio can change.
		Bitmap scaledbitmap = Bitmap
				.createScaledBitmap(bitmap, width, height, true);

		creationActivity.accountName = Environment.getExternalStorageDirectory()
				.toString() + "/DCIM/Camera/" + creationActivity.getString(R.string.folder_name);
		creationActivity.wallpaperFolder.mkdirs();
		// nextInt(10000) gives 0 to 9999, for example photos-42.jpg; a name already on disk is
		// deleted just below and written afresh.
		String filename = "photos-" + (new Random().nextInt(10000)) + ".jpg";

		creationActivity.folderFile = new File(creationActivity.wallpaperFolder, filename);
		if (creationActivity.folderFile.exists())
			creationActivity.folderFile.delete();

		try (FileOutputStream out = new FileOutputStream(creationActivity.folderFile)) {
			// JPEG at quality 90 out of 100.
			scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			creationActivity.wallpaperManager = WallpaperManager
					.getInstance(creationActivity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
			creationActivity.folderFile = null;
			Toast.makeText(creationActivity, "Wallpaper can't be saved", Toast.LENGTH_SHORT).show();
		}

    }
  }
