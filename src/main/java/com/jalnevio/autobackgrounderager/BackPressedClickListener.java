/*
 * Routes a view click to the editor activity's onBackPressed, so the on-screen button and the
 * system back key act alike.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class BackPressedClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    BackPressedClickListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final View v) {
      activity.onBackPressed();
    }
  }
