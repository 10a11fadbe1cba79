/*
 * On click, starts MyCreation without finishing MainActivity, so going back returns to it.
 */
package com.jalnevio.autobackgrounderager;

import android.content.Intent;
import android.view.View;

class OpenCreationListener implements View.OnClickListener {
   final MainActivity activity;
   
   OpenCreationListener(MainActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
      Intent startCreation = new Intent(this.activity.getApplicationContext(), MyCreation.class);
      this.activity.startActivity(startCreation);
   }
}
