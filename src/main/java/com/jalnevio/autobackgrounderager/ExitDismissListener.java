/*
 * Dismisses the dialog whose button was clicked, taken from the callback's own argument.
 */
package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnClickListener {
   final ExitActivity activity;
   
   ExitDismissListener(ExitActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
