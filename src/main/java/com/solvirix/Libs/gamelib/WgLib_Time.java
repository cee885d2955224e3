/*
 * Measures milliseconds elapsed since a reset point taken from SystemClock.elapsedRealtime, which
 * keeps counting through device sleep. One instance can serve as a timeout check through IsOver or
 * as a step timer through the two methods that reset.
 */
package com.solvirix.Libs.gamelib;

import android.os.SystemClock;
import android.util.Log;

public class WgLib_Time 
{
  public long m_InitTime = 0;
  
  public WgLib_Time()
  {
    Init();
  }
  
  // 起動からの経過時間を初期化します（単位:msec）
  public void Init()
  {
	m_InitTime = SystemClock.elapsedRealtime();
  }
  
  // 指定時間が経過したかを判定（単位:msec）
  public boolean IsOver( long this_time )
  {
    // 処理にかかった時間を取得します
    long go_time = SystemClock.elapsedRealtime() - m_InitTime;
    if( go_time >= this_time )
	{
     return true;
	}
	return false;
  }
  
  // 前回の呼び出しからどれくらい経過したかを表す（単位:msec）
  public long GetStepTime()
  {
    // 処理にかかった時間を取得します
    long go_time = SystemClock.elapsedRealtime() - m_InitTime;
	// Resets after reading, so each call returns the time since the previous call or Init.
	Init();
	return go_time;
  }
  
  // ステップ時間が規定時間よりもかかっていたら警告する
  public long StepTime_Warning(long er_time,int no,String str)
  {
    // 処理にかかった時間を取得します
    long go_time = SystemClock.elapsedRealtime() - m_InitTime;
	if(go_time >= er_time)
	{
	 Log.d("StepTime_Warning","No = "+no+" : "+go_time+" "+str);
	}
	// Resets whether or not the warning is logged.
	Init();
	return go_time;
  }
}
