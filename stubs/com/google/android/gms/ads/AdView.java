// Stand-in for AdMob's banner view (an ad service, not rebuilt here): a plain View that takes the
// unit id, size, request and listener and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) { mAdUnitId = adUnitId; }

	public void setAdSize(AdSize adSize) { mAdSize = adSize; }

	public void setAdListener(AdListener listener) { mAdListener = listener; }

	public void loadAd(AdRequest request) {
	}
}
