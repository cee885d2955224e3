// Stand-in for AdMob's AdSize: the banner size the game asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
