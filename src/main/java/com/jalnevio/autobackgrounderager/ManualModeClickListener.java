/*
 * Switches the photo editor to manual mode: it clears autoMode, passes it to the editor's draw
 * mode and swaps the button backgrounds so manual shows as selected. Editor touch is left as it
 * was.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ManualModeClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    ManualModeClickListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final View v) {

      activity.autoMode = false;
      activity.editorView.setDrawMode(activity.autoMode);
      activity.btnAuto.setBackgroundResource(R.drawable.auto_normal);
      activity.btnManual.setBackgroundResource(R.drawable.menual_hover);
    }
  }
