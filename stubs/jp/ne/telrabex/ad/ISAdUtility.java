// Stand-in for the ISAd SDK's ISAdUtility (an ad service, not rebuilt here): a singleton whose
// start does nothing.
package jp.ne.telrabex.ad;

import android.content.Context;

public class ISAdUtility {
	private static final ISAdUtility INSTANCE = new ISAdUtility();

	public static ISAdUtility getInstance() { return INSTANCE; }

	public void start(Context context) {}
}
