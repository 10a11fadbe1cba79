/*
 * Receives the colour picker's result through its parent click listener. OK stores the colour in
 * the activity's chosenColor and applies it to textView. Cancel leaves both unchanged.
 */
package com.jalnevio.autobackgrounderager;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {
   final ColorPickerClickListener parent;

   ColorPickerCallback(ColorPickerClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel(AmbilWarnaDialog dialog) {
   }

   @Override
   public void onOk(AmbilWarnaDialog dialog, int color) {
      this.parent.activity.chosenColor = color;
      this.parent.activity.textView.setTextColor(this.parent.activity.chosenColor);
   }
}
