/*
 * Shows a splash layout, starts loading an interstitial ad and schedules SplashRunnable after a
 * delay. openMainActivity starts MainActivity and finishes the splash. Any exception during setup
 * is only printed.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {
	 InterstitialAd interstitialAd;
	 private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	 boolean adLoaded = false;
	/**
	 * Clears adLoaded before leaving for MainActivity.
	 */
	final void openMainActivity(){
		adLoaded = false;
		startActivity(new Intent(this,MainActivity.class));
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Must precede setContentView for the no-title feature to apply.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.splash_screen);
			// SplashRunnable runs after 9000 ms, i.e. 9 seconds, on the main thread's looper.
			new Handler().postDelayed(new SplashRunnable(this), 9000);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			// Set as soon as loadAd is called, before the ad has actually finished loading.
			adLoaded = true;
			interstitialAd.setAdListener(new SplashAdListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
