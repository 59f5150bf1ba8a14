// Stand-in for the mobile ads SDK's ad listener (not the real SDK).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
