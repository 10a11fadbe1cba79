/*
 * Handles the dialog button with an empty body, so a click does nothing here and leaves the editor
 * unchanged.
 */
package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   CancelDialogListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(DialogInterface dialog, int id) {
   }
}
