/*
 * On click, applies entry 2 of the activity's fontTypefaces array to its textView. The array must
 * hold at least three entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont2ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont2ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[2]);
   }
}
