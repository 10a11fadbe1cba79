/*
 * Switches the photo editor into auto mode on click: it turns off editor touch, sets autoMode and
 * passes it to the editor's draw mode, and swaps both button backgrounds so auto shows as
 * selected.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class AutoModeClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    AutoModeClickListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final View v) {

      activity.editorView.setTouch(false);
      activity.autoMode = true;
      activity.editorView.setDrawMode(activity.autoMode);
      activity.btnAuto.setBackgroundResource(R.drawable.auto_hover);
      activity.btnManual.setBackgroundResource(R.drawable.menual_normal);
    }
  }
