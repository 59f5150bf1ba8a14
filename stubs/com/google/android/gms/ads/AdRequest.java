// Stand-in for the mobile ads SDK's ad request (not the real SDK): no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
