/*
 * Deletes the creation at a grid position once the user confirms, then reloads the screen by
 * finishing MyCreation and starting it again with its own intent.
 */
package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class DeleteFileClickListener implements
DialogInterface.OnClickListener {
	final DeleteConfirmClickListener deleteListener;

	DeleteFileClickListener(DeleteConfirmClickListener deleteListener, int position) {
		this.deleteListener = deleteListener;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Position must still be a valid index of photoPaths, or this line throws.
		File file = new File(deleteListener.creationActivity.photoPaths[position]);
		file.delete();
		deleteListener.creationActivity.gridAdapter.notifyDataSetChanged();
		deleteListener.creationActivity.gridView
				.setAdapter(deleteListener.creationActivity.gridAdapter);
		// The intent is read before finish so the restarted screen gets the same action and
		// extras.
		Intent intent = deleteListener.creationActivity.getIntent();
		deleteListener.creationActivity.finish();
		deleteListener.creationActivity.startActivity(intent);
	}
}
