/*
 * Closes the wallpaper dialog without applying anything; the activity reference it holds is never
 * read.
 */
package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;

class DismissWallpaperListener implements DialogInterface.OnClickListener {
    final MyCreation creationActivity;

    DismissWallpaperListener(MyCreation creationActivity) {
		this.creationActivity = creationActivity;
	}

	public void onClick(final DialogInterface _dialog, final int _which) {
		_dialog.dismiss();
	}
}
