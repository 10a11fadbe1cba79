package com.jalnevio.autobackgrounderager;

import android.view.View;

/**
 * Saves the edited image through the activity.
 */
class InvokeEClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   InvokeEClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.saveEditedImage();
   }
}
