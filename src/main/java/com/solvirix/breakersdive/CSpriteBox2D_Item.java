/*
 * Runs a collectible item sprite tied to a Box2D body. SetDamage zeroes life unless the damage
 * chip is showing, and the next RealtimeJob then runs Action_SetDown: a pickup sound and a
 * rise-and-fall move, the body's pose copied into the sprite, a ball handed to the stage for
 * ITEMTYPE_BALL, and the body and linked sprites destroyed. Until then RealtimeJob_ChipChange
 * loops the chip through the default animation, and the sprite position is pushed into the body.
 * CheckDown marks the sprite dead and deleted once the move stops.
 */
package com.solvirix.breakersdive;

import android.os.SystemClock;

import com.solvirix.pz001.box2d.BodyInfo;

import java.util.ArrayList;

public class CSpriteBox2D_Item extends CSpriteChip {
	public int m_Box2D_ObjID;//Box2Dとリンクするアイテムなら０以上の値がはいる
	protected long m_AnmStartTime;	// アニメーション開始時間
	protected long m_AnmStepTime;	// アニメーション、一枚分の時間
	
	protected int m_TexChip_DefaultAnimeChipMax=0;
	protected long m_TexChip_DefaultAnimeStepTime=0;

	//エネミー状態
	public static final int STATE_ALIVE		= 0;// 生存中
	public static final int STATE_DOWNANM	= 1;// ダウンアニメーション中
	public static final int STATE_DEAD		= 2;// ダウンアニメーション後
	public static final int STATE_OBJECT	= 99;// オブジェクトだったきの状態
	public int m_State;
	
	public static final int ITEMTYPE_STAR_1			= 0;
	public static final int ITEMTYPE_STAR_2			= 1;
	public static final int ITEMTYPE_STAR_3			= 2;
	public static final int ITEMTYPE_DOL_50			= 3;
	public static final int ITEMTYPE_DOL_100		= 4;
	public static final int ITEMTYPE_DOL_200		= 5;
	public static final int ITEMTYPE_DOL_300		= 6;
	public static final int ITEMTYPE_PT_100			= 7;
	public static final int ITEMTYPE_PT_500			= 8;
	public static final int ITEMTYPE_PT_1000		= 9;
	public static final int ITEMTYPE_BALL			= 10;
	public static final int ITEMTYPE_MAX			= 11;
	
	public int m_ItemType;
	
	public boolean m_bContact;
	
	/**
	 * Returns the chip number one past the default loop, which uses 0 to max-1, so the normal
	 * cycle never lands on it.
	 */
	private int GetDamageChipNo(){
		return m_TexChip_DefaultAnimeChipMax;
	}
	
	public CSpriteBox2D_Item() {
		m_nTexNo = 0;
		m_Box2D_ObjID = -1;
		m_AnmStepTime = 1000;//1sec
		
		//アニメーション設定
		m_TexChip_DefaultAnimeChipMax = 1;    //アニメーション枚数
		m_TexChip_DefaultAnimeStepTime = 1000;//アニメーション１枚の時間

		m_State = STATE_ALIVE;
		m_bContact = true;
		
		m_Life = 1;
		
		m_nLinkSpriteArray=new ArrayList<CSpriteBox2D_Item>();
	}

	public int m_Life;

	public void SetItemType(int nItemType){
		m_ItemType=nItemType;
	}
	public boolean IsAlive(){
		return (m_Life>0);
	}

	public void SetState(int nState){
		m_State = nState;
	}

	public ArrayList<CSpriteBox2D_Item> m_nLinkSpriteArray;
	
	public void AddLinkSprite(CSpriteBox2D_Item enemy){
		m_nLinkSpriteArray.add(enemy);
		Global.m_Game.m_SpriteMgr.Add(enemy);
	}


	/**
	 * nChipMax must be at least 1, because RealtimeJob_ChipChange takes the chip modulo it.
	 */
	public void SetChipDefaultAnime(int nChipMax,long AnmStepTime){
		m_TexChip_DefaultAnimeChipMax=nChipMax;
		m_TexChip_DefaultAnimeStepTime = AnmStepTime;		
	}
		
	// リアルタイム処理用ルーチン
	public void RealtimeJob(long StepTime) {
		if(IsEnable()==false){
			return;
		}
		
		super.RealtimeJob(StepTime);
		
		RealtimeJob_Damage();		
		RealtimeJob_ChipChange();
		
		//Box2Dの処理
		if(m_State==STATE_ALIVE){
			if(m_Box2D_ObjID!=-1){
				// Only the position is synced here, not the angle.
				Global.m_Game.m_Box2D.BodySetPos(m_Box2D_ObjID, m_Sx, m_Sy);//矩形の中心点に合わせる
			}
		}

		CheckDown();//Downアニメーション後の処理を実行
	}
	public void RealtimeJob_Damage(){
		//ダメージ処理
		if(m_State == STATE_ALIVE){
			if(IsAlive()==false){
				//やられた場合の処理
				Action_SetDown();//ダウン処理
			}
		}
	}
	public void CheckDown(){
		//Downアニメーションが終わっているか調べる
		if(m_State == STATE_DOWNANM){
			if(m_Animation.m_nState!=CSpriteAnimation.STATE_PLAY){
				SetState(STATE_DEAD);
				SetEnable(false);
				SetDelete();
			}
		}
	}
	
