package com.jalnevio.autobackgrounderager;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the creations screen's interstitial as soon as it loads.
 */
class InterstitialListener extends AdListener {
    final MyCreation activity;

    InterstitialListener(MyCreation activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Every load that completes shows the ad at once. No other code has to call show.
        activity.interstitialAd.show();
    }
}
