/*
 * Drives the splash screen from interstitial ad events. A load shows the ad at most once, closing
 * the ad opens MainActivity, and a failed load schedules SplashDelayRunnable for 9 seconds later,
 * which opens MainActivity if adLoaded is still true.
 */
package com.jalnevio.autobackgrounderager;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
   final SplashActivity activity;
   
   SplashAdListener(SplashActivity activity) {
      this.activity = activity;
   }
   
   public void onAdClosed() {
      this.activity.openMainActivity();
   }
   
   public void onAdFailedToLoad(int errorCode) {
      Handler handler = new Handler();
      handler.postDelayed(new SplashDelayRunnable(this), 9000L);
   }
   
   public void onAdLeftApplication() {
      super.onAdLeftApplication();
   }
   
   public void onAdLoaded() {
      if ((this.activity.interstitialAd.isLoaded()) && (this.activity.adLoaded)) {
         // adLoaded is cleared before show, so a later load event cannot show the ad again and the
         // delayed runnables no longer open MainActivity; onAdClosed does that instead.
         this.activity.adLoaded = false;
         this.activity.interstitialAd.show();
      }
   }
   
   public void onAdOpened() {
      super.onAdOpened();
   }
}
