/*
 * On click, applies entry 3 of the activity's fontTypefaces array to its textView. The array must
 * hold at least four entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont3ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont3ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[3]);
   }
}
