/*
 * On click, opens an AmbilWarnaDialog colour picker when the editor has text. If textView is empty
 * it shows the notext toast instead. The chosen colour reaches the text through
 * ColorPickerCallback.
 */
package com.jalnevio.autobackgrounderager;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;

   ColorPickerClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if (this.activity.textView.getText().toString().matches("")) {
         Toast
               .makeText(this.activity.getApplicationContext(),
                     this.activity.getResources().getString(R.string.notext),
                     Toast.LENGTH_SHORT).show();
      } else {
         // The picker always starts at blue, not at the current chosenColor, so it does not reopen
         // on the last pick.
         AmbilWarnaDialog dialog = new AmbilWarnaDialog(this.activity, Color.BLUE, new ColorPickerCallback(this));

         dialog.show();
      }
   }
}
