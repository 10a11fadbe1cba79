/*
 * On click, applies entry 7 of the activity's fontTypefaces array to its textView. The array must
 * hold at least eight entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont7ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont7ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[7]);
   }
}
