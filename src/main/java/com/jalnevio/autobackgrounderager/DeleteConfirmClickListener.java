/*
 * Asks for confirmation before deleting one saved creation. Each click builds a fresh dialog that
 * can't be cancelled; its OK handler deletes the file at the stored grid position, and its Cancel
 * handler only closes the dialog.
 */
package com.jalnevio.autobackgrounderager;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final MyCreation creationActivity;

    DeleteConfirmClickListener(MyCreation creationActivity, int position) {
		this.creationActivity = creationActivity;
		this.position = position;
	}

	/**
	 * Index into the creation screen's photoPaths, fixed when the listener is created.
	 */
	private final int position;

    @Override
    public void onClick(final View v) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				creationActivity);

		// set title
		alertDialogBuilder.setTitle("Delete");

		// set dialog message
		alertDialogBuilder
				.setMessage("Would you like to delete?")
				.setCancelable(false)
				.setPositiveButton("OK", new DeleteFileClickListener(this, position))
				.setNegativeButton("Cancel", new DismissDeleteListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
