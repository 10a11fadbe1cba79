/*
 * Starts background processing of the edited image. It sets flagSaved so the finished task opens
 * the transparent editor, forces auto draw mode, disables editor touch, then runs a new task.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ProcessClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    ProcessClickListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final View v) {

      activity.flagSaved = true;
      activity.autoMode = true;
      activity.editorView.setDrawMode(activity.autoMode);
      activity.editorView.setTouch(false);

      new ProcessImageTask(activity).execute();
    }
  }
