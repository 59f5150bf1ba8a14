// Stand-in for the mobile ads SDK's ad size (not the real SDK).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
