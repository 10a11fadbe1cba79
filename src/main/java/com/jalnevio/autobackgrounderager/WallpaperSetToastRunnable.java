/*
 * Shows a short toast on the creation screen when run, confirming that the wallpaper was set; it
 * does no other work.
 */
package com.jalnevio.autobackgrounderager;

import android.widget.Toast;

class WallpaperSetToastRunnable implements Runnable {
    final MyCreation creationActivity;

    WallpaperSetToastRunnable(MyCreation creationActivity) {
		this.creationActivity = creationActivity;
	}

	@Override
    public void run() {
      Toast.makeText(creationActivity, "Wallpaper seted", Toast.LENGTH_SHORT).show();
    }
  }
