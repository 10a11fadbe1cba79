/*
 * When run, opens MainActivity only if the splash activity's adLoaded flag is still true at that
 * moment.
 */
package com.jalnevio.autobackgrounderager;

class SplashRunnable implements Runnable {
   final SplashActivity activity;
   
   SplashRunnable(SplashActivity activity) {
      this.activity = activity;
   }
   
   public void run() {
      if (this.activity.adLoaded)
         this.activity.openMainActivity();
   }
}
