/*
 * Builds and runs the mode-select screen: a horizontal carousel of ten cards (two external
 * store-page links, settings, four stage groups, score attack, leaderboard and achievements), plus
 * sound and multi-touch toggle icons and the player's jewel count. The constructor sizes the cards
 * from the display. SetupSprites creates every card and its chained sub-sprites in the shared
 * sprite manager, and SlideStage animates the cards to a slide position. Touch handling tells a
 * horizontal swipe, which moves the carousel one step, from a tap, which hit-tests the sprite
 * manager and acts on the sprite's item number. Item numbers fall in separate ranges: 0 to 9 for
 * cards, 310 to 313 for toggles, and 500 and up for stage purchases.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;

public class ViewModeSelect extends ViewBase {
	/**
	 * Card item numbers double as carousel positions: SetupSprites places card N at N slide steps
	 * right of card 0, and SlideStage picks out cards by this 0 to 9 range.
	 */
	static final int STAGE_SEL_PR_01 = 0;
	static final int MODE_SETTINGS  = 1;
	static final int MODE_STAGE_A = 2;
	static final int MODE_STAGE_B = 3;
	static final int MODE_STAGE_C = 4;
	static final int MODE_STAGE_D = 5;
	static final int MODE_SCOREATTACK = 6;
	static final int MODE_SCORE = 7;
	static final int MODE_ACHIEVEMENT = 8;
	static final int STAGE_SEL_PR_02 = 9;
	static final int STAGE_SEL_MAX = 10;
	
	/**
	 * Item numbers for the four toggle icons, kept outside the 0 to 9 card range so SlideStage
	 * leaves them in place.
	 */
	static final int OPT_SOUND_ON = 310;
	static final int OPT_SOUND_OFF = 311;
	static final int OPT_MULTI_ON = 312;
	static final int OPT_MULTI_OFF = 313;
	
	/**
	 * A buy sheet's item number is this value plus the group's top stage, so a tap recovers the
	 * stage by subtraction; all card and toggle numbers stay below it.
	 */
	static final int BUY_STAGE_TOP = 500;
	
	static final int STAR_MARKS = 100;
	static final int CLEARED_MARKS = 200;
	static final int COMBO_MARKS = 150;

	public CSprite m_SpriteCleard;
	/**
	 * Side length of each square card: 60% of the shorter display side, e.g. 432 on a 720x1280
	 * display.
	 */
	private float  m_nImageSize;
	private CSprite m_spSoundOn;
	private CSprite m_spSoundOff;
	private CSprite m_spMultiOn;
	private CSprite m_spMultiOff;

	void SetStepMax(int nStepMax)
	{
		m_StepMax = nStepMax;
	}
	
	void SetSlideXStep(float x)
	{
		m_SlideXStep = x;
	}
	
	float GetSlideXStep()
	{
		return m_SlideXStep;
	}
	
	public ViewModeSelect(Context context) {
		super(context);
		m_ID_BackImage = R.drawable.bk_mode_select;
		m_Mx = 0.0f;
		bSlideAction = false;
		m_NowStep = 0;
		m_SlideXStep = 0.0f;
		m_StepMax = 0;
		
	    int w = Global.m_Game.m_LayoutMgr.GetDisplayWidth();
        int h = Global.m_Game.m_LayoutMgr.GetDisplayHeight();
        
        int val = (w < h) ? w : h;
        
        m_nImageSize = val * 0.6f;
        
		// One slide step is a card plus a 32-pixel gap, e.g. 464 for 432-pixel cards; SetupSprites
		// hard-codes the same spacing, so both must change together.
		SetSlideXStep(m_nImageSize + 32.0f);
		SetStepMax(STAGE_SEL_MAX);
		
		// SetupSprites already lays the cards out offset by the saved slide. SlideStage from step
		// 0 then restores m_NowStep to that value and animates the cards to positions they already
		// hold; a saved value outside 0 to 9 leaves m_NowStep at 0 while the cards stay offset.
		SetupSprites(Global.m_Game.m_DataPlayer.m_nSelectStageSlide);
		SlideStage(Global.m_Game.m_DataPlayer.m_nSelectStageSlide);
		
		// h / 20 is integer division before scaling: on a 720x1280 display the digits are 57.6
		// pixels and sit at y = 640 - 216 - 57.6 = 366.4, just above the cards, with x = 36 * 3 =
		// 108.
		float JewelViewSize = h / 20 * 0.9f;
		float ImageHeight = m_nImageSize;
		float cy = h/2 - ImageHeight/2 - JewelViewSize;
		float cx = w / 20 * 3;
		
		SetupSprites_Jewel(cx,cy,JewelViewSize,Global.m_Game.m_DataPlayer.m_nJewelCount,null);
	}
	
	/**
	 * Creates the ten cards left to right, starting nSlideSteps steps left of screen centre, then
	 * the toggle icons under the centre. Locked groups (B, C, D, score attack) get a gray texture,
	 * are not hit targets and carry a buy sheet; open groups carry a grid of stage tiles.
	 */
	void SetupSprites(int nSlideSteps)
	{
		float ImageWidth  = m_nImageSize;
		float ImageHeight = m_nImageSize;
		
		float cx = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/2;
		float cy = Global.m_Game.m_LayoutMgr.GetDisplayHeight()/2;
		
		cx -= (ImageWidth + 32.0f) * nSlideSteps;

		for (int nStageNo=0; nStageNo<STAGE_SEL_MAX; nStageNo++)
		{
			CSprite sprite = new CSprite();
			sprite.SetItemNo(nStageNo);
			
			// -1 marks cards with no stage group, so the info block after Setup adds nothing to
			// them.
			int nTopStage = -1;

			int nTexID;

			switch (nStageNo)
			{
			case STAGE_SEL_PR_01:
				nTexID = R.drawable.tex_stage_pr_00;
				break;
			case STAGE_SEL_PR_02:
				nTexID = R.drawable.tex_stage_pr_01;
				break;
			case MODE_STAGE_A:
				nTopStage = 0;

				nTexID = R.drawable.md_stg_a;
				break;
			case MODE_STAGE_B:
				nTopStage = 10;
				
				if (Global.m_Game.m_DataPlayer.IsOpenStage(nTopStage))
				{
					nTexID = R.drawable.md_stg_b;
					sprite.SetHitTarget(true);
				}
				else
				{
					nTexID = R.drawable.md_stg_b_gray;
					sprite.SetHitTarget(false);
				}
				break;
			case MODE_STAGE_C:
				nTopStage = 20;
				
				if (Global.m_Game.m_DataPlayer.IsOpenStage(nTopStage))
				{
					nTexID = R.drawable.md_stg_c;
					sprite.SetHitTarget(true);
				}
				else
				{
					nTexID = R.drawable.md_stg_c_gray;
					sprite.SetHitTarget(false);
				}
				break;
			case MODE_STAGE_D:
				nTopStage = 30;
				
				if (Global.m_Game.m_DataPlayer.IsOpenStage(nTopStage))
				{
					nTexID = R.drawable.md_stg_d;
					sprite.SetHitTarget(true);
				}
				else
				{
					nTexID = R.drawable.md_stg_d_gray;
					sprite.SetHitTarget(false);
				}
				break;
			case MODE_SCOREATTACK:
				nTopStage = DataPlayer.DATA_STAGE_WC_TOP;
			
				if (Global.m_Game.m_DataPlayer.IsOpenStage(nTopStage))
				{
					nTexID = R.drawable.md_scoreattack;
					sprite.SetHitTarget(true);
				}
				else
				{
					nTexID = R.drawable.md_scoreattack_gray;
					sprite.SetHitTarget(false);
				}
				
				break;
			default:
				switch (nStageNo)
				{
				case MODE_SETTINGS:
					nTexID = R.drawable.md_settings;
					break;
				case MODE_SCORE:
					nTexID = R.drawable.md_score;
					break;
				case MODE_ACHIEVEMENT:
					nTexID = R.drawable.md_achieve;
					break;				
				default:
					nTexID = R.drawable.md_freeplay;
					break;
				}				
			}
			
			sprite.Setup(cx, cy, ImageWidth, ImageHeight,(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(nTexID));
			
			Global.m_Game.m_SpriteMgr.Add(sprite);

			if (nStageNo == MODE_SETTINGS)
			{
				SetSpriteSettingItems(sprite);
			}
			
			// Uses the same IsOpenStage test as the texture choice, so a gray card gets the buy
			// sheet and a lit one the tile grid; for stage A the texture is fixed, but the info
			// block still follows IsOpenStage(0).
			if (nTopStage >= 0)
			{
				if (Global.m_Game.m_DataPlayer.IsOpenStage(nTopStage))	
				{
					SetStageInfo(sprite,nTopStage);
				} else {
					SetStageInfoJewel(sprite,nTopStage);
				}
			}
			
				
			cx += ImageWidth + 32.0f;
		}
		
		{
			// Toggle icons are a quarter of the card size, centred 0.75 size either side of screen
			// centre and 0.7 size below the card's bottom edge, so they stay put under whichever
			// card is centred.
			float size = ImageWidth / 4;
			cx = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/2;
			cy = Global.m_Game.m_LayoutMgr.GetDisplayHeight()/2;
			cy += ImageHeight/2 + 0.7f * size;
			
			// 表示中のアイコンをタップすると反対の設定に切り替わる
			m_spSoundOn = new CSprite();
			m_spSoundOn.SetItemNo(OPT_SOUND_OFF);
			m_spSoundOn.Setup(cx-0.75f*size, cy, size, size, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_sound_on));
			Global.m_Game.m_SpriteMgr.Add(m_spSoundOn);

			// Each on/off pair shares one position; the Update methods enable only the icon that
			// matches the current setting.
			m_spSoundOff = new CSprite();
			m_spSoundOff.SetItemNo(OPT_SOUND_ON);
			m_spSoundOff.Setup(cx-0.75f*size, cy, size, size, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_sound_off));
			Global.m_Game.m_SpriteMgr.Add(m_spSoundOff);
			
			UpdateSoundIcon();

			m_spMultiOn = new CSprite();
			m_spMultiOn.SetItemNo(OPT_MULTI_OFF);
			m_spMultiOn.Setup(cx+0.75f*size, cy, size, size, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_multi_on));
			Global.m_Game.m_SpriteMgr.Add(m_spMultiOn);

			m_spMultiOff = new CSprite();
			m_spMultiOff.SetItemNo(OPT_MULTI_ON);
			m_spMultiOff.Setup(cx+0.75f*size, cy, size, size, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_multi_off));
			Global.m_Game.m_SpriteMgr.Add(m_spMultiOff);

			UpdateMultiIcon();
		}
	}

	/**
	 * Must run after both sound sprites exist; invalidate asks for a redraw so the swap shows at
	 * once.
	 */
	void UpdateSoundIcon()
	{
		if (Global.m_Game.m_DataPlayer.m_Opt_Sound)
		{
			m_spSoundOn.SetEnable(true);
			m_spSoundOff.SetEnable(false);			
		} else {
			m_spSoundOn.SetEnable(false);
			m_spSoundOff.SetEnable(true);
		}
		invalidate();
	}
	
	void UpdateMultiIcon()
	{
		if (Global.m_Game.m_DataPlayer.m_Opt_MultiTouch)
		{
			m_spMultiOn.SetEnable(true);
			m_spMultiOff.SetEnable(false);			
		} else {
			m_spMultiOn.SetEnable(false);
			m_spMultiOff.SetEnable(true);
		}
		invalidate();
	}

	
	// 装着アイテム
	private void SetSpriteSettingItems(CSprite sprite)
	{
		// Equipped-item icons are spaced 28% of the card width apart and drawn at 80% of that
		// size, starting one spacing left of card centre and slightly below it.
		float nWidth = sprite.m_Width * 0.28f;
		float DispSize = nWidth * 0.8f;
		
		float px=0.0f;
		float py=0.0f;
		
		px -= nWidth * 1.00f;
		py += DispSize / 3.0f;
		
		// 装備アイテム
		int nSize = Global.m_Game.m_DataPlayer.m_EquipPowup.size();
		for (int nIdx=0; nIdx<nSize; nIdx++)
		{
			int nItemType = Global.m_Game.m_DataPlayer.m_EquipPowup.get(nIdx);
				
			// -1 marks an empty slot; it is skipped without advancing px, so the icons shown stay
			// packed from the left.
			if (nItemType != -1)
			{
				CSpriteChip spItem = new CSpriteChip();
				// アイテム画像はアイテム種別順に連続したリソースID
				spItem.Setup(px, py, DispSize, DispSize, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837651+nItemType));
				// The icon texture is treated as a two-by-one chip sheet and chip 1 is shown.
				spItem.SetChipStep(2, 1);
				spItem.SetChipNo(1);
				sprite.AddChainSprite(spItem);

				px += nWidth;
			}			
		}
	}

    // 購入ステージ用
	private void SetStageInfoJewel(CSprite sprite, int nStageTop)
	{
		// The buy sheet spans 75% of the card width at a 3:1 aspect and sits below card centre,
		// e.g. 324x108 at py 72 on a 432 card.
		float nWidth = sprite.m_Width * 0.75f;
		float nHeight = nWidth / 3.0f;
		
		float px=0.0f;
		float py=0.0f;
		
		py += nHeight / 1.5f;
		
		CSpriteChip spBuySheet = new CSpriteChip();
		
		int nDrawJewels = Global.m_Game.m_DataPlayer.GetBuyStageJewels(nStageTop);
		
		spBuySheet.Setup(px, py, nWidth, nHeight, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_buy));
		// One-by-two chip sheet: chip 0 when the player can afford the stage, which is tappable,
		// and chip 1 otherwise, which is not a hit target.
		spBuySheet.SetChipStep(1,2);
		if (Global.m_Game.m_DataPlayer.GetHaveJewelCount() >= nDrawJewels) {
			spBuySheet.SetChipNo(0);
			spBuySheet.SetHitTarget(true);
		}
		else
		{
			spBuySheet.SetChipNo(1);
			spBuySheet.SetHitTarget(false);
		}
		spBuySheet.SetItemNo(nStageTop+BUY_STAGE_TOP);
		sprite.AddChainSprite(spBuySheet);
		
		// The cost digits use the same routine as the top-level jewel count, but are chained to
		// the sheet instead of the manager.
		float JewelViewSize = nHeight / 2.3f;

		px = 0.0f;
		py = 0.0f;
		px -= JewelViewSize / 2.0f;
	
		SetupSprites_Jewel(px,py,JewelViewSize,nDrawJewels,spBuySheet);

	}
	
	/**
	 * Only the four stage groups below DATA_STAGE_WC_TOP get tiles; an open score-attack card
	 * shows none.
	 */
	private void SetStageInfo(CSprite sprite, int nStageTop)
	{
		if (nStageTop < DataPlayer.DATA_STAGE_WC_TOP)
		{
		
			// Five tiles of width W/7 with gaps of W/35 give a step of 6W/35. On a 432 card, tiles
			// are 61.7 wide, columns sit from -148.1 to +148.1, and rows sit 59.2 and 133.3 below
			// centre.
			float size  = sprite.m_Width / 7;
			float space = (sprite.m_Width - size * 5) / 10;
			
			float step_width = size + space;
			
			for (int nIdx=0; nIdx<10; nIdx++)
			{
				int px = (nIdx%5);
				int py = (nIdx/5);
				
				float dx = 0.0f - (step_width * 2) + (px * step_width);
				float dy = 0.0f + step_width * 0.80f  + (py * step_width);
				
				SetStageInfo(sprite,dx,dy,size,nStageTop+nIdx);
			}
		}
	}

	/**
	 * Adds one tile textured by progress: closed if the stage is locked, play if it is open but
	 * the next is not, open once the next stage is unlocked. Open tiles also get the one-based
	 * stage number as chained digit sprites.
	 */
	private void SetStageInfo(CSprite sprite, float px, float py, float size, int nStageNo)
	{
		CSprite sp_back = new CSprite();
		
		float spX = sprite.m_Sx + px;		// 親のX座標
		float spY = sprite.m_Sy + py;
		
		int nTexID = R.drawable.tex_selstage_close;
		
		if (Global.m_Game.m_DataPlayer.IsOpenStage(nStageNo))
		{
			if (Global.m_Game.m_DataPlayer.IsOpenStage(nStageNo+1))
				nTexID = R.drawable.tex_selstage_open;
			else
				nTexID = R.drawable.tex_selstage_play;
		}
		
		sp_back.Setup(px, py, size, size, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(nTexID));
		
		sprite.AddChainSprite(sp_back);
		
		if (Global.m_Game.m_DataPlayer.IsOpenStage(nStageNo))
		{
			// Display numbers are one-based, so indices 9 and above need two digits.
			int nDispStageNo = nStageNo + 1;
			int nDispStep = 1;
			
			if (nDispStageNo >= 10) nDispStep = 2;
			
			float num_size_w = size * 2.0f / 5.0f;		// 数字SPRITEサイズ 幅
			float num_size_h = size / 2.0f;				// 数字SPRITEサイズ 高さ
			float slide_size = num_size_w / 2;			// 数字スライドサイズ		
			
			// Digits go right to left: stage index 14 shows 15, so the 5 lands at +slide/2 and the
			// 1 at -slide/2, centring the pair on the tile.
			float dx = 0 + ((nDispStep-1) * (slide_size / 2));		// 初期表示座標
			float dy = 0;										// 初期表示座標
			
			for (int nIdx=0; nIdx<nDispStep; nIdx++)
			{
				int nDispChips = (nDispStageNo % 10);
				if (!(nIdx > 0 && nDispStep <= 0))
				{
										
					nDispStageNo = nDispStageNo / 10;
					
					CSprite sprite_num = new CSprite();
					// 数字画像は0〜9の連続したリソースID
					sprite_num.Setup(dx, dy, num_size_w, num_size_h, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837614+nDispChips));
					
					sp_back.AddChainSprite(sprite_num);
				}
				else break;

				dx -= slide_size;		// 次の数字スライド
			}
			return;
		}
	}
	// ジュエル表示
	public void SetupSprites_Jewel(float sx, float sy, float SpriteSize, int Jewels, CSprite spParent)
	{
			
		// Draws Jewels as up to eight digits right to left, then a jewel icon left of the leading
		// digit. WaveDispStep counts the extra digits (at most six) to find the rightmost digit's
		// X. For 345 it is 2, so 5, 4 and 3 land at sx+1.6s, sx+0.8s and sx, and the icon, 1.2
		// times larger, at sx-0.96s.
		int Score = Jewels;
		int DispStep = 8;
		float num_width = SpriteSize;
		float num_height = SpriteSize;
		float num_dispstep = SpriteSize * 0.80f;
		float Bx = sx;
		float By = sy;
		
		float Dx = Bx;
		float Dy = By;
		
		int WaveDispStep = 0;
		if (Score >= 10)
			WaveDispStep++;
		if (Score >= 100)
			WaveDispStep++;
		if (Score >= 1000)
			WaveDispStep++;
		if (Score >= 10000)
			WaveDispStep++;
		if (Score >= 100000)
			WaveDispStep++;
		if (Score >= 1000000)
			WaveDispStep++;
			
		Dx += num_dispstep * WaveDispStep;			// 初期表示座標
			
		for (int nIdx=0; nIdx<DispStep; nIdx++)
		{
			int nDispChips = (Score % 10);
			// After the first digit, a value that has reached zero ends the loop, so 0 draws a
			// single zero and no leading zeros appear.
			if (nIdx > 0 && Score <= 0) break;
				
			Score = Score / 10;
			
			CSprite sprite_num = new CSprite();
			// 数字画像は0〜9の連続したリソースID
			sprite_num.Setup(Dx, Dy, num_height, num_width, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(2130837638+nDispChips));
				
			// With no parent the digits are top-level sprites in the manager; otherwise they are
			// chained to the given parent.
			if (spParent == null)
				Global.m_Game.m_SpriteMgr.Add(sprite_num);
			else
				spParent.AddChainSprite(sprite_num);
				
			Dx -= num_dispstep;		// 次の数字
		}
		
		num_width *= 1.2f;
		num_height *= 1.2f;
		// Shifts a further 0.2 step left so the larger jewel icon clears the leading digit.
		Dx -= num_dispstep * 0.20f;
		
		CSprite sprite_num = new CSprite();
		sprite_num.Setup(Dx, Dy, num_width, num_height, (BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_jewel));
			
		if (spParent == null)
			Global.m_Game.m_SpriteMgr.Add(sprite_num);
		else
			spParent.AddChainSprite(sprite_num);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Global.m_Game.m_SpriteMgr.Draw(canvas);
      }
	
    /**
     * Touch X at ACTION_DOWN, the reference point for swipe distance.
     */
    float m_Mx;
    /**
     * Armed on press and cleared once a swipe fires, so one drag moves only one step.
     */
    boolean bSlideAction;
    /**
     * Armed on press and cleared by a swipe, so releasing after a drag does not also select a
     * card.
     */
    boolean bSelectAction;
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = super.onTouchEvent(event);
		
        float sx = event.getX();
        float sy = event.getY();

        // Returning true on press claims the gesture, so the later MOVE and UP events reach this
        // view.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	m_Mx = event.getX();
        	
        	bSlideAction = true;		// スライド・チェック用
        	bSelectAction = true;
			bRet = true;
        }
        
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Only a press and release with no qualifying swipe hit-tests, at the release point.
			if (bSelectAction)
			{

				CSprite sprite = Global.m_Game.m_SpriteMgr.GetHitSprite(sx,sy);
				if (sprite != null)
				{
					if (sprite.m_nItemNo == MODE_SETTINGS) Global.m_Game.ChangeScene(Global.SCENE_SETTINGS);
					
					if (sprite.m_nItemNo == MODE_STAGE_A)
					{
						// Stage_Start takes the group's first stage index, matching nTopStage in
						// SetupSprites; the card texture is stored for the play scene.
						Global.m_Game.m_DataPlayer.SetPlayMode(DataPlayer.MODE_STAGE_A);
						Global.m_Game.m_DataPlayer.Stage_Start(0);	// 通常ステージ・０〜９
						Global.m_Game.m_DataPlayer.m_nPlayStageTexID = R.drawable.md_stg_a;
						Global.m_Game.ChangeScene(Global.SCENE_PLAY);
					}

					if (sprite.m_nItemNo == MODE_STAGE_B)
					{
						Global.m_Game.m_DataPlayer.SetPlayMode(DataPlayer.MODE_STAGE_B);
						Global.m_Game.m_DataPlayer.Stage_Start(10);
						Global.m_Game.m_DataPlayer.m_nPlayStageTexID = R.drawable.md_stg_b;
						Global.m_Game.ChangeScene(Global.SCENE_PLAY);
					}
					
					if (sprite.m_nItemNo == MODE_STAGE_C)
					{
						Global.m_Game.m_DataPlayer.SetPlayMode(DataPlayer.MODE_STAGE_C);
						Global.m_Game.m_DataPlayer.Stage_Start(20);
						Global.m_Game.m_DataPlayer.m_nPlayStageTexID = R.drawable.md_stg_c;
						Global.m_Game.ChangeScene(Global.SCENE_PLAY);
					}
					
					if (sprite.m_nItemNo == MODE_STAGE_D)
					{
						Global.m_Game.m_DataPlayer.SetPlayMode(DataPlayer.MODE_STAGE_D);
						Global.m_Game.m_DataPlayer.Stage_Start(30);
						Global.m_Game.m_DataPlayer.m_nPlayStageTexID = R.drawable.md_stg_d;
						Global.m_Game.ChangeScene(Global.SCENE_PLAY);
					}
					
					
					if (sprite.m_nItemNo == MODE_SCOREATTACK)
					{
						Global.m_Game.m_DataPlayer.SetPlayMode(DataPlayer.MODE_SCOREATTACK);
						Global.m_Game.m_DataPlayer.Setup_ScoreAttack();
						Global.m_Game.m_DataPlayer.m_nPlayStageTexID = R.drawable.md_scoreattack;
						Global.m_Game.ChangeScene(Global.SCENE_PLAY);
					}
						
					if (sprite.m_nItemNo == MODE_SCORE) Global.m_Game.m_MainActivity.ShowLeaderboardsRequested();
					if (sprite.m_nItemNo == MODE_ACHIEVEMENT) {
						Global.m_Game.m_MainActivity.ShowAchievementRequested();
					}

					// Each toggle writes the setting, swaps the visible icon and saves at once.
					if (sprite.m_nItemNo == OPT_SOUND_OFF)
					{
						Global.m_Game.m_DataPlayer.m_Opt_Sound = false;
						UpdateSoundIcon();
						Global.m_Game.DataSave();
					}
					if (sprite.m_nItemNo == OPT_SOUND_ON)
					{
						Global.m_Game.m_DataPlayer.m_Opt_Sound = true;
						UpdateSoundIcon();
						Global.m_Game.DataSave();
					}
					if (sprite.m_nItemNo == OPT_MULTI_OFF)
					{
						Global.m_Game.m_DataPlayer.m_Opt_MultiTouch = false;
						UpdateMultiIcon();
						Global.m_Game.DataSave();
					}
					if (sprite.m_nItemNo == OPT_MULTI_ON)
					{
						Global.m_Game.m_DataPlayer.m_Opt_MultiTouch = true;
						UpdateMultiIcon();
						Global.m_Game.DataSave();
					}

					//	PRページへのリンク
					if (sprite.m_nItemNo == STAGE_SEL_PR_01) {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solvirix.monsterspinball");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						Global.m_Game.m_MainActivity.startActivity(intent);
					}

					//	PRページへのリンク
					if (sprite.m_nItemNo == STAGE_SEL_PR_02) {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solvirix.apollonalite");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						Global.m_Game.m_MainActivity.startActivity(intent);
					}

					// Affordability is checked again at tap time. The stage then opens, the cost
					// is deducted and saved, and the scene is reloaded so the cards are rebuilt
					// with the group unlocked.
					if (sprite.m_nItemNo >= BUY_STAGE_TOP)			// ジュエル　購入チェック
					{
						int nStageNo = sprite.m_nItemNo - BUY_STAGE_TOP;
						int nJewels = Global.m_Game.m_DataPlayer.GetBuyStageJewels(nStageNo);
						if (Global.m_Game.m_DataPlayer.GetHaveJewelCount() >= nJewels) {
							Global.m_Game.m_DataPlayer.SetOpenStage(nStageNo,true);
							Global.m_Game.m_DataPlayer.AddHaveJewelCount(nJewels * -1);
							Global.m_Game.DataSave();
							
							Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_AWARD_02);
							Global.m_Game.ChangeScene(Global.SCENE_MODE_SELECT);
						}
					}
				}
			}
			
	        // Reset on every release, so the next gesture must start with a fresh press.
	        bSlideAction = false;
        	bSelectAction = false;
		}
        
        if( event.getAction() == MotionEvent.ACTION_MOVE )
        {
            if (bSlideAction)
            {
            	float Nx = event.getX();
            	
            	// Drags over 15 pixels count as a swipe: dragging right shows the previous card
            	// (step -1) and dragging left shows the next.
            	if (Nx - m_Mx  > 15.0f)				// スライド右
            	{
            		SlideStage(-1);
            		bSlideAction = false;
            		bSelectAction = false;
            		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_SLIDE);
            	}
            	if (Nx - m_Mx  < -15.0f)				// スライド左
            	{
            		SlideStage(+1);
            		bSlideAction = false;
            		bSelectAction = false;
            		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_SLIDE);
            	}
            }
        }

        return( bRet );
	}
	
	/**
	 * Moves the carousel by Dir steps and ignores moves past either end (0 to m_StepMax-1). It
	 * saves the step in DataPlayer so the screen reopens at the same card.
	 */
	public void SlideStage(int Dir)
	{
		int nNewStep = m_NowStep + Dir;
		if (nNewStep >= 0 && nNewStep < m_StepMax)
		{
			m_NowStep = nNewStep;			// スライド数更新
			Global.m_Game.m_DataPlayer.m_nSelectStageSlide = m_NowStep;
			
			Global.TRACE("★★★　SlideStage","m_NowStep = " + m_NowStep);
		
			float slideX = m_SlideXStep;
			
			float cx = Global.m_Game.m_LayoutMgr.GetDisplayWidth()/2;
			
			int count = Global.m_Game.m_SpriteMgr.m_SpriteArray.size();
			for( int spIdx = 0; spIdx < count; spIdx++ )
			{
				CSprite sprite = Global.m_Game.m_SpriteMgr.m_SpriteArray.get(spIdx);
				if (sprite.m_nItemNo >= 0 && sprite.m_nItemNo < STAGE_SEL_MAX)
				{
					sprite.m_Animation.m_AnmMoveHermite.Init();
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 0);
					// The target X uses the sprite's index in m_SpriteArray as its card position,
					// so the ten cards must fill indices 0 to 9 in order, as SetupSprites adds
					// them. At step 2 on a 720-wide display, card 3 goes to 360 + 1*464 = 824;
					// keys are the current position at 0 and the target at 150 and 450.
					sprite.m_Animation.m_AnmMoveHermite.Set((cx + ((m_NowStep * -1 + spIdx ) * slideX)), sprite.m_Sy, 150);		// 加速
					sprite.m_Animation.m_AnmMoveHermite.Set((cx + ((m_NowStep * -1 + spIdx ) * slideX)), sprite.m_Sy, 450);		// 減速
					sprite.m_Animation.Play();
				}
			}
		}
	}

	/**
	 * Index of the card at screen centre, from 0 to m_StepMax-1.
	 */
	private int m_NowStep;
	private int m_StepMax;
	public float m_SlideXStep;
}
