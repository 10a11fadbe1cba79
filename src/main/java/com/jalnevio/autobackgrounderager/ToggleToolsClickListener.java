/*
 * On click, hides both text panels, textLayout and textStyleLayout, then switches backgroundScroll
 * between visible and gone.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ToggleToolsClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ToggleToolsClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textLayout.setVisibility(View.GONE);
      this.activity.textStyleLayout.setVisibility(View.GONE);
      // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
      if (this.activity.backgroundScroll.getVisibility() == View.VISIBLE) {
         this.activity.backgroundScroll.setVisibility(View.GONE);
      } else {
         this.activity.backgroundScroll.setVisibility(View.VISIBLE);
      }
   }
}
