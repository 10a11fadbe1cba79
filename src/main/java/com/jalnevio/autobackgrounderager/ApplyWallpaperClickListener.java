package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;

/**
 * Applies whatever folderFile was last written by SaveWallpaperClickListener.
 */
class ApplyWallpaperClickListener implements DialogInterface.OnClickListener {
    final MyCreation creationActivity;

    ApplyWallpaperClickListener(MyCreation creationActivity) {
		this.creationActivity = creationActivity;
	}

	public void onClick(final DialogInterface _dialog, final int _which) {
		creationActivity.setWallpaperFromFile(creationActivity.folderFile);
		_dialog.dismiss();
	}
}
