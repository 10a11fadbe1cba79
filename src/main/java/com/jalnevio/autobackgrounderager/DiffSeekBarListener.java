/*
 * Feeds the seek bar position to the editor as its diff value. Every progress change stores it in
 * strokeWidth and passes it on, and releasing the bar sends the same stored value again.
 */
package com.jalnevio.autobackgrounderager;

import android.widget.SeekBar;

class DiffSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PhotoEditorActivity activity;

    DiffSeekBarListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
      activity.editorView.setDiff(activity.strokeWidth);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
      activity. strokeWidth = progress;
      activity.editorView.setDiff(activity.strokeWidth);

    }
  }
