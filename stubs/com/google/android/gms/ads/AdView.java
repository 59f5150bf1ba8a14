// Stand-in for the mobile ads SDK's banner (not the real SDK): a plain empty view; no ad is
// fetched or shown in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private boolean mLoaded;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdSize(final AdSize pAdSize) { this.mAdSize = pAdSize; }

	public void setAdUnitId(final String pAdUnitId) { this.mAdUnitId = pAdUnitId; }

	public void loadAd(final AdRequest pAdRequest) { this.mLoaded = true; }
}
