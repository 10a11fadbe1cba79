/*
 * On click, removes the editor's text by hiding textView and emptying it. If there is nothing to
 * remove, it shows the notext toast instead.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;
import android.widget.Toast;

class ClearTextClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;

   ClearTextClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // matches("") is true only for the empty string, so text made only of spaces still counts as
      // text and gets cleared.
      if (this.activity.textView.getText().toString().matches(""))
         Toast
               .makeText(this.activity.getApplicationContext(),
                     this.activity.getResources().getString(R.string.notext),
                     Toast.LENGTH_SHORT).show();
      else {
         this.activity.textView.setVisibility(View.GONE);
         this.activity.textView.setText("");
      }
   }
}
