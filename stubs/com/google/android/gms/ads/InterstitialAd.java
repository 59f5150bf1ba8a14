// Stand-in for the mobile ads SDK's interstitial (not the real SDK): loadAd loads at once and its
// listener hears it; show uses up the loaded ad and reports it closed. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) { this.mAdUnitId = pAdUnitId; }

	public void setAdListener(final AdListener pAdListener) { this.mAdListener = pAdListener; }

	public boolean isLoaded() { return this.mLoaded; }

	public void loadAd(final AdRequest pAdRequest) {
		this.mLoaded = true;
		if (this.mAdListener != null) {
			this.mAdListener.onAdLoaded();
		}
	}

	public void show() {
		if (this.mLoaded) {
			this.mLoaded = false;
			if (this.mAdListener != null) {
				this.mAdListener.onAdClosed();
			}
		}
	}
}
