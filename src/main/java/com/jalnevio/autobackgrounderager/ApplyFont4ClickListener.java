/*
 * On click, applies entry 4 of the activity's fontTypefaces array to its textView. The array must
 * hold at least five entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont4ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont4ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[4]);
   }
}
