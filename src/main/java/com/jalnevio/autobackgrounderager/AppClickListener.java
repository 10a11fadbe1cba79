/*
 * Forwards a tap on an app list row to MainActivity's store dialog, passing the title and package
 * name of the AppInfo at the tapped position.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AppClickListener implements AdapterView.OnItemClickListener {
   private final ArrayList apps;
   final MainActivity activity;
   
   AppClickListener(MainActivity activity, ArrayList apps) {
      this.activity = activity;
      this.apps = apps;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position indexes the list given at construction, so that list must be the one the
      // tapped view shows, in the same order.
      this.activity.showStoreDialog(((AppInfo)this.apps.get(position)).getTitle(), ((AppInfo)this.apps.get(position)).getPackageName());
   }
}
