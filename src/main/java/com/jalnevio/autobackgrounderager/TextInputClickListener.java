/*
 * Calls the activity's showTextInputDialog on every click, with no checks of its own.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class TextInputClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   TextInputClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.showTextInputDialog();
   }
}
