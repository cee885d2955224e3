/*
 * Full-screen view that paints a background image and drives the game's fixed-rate loop. The
 * constructor starts a TimerHandler that posts delayed messages to itself. On each tick it asks
 * the global sprite manager to advance by one step and invalidates this view, so onDraw repaints.
 * onSizeChanged loads the background image, and onDraw stretches it into a square as tall as the
 * view. Destroy stops the loop, and GetTime measures from the moment the loop started.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

// リアルタイム処理(スプライト表示更新)
public class ViewBase extends View {

	protected int m_ID_BackImage = 0;
	private BitmapDrawable m_BackImage = null;	// バックグランド画像
    public Rect m_DisplayRect;
    TimerHandler m_TimerHandler = null;

	public ViewBase(Context context) {
		super(context);
		
		// Kept as a resource id and read only in onSizeChanged, so a change must happen before the
		// first size change to take effect.
		m_ID_BackImage = R.drawable.bk_title;		// バックグランド画像
		m_DisplayRect = new Rect();
		
		// At 30 frames per second the repost delay is 1000/30 = 33 ms after integer division.
		m_TimerHandler = new TimerHandler( this, 30 );
		m_TimerHandler.start();
		
	}
	
	//-----------------------------------------
    // タイマー開始からの経過時間を取得
    //-----------------------------------------
    public long GetTime() {
    	// m_LastInTime is set only in start(), so this is milliseconds since the view was built,
    	// not since the last tick.
    	return SystemClock.elapsedRealtime() - m_TimerHandler.m_LastInTime;
    }
	
	//-----------------------------------------
	// タイマーのストップ
	//-----------------------------------------
	
	public void Destroy() {
		if ( m_TimerHandler != null ) {
			// stop() only zeroes the delay, so a message already queued is still delivered.
			// handleMessage then skips its work and does not repost, which ends the loop.
			m_TimerHandler.stop();
			m_TimerHandler = null;
		}
	}
	
  //-----------------------------------------
  // サイズ変更時の処理
  //-----------------------------------------
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
  	super.onSizeChanged( w, h, oldw, oldh );
	  m_DisplayRect = new Rect( 0, 0, w, h );
	  
		// m_BackImage stays null until this runs, so onDraw relies on a size change having come
		// first.
		m_BackImage = (BitmapDrawable) Global.m_Game.m_MainActivity.getResources().getDrawable( m_ID_BackImage );		// バックグランド画像
    
  }
  
  //-----------------------------------------
  // 描画時の処理
  //-----------------------------------------
  @Override
  protected void onDraw(Canvas canvas)
  {
  	super.onDraw( canvas );

  	// バックグランド描画
	  Rect rcDraw = new Rect( m_DisplayRect );
	  int nHeight = m_DisplayRect.height();
	  int nWidth  = m_DisplayRect.width();
	  // Widens the rectangle to the view's height, centred. For 480x800, (800-480)/2 = 160 gives
	  // left -160 and right 640: an 800-pixel square cropped equally on both sides.
	  rcDraw.left  = -( nHeight - nWidth ) / 2;
	  rcDraw.right = ( nHeight - nWidth ) / 2 + nWidth;
	  m_BackImage.setBounds(rcDraw);
	  m_BackImage.draw(canvas);
  }
  
  //-----------------------------------------
  // リアルタイム処理用ハンドラー
  //-----------------------------------------
  class TimerHandler extends Handler {
  	
  	public View m_View;
  	private int m_frameRate;
  	private int m_delayTime;
  	private float m_StepTime;
  	private long m_LastInTime;
  	
  	// コンストラクタ( viewを渡す )
  	public TimerHandler( View v, int frameRate ) {
  		m_View = v;
  		m_frameRate = frameRate;
  		// 遅延時間計算
  		m_delayTime = 1000 / m_frameRate;
  		m_StepTime = 1.0f / m_frameRate;
  		m_LastInTime = 0;

  	}
  	// タイマー開始
  	public void start() {
  		m_LastInTime = SystemClock.elapsedRealtime();
 	    sendMessageDelayed( obtainMessage(0), m_delayTime );
  	}
  	// タイマーストップ
  	public void stop() {
  		m_delayTime = 0;
  	}
  	// メッセージ処理
  	@Override
  	public void handleMessage( Message msg ) {		
		// A zero delay marks a stopped timer: the tick does nothing and is not reposted.
		if ( m_delayTime != 0 ) {
	    	// Sample
	    	Global.TRACE( "☆☆☆SpriteMgr", "ViewBase Start" );
	    	
			// スプライトのリアルタイム処理
			Global.m_Game.m_SpriteMgr.RealtimeJob( (long)( m_StepTime * 1000.0f ) );

			// 画面の再描画
			m_View.invalidate();
			sendMessageDelayed( obtainMessage(0), m_delayTime );	// 再プッシュ
		}
		
  	}
  }
  
}
