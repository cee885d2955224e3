/*
 * Builds the shop screen. The constructor asks the billing service for its item list, then stacks
 * sprites in the shared sprite manager: a row with the player's code and any pending support
 * message, five purchase rows, and back and support buttons. Rows whose text is made at runtime
 * are painted into 512x128 bitmaps with two shared Paint objects, so SpriteSetup_Init has to run
 * before those rows are built. Each purchase row takes its price and jewel count from
 * GetBillingData for its key. Touches act on press: a purchase row calls BuyItem, back returns to
 * settings and support calls GetSupportData.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.json.JSONException;

//==========================================================================
// ショップメニュービュー.
//==========================================================================
public class ViewShop extends ViewBase {

	//==========================================================================
	// メニューIDの定義.
	//==========================================================================
	private final int MENU_BUY_TOP = 0;
	/**
	 * Set at 100 so it stays outside the purchase range that onTouchEvent tests.
	 */
	private final int MENU_SUPPORT = 100;
	
	/**
	 * Shared by the code row and every purchase row; each one sets size, typeface and colour again
	 * before drawing.
	 */
	private Paint  m_Paint_Text = null;
	private Paint  m_Paint_Sheet = null;
	
	//==========================================================================
	// コンストラクタ.
	//==========================================================================
	public ViewShop(Context context) {
		super(context);

		// 購入通信.
		try
		{
			// A JSONException here is only printed and the screen is still built; purchase rows
			// whose GetBillingData returns null draw gray with no price.
			Global.m_Game.m_BillingService.GetItemList();
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}
		
		//========================================
		// 背景画像セットアップ.
		//========================================
		m_ID_BackImage = R.drawable.bk_shop;
		
		//========================================
		// スプライトセットアップ.
		//========================================
		float width_ratio  = 0.8f;
		float width  = Global.m_Game.m_LayoutMgr.GetDisplayWidth();
		float height = Global.m_Game.m_LayoutMgr.GetDisplayHeight();
		
		float cx = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/2;
		float cy = Global.m_Game.m_LayoutMgr.GetDisplayHeight()/2;
		float sx, sy;
		
		// サイズ算出.
		float SpriteWidthMax  = width*width_ratio;
		// For a 1080x1920 display the row height is 192, and 3 times the height (5760) is over
		// 864, so the width is clamped to 864. The first row sits at y 960 - 825.6 = 134.4, and
		// rows are 211.2 apart.
		float SpriteHeight = height/10.0f;
		float SpriteWidth = height*3.0f;
		if( SpriteWidth>SpriteWidthMax ) SpriteWidth = SpriteWidthMax;
		sx = cx;
		sy = cy - SpriteHeight*4.3f;
		float sy_step = SpriteHeight*1.1f;
		
		// スプライトセットアップ初期処理.
		SpriteSetup_Init();
		
		// ユニークコード.
		sy = SetupUniqueCode( sx, sy, SpriteWidth, SpriteHeight, sy_step );
		
		// 購入ボタン.
		sy = SetupBuyMenuAll( sx, sy, SpriteWidth, SpriteHeight, sy_step );
		
		//========================================
		// 戻る・サポートボタン.
		//========================================
		sy += 0.25f*sy_step;
		// After the code row and five purchase rows, sy is 134.4 + 6*211.2 = 1401.6, and the extra
		// quarter step puts the buttons at 1454.4 in that example.
		float btn_height = 0;
		float btn_width  = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/3;
		btn_height = btn_width/2.0f;
		// btn_step is 5/8 of the button width, so the two buttons sit on either side of cx with a
		// gap of a quarter width. At width 1080 they are 360 wide, centred at x 315 and 765.
		float  btn_step = btn_width/2.0f+btn_width/8.0f;
		
		// 戻るボタン.
		CSprite sprite = new CSprite();
		sprite.Setup(	sx-btn_step, sy,
				 		btn_width, btn_height,
				 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_back) );
		sprite.SetItemNo( Global.MENU_BACK );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
		// サポートボタン.
		CSprite sprite1 = new CSprite();
		sprite1.Setup(	sx+btn_step, sy,
				 		btn_width, btn_height,
				 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_support) );
		sprite1.SetItemNo( MENU_SUPPORT );
		Global.m_Game.m_SpriteMgr.Add( sprite1 );
	}
	
	
	//==========================================================================
	// スプライトセットアップ初期処理.
	//==========================================================================
	void SpriteSetup_Init()
	{
		//========================================
		// テキスト描画用ペイント初期化.
		//========================================
		m_Paint_Text = new Paint();
		m_Paint_Text.setTextSize(28);
		m_Paint_Text.setTypeface(Typeface.MONOSPACE);
				
		m_Paint_Text.setARGB( 255, 255, 255, 255 );
		
		//========================================
		// シート線用ペイント初期化.
		//========================================
		m_Paint_Sheet = new Paint();
		// This outline paint draws the border of every purchase row.
		m_Paint_Sheet.setStyle( Paint.Style.STROKE );
		m_Paint_Sheet.setStrokeWidth(4.0f);
		m_Paint_Sheet.setARGB( 255, 192, 192, 255 );
	}
	
	
	//==========================================================================
	// ユニークコード.
	//==========================================================================
	private float SetupUniqueCode( float sx, float sy, float width, float height, float stepheight )
	{
		float   dy = sy;
		
		// The text is laid out in this bitmap's own 512x128 pixels, on a transparent fill.
		Bitmap    bmp    = Bitmap.createBitmap( 512, 128, Bitmap.Config.ARGB_8888 );
		Canvas    canvas = new Canvas(bmp);
		Rect      rect   = new Rect();
		rect.set( 0, 0, 512-1, 128-1 );
		
		canvas.drawARGB( 0, 0, 0, 0 );

		float     nTexSize = 36.0f;
		int       line = 0;
		
		// ステータス用ペイント.
		m_Paint_Text.setTextSize(nTexSize);
		m_Paint_Text.setTypeface(Typeface.DEFAULT);
		m_Paint_Text.setARGB( 255, 255, 255, 255 );

		// ライン算出.
		line  = 0;
		float tx = (2.0f);
		// The baseline is 127 - 18 = 109, half a text height above the bottom edge.
		float ty = (rect.bottom+line-nTexSize/2);
		String DrawText = "CODE:"+Global.m_Game.m_DataPlayer.m_PlayerCode;
		canvas.drawText( DrawText, tx, ty, m_Paint_Text );
		
		// The support message is drawn one line higher, at baseline 73, in a red tint, then set to
		// an empty string, so a later rebuild of the shop draws nothing there.
		if( Global.m_Game.m_SupportData!=null )
		{
			ty -= (nTexSize);
			m_Paint_Text.setARGB( 255, 255, 128, 128 );
			canvas.drawText( Global.m_Game.m_SupportData.m_InfoMsg, tx, ty, m_Paint_Text );
			Global.m_Game.m_SupportData.m_InfoMsg = "";
		}
		
		BitmapDrawable bitmap = new BitmapDrawable( getResources(), bmp );
		
		// アイテムセットアップ.
		CSprite sprite = new CSprite();
		sprite.Setup(	sx, sy,
				   		width, height,
				   		bitmap );
		// Item number -1 and no hit target keep touches on the code row from matching any menu
		// action.
		sprite.SetItemNo( -1 );
		sprite.SetHitTarget( false );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
		// 次の行へ移動.
		dy += stepheight;
		
		return dy;
	}
	
	
	//==========================================================================
	// 購入ボタンセットアップ.
	//==========================================================================
	private float SetupBuyMenuAll( float sx, float sy, float width, float height, float stepheight )
	{
		// Five keys, 0 to 4, one row each; each row's item number is MENU_BUY_TOP plus its key.
		int      nKeyMax = 5;
		int      nKeyID;
		float   dx = sx;
		float   dy = sy;
		
		for( nKeyID=0; nKeyID<nKeyMax; nKeyID++ )
		{
			SetupBuyMenu( dx, dy, width, height, nKeyID );
			
			// 次の行へ移動.
			dy += stepheight;
		}
		
		return dy;
	}
	// 個別購入ボタン.
	void SetupBuyMenu( float sx, float sy, float width, float height, int nKeyID )
	{
		GameBillingService.BillingData data;
		
		data = Global.m_Game.m_BillingService.GetBillingData( nKeyID );
		// 描画用Bitmap作成.
		Bitmap    bmp    = Bitmap.createBitmap( 512, 128, Bitmap.Config.ARGB_8888 );
		Canvas    canvas = new Canvas(bmp);
		Rect      rect   = new Rect();
		rect.set( 0, 0, 512-1, 128-1 );
		
		// Keys whose billing data has m_bCheck set get a translucent blue fill, while null or
		// unchecked data gets gray; both get the outline.
		if( data!=null&&data.m_bCheck==true )
		{
			canvas.drawARGB( 128, 0, 0, 255 );
			canvas.drawRect( rect, m_Paint_Sheet );
		}
		else
		{
			canvas.drawARGB( 128, 128, 128, 128 );
			canvas.drawRect( rect, m_Paint_Sheet );
		}
		
		float     nTexSize = 48.0f;
		
		// ステータス用ペイント.
		m_Paint_Text.setTextSize(nTexSize);
		m_Paint_Text.setTypeface(Typeface.DEFAULT);
		m_Paint_Text.setARGB( 255, 255, 192, 192 );

		// ライン算出.
		if( data!=null )
		{
			float  dy = 8;
			// The baseline is 8+48+48 = 104 in the 128-high bitmap.
			dy = dy + nTexSize + nTexSize;
			String DrawText = data.m_Price+" ";
			// The width is measured with a trailing space but only the price is drawn, so the
			// price ends about one space short of the right edge at 511.
			float  DrawDx = rect.width()-(int)( m_Paint_Text.measureText( DrawText ) );
		
			canvas.drawText( data.m_Price, DrawDx, dy, m_Paint_Text );
		}
		
		BitmapDrawable bitmap = new BitmapDrawable( getResources(), bmp );
		
		// アイテムセットアップ.
		CSprite sprite = new CSprite();
		sprite.Setup(	sx, sy,
				width, height,
				bitmap );
		sprite.SetItemNo( MENU_BUY_TOP+nKeyID );
		
		Global.m_Game.m_SpriteMgr.Add( sprite );

		//=====================================
		// 宝石獲得数表示.
		//=====================================
		SetupSprites_CostJewel( data, sx, sy, width, height );
	}

	
	
	
	
	/**
	 * Draws the jewel count from m_Data near the top-left corner of a purchase row, with the jewel
	 * icon to its left; null data gives 0, and nothing is drawn for 0 or less.
	 */
	public void SetupSprites_CostJewel( GameBillingService.BillingData data, float sx, float sy, float width, float height )
	{
		//========================================
		// 購入に使う宝石数表示.
		//========================================	
		int Score = (data!=null) ? data.m_Data : 0;
		if( Score > 0 )
		{
			float SpriteSize   = height*0.4f;
			int    nDispStep = 8;
			float num_width    = SpriteSize;
			float num_height   = SpriteSize;
			float num_dispstep = SpriteSize*0.8f;
			// The anchor sits 0.7 digit heights in from the row's left and top edges.
			float Bx = sx - width/2 + 0.7f*num_height;
			float By = sy - height/2 + 0.7f*num_height;
			float Dx = Bx+SpriteSize;
			float Dy = By;
			int   nIdx;
			CSprite sprite;
			
			// 数値の桁数によりオフセット.
			int WaveDispStep = 0;
			// WaveDispStep is the digit count minus one for values up to seven digits, which puts
			// the most significant digit at Bx+SpriteSize. With a row height of 192, SpriteSize is
			// 76.8 and the step is 61.44; for 250, the digits 0, 5 and 2 land at Bx+199.68,
			// Bx+138.24 and Bx+76.8.
			if( Score>=10 ) WaveDispStep++;
			if( Score>=100 ) WaveDispStep++;
			if( Score>=1000 ) WaveDispStep++;
			if( Score>=10000 ) WaveDispStep++;
			if( Score>=100000 ) WaveDispStep++;
			if( Score>=1000000 ) WaveDispStep++;
			Dx += (num_dispstep*WaveDispStep);
			
			int   nDispChips;
			for( nIdx=0; nIdx<nDispStep; nIdx++ )
			{
				// Digits are taken least significant first and placed moving left, stopping once
				// the remaining value is 0, with at most eight.
				nDispChips = (Score%10);
				
				if( nIdx>0 )
				{
					if( Score<=0 ) break;
				}
				
				Score = Score/10;
				
				// 数字テクスチャは0〜9が連番のリソースID.
				sprite = new CSprite();
				sprite.Setup(	Dx, Dy,
						num_height, num_width,
			 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837638+nDispChips) );
				
				Global.m_Game.m_SpriteMgr.Add( sprite );
	
				Dx -= num_dispstep;
			}
			
			//=====================================	
			// 宝石獲得数.
			//=====================================	
			num_width    *= 1.2f;
			num_height   *= 1.2f;
			// After the loop, Dx is one step left of the leading digit; moving 0.2 steps further
			// puts the 1.2x jewel icon just left of the number, at Bx+3.072 in that example.
			Dx -= (num_dispstep*0.2f);
			sprite = new CSprite();
			sprite.Setup(	Dx, Dy,
					num_width, num_height,
			 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_jewel) );
			Global.m_Game.m_SpriteMgr.Add( sprite );
		}
	}
	
	
	
	//==========================================================================
	// 描画処理.
	//==========================================================================
	@Override
	protected void onDraw( Canvas canvas )
	{
		// The base class draws first so the sprites are painted over it.
		super.onDraw(canvas);
		
		// スプライト描画
		Global.m_Game.m_SpriteMgr.Draw(canvas);
	}
	
	//==========================================================================
	// タッチイベント処理.
	//==========================================================================
	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		boolean bRet = super.onTouchEvent( event );
		CSprite sprite;
		
		// Shop actions fire on press, not release, and returning true here keeps the rest of the
		// gesture coming to this view.
		if( event.getAction() == MotionEvent.ACTION_DOWN )
        {
			float sx = event.getX();
			float sy = event.getY();

			sprite = Global.m_Game.m_SpriteMgr.GetHitSprite( sx, sy );
			
			if( sprite!=null )
			{
				// ショップ購入.
				if( sprite.m_nItemNo>=MENU_BUY_TOP
						&&sprite.m_nItemNo<=MENU_BUY_TOP+5 )
				{
					// With MENU_BUY_TOP at 0, the key passed to BuyItem equals the row's item
					// number, the same key SetupBuyMenu used to fetch its billing data.
					int nKeyID = MENU_BUY_TOP+sprite.m_nItemNo;
					Global.m_Game.m_BillingService.BuyItem( nKeyID );
				}
				
				// 戻るボタン.
				if( sprite.m_nItemNo==Global.MENU_BACK )
				{
					// Back returns to the settings scene.
					Global.m_Game.ChangeScene( Global.SCENE_SETTINGS );
				}
				
				// サポートボタン.
				if( sprite.m_nItemNo==MENU_SUPPORT )
				{
					Global.m_Game.m_MainActivity.GetSupportData();
				}
			}
			
			bRet = true;
        }
		
		if( event.getAction() == MotionEvent.ACTION_UP )
        {
			float sx = event.getX();
			float sy = event.getY();

			// タッチヒットスプライトを取得.
			sprite = Global.m_Game.m_SpriteMgr.GetHitSprite( sx, sy );
		}
		
		return bRet;
	}
}
