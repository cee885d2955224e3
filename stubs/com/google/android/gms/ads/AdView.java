// Stand-in for AdMob's banner view (an ad service, not rebuilt here): a plain View that takes the
// unit id, size, request and listener and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {}

	public void setAdSize(AdSize adSize) {}

	public void setAdListener(AdListener listener) {}

	public void loadAd(AdRequest request) {}
}
