/*
 * Shows FinalImage's interstitial as soon as it finishes loading. A failed load is ignored, so no
 * ad appears.
 */
package com.jalnevio.autobackgrounderager;

import com.google.android.gms.ads.AdListener;

class FinalImageAdListener extends AdListener {
   final FinalImage activity;
   
   FinalImageAdListener(FinalImage activity) {
      this.activity = activity;
   }
   
   public void onAdFailedToLoad(int errorCode) {
   }

   
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
