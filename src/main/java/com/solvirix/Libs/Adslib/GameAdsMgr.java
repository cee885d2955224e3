/*
 * Builds and runs the banner ad objects for an activity. Setup sizes the shared ad height from the
 * display height, then creates one admob object, sets it up and stores it. GetView picks a stored
 * object by index, records it as the current target and returns its view. Start, End and Reload
 * pass through to that target. The static random generator is seeded from the clock when a manager
 * is constructed.
 */
package com.solvirix.Libs.Adslib;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class GameAdsMgr 
{
	private int m_nTarget = 0;
	private ArrayList<GameAdsObject> m_AdsObjectArray = new ArrayList<GameAdsObject>();
	
	  public static final int TYPE_ADMOB = 0;
	  public static final int TYPE_APPC = 1;	
	  public static final int TYPE_IMOBILE = 2;	
	  
	  public GameAdsMgr()
	  {
		  Rand_Setup();
	  }

	  /**
	   * Static, so every manager shares one generator, and each new manager reseeds it.
	   */
	  private static Random	m_Rand;
	  
	  // --- 乱数系 ---
	  static void Rand_Setup()
	  {
			m_Rand = new Random();
			long Seed = Calendar.getInstance().getTimeInMillis();
			m_Rand.setSeed(Seed); 
	  }
	  
	  // 線形合同法（０から指定値-1の間で乱数を発生）
	  static int	Rand(int nMax)
	  {
	    // Returns 0 for a zero or negative bound, so callers get a value in 0 to nMax-1 or 0.
	    if(nMax <= 0){ return 0; }
	    return m_Rand.nextInt(nMax);
	  }	  
	  
	  public void Setup( Activity MainActivity )
	  {
		int nDisplayHeight = MainActivity.getWindowManager().getDefaultDisplay().getHeight();
		  
		Rand( 100 );
		
		// 広告のサイズ決定
		GameAdsGlobal.ADS_HEIGHT = nDisplayHeight * 8 / 100;
		// The height is 8% of the display with a floor of 90. For example, a 1920 display gives
		// 153 and an 800 display gives 64, which is raised to 90.
		if( GameAdsGlobal.ADS_HEIGHT < 90 )
		{
			GameAdsGlobal.ADS_HEIGHT = 90;
		}
		
		{
			// This runs after ADS_HEIGHT is set because the object's Setup reads it for its layout
			// height.
			GameAdsObject obj = new GameAdsObject_admob();
			obj.Setup( MainActivity );
			m_AdsObjectArray.add( obj );
		}
	  }
	  
	  public View GetView( int nType )
	  {
		  View view = null;
		  // An index outside the list returns null and leaves the current target unchanged.
		  if( nType >= 0 && nType < m_AdsObjectArray.size() )
		  {
			  m_nTarget = nType;
			  m_nTarget %= m_AdsObjectArray.size();
			  view = m_AdsObjectArray.get( m_nTarget ).GetView();			  
		  }
		  return view;
	  }
	  
	  public void Start()
	  {
		  // Start, End and Reload do nothing until Setup has added an object.
		  if( m_AdsObjectArray.size() > 0 )
		  {
			  m_AdsObjectArray.get( m_nTarget ).Start();
		  }
	  }
	  
	  public void End()
	  {
		  if( m_AdsObjectArray.size() > 0 )
		  {
			  m_AdsObjectArray.get( m_nTarget ).End();
		  }
	  }
	  
	  public void Reload()
	  {
		  if( m_AdsObjectArray.size() > 0 )
		  {
			  m_AdsObjectArray.get( m_nTarget ).Reload();
		  }		  
	  }
	  
	  
	  
}