	boolean IsContact(){
		return m_bContact;
	}
	void SetContact(boolean bContact){
		m_bContact = bContact;
		if(m_Box2D_ObjID>-1){
			if(m_bContact){
				//有効
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_DEFAULT, Global.BOX2D_CTG_ALL, 0);//カテゴリーの設定
			}
			else{
				//無効
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_DEFAULT, Global.BOX2D_CTG_NON, 0);//カテゴリーの設定
			}
		}
	}

	/**
	 * After m_AnmStepTime ms the chip advances: above the loop range it restarts at 0, and
	 * otherwise it steps modulo the chip count. With 3 chips it runs 0→1→2→0, and the damage chip
	 * 3 goes to (3+1)%3 = 1.
	 */
	public void RealtimeJob_ChipChange(){
		long time2 = SystemClock.elapsedRealtime() - m_AnmStartTime;		
		if(time2 >= m_AnmStepTime){
			if(m_TexChipNo>m_TexChip_DefaultAnimeChipMax){
				SetChipNo(0,m_TexChip_DefaultAnimeStepTime);							
			}
			else{
				int nNewChipNo = (m_TexChipNo+1) % m_TexChip_DefaultAnimeChipMax;
				SetChipNo(nNewChipNo,m_TexChip_DefaultAnimeStepTime);							
			}
		}
	}
	
	//@攻撃されたら実行される
	public void SetDamage(int nDamage,int bBonusBase) {
		//まだ生きている場合のみ
		if(m_State!=STATE_ALIVE){
			return;			
		}
		// A hit collects the item by zeroing life, except while the damage chip is showing.
		// Collection happens in the next RealtimeJob.
		if(m_TexChipNo != GetDamageChipNo()){
			m_Life=0;
		}
	}
	
	private void SetChipDamage(long StepTime){
		SetChipNo(GetDamageChipNo(),StepTime);
	}
	public void SetChipNo(int nChipNo,long StepTime){
		m_AnmStepTime = StepTime;
		m_AnmStartTime = SystemClock.elapsedRealtime();
		
		SetChipNo(nChipNo);
	}

	
	// ダウンアニメーションの設定
	private void Action_SetDown(){
		// Runs only from STATE_ALIVE, and the state becomes STATE_DOWNANM below, so the sound and
		// teardown run once.
		if(m_State != STATE_ALIVE){
			return;
		}
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_GETBOX);
		
		m_Animation.Init();

		//移動
		m_Animation.m_AnmMoveHermite.Set(m_Sx,m_Sy,0);
		m_Animation.m_AnmMoveHermite.Set(m_Sx,m_Sy-0.5f,100);
		m_Animation.m_AnmMoveHermite.Set(m_Sx,m_Sy+1.0f,500);
		m_Animation.m_AnmMoveHermite.Set(m_Sx,m_Sy+1.0f,2000);
		
		//ダウン中なので削除できない
		m_Animation.Play();
		SetState(STATE_DOWNANM);
		
		if(m_Box2D_ObjID!=-1){
			BodyInfo bodyinfo=new BodyInfo();

			if(Global.m_Game.m_Box2D.GetBodyInfo(bodyinfo, m_Box2D_ObjID)!=null){
				//本体の情報を書き換え
				SetPos(bodyinfo.getX(), bodyinfo.getY());
				SetSize(bodyinfo.getWidth(), bodyinfo.getHeight());
				SetAngle(bodyinfo.getAngle());
				// For a ball item, the stage receives a ball at the body's position and this
				// sprite is shrunk to zero size.
				if(m_ItemType==ITEMTYPE_BALL){
					//ボールをアイテムGETで渡す
					Global.m_Game.m_NowStage.RealtimeJob_Act_BallOnStage(bodyinfo.getX(),bodyinfo.getY());
					SetSize(0,0);
				}
				
				Global.m_Game.m_SpriteMgr.Add(this);
			}

			Action_Destroy();
		}
	}
	
	/**
	 * Destroys the body if there is one and resets the ID. Linked sprites are deleted and the list
	 * is cleared even when no body existed.
	 */
	public void Action_Destroy(){
		if(m_Box2D_ObjID!=-1){
			//Sprite本体は消さない。残すけど動きを止めるためにIDだけ消す
		    Global.m_Game.m_Box2D.BodyDestroy(m_Box2D_ObjID);
		    m_Box2D_ObjID=-1;
		}

		int Count = m_nLinkSpriteArray.size();				
	    for(int nIdx=0;nIdx<Count;nIdx++){
	    	m_nLinkSpriteArray.get(nIdx).SetDelete();
	    }
	    m_nLinkSpriteArray.clear();	

	}
	
}
