/*
 * On click, applies entry 0 of the activity's fontTypefaces array to its textView. The array must
 * hold at least one entry.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont0ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;

   ApplyFont0ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[0]);
   }
}
