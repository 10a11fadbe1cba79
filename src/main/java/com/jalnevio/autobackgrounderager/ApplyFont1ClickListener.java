/*
 * On click, applies entry 1 of the activity's fontTypefaces array to its textView. The array must
 * hold at least two entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont1ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont1ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[1]);
   }
}
