/*
 * Shows the editor activity's interstitial as soon as it finishes loading. A load failure does
 * nothing, so the editor goes on without an ad.
 */
package com.jalnevio.autobackgrounderager;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final TransparentViewEditorActivity activity;

	InterstitialAdListener(TransparentViewEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		this.activity.interstitialAd.show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

}
