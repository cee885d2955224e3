/*
 * Menu screen that lays out a grid of text buttons over a background image and turns taps into
 * scene commands. Callers run Init, add buttons with SetBtn, then position them with
 * UpdateBtnRectAll. A size change resets the display area to the whole view and redoes the layout.
 * Buttons sit in rows of m_nCountX columns, each 64 pixels high, with the whole block centred
 * vertically. A touch highlights the button under the finger, and lifting on that same button
 * passes its data value to the current scene's MenuEvent.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewMenu  extends ScrollView {

	//--------------------------------------------
	// メニュー関係の定義
	//--------------------------------------------
	private static final int MENUMGR_BLANK_X			= 0;		// メニューボタンのスペース(横)
	private static final int MENUMGR_BLANK_Y			= 0;		// メニューボタンのスペース(縦)
	private static final int MENUMGR_BLANK 				= 0;		// メニュー周りの自動選択用アイテムのスペース
	/**
	 * Fixed height of every button row; only the button width depends on the display area.
	 */
	private static final int MENUMGR_BTN_HEIGHT			= 64;		// メニューボタンの標準サイズ
	
	private CMenuBtnMgr m_MenuBtnMgr = new CMenuBtnMgr();		// メニュー用ボタンマネージャー
	private int	m_nBlankX;																// メニュー周り(左右)の自動選択用アイテムのスペース
	private int	m_nBlankY;																// メニュー周り(上下)の自動選択用アイテムのスペース
	public  Rect m_DisplayRect;											// 表示領域
	private int m_nCountX;													// 横方向の選択項目数

	/**
	 * Button under the finger at the last press or move, compared on release to confirm a tap.
	 */
	CMenuBtn m_NowSelectBtn;												// 選択されていたボタン

	private BitmapDrawable m_BackImage = null;	// バックグランド画像
	
	public ViewMenu( Context context ) {
		super( context );
	}
	
	//--------------------------------------------
	// 表示領域を指定
	//--------------------------------------------
	public void SetDisplayRect( Rect nDisplayRect ) {
		m_DisplayRect = nDisplayRect;
	}
	
	//--------------------------------------------
	// 横方向の選択項目数を指定
	//--------------------------------------------
	public void SetCountX( int nCountX ) {
		m_nCountX = nCountX;
	}
	
	//--------------------------------------------
	// スペースのサイズを指定
	//--------------------------------------------
	public void SetBlank( int nBlankX, int nBlankY ) {
		m_nBlankX = nBlankX;
		m_nBlankY = nBlankY;
	}
	
	//--------------------------------------------
	// 選択項目数を取得
	//--------------------------------------------
	public int GetBtnCount() {
		return m_MenuBtnMgr.GetBtnCount();
	}
	
	//--------------------------------------------
	// ボタンを取得する
	//--------------------------------------------
	public CMenuBtn GetBtn( int nIdx ) {
		return m_MenuBtnMgr.GetBtn( nIdx );
	}
	
	//--------------------------------------------
	// 初期化
	//--------------------------------------------
	public void Init() {
		// メニューの初期化		
		m_nBlankX = MENUMGR_BLANK_X;							// メニューボタンのスペース
		m_nBlankY = MENUMGR_BLANK_Y;							// メニューボタンのスペース
		m_MenuBtnMgr.ClearBtn();								// ボタンクリア
		// Placeholder area used until onSizeChanged supplies the real view size.
		m_DisplayRect = new Rect( 0, 0, 480, 800 );	// 表示範囲設定
		// One column. UpdateBtnRect divides by this value, so it must stay above zero.
		m_nCountX = 1;											// 横方向の選択項目数を指定

		m_NowSelectBtn = null;									// 選択中ボタンのクリア

		setBackgroundColor( Color.TRANSPARENT );
		
		// Loaded here, so Init must run before the first onDraw.
		m_BackImage = (BitmapDrawable) Global.m_Game.m_MainActivity.getResources().getDrawable( R.drawable.bk_title );		// バックグランド画像
		
	}
	
	//--------------------------------------------
	// メニュークリア
	//--------------------------------------------
	public void ClearMenu() {
		m_MenuBtnMgr.ClearBtn();			// ボタンクリア
	}
	
	//--------------------------------------------
	// ボタンのセット
	//--------------------------------------------
	public CMenuBtn SetBtn( String strText, int nData ) {
		return SetBtn( strText, nData, true );
	}
	
	public CMenuBtn SetBtn( String strText, int nData, boolean bEnable ) {
		// Buttons start with an empty rectangle and get a position only when UpdateBtnRect or
		// UpdateBtnRectAll runs.
		return m_MenuBtnMgr.AddBtn( strText, 0, 0, 0, 0, nData, bEnable );
	}
	
	//--------------------------------------------
	// 座標を更新する
	//--------------------------------------------
	public void UpdateBtnRect( int nIdx ) {
		// Out-of-range indexes are ignored.
		if ( nIdx >= 0 && nIdx < m_MenuBtnMgr.GetBtnCount() ) {

			// 自分の座標を変換
			int nXPos = nIdx % m_nCountX;
			int nYPos = nIdx / m_nCountX;
			
			// Columns share the width left after m_nCountX + 1 gaps. With 480 wide, 2 columns and
			// gaps of 10, each is (480-30)/2 = 225 wide, and the second starts at 10 + 235 = 245.
			int nBtnWidth =  ( m_DisplayRect.width()  - m_nBlankX * ( m_nCountX + 1 ) ) / m_nCountX;
			int nSx = m_DisplayRect.left + m_nBlankX + ( m_nBlankX + nBtnWidth ) * nXPos;
			int nBtnHeight = MENUMGR_BTN_HEIGHT;
			int nSy = m_DisplayRect.top  + m_nBlankY + ( m_nBlankY + nBtnHeight ) * nYPos;
			
			// Y方向センタリング
			int nYCount = ( m_MenuBtnMgr.GetBtnCount() + m_nCountX - 1 ) / m_nCountX;		// Y方向の選択項目
			int nDrawHeight = m_nBlankY + ( m_nBlankY + nBtnHeight ) * nYCount;
			// Shifts every row down by half the unused height. Three buttons in one column with no
			// gaps take 192 pixels, so on 800 pixels each moves down 304.
			nSy += ( m_DisplayRect.height() - nDrawHeight ) / 2;
			
			CMenuBtn btn = m_MenuBtnMgr.GetBtn( nIdx );
			btn.UpdateRect( nSx, nSy, nBtnWidth, nBtnHeight );
			
		}

	}
	
	//--------------------------------------------
	// 座標をすべて更新
	//--------------------------------------------
	public void UpdateBtnRectAll() {
		for ( int nIdx = 0; nIdx < m_MenuBtnMgr.GetBtnCount(); nIdx++ ) {
			UpdateBtnRect( nIdx );
		}
		invalidate();
	}

  //-----------------------------------------
  // サイズ変更時の処理
  //-----------------------------------------
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
  	super.onSizeChanged( w, h, oldw, oldh );
  	// Replaces any area set through SetDisplayRect with the full view.
  	m_DisplayRect = new Rect( 0, 0, w, h );
	  
  	UpdateBtnRectAll();
  }
	
	//--------------------------------------------
	// 画面の更新
	//--------------------------------------------
  @Override
  protected void onDraw(Canvas canvas) {
  	super.onDraw( canvas );

  	// バックグランド描画
	  Rect rcDraw = new Rect( m_DisplayRect );
	  int nHeight = m_DisplayRect.height();
	  int nWidth  = m_DisplayRect.width();
	  // Same stretch as the background in ViewBase: a square as tall as the view, centred
	  // horizontally.
	  rcDraw.left  = -( nHeight - nWidth ) / 2;
	  rcDraw.right = ( nHeight - nWidth ) / 2 + nWidth;
	  m_BackImage.setBounds(rcDraw);
	  m_BackImage.draw(canvas);
  	
  	// ボタン描画
	m_MenuBtnMgr.Draw( canvas );
  	
  }
  
	//--------------------------------------------
	// タッチイベント処理
	//--------------------------------------------
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		int nTx = (int) event.getX();
		int nTy = (int) event.getY();
		CMenuBtn nHitBtn;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_NowSelectBtn = m_MenuBtnMgr.HitCheck( nTx, nTy );
			if ( m_NowSelectBtn != null ) {
				m_NowSelectBtn.SetSelect( true );
			}
			invalidate();
		}
		
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			m_NowSelectBtn = m_MenuBtnMgr.HitCheck( nTx, nTy );
			// Clears every highlight before marking the button now under the finger. Dragging
			// therefore moves the highlight, and dragging off all buttons leaves none lit and
			// m_NowSelectBtn null.
			m_MenuBtnMgr.SetSelectOff();
			if ( m_NowSelectBtn != null ) {
				m_NowSelectBtn.SetSelect( true );
			}
			invalidate();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			nHitBtn = m_MenuBtnMgr.HitCheck( nTx, nTy );
			// Fires only when the release lands on the button tracked from the press or last move;
			// a release elsewhere just clears the highlight.
			if ( nHitBtn != null && nHitBtn == m_NowSelectBtn ) {
				if ( Global.m_Game.m_NowScene != null ) {
					Global.m_Game.m_NowScene.MenuEvent( nHitBtn.m_nData );
				}
			}
			m_MenuBtnMgr.SetSelectOff();
			invalidate();
		}
		
		// Consumes every event without calling super, so ScrollView's own touch handling never
		// runs for this view.
		return true;
	}
		

}
