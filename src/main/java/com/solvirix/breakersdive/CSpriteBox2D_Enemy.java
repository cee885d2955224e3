/*
 * Runs a breakable enemy sprite tied to a Box2D body. Hits lower its life, and once life reaches
 * zero it plays a down animation, pays out score, gold and possibly jewels, and destroys its body
 * and linked sprites. Each frame RealtimeJob runs the base update, then RealtimeJob_Damage (which
 * starts the down sequence), then RealtimeJob_ChipChange, then, while alive, pushes the sprite's
 * pose into the body, and last CheckDown, which deletes the sprite when the down animation stops.
 * SetDamage only lowers life, and the kill itself is handled on the next RealtimeJob. Chip timing
 * is shared through m_AnmStartTime and m_AnmStepTime, which SetChipNo(int,long) sets.
 */
package com.solvirix.breakersdive;

import android.os.SystemClock;

import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.box2d.BodyInfo;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class CSpriteBox2D_Enemy extends CSpriteChip {
	public int m_Box2D_ObjID;//Box2Dとリンクするアイテムなら０以上の値がはいる
	protected long m_AnmStartTime;	// アニメーション開始時間
	protected long m_AnmStepTime;	// アニメーション、一枚分の時間
	
	protected int m_TexChip_DefaultAnimeChipMax=0;
	protected long m_TexChip_DefaultAnimeStepTime=0;

	protected int m_DisplayType=0;
	
	//エネミー状態
	public static final int STATE_ALIVE		= 0;// 生存中
	public static final int STATE_DOWNANM	= 1;// ダウンアニメーション中
	public static final int STATE_DEAD		= 2;// ダウンアニメーション後
	public static final int STATE_OBJECT	= 99;// オブジェクトだったきの状態
	public int m_State;
	
	public static final int DISPLAYTYPE_NORMAL=0;
	public static final int DISPLAYTYPE_ADD=1;
	
	public boolean m_bContact;
	
	public int m_nLifeMax=0;
	public int m_nLife=0;

	/**
	 * Any type other than DISPLAYTYPE_NORMAL restores standard alpha blending after drawing, so
	 * the additive mode set for DISPLAYTYPE_ADD does not carry over to sprites drawn later.
	 */
	public void Draw(GL10 gl){
		if(m_DisplayType==DISPLAYTYPE_ADD){
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);				// 加算ブレンド
		}
		super.Draw(gl);
		if(m_DisplayType!=DISPLAYTYPE_NORMAL){
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);				// 透過ブレンド
		}
	}
	
	
	private int GetDamageChipNo(){
		return GetChipNoMax();
	}
	
	public CSpriteBox2D_Enemy() {
		m_nTexNo = 0;
		m_Box2D_ObjID = -1;
		m_AnmStepTime = 1000;//1sec
		
		//アニメーション設定
		m_TexChip_DefaultAnimeChipMax = 1;    //アニメーション枚数
		m_TexChip_DefaultAnimeStepTime = 1000;//アニメーション１枚の時間

		m_State = STATE_ALIVE;
		m_bContact = true;
		
		m_nDamage=0;
		
		m_nGold = 50;
		
		m_nDownToObjectType=-1;
		
		m_nLinkSpriteArray=new ArrayList<CSpriteBox2D_Enemy>();
		
		m_bLifeToChipNo=false;
	}

	public void SetDisplayType(int nType){
		m_DisplayType=nType;
	}
	
	public boolean m_bLifeToChipNo=false;
	/**
	 * Calls RealtimeJob_ChipChange at once, so if the current chip's step time has already run
	 * out, the life-based chip shows without waiting for the next frame.
	 */
	public void EnableLifeToChipNo(boolean benable){
		m_bLifeToChipNo=benable;
		RealtimeJob_ChipChange();
	}
	
	public int m_nDownToObjectType=-1;
	public void SetDownToObjectNo(int nObjectType){
		m_nDownToObjectType=nObjectType;
	}
	public ArrayList<CSpriteBox2D_Enemy> m_nLinkSpriteArray;
	/**
	 * Linked sprites are registered with the sprite manager here, and they are marked deleted and
	 * dropped from the list when this enemy goes down while it still has a body.
	 */
	public void AddLinkSprite(CSpriteBox2D_Enemy enemy){
		m_nLinkSpriteArray.add(enemy);
		Global.m_Game.m_SpriteMgr.Add(enemy);
	}
	
	public int m_nGold;
	public void SetGold(int Gold){
		m_nGold=Gold;
	}
	
	public boolean IsAlive(){
		return (m_nLife>0);
	}
	
	public void SetLifeMax(int nLife){
		m_nLife=nLife;
		m_nLifeMax=nLife;
	}
	
	/**
	 * Pass a negative value to subtract. Life is clamped at zero, so 3 plus -5 gives 0.
	 */
	public void AddLife(int nLife){
		m_nLife+=nLife;
		if(m_nLife<0){
			m_nLife=0;
		}
	}


	public int m_nDamage=0;//このフレームで溜ったダメージ　このフレーム以降でこの値を減算して実際のHPを求める
	/**
	 * Caps the added damage so that m_nLife - m_nDamage never drops below zero, and returns the
	 * amount actually taken. For example, with life 5, pending 3 and a request of 4, the check
	 * gives 5-3-4 = -2, so only 2 is added, m_nDamage becomes 5 and 2 is returned.
	 */
	public int AddDamage(int nDamage){
		int nAddDamage = nDamage;
		if(m_nLife - m_nDamage -nAddDamage < 0){
			nAddDamage = m_nLife-m_nDamage;
		}
		m_nDamage+=nAddDamage;
		if(m_nDamage<0){
			m_nDamage=0;
		}
		return nAddDamage;
	}
	
	public void SetState(int nState){
		m_State = nState;
	}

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
		
		// Damage is checked before the chip change, so the 2000 ms damage chip set on a kill is
		// already timed before RealtimeJob_ChipChange reads the timer.
		RealtimeJob_Damage();		
		RealtimeJob_ChipChange();
		
		//Box2Dの処理
		if(m_State==STATE_ALIVE){
			// While alive the sprite drives the body, not the other way round. After the down
			// sequence the body is destroyed and the ID is -1, so this step is skipped.
			if(m_Box2D_ObjID!=-1){
				Global.m_Game.m_Box2D.BodySetPos(m_Box2D_ObjID, m_Sx, m_Sy);//矩形の中心点に合わせる
				Global.m_Game.m_Box2D.BodySetAngle(m_Box2D_ObjID, GLUty.degToRad(m_Angle));//角度をま合わせる
			}
		}

		CheckDown();//Downアニメーション後の処理を実行
	}
	public void RealtimeJob_Damage(){
		//ダメージ処理
		if(m_State == STATE_ALIVE){
			// When life is at or below zero while still alive, this shows the damage chip for 2000
			// ms and starts the down sequence.
			if(IsAlive()==false){
				//やられた場合の処理
				SetChipDamage(2000);//撃破時のダメージチップ表示
				Action_SetDown();//ダウン処理
			}
		}
	}
	public void CheckDown(){
		//Downアニメーションが終わっているか調べる
		if(m_State == STATE_DOWNANM){
			// Once the down animation no longer plays, the sprite is disabled and deleted.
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
		// Acts only when a body exists. The category stays enemy and only the collision mask
		// switches between contact and non-contact.
		if(m_Box2D_ObjID>-1){
			if(m_bContact){
				//有効
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_ENEMY, Global.BOX2D_MASK_ENEMY, 0);//カテゴリーの設定
			}
			else{
				//無効
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_ENEMY, Global.BOX2D_MASK_ENEMY_NONCONTACT, 0);//カテゴリーの設定
			}
		}
	}

	/**
	 * Fires once m_AnmStepTime ms have passed since the last SetChipNo(int,long). With
	 * m_bLifeToChipNo set it shows chip m_nLife-1 (life 3 shows chip 2) with a step time of 0, so
	 * it is applied again on every later frame. A hit's 100 ms damage chip therefore gives way to
	 * the life chip after 100 ms.
	 */
	public void RealtimeJob_ChipChange(){
		long time2 = SystemClock.elapsedRealtime() - m_AnmStartTime;		
		if(time2 >= m_AnmStepTime){
			if(m_bLifeToChipNo){
				SetChipNo(m_nLife - 1, 0);
				return;							
			}
		}
	}
	
	//@攻撃されたら実行される
	public boolean SetDamage(int nDamage,boolean bBonusCount) {
		// Returns false without any effect when the enemy is not in STATE_ALIVE.
		boolean bRet=true;
		
		//まだ生きている場合のみ
		if(m_State!=STATE_ALIVE){
			bRet=false;
			return bRet;			
		}
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_ENEMY_HIT);
		// Each bonus hit raises the player's bonus counter, and reaching exactly 5, 10 or 15
		// awards 3, 5 or 7 jewels.
		if(bBonusCount){
			Global.m_Game.m_DataPlayer.AddBonusCount(1);
			if(Global.m_Game.m_DataPlayer.m_nBonusCounter==5){
				GetJewel_Action(3);
			}
			if(Global.m_Game.m_DataPlayer.m_nBonusCounter==10){
				GetJewel_Action(5);
			}
			if(Global.m_Game.m_DataPlayer.m_nBonusCounter==15){
				GetJewel_Action(7);
			}
		}
		// Damage goes straight to life, clamped at zero. A killing hit sets no chip here, because
		// RealtimeJob_Damage handles it on the next frame.
		AddLife(nDamage*(-1));
		if(IsAlive()){
			//生き残った場合の処理
			if(m_nLife>0){
				//ダメージ時のアニメーション
				SetChipDamage(100);
			}
			else{
				//ダメージ時のアニメーション
				SetChipDamage(0);
			}
		}
		return bRet;
	}
	
	private void SetChipDamage(long StepTime){
		SetChipNo(GetDamageChipNo(),StepTime);
	}
	public void SetChipNo(int nChipNo,long StepTime){
		// Records the timing read by RealtimeJob_ChipChange: the chip stays until StepTime ms have
		// passed from now.
		m_AnmStepTime = StepTime;
		m_AnmStartTime = SystemClock.elapsedRealtime();
		
		SetChipNo(nChipNo);
	}

	// ダウンアニメーションの設定
	private void Action_SetDown(){
		// Runs only from STATE_ALIVE, and the state becomes STATE_DOWNANM below, so a repeat call
		// pays no second reward.
		if(m_State != STATE_ALIVE){
			return;
		}
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_ENEMY_DOWN);
		Global.m_Game.m_DataPlayer.AddPlayScore(Global.m_Game.m_DataPlayer.GetScore_Block());
		Global.m_Game.m_DataPlayer.AddPlayGold(m_nGold);
		
		// The damage chip is held to 800 while the scale goes from 1.0 up to 1.5 at 100 and then
		// down to 0 at 800. CheckDown deletes the sprite once this stops playing.
		m_Animation.Init();
		m_Animation.m_AnmChipNo.Set(GetDamageChipNo(), 0);			// チップ番号の設定
		m_Animation.m_AnmChipNo.Set(GetDamageChipNo(), 800);			// チップ番号の設定

		//拡大　縮小
		m_Animation.m_AnmScale.Set(1.0f,0);
		m_Animation.m_AnmScale.Set(1.5f,100);
		m_Animation.m_AnmScale.Set(0.0f,800);
		
		//ダウン中なので削除できない
		m_Animation.Play();
		SetState(STATE_DOWNANM);
		
		//宝石
		if(GameUty.Kakuritu(20)){
			GetJewel_Action(1);
		}
		Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_break_master,1);
		
		
		if(m_Box2D_ObjID!=-1){
			BodyInfo bodyinfo=new BodyInfo();

			// Copies the body's last position, size and angle (radians to degrees) into the sprite
			// so the down animation plays where the body was, then re-adds the sprite to the
			// manager.
			if(Global.m_Game.m_Box2D.GetBodyInfo(bodyinfo, m_Box2D_ObjID)!=null){
				//本体の情報を書き換え
				SetPos(bodyinfo.getX(), bodyinfo.getY());
				SetSize(bodyinfo.getWidth(), bodyinfo.getHeight());
				SetAngle(GLUty.radToDeg(bodyinfo.getAngle()));

				SetTexNo(m_nTexNo);
				
				Global.m_Game.m_SpriteMgr.Add(this);
			}

			//Sprite本体は消さない。残すけど動きを止めるためにIDだけ消す
		    Global.m_Game.m_Box2D.BodyDestroy(m_Box2D_ObjID);
		    // With the ID reset, RealtimeJob and SetContact no longer touch the destroyed body.
		    m_Box2D_ObjID=-1;
	    
		    //関係するスプライトを消す
		    int Count = m_nLinkSpriteArray.size();				
		    // Linked sprites are removed only in this branch, that is, only for an enemy that
		    // still had a body.
		    for(int nIdx=0;nIdx<Count;nIdx++){
		    	m_nLinkSpriteArray.get(nIdx).SetDelete();
		    }
		    m_nLinkSpriteArray.clear();	

		}
	}
	
	/**
	 * Spawns one jewel sprite (texture 51, size 0.5) at the enemy. It lifts 0.3, then moves 3.0
	 * along y to an x shifted by GameUty.Rand(-10,10)*0.1, ending at GameUty.Rand(1500,2000). It
	 * scales in by 100, holds to 1000, shrinks to 0 at the end, and turns from 45 to -45 degrees.
	 * The start is delayed by nDelaySteps*100, so index 2 starts 200 later.
	 */
	void GetJewel_Anime(int nDelaySteps){
		float sx=m_Sx;
		float sy=m_Sy;
		float sx2=m_Sx + GameUty.Rand(-10, 10)*0.1f;
		long nAddTime = GameUty.Rand(1500, 2000);
		CSprite spJewel;
		spJewel=new CSprite();
		spJewel.Setup(sx,sy,0.5f,0.5f,51);
		
		spJewel.m_Animation.m_AnmMoveHermite.Set(sx, sy, 0);
		spJewel.m_Animation.m_AnmMoveHermite.Set(sx, sy-0.3f, 100);
		spJewel.m_Animation.m_AnmMoveHermite.Set(sx2, sy+1.0f, 300);
		spJewel.m_Animation.m_AnmMoveHermite.Set(sx2, sy+3.0f, nAddTime);
			
		spJewel.m_Animation.m_AnmScale.Set(0.0f,0);
		spJewel.m_Animation.m_AnmScale.Set(1.0f,100);
		spJewel.m_Animation.m_AnmScale.Set(1.0f,1000);
		spJewel.m_Animation.m_AnmScale.Set(0.0f,nAddTime);
		
		spJewel.m_Animation.m_AnmAngle.Set(45.0f,0);
		spJewel.m_Animation.m_AnmAngle.Set(-45.0f,nAddTime);

		spJewel.m_Animation.SetDelay( nDelaySteps*100 );
		spJewel.m_Animation.Play();
		spJewel.SetDeleteAnimeStop();
		Global.m_Game.m_SpriteMgr.Add(spJewel);
	}

	
	/**
	 * Credits nGetCounts jewels to the player and spawns that many sprites with delay steps 0 to
	 * nGetCounts-1. A count of 0 or less spawns none.
	 */
	void GetJewel_Action(int nGetCounts){
		Global.m_Game.m_DataPlayer.AddGetJewelCount(nGetCounts);
		
		for(int nIdx=0;nIdx<nGetCounts;nIdx++){
			GetJewel_Anime(nIdx);
		}
	}
	
}
