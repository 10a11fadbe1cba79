package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;

/**
 * Applies whatever folderFile was last written by SaveWallpaperClickListener; none when that write
 * failed.
 */
class ApplyWallpaperClickListener implements DialogInterface.OnClickListener {
    final MyCreation creationActivity;

    ApplyWallpaperClickListener(MyCreation creationActivity) {
		this.creationActivity = creationActivity;
	}

	public void onClick(final DialogInterface _dialog, final int _which) {
		if (creationActivity.folderFile != null)
			creationActivity.setWallpaperFromFile(creationActivity.folderFile);
		_dialog.dismiss();
	}
}
