/*
 * On click, shows textStyleLayout only when textView holds text. With empty text it shows the
 * notext toast instead.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;
import android.widget.Toast;

class ShowStylesClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;

   ShowStylesClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // matches("") is true only for the empty string, so text made only of whitespace still opens
      // the style panel.
      if (this.activity.textView.getText().toString().matches(""))
         Toast
               .makeText(this.activity.getApplicationContext(),
                     this.activity.getResources().getString(R.string.notext),
                     Toast.LENGTH_SHORT).show();
      else
         this.activity.textStyleLayout.setVisibility(View.VISIBLE);
   }
}
