/*
 * Handles a selection at a position together with its coordinate array. Each position from 0 to 4
 * first subtracts the activity's tabCount from xycoord[1], stores the array as tabPositions and
 * records selectedTab, then acts. Positions 0 and 1 open MainActivity or MyCreation and finish
 * FinalImage. Position 2 only records, 3 shares the saved image, and 4 opens a web link.
 */
package com.jalnevio.autobackgrounderager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.srx.widget.f;

class NavigationListener implements f {
   final FinalImage activity;
   
   NavigationListener(FinalImage activity) {
      this.activity = activity;
   }
   
   public void a(int position) {
   }
   
   public void a(int position, int[] xycoord) {
      // Selecting the same position twice in a row does nothing; for example, picking position 3
      // twice shares the image only once.
      if (this.activity.lastSelectedTab != position) {
         if (position == 0) {
            // The caller's array is changed in place and then kept by reference, so a later write
            // to it also changes tabPositions.
            xycoord[1] = xycoord[1] - this.activity.tabCount;
            this.activity.tabPositions = xycoord;
            this.activity.selectedTab = position;
            
            Intent startMain = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(startMain);
            this.activity.finish();
         } else if (position == 1) {
            xycoord[1] = xycoord[1] - this.activity.tabCount;
            this.activity.tabPositions = xycoord;
            this.activity.selectedTab = position;
            
            Intent startCreations = new Intent(this.activity, MyCreation.class);
            this.activity.startActivity(startCreations);
            this.activity.finish();
         } else if (position == 2)
         {
            xycoord[1] = xycoord[1] - this.activity.tabCount;
            this.activity.tabPositions = xycoord;
            this.activity.selectedTab = position;
         } else if (position == 3) {
            xycoord[1] = xycoord[1] - this.activity.tabCount;
            this.activity.tabPositions = xycoord;
            this.activity.selectedTab = position;
            
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The stream shared is whatever saveBitmapToGallery returns for the static
            // TransparentViewEditorActivity.viewBitmap, so that bitmap must already be set.
            share.putExtra(Intent.EXTRA_STREAM, this.activity.saveBitmapToGallery(this.activity.getApplicationContext(), TransparentViewEditorActivity.viewBitmap));
            this.activity.startActivity(Intent.createChooser(share, "Share image using"));
         } else if (position == 4) {
            xycoord[1] = xycoord[1] - this.activity.tabCount;
            this.activity.tabPositions = xycoord;
            this.activity.selectedTab = position;
            String link = "https://play.google.com/store/apps/developer?id=example-developer";
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
               this.activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
               // If no app can handle the web link, the market: scheme search is tried instead.
               this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example-developer")));
            }

         }

         // Recorded for every position, including ones outside 0 to 4, so such a selection still
         // blocks an immediate repeat.
         this.activity.lastSelectedTab = position;
      }
   }
   
   public void b(int position) {
   }
   
   public void c(int position) {
   }
}
