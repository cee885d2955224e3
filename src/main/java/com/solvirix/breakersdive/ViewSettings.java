/*
 * Shows the power-up loadout screen: power-up icons sit in a three-column equipped grid on a
 * backing sheet and a five-column grid of the rest below it, and the player drags them between
 * grids, swaps them, and spends jewels to get or level them up. The constructor builds the
 * buttons, icon sprites, jewel-count digits and an info panel, all registered with the shared
 * sprite manager, whose Draw call in onDraw renders them. onTouchEvent grabs an icon on down and
 * moves it on move. On up it refreshes the info panel for that icon and calls ItemChanged, which
 * reorders m_PowupListEquip and m_PowupListHave, animates every icon to its slot and writes the
 * equipped order back to player data. The Get/Upgrade button runs Do_Upgrade, which uses the type
 * and cost stored by the last InfoSprite_Update.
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

import java.util.ArrayList;

public class ViewSettings extends ViewBase {
	
	/**
	 * Item numbers given to the Get, Upgrade and Buy Jewel button sprites; onTouchEvent compares a
	 * hit sprite's item number with these, while power-up icons carry their type, 0 to
	 * DataPowup.TYPE_MAX - 1, as item number.
	 */
	static final int BTN_ITEM_GET = 99;
	static final int BTN_ITEM_UPGRADE = 98;
	static final int BTN_BUY_JEWEL = 80;
	
	/**
	 * Jewel price of the next Get or Upgrade for m_TargetType; InfoSprite_Update_UpgradeorGet
	 * resets it to 0 and sets it only when a next-level record exists, and Do_Upgrade charges it.
	 */
	private int			m_NextJewelCost = 0;
	/**
	 * Power-up type the info panel currently shows, set by InfoSprite_Update and read by
	 * Do_Upgrade.
	 */
	private int			m_TargetType = 0;
	/**
	 * Icon being dragged between ACTION_DOWN and ACTION_UP; null while no drag is in progress.
	 */
	private CSprite		m_SpriteWork = null;
	/**
	 * Backdrop behind the equipped grid; ItemChanged treats a drop inside it as equipping and a
	 * drop outside it as unequipping.
	 */
	private CSprite		m_SpriteSeet;

	/**
	 * Icon sprites in slot order: each list index maps to a grid slot through GetSpritePos, and
	 * the equipped list's order is what UpdatePlayerData copies into m_EquipPowup.
	 */
	public ArrayList<CSprite>	m_PowupListEquip;
	public ArrayList<CSprite>	m_PowupListHave;
	
	/**
	 * Digit and jewel-icon sprites for the player's jewel count and for the cost under the
	 * Get/Upgrade button; each list is cleared and rebuilt whole on every refresh.
	 */
	public ArrayList<CSprite>	m_JewelSpriteArray;
	public ArrayList<CSprite>	m_ItemInfo_JewelSpriteArray;
	
	/**
	 * Matches by reference, so it tells which grid a sprite belongs to; any sprite not in the
	 * equipped list counts as unequipped.
	 */
	private boolean IsEquipItem(CSprite sprite) {
		boolean bFound = false;
		
		for (int nIdx = 0; nIdx < m_PowupListEquip.size(); nIdx++) {
			if (sprite == m_PowupListEquip.get(nIdx)) {
				bFound = true;
				break;
			}
		}
		
		return(bFound);
	}
	
	
	/**
	 * Removes the sprite from the equipped list when bEquip is true, else from the other list, and
	 * returns the index it had, or -1 if no entry is that same object.
	 */
	int List_DeleteItem(boolean bEquip, CSprite sprite) {
		ArrayList<CSprite> list = m_PowupListEquip;
		if (!bEquip) list = m_PowupListHave;
		
		int ret = -1;
		
		for (int nIdx = 0; nIdx < list.size(); nIdx++) {
			if (list.get(nIdx) == sprite) {
				list.remove(nIdx);
				ret = nIdx;
				break;
			}
		}

		return(ret);
	}
	
	
	/**
	 * Inserts at nInsertIdx when that index lies inside the list, else appends; ItemChanged passes
	 * 999 to force an append, or a previous index so a swapped sprite takes the other's place.
	 * nInsertIdx must not be negative, since ArrayList.add throws for it.
	 */
	boolean List_AddItem(boolean bEquip, int nInsertIdx, CSprite sprite) {
		ArrayList<CSprite> list = m_PowupListEquip;
		if (!bEquip) list = m_PowupListHave;
		
		if (list.size() > nInsertIdx) {
			list.add(nInsertIdx, sprite);
		} else {
			list.add(sprite);
		}
		return(true);
	}
	
	
	public ViewSettings(Context context) {
		super(context);
		
		m_ID_BackImage = R.drawable.bk_stagesel;
		
		int w = Global.m_Game.m_LayoutMgr.GetDisplayWidth();
		int h = Global.m_Game.m_LayoutMgr.GetDisplayHeight();
		
		// Buttons.
		float imagesize = w;
		if (h < w) imagesize = h;
		float f = imagesize * 0.7f;
		float cx = Global.m_Game.m_LayoutMgr.GetDisplayWidth() / 2;
		float cy = Global.m_Game.m_LayoutMgr.GetDisplayHeight() / 2;
		
		// Buttons are a third of the screen wide and half as tall, each offset btn_step (5/8 of a
		// width) left or right of the centre. The vertical offset uses integer division first: h =
		// 1600 gives 160 * 3 = 480 below centre.
		float btn_width = w / 3;
		float btn_height = btn_width / 2f;
		float btn_step = (btn_width / 2f) + (btn_width / 8f);
		CSprite sprite;
		
		// Back
		sprite = new CSprite();
		sprite.Setup(cx - btn_step, h/10*3+cy, 
				btn_width, btn_height, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_back));
		sprite.SetItemNo(Global.MENU_BACK);
		Global.m_Game.m_SpriteMgr.Add(sprite);

		// Buy Jewel
		sprite = new CSprite();
		sprite.Setup(cx + btn_step, h/10*3+cy, 
				btn_width, btn_height, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_item_buyjewel));
		sprite.SetItemNo(BTN_BUY_JEWEL);
		Global.m_Game.m_SpriteMgr.Add(sprite);
		
		// Item Seet
		m_SpriteSeet = new CSprite();
		// The sheet spans the first equipped row, slot 0 to slot 2, scaled down. On a 1000x1600
		// display those slots sit at x 328 and 672, y 160, size 150, giving width
		// (672+150-(328-150))*0.85 = 547.4 and height (160+150-(160-150))*0.7 = 210.
		GameUty.CSpritePos pos_0 = GetSpritePos(0, true);
		GameUty.CSpritePos pos_2 = GetSpritePos(2, true);
		float fwidth =  (pos_2.m_Sx + pos_2.m_Width - (pos_0.m_Sx - pos_0.m_Width)) * 0.85f;
		float fheight =  (pos_2.m_Sy + pos_2.m_Height - (pos_0.m_Sy - pos_0.m_Height)) * 0.7f;
		m_SpriteSeet.Setup(cx, pos_0.m_Sy, 
				fwidth, fheight, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_settings_selitem));
		// Marked not to be a hit target; ItemChanged tests drops against it directly through
		// IsHit.
		m_SpriteSeet.SetHitTarget(false);
		Global.m_Game.m_SpriteMgr.Add(m_SpriteSeet);
		
		
		m_PowupListEquip = new ArrayList<CSprite>();
		m_PowupListHave = new ArrayList<CSprite>();
		m_JewelSpriteArray = new ArrayList<CSprite>();
		m_ItemInfo_JewelSpriteArray = new ArrayList<CSprite>();

		// ItemList_SetupSprite fills the lists just created; InfoSprite_Setup ends with
		// InfoSprite_Update(0), which needs the Get/Upgrade sprites it creates first.
		ItemList_SetupSprite();
		SetupSprites_Jewel();
		InfoSprite_Setup();
	}
	
	
	/**
	 * Maps a slot index to position and size: icons are 15% of the display width, square, with a
	 * gap of 15% of that, in integer arithmetic. Equipped slots form a three-wide grid from a
	 * tenth of the height down, middle column at the screen centre; other slots form a five-wide
	 * grid one icon and two gaps lower, also centred. For 1000x1600: size 150, gap 22, equipped
	 * slot 4 (column 1, row 1) is (500, 332), other slot 7 (column 2, row 1) is (156+344, 354+172)
	 * = (500, 526).
	 */
	private GameUty.CSpritePos GetSpritePos(int nIdx, boolean bEquip) {
		int w = Global.m_Game.m_LayoutMgr.GetDisplayWidth();
		int h = Global.m_Game.m_LayoutMgr.GetDisplayHeight();
		int cx = w / 2;
		int TopY = h / 10 * 1;
		
		GameUty.CSpritePos pos;

		pos = new GameUty.CSpritePos();
		int nWidth = w*15/100;
		int nHeight = nWidth;
		int Space = nWidth * 15/100;
		
		if (bEquip) {
			int TopX = cx - (nWidth + Space);
			int Dx = nIdx % 3;
			int Dy = nIdx / 3;
			pos.m_Sx = TopX + ((nWidth + Space) * Dx);
			pos.m_Sy = TopY + ((nHeight + Space) * Dy);
			pos.m_Width = nWidth;
			pos.m_Height = pos.m_Width;
		} else {
			TopY += (Space*2) + nHeight;
			int TopX = cx - (((nWidth*4) + (Space*4)) / 2);

			int Dx = nIdx % 5;
			int Dy = nIdx / 5;
			pos.m_Sx = TopX + ((nWidth + Space) * Dx);
			pos.m_Sy = TopY + ((nHeight + Space) * Dy);
			pos.m_Width = nWidth;
			pos.m_Height = pos.m_Width;
		}
		
		return(pos);
	}
	
	
	/**
	 * Creates one icon for nPowupType at slot nIdx of the chosen grid and appends it to that list,
	 * so callers pass the list's current size to fill slots in order. The drawable id is the first
	 * power-up drawable's id plus the type, so those resources need consecutive ids in type order.
	 * Chip 1 marks an owned type, chip 0 an unowned one.
	 */
	private void ItemList_SetupSprite(int nIdx, boolean bEquip, int nPowupType) {
		boolean bIsHave = Global.m_Game.m_DataPlayer.Powup_IsHave(nPowupType);
		GameUty.CSpritePos SpritePos;
		SpritePos = GetSpritePos(nIdx, bEquip);
		
		CSpriteChip sprite;
		sprite = new CSpriteChip();
		sprite.Setup(SpritePos.m_Sx, SpritePos.m_Sy, 
				SpritePos.m_Width, SpritePos.m_Height, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_pw_00_flash + nPowupType));
		sprite.SetChipStep(2, 1);
		if (bIsHave) {
			sprite.SetChipNo(1);
		} else {
			sprite.SetChipNo(0);
		}
		
		if (bEquip) {
			sprite.SetItemNo(nPowupType);
			m_PowupListEquip.add(sprite);
		} else {
			sprite.SetItemNo(nPowupType);
			m_PowupListHave.add(sprite);
		}
		
		Global.m_Game.m_SpriteMgr.Add(sprite);
	}
	
	
	/**
	 * Equipped icons follow the saved m_EquipPowup order; the other grid then gets every type from
	 * 0 to TYPE_MAX - 1 that is not equipped, owned or not, in ascending type order.
	 */
	private void ItemList_SetupSprite() {
		int nIdx;		
		int MaxPowup = DataPowup.TYPE_MAX;

		// Equip Sprite
		for (nIdx = 0; nIdx < Global.m_Game.m_DataPlayer.m_EquipPowup.size(); nIdx++) {
			int nPowupType = Global.m_Game.m_DataPlayer.m_EquipPowup.get(nIdx);
			ItemList_SetupSprite(m_PowupListEquip.size(), true, nPowupType);
		}
		
		// Have Sprite
		for (int nPowupType = 0; nPowupType < MaxPowup; nPowupType++) {
			if (!Global.m_Game.m_DataPlayer.Powup_IsEquip(nPowupType)) {
				ItemList_SetupSprite(m_PowupListHave.size(), false, nPowupType);
			}
		}
	}

	
	/**
	 * Snaps the sprite to slot nIdx, then restarts its animation as a Hermite move with a key at
	 * the old position at 0 and at the new slot at 200, so a dropped or displaced icon glides into
	 * place. The chip comes from the stored level here rather than Powup_IsHave, so an icon bought
	 * through Do_Upgrade switches to chip 1 on the next re-layout.
	 */
	private void ItemList_UpdateSpritePos(CSprite sprite, int nIdx, boolean bEquip) {
		float old_Sx = sprite.m_Sx;
		float old_Sy = sprite.m_Sy;
		
		GameUty.CSpritePos SpritePos = GetSpritePos(nIdx, bEquip);
		sprite.SetPos(SpritePos.m_Sx, SpritePos.m_Sy);
		
		sprite.m_Animation.Init();
		sprite.m_Animation.m_AnmMoveHermite.Set(old_Sx, old_Sy, 0);
		sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 200);
		sprite.m_Animation.Play();
		
		int ItemType = sprite.GetItemNo();
		int nLv = Global.m_Game.m_DataPlayer.Powup_GetLV(ItemType);
		if (nLv <= 0) {
			sprite.SetChipNo(0);
		} else {
			sprite.SetChipNo(1);
		}
	}
	

	/**
	 * Re-lays out both grids from list order; every path through ItemChanged ends here, including
	 * rejected drops, which it returns to their previous slots.
	 */
	private void ItemList_UpdateSpritePos_All() {
		int nIdx;
		
		for (nIdx = 0; nIdx < m_PowupListEquip.size(); nIdx++) {
			CSprite sprite = m_PowupListEquip.get(nIdx);
			ItemList_UpdateSpritePos(sprite, nIdx, true);
		}
		
		for (nIdx = 0; nIdx < m_PowupListHave.size(); nIdx++) {
			CSprite sprite = m_PowupListHave.get(nIdx);
			ItemList_UpdateSpritePos(sprite, nIdx, false);
		}
	}
	
	
	/**
	 * Rebuilds the in-memory equip list from the on-screen order; in this class DataSave is called
	 * only from Do_Upgrade.
	 */
	private void UpdatePlayerData() {
	
		Global.m_Game.m_DataPlayer.m_EquipPowup.clear();
		for (int nIdx = 0; nIdx < m_PowupListEquip.size(); nIdx++) {
			CSprite sprite = m_PowupListEquip.get(nIdx);
			if (sprite != null) {
				Global.m_Game.m_DataPlayer.m_EquipPowup.add(sprite.GetItemNo());
			}
		}

	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The base view draws first, then every sprite registered with the manager is drawn over
		// it.
		Global.m_Game.m_SpriteMgr.Draw(canvas);
	}


	/**
	 * Applies a drop of sprite at its current position. Unowned icons cannot move: the grids are
	 * just re-laid out. A drop on another owned icon swaps the two, within one list or across
	 * lists; a drop on an unowned icon is rejected. A drop on nothing moves an equipped icon
	 * outside the sheet to the end of the other grid, or an unequipped icon inside the sheet to
	 * the end of the equipped grid unless EQUIP_POW_UP_MAX are already equipped.
	 */
	private void ItemChanged(CSprite sprite) {
		if ((sprite.m_nItemNo >= 0) && (sprite.m_nItemNo < DataPowup.TYPE_MAX)) {
			boolean bIsHave = Global.m_Game.m_DataPlayer.Powup_IsHave(sprite.m_nItemNo);
			if (!bIsHave) {
				ItemList_UpdateSpritePos_All();
				return;
			}
		}
		
		boolean bEquip = IsEquipItem(sprite);
		boolean tgt_bEquip = false;
		int del_idx, tgt_del_idx;
		
		CSprite tgt_sprite = Global.m_Game.m_SpriteMgr.GetHitSprite(sprite.m_Sx, sprite.m_Sy, sprite);
		if (tgt_sprite != null) {
			// A hit on a non-item sprite such as a button leaves both lists as they are but still
			// falls through to re-layout and UpdatePlayerData.
			if ((tgt_sprite.m_nItemNo >= 0) && (tgt_sprite.m_nItemNo < DataPowup.TYPE_MAX)) {
				boolean bIsHave = Global.m_Game.m_DataPlayer.Powup_IsHave(tgt_sprite.m_nItemNo);
				tgt_bEquip = IsEquipItem(tgt_sprite);
				
				if (!bIsHave) {
					ItemList_UpdateSpritePos_All();
					return;
				}
				
				// Both are removed before either is reinserted, so indices shift and an index past
				// the end appends. Same list [A,B,C], drag A onto C: A leaves index 0 giving
				// [B,C], C leaves index 1 giving [B], A added at 1 appends giving [B,A], C added
				// at 0 gives [C,B,A], a swap.
				del_idx = List_DeleteItem(bEquip, sprite);
				tgt_del_idx = List_DeleteItem(tgt_bEquip, tgt_sprite);
				List_AddItem(tgt_bEquip, tgt_del_idx, sprite);
				List_AddItem(bEquip, del_idx, tgt_sprite);
			}
			
		} else {
			// From the other grid, a drop on empty space is refused once the equipped list holds
			// EQUIP_POW_UP_MAX icons, whether or not it landed on the sheet.
			if (!bEquip && (m_PowupListEquip.size() >= DataPlayer.EQUIP_POW_UP_MAX)) {
				ItemList_UpdateSpritePos_All();
				return;
			}
			
			// A drop that stays on the same side of the sheet's border changes no list, and
			// re-layout returns the icon to its slot; index 999 makes List_AddItem append unless
			// the target list holds more than 999 entries.
			if (bEquip) {
				if (!m_SpriteSeet.IsHit(sprite.m_Sx, sprite.m_Sy, false)) {
					List_DeleteItem(bEquip, sprite);
					List_AddItem(!bEquip, 999, sprite);
				}
			} else {
				if (m_SpriteSeet.IsHit(sprite.m_Sx, sprite.m_Sy, false)) {
					List_DeleteItem(bEquip, sprite);
					List_AddItem(!bEquip, 999, sprite);
				}
			}
		}
		
		ItemList_UpdateSpritePos_All();
		UpdatePlayerData();
	}
	
	
	// *****************************************
	// タッチイベント
	// *****************************************
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		// Returns true for every down on a sprite and for every up and move, so the view keeps
		// receiving the gesture.
		boolean bRet = super.onTouchEvent(event);
		
		// タッチ位置
		float sx = event.getX();	// Touched position X
		float sy = event.getY();	// Touched position Y
		
		if( event.getAction() == MotionEvent.ACTION_DOWN ) {
			//-------------------------------
			// 画面をタッチした
			//-------------------------------
			// タッチスプライトの検索
			CSprite sprite = Global.m_Game.m_SpriteMgr.GetHitSprite(sx, sy);
			if( sprite != null ) {
				//------------------------------------
				// あるスプライトにヒットした
				//------------------------------------
				switch (sprite.m_nItemNo) {
				case Global.MENU_BACK:
					//---------------------
					// 「戻る」ボタン
					//---------------------
					Global.m_Game.ChangeScene(Global.SCENE_MODE_SELECT);
					break;
				}
				
				// Any power-up icon can be grabbed, owned or not, and is enlarged 1.5 times until
				// release; ItemChanged rejects moves of unowned icons afterwards.
				if ((sprite.m_nItemNo >= 0) && (sprite.m_nItemNo < DataPowup.TYPE_MAX)) {
					m_SpriteWork = sprite;
					m_SpriteWork.SetScale(1.5f);
					Global.m_Game.m_SpriteMgr.DeleteSprite(m_SpriteWork);
					Global.m_Game.m_SpriteMgr.Add(m_SpriteWork); 
				}
				
				// Both buttons run Do_Upgrade, which acts on the type last shown in the info
				// panel, not on anything from this touch.
				if ((sprite.m_nItemNo == BTN_ITEM_GET) || (sprite.m_nItemNo == BTN_ITEM_UPGRADE)) {
					Do_Upgrade();
				}

				if (sprite.m_nItemNo == BTN_BUY_JEWEL) {
					Global.m_Game.ChangeScene(Global.SCENE_SHOP);
				}
				
				bRet = true;
			}
		}
		
		if( event.getAction() == MotionEvent.ACTION_UP ) {
			//-------------------------------
			// 画面から指を離した
			//-------------------------------
			if (m_SpriteWork != null) {
				// The panel is refreshed before ItemChanged, so even a tap without movement
				// selects the icon for Get/Upgrade; ItemChanged then gets the icon at its dropped
				// position, back at normal scale.
				InfoSprite_Update(m_SpriteWork.m_nItemNo);
				
				m_SpriteWork.SetScale(1.0f);
				ItemChanged(m_SpriteWork);
				m_SpriteWork = null;
			}
			
			bRet = true;
		}
		
		if( event.getAction() == MotionEvent.ACTION_MOVE ) {
			//-------------------------------
			// 画面をなぞっている
			//-------------------------------
			if (m_SpriteWork != null) {
				// The icon follows the finger with no bounds check; ItemChanged decides the
				// outcome on release.
				m_SpriteWork.SetPos(sx, sy);
			}
			
			bRet = true;
		}
		
		return(bRet);
	}


	
	
	
	
	// ---------------------------------------
	// Spriteの解放
	// ---------------------------------------
	public void ClearSprites_Jewel() {
		int nIdx;
		CSprite sprite;
		int nCount;
		
		// Each sprite is disabled and flagged for deletion in the sprite manager before the list
		// forgets it, so no old digit stays registered when a new count is built.
		nCount = m_JewelSpriteArray.size();
		for(nIdx = 0; nIdx < nCount; nIdx++) {
			sprite = m_JewelSpriteArray.get(nIdx);
			if(sprite != null) {
				sprite.SetEnable(false);
				sprite.SetDelete();
			}
		}
		m_JewelSpriteArray.clear();
	}
	
	
	// ***************************************
	// 所持Jewelのスプライトの設定
	// ***************************************
	public void SetupSprites_Jewel() {
		ClearSprites_Jewel();
		
		int Score = Global.m_Game.m_DataPlayer.m_nJewelCount;
		int nIdx, nDispChips;

		GameUty.CSpritePos pos_0;
		// The count sits at lower-grid slot 10, first column of the third row, with digits half an
		// icon wide spaced 0.8 of their width apart.
		pos_0 = GetSpritePos(10, false);
		float SpriteSize = pos_0.m_Width * 0.5f;
		int nDispStep = 8;
		float num_width = SpriteSize;
		float num_height = SpriteSize;
		float num_dispstep = SpriteSize * 0.8f;
		
		float Bx = pos_0.m_Sx;
		float By = pos_0.m_Sy;
		float Dx = Bx + (SpriteSize / 2f);
		float Dy = By;
		int WaveDispStep;
		
			// WaveDispStep becomes the digit count minus one, capped at 6: 305 gives 2.
			WaveDispStep = 0;
			if (Score >= 10) {
				WaveDispStep++;
			}
	
			if (Score >= 100) {
				WaveDispStep++;
			}
	
			if (Score >= 1000) {
				WaveDispStep++;
			}
	
			if (Score >= 10000) {
				WaveDispStep++;
			}
	
			if (Score >= 100000) {
				WaveDispStep++;
			}
	
			if (Score >= 1000000) {
				WaveDispStep++;
			}
		
		// Dx starts at the rightmost digit and moves left each pass, lowest digit first: for 305
		// the 5 sits 2 steps right of Bx + SpriteSize/2, then the 0, then the 3 at that start
		// point.
		Dx += (WaveDispStep * num_dispstep);
		for (nIdx = 0; nIdx < nDispStep; nIdx++) {
			nDispChips = Score % 10;
			// The nIdx > 0 guard lets a count of 0 still draw one 0; otherwise drawing stops once
			// the number is used up, at most 8 digits.
			if ((nIdx > 0) && (Score <= 0)) break;
			Score /= 10;
			
			CSprite sprite = new CSprite();
			// The digit drawable id is tex_num_0 plus the digit, so the ten digit images need
			// consecutive ids.
			sprite.Setup(Dx, Dy, 
					num_height, num_width, 
					(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_num_0 + nDispChips));
			Global.m_Game.m_SpriteMgr.Add(sprite);
			m_JewelSpriteArray.add(sprite);
			
			Dx -= num_dispstep;
		}
		
		// After the loop Dx is one step left of the leftmost digit; the jewel icon, 1.2 times
		// larger, goes a further 0.2 step left.
		num_width *= 1.2f;
		num_height *= 1.2f;
		Dx -= 0.2f*num_dispstep;
		
		CSprite sprite = new CSprite();
		sprite.Setup(Dx, Dy, 
				num_width, num_height, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_jewel));
		Global.m_Game.m_SpriteMgr.Add(sprite);
		m_JewelSpriteArray.add(sprite);
	}

	
	// ******************************
	// アイテム説明スプライトの設定 
	// ******************************
	void InfoSprite_Setup() {
		GameUty.CSpritePos pos_0;
		GameUty.CSpritePos pos_1;
		int cx, cy;
		
		float ex = Global.m_Game.m_LayoutMgr.GetDisplayWidth();
		float ey = Global.m_Game.m_LayoutMgr.GetDisplayHeight();

		// メインシート
		pos_0 = GetSpritePos(15, false);
		pos_1 = GetSpritePos(24, false);
		cx = (int)((pos_0.m_Sx + pos_1.m_Sx) / 2f);
		cy = (int)((pos_0.m_Sy + pos_1.m_Sy) / 2f);
		float fwidth =  (pos_1.m_Sx+(pos_1.m_Width/2f) - (pos_0.m_Sx-(pos_0.m_Width/2f)));
		float fheight =  (pos_1.m_Sy+(pos_1.m_Height/2f) - (pos_0.m_Sy-(pos_0.m_Height/2f)));
		m_ItemInfo_spSheet = new CSprite();
		m_ItemInfo_spSheet.Setup(cx, cy, 
				fwidth, fheight, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_iteminfo));
		m_ItemInfo_spSheet.SetHitTarget(false);
		Global.m_Game.m_SpriteMgr.Add(m_ItemInfo_spSheet);

		// アイコン
		m_ItemInfo_spIcon = new CSpriteChip();
		m_ItemInfo_spIcon.Setup(pos_0.m_Sx, pos_0.m_Sy,
				pos_0.m_Width * 0.8f, pos_0.m_Height * 0.8f, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_pw_00_flash));
		m_ItemInfo_spIcon.SetChipStep(2, 1);
		m_ItemInfo_spIcon.SetChipNo(1);
		m_ItemInfo_spIcon.SetEnable(false);
		Global.m_Game.m_SpriteMgr.Add(m_ItemInfo_spIcon);
		
		// Text
		m_ItemInfo_Paint_Text = new Paint();
		m_ItemInfo_Paint_Text.setTextSize(28.0f);
		m_ItemInfo_Paint_Text.setTypeface(Typeface.MONOSPACE);
		m_ItemInfo_Paint_Text.setARGB(255, 255, 255, 255);
		
		// ボタンスプライト
		pos_0 = GetSpritePos(18, false);
		pos_1 = GetSpritePos(19, false);
		cx = (int)((pos_0.m_Sx + pos_1.m_Sx) / 2f);
		cy = (int)((pos_0.m_Sy + pos_1.m_Sy) / 2f);
		fwidth =  ((pos_1.m_Sx+(pos_1.m_Width/2f) - (pos_0.m_Sx-(pos_0.m_Width/2f))) * 0.9f);
		fheight =  (pos_1.m_Sy+(pos_1.m_Height/2f) - (pos_0.m_Sy-(pos_0.m_Height/2f))) * 0.9f;
		// Get
		m_ItemInfo_spGet = new CSpriteChip();
		m_ItemInfo_spGet.Setup(cx, cy, 
				fwidth, fheight, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_item_get));
		// Chip 0 is the normal image and chip 1 the one shown when the player cannot afford the
		// cost.
		m_ItemInfo_spGet.SetChipStep(1, 2);
		m_ItemInfo_spGet.SetChipNo(0);
		m_ItemInfo_spGet.SetHitTarget(true);
		m_ItemInfo_spGet.SetItemNo(BTN_ITEM_GET);
		m_ItemInfo_spGet.SetEnable(false);
		Global.m_Game.m_SpriteMgr.Add(m_ItemInfo_spGet);
		
		// Upgrade
		m_ItemInfo_spUpgrade = new CSpriteChip();
		m_ItemInfo_spUpgrade.Setup(cx, cy, 
				fwidth, fheight, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_msg_item_upgrade));
		m_ItemInfo_spUpgrade.SetChipStep(1, 2);
		m_ItemInfo_spUpgrade.SetChipNo(0);
		m_ItemInfo_spUpgrade.SetHitTarget(true);
		m_ItemInfo_spUpgrade.SetItemNo(BTN_ITEM_UPGRADE);
		m_ItemInfo_spUpgrade.SetEnable(true);
		Global.m_Game.m_SpriteMgr.Add(m_ItemInfo_spUpgrade);
		
		// Fills the panel for type 0 so the screen opens with content; the cost digits it builds
		// are placed from m_ItemInfo_spGet, created above.
		InfoSprite_Update(0);
	}
	
	/**
	 * Info panel parts; m_ItemInfo_Bitmap holds the drawable last rendered by InfoSprite_Update.
	 */
	private CSpriteChip		m_ItemInfo_spIcon;
	private CSpriteChip 	m_ItemInfo_spGet;
	private CSpriteChip 	m_ItemInfo_spUpgrade;
	private CSprite 		m_ItemInfo_spSheet;
	private BitmapDrawable 	m_ItemInfo_Bitmap;
	private Paint			m_ItemInfo_Paint_Text;
	

	/**
	 * Makes nItemType the upgrade target, refreshes the buttons and cost, then renders the panel
	 * text into a new 512x256 bitmap that replaces the sheet image. Text comes from the record at
	 * the player's level, or level 1 when not owned, so an unowned type still shows its name and
	 * description, while the level and stat lines appear only for owned types.
	 */
	void InfoSprite_Update(int nItemType) {
		m_TargetType = nItemType;
		InfoSprite_Update_UpgradeorGet(nItemType);
		
		// 背景の作成
		Bitmap bmp = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// Translucent blue fill, then a 2-pixel light border along the bitmap's outer pixels.
		canvas.drawARGB(128, 0, 0, 255);
		
		// 枠線の書き込み
		Rect rect = new Rect();
		rect.set(0, 0, 511, 255);
		Paint mainPaint = new Paint();
		mainPaint.setStyle(Paint.Style.STROKE);
		mainPaint.setStrokeWidth(2.0f);
		mainPaint.setARGB(255, 192, 192, 255);
		canvas.drawRect(rect, mainPaint);
		
		// テキストの書き込み
		int nLv = -1;
		int nGetLv;
		float nTexSize;
		float dx, dy;
		DataPowup.TypePowup pow;
		
		nLv = Global.m_Game.m_DataPlayer.Powup_GetLV(nItemType);
		nGetLv = nLv;
		// The lookup level is at least 1; nLv keeps the real level for the ownership checks below.
		if (nGetLv < 1) nGetLv = 1;
		pow = Global.m_Game.m_DataPowup.FindRecord(nItemType, nGetLv);
		// With no record the panel stays blank, but the icon below is still updated.
		if (pow != null) {
			nTexSize = 32f;
			m_ItemInfo_Paint_Text.setTextSize(nTexSize);
			m_ItemInfo_Paint_Text.setTypeface(Typeface.DEFAULT);
			// Name at (96, 48) and level at (96, 80), right of the icon; the description starts at
			// (8, 160) in the lower half.
			dx = 96f;
			dy = 16f;
			dy += nTexSize;
			
			m_ItemInfo_Paint_Text.setARGB(255, 255, 255, 0);
			canvas.drawText(pow.m_Name, dx, dy, m_ItemInfo_Paint_Text);
			dy += nTexSize;
			
			if (nLv > 0) {
				m_ItemInfo_Paint_Text.setARGB(255, 255, 255, 255);
				String strinfo = "Lv : " + nLv;
				canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
			}
			
			dx = 8f;
			dy = nTexSize + 128f;
			m_ItemInfo_Paint_Text.setARGB(255, 255, 255, 255);
			
			String strinfo = "";
			// Types without a case draw an empty string.
			switch (nItemType) {
			case DataPowup.TYPE_FLASH: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_flash); break;
			case DataPowup.TYPE_BOMB: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_bomb); break;
			case DataPowup.TYPE_COMBO: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_combo); break;
			case DataPowup.TYPE_LASER: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_laser); break;
			case DataPowup.TYPE_MULTI: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_multi); break;
			case DataPowup.TYPE_LONG: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_long); break;
			case DataPowup.TYPE_MAGNET: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_magnet); break;
			case DataPowup.TYPE_KNIGHT: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_knight); break;
			case DataPowup.TYPE_JOKER: strinfo = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_joker); break;
			default:
				break;
			}
			canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
			
			if (nLv > 0) {
				dy += nTexSize;
				m_ItemInfo_Paint_Text.setARGB(255, 255, 192, 192);
				String stri_stock = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_stock);
				String stri_time = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_time);
				String stri_extend = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_extend);
				String stri_score= Global.m_Game.m_MainActivity.getString(R.string.typeinfo_score);
				String stri_myballdec = Global.m_Game.m_MainActivity.getString(R.string.typeinfo_myBalldec);

				switch (nItemType) {
				case DataPowup.TYPE_FLASH:
				case DataPowup.TYPE_MULTI:
					strinfo = stri_stock + " x" + pow.m_UseCounts;
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					break;
				case DataPowup.TYPE_BOMB:
				case DataPowup.TYPE_COMBO:
				case DataPowup.TYPE_LASER:
				case DataPowup.TYPE_MAGNET:
					strinfo = stri_stock + " x" + pow.m_UseCounts;
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					dy += nTexSize;
					strinfo = stri_time + " : " + pow.m_Time;
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					break;
				case DataPowup.TYPE_LONG:
					strinfo = stri_stock + " x" + pow.m_UseCounts;
					// m_Pow is read as a percentage of normal: 150 shows as +50%.
					strinfo += ", " + stri_extend + " +" + (pow.m_Pow - 100) + "%";
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					dy += nTexSize;
					strinfo = stri_time + " : " + pow.m_Time;
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					break;
				case DataPowup.TYPE_JOKER:
				case DataPowup.TYPE_KNIGHT:
					strinfo = stri_score + " +" + (pow.m_Pow-100) + "%";
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					dy += nTexSize;
					strinfo = stri_myballdec;
					canvas.drawText(strinfo, dx, dy, m_ItemInfo_Paint_Text);
					break;
				}
			}
		}
		
		// Bitmapの更新
		m_ItemInfo_Bitmap = new BitmapDrawable(getResources(), bmp);
		m_ItemInfo_spSheet.ImageUpdate(m_ItemInfo_Bitmap);
		
		// アイコンの更新
		if (nItemType >= 0) {
			m_ItemInfo_spIcon.SetEnable(true);
			m_ItemInfo_spIcon.ImageUpdate((BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_pw_00_flash + nItemType));
			
			boolean bIsHave = Global.m_Game.m_DataPlayer.Powup_IsHave(nItemType);
			m_ItemInfo_spIcon.SetChipNo(0);
			if (bIsHave) {
				m_ItemInfo_spIcon.SetChipNo(1);
			}
		}
	}
	
	
	// Upgrade/Get時のコストの更新
	void InfoSprite_Update_UpgradeorGet(int nItemType) {
		// Cost starts at 0 and stays there when no next-level record exists, which also leaves the
		// cost digits empty.
		m_NextJewelCost = 0;
		
		int nLv;
		DataPowup.TypePowup pow;
		
		nLv = Global.m_Game.m_DataPlayer.Powup_GetLV(nItemType);
		// The record for the next level holds the price of reaching it; with no such record both
		// buttons are hidden.
		pow = Global.m_Game.m_DataPowup.FindRecord(nItemType, nLv + 1);
		if (pow != null) {
			// A level below 1 means not yet owned, so Get is shown; otherwise Upgrade.
			if (nLv < 1) {
				m_ItemInfo_spGet.SetEnable(true);
				m_ItemInfo_spUpgrade.SetEnable(false);
			} else {
				m_ItemInfo_spGet.SetEnable(false);
				m_ItemInfo_spUpgrade.SetEnable(true);
			}
			
			m_NextJewelCost = pow.m_UpdateJewel;
			// When the balance falls short, both buttons switch to chip 1 and are marked not to be
			// hit targets.
			if (Global.m_Game.m_DataPlayer.GetHaveJewelCount() >= m_NextJewelCost) {
				m_ItemInfo_spGet.SetChipNo(0);
				m_ItemInfo_spUpgrade.SetChipNo(0);
				m_ItemInfo_spGet.SetHitTarget(true);
				m_ItemInfo_spUpgrade.SetHitTarget(true);
				
			} else {
				m_ItemInfo_spGet.SetChipNo(1);
				m_ItemInfo_spUpgrade.SetChipNo(1);
				m_ItemInfo_spGet.SetHitTarget(false);
				m_ItemInfo_spUpgrade.SetHitTarget(false);
			}
			
		} else {
			m_ItemInfo_spGet.SetEnable(false);
			m_ItemInfo_spUpgrade.SetEnable(false);
		}
		
		// Rebuilds the cost digits from the new m_NextJewelCost.
		SetupSprites_CostJewel();
	}
	
	
	// ---------------------------------------
	// コストJewelの解放
	// ---------------------------------------
	public void ClearSprites_CostJewel() {
		int nIdx;
		CSprite sprite;
		int nCount;
		
		nCount = m_ItemInfo_JewelSpriteArray.size();

		for(nIdx = 0; nIdx < nCount; nIdx++) {
			sprite = m_ItemInfo_JewelSpriteArray.get(nIdx);
			if(sprite != null) {
				sprite.SetEnable(false);
				sprite.SetDelete();
			}
		}
		
		m_ItemInfo_JewelSpriteArray.clear();
	}
	
	
	// ***************************************
	// コストJewelのスプライトの設定
	// ***************************************
	public void SetupSprites_CostJewel() {
		ClearSprites_CostJewel();
		
		int Score = m_NextJewelCost;
		// A zero cost leaves the digits cleared and draws nothing.
		if (Score <= 0) return;
		
		int nIdx, nDispChips;

		// Digits are 30% of the button height, from a base a quarter width left of and a sixth
		// height below the button's position, laid out as in SetupSprites_Jewel. Get and Upgrade
		// share geometry, so measuring from m_ItemInfo_spGet also fits Upgrade.
		float SpriteSize = m_ItemInfo_spGet.m_Height * 0.3f;
		int nDispStep = 8;
		float num_width = SpriteSize;
		float num_height = SpriteSize;
		float num_dispstep = SpriteSize * 0.8f;
		
		float Bx = m_ItemInfo_spGet.m_Sx - (m_ItemInfo_spGet.m_Width / 4f);
		float By = m_ItemInfo_spGet.m_Sy + (m_ItemInfo_spGet.m_Height / 6f);
		float Dx = Bx + (SpriteSize / 2f);
		float Dy = By;
		int WaveDispStep;
		
			WaveDispStep = 0;
			if (Score >= 10) {
				WaveDispStep++;
			}
	
			if (Score >= 100) {
				WaveDispStep++;
			}
	
			if (Score >= 1000) {
				WaveDispStep++;
			}
	
			if (Score >= 10000) {
				WaveDispStep++;
			}
	
			if (Score >= 100000) {
				WaveDispStep++;
			}
	
			if (Score >= 1000000) {
				WaveDispStep++;
			}
		
		Dx += (WaveDispStep * num_dispstep);
		for (nIdx = 0; nIdx < nDispStep; nIdx++) {
			nDispChips = Score % 10;
			if ((nIdx > 0) && (Score <= 0)) break;
			Score /= 10;
			
			CSprite sprite = new CSprite();
			sprite.Setup(Dx, Dy, 
					num_height, num_width, 
					(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_num_0 + nDispChips));
			Global.m_Game.m_SpriteMgr.Add(sprite);
			m_ItemInfo_JewelSpriteArray.add(sprite);
			
			Dx -= num_dispstep;
		}
		
		num_width *= 1.2f;
		num_height *= 1.2f;
		Dx -= 0.2f*num_dispstep;
		
		CSprite sprite = new CSprite();
		sprite.Setup(Dx, Dy, 
				num_width, num_height, 
				(BitmapDrawable)Global.m_Game.m_MainActivity.getResources().getDrawable(R.drawable.tex_jewel));
		Global.m_Game.m_SpriteMgr.Add(sprite);
		m_ItemInfo_JewelSpriteArray.add(sprite);
}
	
	
	/**
	 * Linear search of the unequipped list for the first sprite whose item number is nType; null
	 * if none matches or the list has not been created.
	 */
	private CSprite FindSpriteFromHaveItem(int nType) {
		if (m_PowupListHave == null) return(null);
		
		int nIdx;
		CSprite sprite;
		
		for (nIdx = 0; nIdx < m_PowupListHave.size(); nIdx++) {
			sprite = m_PowupListHave.get(nIdx);
			if (sprite != null) {
				if (sprite.GetItemNo() == nType) {
					return sprite;
				}
			}
		}
		
		return(null);
	}

	
	// Upgrade / Get の実行
	void Do_Upgrade() {
		// Relies on m_NextJewelCost and m_TargetType set by the last InfoSprite_Update.
		if (Global.m_Game.m_DataPlayer.GetHaveJewelCount() < m_NextJewelCost) return;
		// Rejects a target outside the power-up type range.
		if ((m_TargetType < 0) || (m_TargetType >= DataPowup.TYPE_MAX)) return;
		
		int nLv;
		nLv = Global.m_Game.m_DataPlayer.Powup_GetLV(m_TargetType);
		// Getting is the same step as upgrading: level 0 becomes 1.
		Global.m_Game.m_DataPlayer.Powup_SetLV(m_TargetType, nLv + 1);
		Global.m_Game.m_DataPlayer.AddHaveJewelCount(m_NextJewelCost * -1);
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_AWARD_02);
		
		// The jewel display and InfoSprite_Update read the new balance and level, the latter
		// recomputing the next cost and button state; the re-layout then gives a newly got icon
		// its owned chip, since ItemList_UpdateSpritePos reads the level.
		SetupSprites_Jewel();
		InfoSprite_Update(m_TargetType);
		
		ItemList_UpdateSpritePos_All();
		Global.m_Game.m_MainActivity.SubmitAchievement();
		Global.m_Game.DataSave();
	}
	
}
