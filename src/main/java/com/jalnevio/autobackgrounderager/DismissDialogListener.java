/*
 * Dismisses the AlertDialog captured at construction and ignores the interface passed to the
 * click, so the captured dialog is the one closed.
 */
package com.jalnevio.autobackgrounderager;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   private final AlertDialog dialog;
   final ExitActivity activity;
   
   DismissDialogListener(ExitActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
   
   public void onClick(DialogInterface dialogInterface, int i) {
      this.dialog.dismiss();
   }
}
