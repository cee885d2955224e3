// Stand-in for AdMob's AdRequest: an empty request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
	public static final class Builder {
		public AdRequest build() { return new AdRequest(); }
	}
}
