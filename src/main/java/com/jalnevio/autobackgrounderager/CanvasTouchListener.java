/*
 * Redraws the activity's blurEditorFrame on every touch event, whatever the event is.
 */
package com.jalnevio.autobackgrounderager;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {
   final TransparentViewEditorActivity activity;
   
   CanvasTouchListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public boolean onTouch(View v, MotionEvent event) {
      this.activity.blurEditorFrame.invalidate();
      // Returning false leaves the event unconsumed, so the view's other touch handling still
      // runs.
      return false;
   }
}
