package com.jalnevio.autobackgrounderager;

import android.view.View;

/**
 * Redo uses the manual history when autoMode is false and the auto history when it is true.
 */
class RedoClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    RedoClickListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View _view) {
		if (!activity.autoMode) {
			activity.editorView.redoStroke();
		} else {
			activity.editorView.getRedo();
		}

	}
}
