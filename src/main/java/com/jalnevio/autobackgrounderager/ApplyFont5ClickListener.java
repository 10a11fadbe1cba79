/*
 * On click, applies entry 5 of the activity's fontTypefaces array to its textView. The array must
 * hold at least six entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont5ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont5ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[5]);
   }
}
