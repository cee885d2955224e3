/*
 * Lifecycle each ad object implements: setup with a context, view access, start, end, reload.
 */
package com.solvirix.Libs.Adslib;

import android.content.Context;
import android.view.View;

public abstract class GameAdsObject 
{
	public abstract void Setup(Context context);
	
	public abstract View GetView();
	
	public abstract void Start();
	
	public abstract void End();
	
	public abstract void Reload();
}
