/*
 * When run, opens MainActivity only while the splash activity's adLoaded flag is still true,
 * reading it through the listener that scheduled it.
 */
package com.jalnevio.autobackgrounderager;

class SplashDelayRunnable implements Runnable {
   final SplashAdListener listener;
   
   SplashDelayRunnable(SplashAdListener listener) {
      this.listener = listener;
   }
   
   public void run() {
      if (this.listener.activity.adLoaded)
         this.listener.activity.openMainActivity();
   }
}
