package com.jalnevio.autobackgrounderager;

import android.view.View;

/**
 * Opens the text input dialog from the activity.
 */
class InvokeDClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   InvokeDClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.showTextInputDialog();
   }
}
