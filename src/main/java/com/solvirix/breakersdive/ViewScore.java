/*
 * Builds a result screen once, in the constructor. It reads the shown score, jewel count, chain
 * count and stage texture from the player data and adds a sprite for each to the shared sprite
 * manager. The three number rows follow one pattern: a label icon, up to eight digit sprites
 * placed right to left from the least significant digit, each with a Hermite slide-in animation,
 * and an underline bar. onDraw lets the base class draw first and then draws every managed sprite.
 * Releasing a touch on the next button switches to the mode select scene.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

public class ViewScore extends ViewBase {
	/**
	 * Item number that onTouchEvent looks for; in this class only the next button is given a
	 * number through SetItemNo.
	 */
	private final int MENU_NEXT = 0;
	
	//==========================================================================
	// コンストラクタ.
	//==========================================================================
	public ViewScore(Context context) {
		super(context);
		int Score = Global.m_Game.m_DataPlayer.m_nDispPlayScore;
		
		//========================================
		// 背景画像.
		//========================================
		m_ID_BackImage = R.drawable.bk_score;
		
		//========================================
		// スプライトセットアップ.
		//========================================
		int w = Global.m_Game.m_LayoutMgr.GetDisplayWidth();
		int h = Global.m_Game.m_LayoutMgr.GetDisplayHeight();
		
		//========================================
		// サイズ算出.
		//========================================
		float imagesize = 0;
		imagesize = w;
		if( h < w )
		{
			imagesize = h;
		}
		
		// 表示エリア縦幅に合わせスプライトを配置.
		float f = imagesize*0.7f;
		float cx = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/2;
		float cy = Global.m_Game.m_LayoutMgr.GetDisplayHeight()/2;
		
		//========================================
		// スプライトセットアップ.
		//========================================
		
		// 最終ステージ.
		float SpriteSize = w/12.0f;
		// Rows are spaced in twelfths of the display width. For a 1080x1920 display, SpriteSize is
		// 90 and cy is 960, so the stage image sits at y 420, score at 780, jewels at 960, chains
		// at 1140 and the button at 1410.
		float tx = cx;
		float ty = cy - 6.0f*SpriteSize;
		SetupSprites_Stage( tx, ty, SpriteSize );
		
		// 最高得点数.
		tx = cx;
		ty = cy - 2.0f*SpriteSize;
		float ty_step = SpriteSize*2.0f;
		// The score is read at the top of the constructor and passed in, while the jewel and chain
		// rows read their own counts inside their setup methods.
		SetupSprites_Score( tx, ty, SpriteSize, Score );
	
		// 宝石獲得数.
		ty += ty_step;
		SetupSprites_Jewels( tx, ty, SpriteSize );
		
		//=====================================	
		// 鎖獲得数.
		//=====================================	
		ty += ty_step;
		SetupSprites_Chains( tx, ty, SpriteSize );
		
		//========================================
		// OKボタン.
		//========================================	
		ty += 1.5f*ty_step;
		float btn_height = 0;
		// A third of the width, divided as int. For 1080 the button is 360x180.
		float btn_width  = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/3;
		// The button is half as tall as it is wide and shares the rows' x, which is still cx.
		btn_height = btn_width/2.0f;
		
		CSprite sprite = new CSprite();
		sprite.Setup(	tx, ty,
				 		btn_width, btn_height,
				 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_next) );
		// onTouchEvent matches this number to find the next button after a hit test.
		sprite.SetItemNo( MENU_NEXT );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
	}
	
	
	/**
	 * Shows the stage image picked by m_nPlayStageTexID as a square one third of the display wide.
	 */
	public void SetupSprites_Stage( float sx, float sy, float SpriteSize )
	{
		float btn_height = 0;
		float btn_width  = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/3;
		btn_height = btn_width;
		int nTexID = Global.m_Game.m_DataPlayer.m_nPlayStageTexID;
		
		CSprite sprite = new CSprite();
		sprite.Setup(	sx, sy,
				 				btn_width, btn_height,
				 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(nTexID) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
	}
	
	
	
	//=====================================	
	// 宝石獲得数.
	//=====================================	
	public void SetupSprites_Jewels( float sx, float sy, float SpriteSize )
	{
		// The jewel row's digit keys start at time 0, the score row's at 200 and the chain row's
		// at 400, so the rows animate in a stagger even though the score row is built first.
		int Score = Global.m_Game.m_DataPlayer.m_nGetJewelCount;
		int nDispStep = 8;
		float num_width    = SpriteSize;
		float num_height   = SpriteSize;
		float num_dispstep = SpriteSize*0.8f;
		// The label icon sits four steps right of sx; with SpriteSize 90 the step is 72, so the
		// icon is 288 right of the centre.
		float Bx = sx + (nDispStep*num_dispstep/2);
		float By = sy;
		float Dx = Bx;
		float Dy = By;
		int   nIdx;
		
		CSprite sprite = new CSprite();
		sprite.Setup(	Dx, Dy,
				0.8f*num_width, 0.8f*num_height,
				 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_jewel) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
		int   nDispChips;
		// The first digit goes two steps left of the icon and each later digit one more step left,
		// so the least significant digit is rightmost. With a step of 72, the value 305 puts 5 at
		// sx+144, 0 at sx+72 and 3 at sx.
		Dx -= (num_dispstep*2);
		for( nIdx=0; nIdx<nDispStep; nIdx++ )
		{
			// The digit is taken before the stop test, so the first pass always draws and 0 shows
			// as a single 0. Later passes stop once the remaining value reaches 0, and at most
			// eight digits are drawn.
			nDispChips = (Score%10);
			
			if( nIdx>0 )
			{
				if( Score<=0 ) break;
			}
			
			Score = Score/10;
			
			// 数字テクスチャは0〜9が連番のリソースID.
			sprite = new CSprite();
			// Each row adds the digit to its own base number, so the score and chain rows draw
			// their digits from different textures than this row.
			sprite.Setup(	Dx, Dy,
			 		num_width, num_height,
			 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837638+nDispChips) );
			
			Global.m_Game.m_SpriteMgr.Add( sprite );
			
			// The keys are built from the sprite's own position after Setup. Each digit starts 250
			// px above, arrives at nIdx*50+100 and holds until nIdx*50+500, so every digit further
			// left lands 50 later.
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx, sprite.m_Sy-250.0f, 0   );
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx, sprite.m_Sy,       nIdx*50+100  );
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx, sprite.m_Sy,       nIdx*50+500  );
			sprite.m_Animation.Play();

			Dx -= num_dispstep;
		}
		
		// The underline is eleven steps wide, sits two thirds of a digit height below the row, and
		// is one sixth of a digit tall.
		float BarWidth =  num_dispstep*11;
		sprite = new CSprite();
		sprite.Setup(	sx, sy + num_height/1.5f,
				BarWidth, num_height/6.0f,
		 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_enemy_life) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
	}
	
	
	
	
	
	
	//=====================================	
	// 最高得点数.
	//=====================================	
	public void SetupSprites_Score( float sx, float sy, float SpriteSize, int Score )
	{
		// This row uses the same layout as the jewel row, but its value comes in as a parameter
		// and its label icon is drawn at full digit size instead of 0.8 times.
		int nDispStep = 8;
		float num_width    = SpriteSize;
		float num_height   = SpriteSize;
		float num_dispstep = SpriteSize*0.8f;
		float Bx = sx + (nDispStep*num_dispstep/2);
		float By = sy;
		float Dx = Bx;
		float Dy = By;
		int   nIdx;
		
		CSprite sprite = new CSprite();
		sprite.Setup(	Dx, Dy,
			 		num_width, num_height,
			 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_np_pt) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
		int   nDispChips;
		Dx -= (num_dispstep*2);
		for( nIdx=0; nIdx<nDispStep; nIdx++ )
		{
			nDispChips = (Score%10);
			
			if( nIdx>0 )
			{
				if( Score<=0 ) break;
			}
			
			Score = Score/10;
			
			sprite = new CSprite();
			sprite.Setup(	Dx, Dy,
			 		num_width, num_height,
			 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837614+nDispChips) );
			
			Global.m_Game.m_SpriteMgr.Add( sprite );
			
			// Digits slide in from 250 px to the left, 200 later than the matching jewel digits.
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx-250.0f, sprite.m_Sy, 0   );
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx,        sprite.m_Sy, 200+nIdx*50+100  );
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx,        sprite.m_Sy, 200+nIdx*50+500  );
			sprite.m_Animation.Play();

			Dx -= num_dispstep;
		}
		
		float BarWidth =  num_dispstep*11;
		sprite = new CSprite();
		sprite.Setup(	sx, sy + num_height/1.5f,
				BarWidth, num_height/6.0f,
		 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_enemy_life) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
	}
	
	
	
	
	//=====================================	
	// 鎖獲得数.
	//=====================================	
	public void SetupSprites_Chains( float sx, float sy, float SpriteSize )
	{
		// The chain count comes from GetPlayChainCount rather than from a field.
		int Score = Global.m_Game.m_DataPlayer.GetPlayChainCount();
		int    nDispStep = 8;
		float num_width    = SpriteSize;
		float num_height   = SpriteSize;
		float num_dispstep = SpriteSize*0.8f;
		float Bx = sx + (nDispStep*num_dispstep/2);
		float By = sy;
		float Dx = Bx;
		float Dy = By;
		int   nIdx;
		
		CSprite sprite = new CSprite();
		// The chain label is twice as wide as a digit.
		sprite.Setup(	Dx, Dy,
				2.0f*num_width, num_height,
		 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_np_chain) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
		
		int   nDispChips;
		Dx -= (num_dispstep*2);
		for( nIdx=0; nIdx<nDispStep; nIdx++ )
		{
			nDispChips = (Score%10);
			
			if( nIdx>0 )
			{
				if( Score<=0 ) break;
			}
			
			Score = Score/10;
			
			sprite = new CSprite();
			sprite.Setup(	Dx, Dy,
			 		num_width, num_height,
			 		(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837625+nDispChips) );
			
			Global.m_Game.m_SpriteMgr.Add( sprite );
			
			// Digits rise from 250 px below, 400 later than the jewel row, so this row settles
			// last.
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx, sprite.m_Sy+250.0f, 0   );
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx, sprite.m_Sy,        400+nIdx*50+100  );
			sprite.m_Animation.m_AnmMoveHermite.Set( sprite.m_Sx, sprite.m_Sy,        400+nIdx*50+500  );
			sprite.m_Animation.Play();

			Dx -= num_dispstep;
		}
		
		float BarWidth =  num_dispstep*11;
		sprite = new CSprite();
		sprite.Setup(	sx, sy + num_height/1.5f,
				BarWidth, num_height/6.0f,
		 				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_enemy_life) );
		Global.m_Game.m_SpriteMgr.Add( sprite );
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
		
		// Returning true on ACTION_DOWN makes Android send this view the rest of the gesture;
		// without it the ACTION_UP below would not arrive.
		if( event.getAction() == MotionEvent.ACTION_DOWN )
        {
			bRet = true;
        }
		
		// The button acts on release and is hit-tested at the release point.
		if( event.getAction() == MotionEvent.ACTION_UP )
        {
			float sx = event.getX();
			float sy = event.getY();

			// タッチヒットスプライトを取得.
			CSprite sprite = Global.m_Game.m_SpriteMgr.GetHitSprite( sx, sy );
			
			if( sprite!=null )
			{
				// OKボタン.
				if( sprite.m_nItemNo==MENU_NEXT )
				{
					Global.m_Game.ChangeScene( Global.SCENE_MODE_SELECT );
				}
			}
		}
		
		return bRet;
	}
}
