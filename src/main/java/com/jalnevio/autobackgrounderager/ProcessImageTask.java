/*
 * Captures the editor's bitmap off the UI thread and hands it on through the shared
 * ImageState.currentBitmap. doInBackground stores the capture and returns null. onPostExecute then
 * runs on the UI thread, hides the draw layout and opens the transparent editor when flagSaved is
 * set.
 */
package com.jalnevio.autobackgrounderager;

import android.os.AsyncTask;
import android.view.View;

import com.jalnevio.common.ImageState;

class ProcessImageTask extends AsyncTask<Void, Void, String> {
    final PhotoEditorActivity activity;

    ProcessImageTask(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(final Void... params) {
      return processImage(params);
    }

    /* Process Image in background */
    protected String processImage(final Void[] params) {

		ImageState.currentBitmap = activity.captureEditorBitmap();
		return null;
	}

    @Override
    protected void onPostExecute(final String result) {
      onImageProcessed(result);
    }

    /**
     * On Photo Processed
     */
    protected void onImageProcessed(final String result) {

		activity.drawLayout.setVisibility(View.GONE);

		if (activity.flagSaved) {
			activity.openTransparentEditor();
		}
	}
  }
