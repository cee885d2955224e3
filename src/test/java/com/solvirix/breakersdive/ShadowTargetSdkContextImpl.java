package com.solvirix.breakersdive;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The phone's rule for implicit service intents: refused only for apps that target Lollipop (21)
 * or later, as Android does; Robolectric refuses them for every target.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowTargetSdkContextImpl extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
