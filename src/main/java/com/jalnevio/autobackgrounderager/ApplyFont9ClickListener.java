/*
 * On click, applies entry 9 of the activity's fontTypefaces array to its textView. The array must
 * hold at least ten entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont9ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont9ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[9]);
   }
}
