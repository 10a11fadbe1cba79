/*
 * When the dialog's button is pressed, copies the typed text into the editor's textView, makes
 * textMainLayout visible, styles the text red at size 30 and makes the layout draggable with a
 * MultiTouchListener.
 */
package com.jalnevio.autobackgrounderager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.gesture.multi.touch.MultiTouchListener;

class ApplyTextDialogListener implements DialogInterface.OnClickListener {
   private final EditText inputText;
   final TransparentViewEditorActivity activity;
   
   ApplyTextDialogListener(TransparentViewEditorActivity activity, EditText inputText) {
      this.activity = activity;
      this.inputText = inputText;
   }
   
   public void onClick(DialogInterface dialog, int id) {
      this.activity.textView.setText(this.inputText.getText().toString());
      this.activity.textMainLayout.setVisibility(View.VISIBLE);
      this.activity.textView.setTextColor(Color.RED);
      this.activity.textView.setTextSize(30);
      // A fresh listener is set on every confirm and replaces any listener the layout had before.
      this.activity.textMainLayout.setOnTouchListener(new MultiTouchListener());
   }
}
