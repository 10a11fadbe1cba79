/*
 * On click, shows the activity's textLayout and hides backgroundScroll, so after this call the two
 * are not visible at the same time.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
   final TransparentViewEditorActivity activity;
   
   ShowPanelClickListener(TransparentViewEditorActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      this.activity.textLayout.setVisibility(View.VISIBLE);
      this.activity.backgroundScroll.setVisibility(View.GONE);
   }
}
