/*
 * Cancel handler of the delete dialog; it only closes the dialog and leaves the file and the grid
 * untouched.
 */
package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;

class DismissDeleteListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener deleteListener;
	
    DismissDeleteListener(DeleteConfirmClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int id) {
      dialog.dismiss();
    }
  }
