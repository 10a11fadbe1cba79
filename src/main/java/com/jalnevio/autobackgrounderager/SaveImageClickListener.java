/*
 * Calls the activity's saveEditedImage on every click, with no checks of its own.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   SaveImageClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.saveEditedImage();
   }
}
