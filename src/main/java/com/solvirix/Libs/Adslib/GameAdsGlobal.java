/*
 * Holds the shared ad banner height, which GameAdsMgr.Setup recomputes.
 */
package com.solvirix.Libs.Adslib;

public class GameAdsGlobal 
{
  public static int ADS_HEIGHT = 75;
}
