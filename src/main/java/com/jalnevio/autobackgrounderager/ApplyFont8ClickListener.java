/*
 * On click, applies entry 8 of the activity's fontTypefaces array to its textView. The array must
 * hold at least nine entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont8ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont8ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[8]);
   }
}
