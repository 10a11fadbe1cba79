/*
 * Fetches the app list through ExitActivity.fetchApps on a background thread, then builds
 * extraApps as a random ordering of apps, with items holding the chosen indexes in the same order.
 * It reports to the activity's handler with message 0 on completion, including when the list is
 * empty, or with 99 if anything throws.
 */
package com.jalnevio.autobackgrounderager;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.Random;

class ShuffleAppsTask extends AsyncTask<Void, Void, Void> {
   final ExitActivity activity;
   ShuffleAppsTask(ExitActivity activity) {
      this.activity = activity;
   }
   
   @Override
   protected Void doInBackground(Void... params) {
        try {
          
           this.activity.fetchApps();
           if (this.activity.apps.size() > 0) {
               Random r = new Random();
               this.activity.extraApps = new ArrayList(this.activity.apps.size());
               this.activity.items = new ArrayList(this.activity.apps.size());
               int x = 0;
               while (x < this.activity.apps.size()) {
                    // Each index is drawn until an unused one comes up, so every index appears
                    // exactly once. With 3 apps, the draws 2, 2, 0, 1 give items [2, 0, 1] and
                    // extraApps in the order apps 2, 0, 1; as the list fills, repeats become more
                    // frequent.
                    int random = r.nextInt(this.activity.apps.size());
                    // index already taken: draw again
                    if (this.activity.items.contains(random)) {
                         continue;
                    }

                    this.activity.items.add(random);
                    AppInfo appInfo = this.activity.apps.get(random);
                    this.activity.extraApps.add(appInfo);
                    x++;
                }
            }
            // Sent from the background thread; the handler delivers the message on its own looper.
            Message message = this.activity.handler.obtainMessage(0);
            this.activity.handler.sendMessage(message);
        }
        catch (Exception e) {
            Message errorMessage = this.activity.handler.obtainMessage(99);
            this.activity.handler.sendMessage(errorMessage);
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
    }
   
   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }
}
