/*
 * Wraps one banner AdView. Setup creates the view, gives it the shared ad height as its layout
 * height, a standard banner size and a black background, and requests an ad at once. GetView
 * requests a fresh ad each time it is called and then returns the view. Start, End and Reload do
 * nothing.
 */
package com.solvirix.Libs.Adslib;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameAdsObject_admob extends GameAdsObject
{
	public AdView m_adview = null;
	public Context m_Context = null;

	@Override
	public void Setup(Context context)
	{
		{
			m_Context = context;
			
	        m_adview = new AdView( context );
	        m_adview.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        
	        // Reads GameAdsGlobal.ADS_HEIGHT at this moment, so GameAdsMgr.Setup must update it
	        // first. The width fills the parent.
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, GameAdsGlobal.ADS_HEIGHT);
	        m_adview.setLayoutParams(params);
	        m_adview.setAdSize(AdSize.BANNER);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        m_adview.loadAd(adRequest);
	        m_adview.setBackgroundColor(0xFF000000);
	        // Both callbacks are empty, so a finished or failed load changes nothing here.
	        m_adview.setAdListener( new AdListener()
	        {
	        	@Override
	        	public void onAdLoaded()
	            {
	                //  広告ロード時に呼び出されるメソッド
	            }
	        	
	            @Override
	            public void onAdFailedToLoad( int errorCode )
	            {
	                //  広告リクエスト失敗時に呼び出されます
	            }	            
	        } );
		}
	}
	
	public GameAdsObject_admob()
	{
		
	}

	@Override
	public View GetView()
	{
		// Before Setup this returns null without requesting anything.
		if( m_adview != null )
		{
			AdRequest adRequest = new AdRequest.Builder().build();
	        m_adview.loadAd(adRequest);
		}
		return m_adview;
	}

	@Override
	public void Start()
	{
		
	}

	@Override
	public void End()
	{
		
	}

	@Override
	public void Reload()
	{
	}
}
