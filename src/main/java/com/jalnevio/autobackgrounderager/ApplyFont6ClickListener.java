/*
 * On click, applies entry 6 of the activity's fontTypefaces array to its textView. The array must
 * hold at least seven entries.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ApplyFont6ClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ApplyFont6ClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textView.setTypeface(this.activity.fontTypefaces[6]);
   }
}
