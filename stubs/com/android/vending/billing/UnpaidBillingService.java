// Stand-in for the Play Store's billing service (a billing service, not rebuilt here): every call
// answers RESPONSE_CODE 3 (billing unavailable) with no lists and no BUY_INTENT, so nothing is
// ever paid. The host binds it to com.android.vending.billing.InAppBillingService.BIND.
package com.android.vending.billing;

import android.os.Bundle;

public class UnpaidBillingService extends IInAppBillingService.Stub {
	public static final int BILLING_UNAVAILABLE = 3;

	private static Bundle unavailable() {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
		return b;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) { return unavailable(); }

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) { return unavailable(); }

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) { return unavailable(); }

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) { return BILLING_UNAVAILABLE; }
}
