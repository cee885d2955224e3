// Stand-in for AdMob's AdListener: the two callbacks the game overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}
}
