package com.jalnevio.autobackgrounderager;

import android.view.View;

/**
 * Undo uses the manual history when autoMode is false and the auto history when it is true.
 */
class UndoClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    UndoClickListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View _view) {
		if (!activity.autoMode) {
			activity.editorView.undoStroke();
		} else {
			activity.editorView.getUndo();
		}

	}
}
