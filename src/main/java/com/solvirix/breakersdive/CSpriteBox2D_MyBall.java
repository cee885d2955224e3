/*
 * Takes the player's ball sprite through a timed removal. Action_SetDownWait moves an alive ball
 * into a wait state, and RealtimeJob promotes it to wait-end after 1000 ms. Only then does
 * Action_SetDown shrink it over 1000 and destroy its Box2D body, and CheckDown deletes the sprite
 * when that animation stops. Delete destroys the body and marks the sprite deleted outside this
 * sequence.
 */
package com.solvirix.breakersdive;

import android.os.SystemClock;

import com.solvirix.pz001.box2d.BodyInfo;

public class CSpriteBox2D_MyBall extends CSpriteChip {
	public int m_Box2D_ObjID;// Box2Dとリンクするアイテムなら０以上の値がはいる
	public int m_TexID;

	//エネミー状態
	public static final int STATE_ALIVE			= 0;// 生存中
	public static final int STATE_DOWNANM_WAIT	= 1;// ダウン待機中
	public static final int STATE_DOWNANM_WAIT_END	= 2;// ダウン待機終了
	public static final int STATE_DOWNANM		= 3;// ダウンアニメーション中
	public static final int STATE_DEAD			= 4;// ダウンアニメーション後
	public static final int STATE_MAGNET		= 5;
	public int m_State;
	
	
	public void SetState(int nState){
		m_State=nState;
	}
	public int GetState(){
		return m_State;
	}

	public CSpriteBox2D_MyBall(int nObjID,int nTexID) {
		m_TexID=nTexID;
		m_Box2D_ObjID = nObjID;
		m_State = STATE_ALIVE;
		
		m_DownWait_StartTime = 0L;
		
		SetChipStep(1, 1);
		SetChipNo(0);

		magnet_frombar_x=0.0f;
		magnet_frombar_y=0.0f;
	}
	
	// リアルタイム処理用ルーチン
	public void RealtimeJob(long StepTime) {
		if(IsEnable()==false){
			return;
		}
		
		super.RealtimeJob(StepTime);
		// Neither step starts the shrink: a caller has to call Action_SetDown once GetState
		// reports STATE_DOWNANM_WAIT_END.
		Action_CheckDownWaitEnd();
		CheckDown();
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
	
	private long m_DownWait_StartTime;
	
	//消える処理を挟む
	public void Action_SetDownWait(){
		//生きている場合のみ
		if(m_State != STATE_ALIVE){
			return;
		}

		//ダウン処理の待機状態へ
		SetState(STATE_DOWNANM_WAIT);
		// elapsedRealtime counts from boot, so the 1000 ms wait is unaffected by wall-clock
		// changes.
		m_DownWait_StartTime = SystemClock.elapsedRealtime();		
	}
	
	public void Action_CheckDownWaitEnd(){
		if(m_State == STATE_DOWNANM_WAIT){
			long nCheckTime = SystemClock.elapsedRealtime() - m_DownWait_StartTime;		
			if(nCheckTime >= 1000){
				SetState( STATE_DOWNANM_WAIT_END );
			}
		}
	}
	
	// 取り出し後のダウンアニメーションの設定だけ
	public void Action_SetDown(){
		//ダウン待機が終わっている場合のみ
		if(m_State != STATE_DOWNANM_WAIT_END){
			return;
		}
		
		m_Animation.Init();
		m_Animation.m_AnmScale.Set(1.0f,0);
		m_Animation.m_AnmScale.Set(0.0f,1000);
		
		//ダウン中なので削除できない
		m_Animation.Play();
		SetState(STATE_DOWNANM);
		
		
		//Box2D本体の情報を書き換え
		BodyInfo bodyinfo=new BodyInfo();
		// Copies the body's pose into the sprite and re-adds it with m_TexID so the shrink plays
		// where the ball was. The body is destroyed after this even if no info was found.
		if(Global.m_Game.m_Box2D.GetBodyInfo(bodyinfo, m_Box2D_ObjID)!=null){
			//本体の情報を書き換え
			SetPos(bodyinfo.getX(), bodyinfo.getY());
			SetSize(bodyinfo.getWidth(), bodyinfo.getHeight());
			SetAngle(bodyinfo.getAngle());
			
			SetTexNo(m_TexID);
			Global.m_Game.m_SpriteMgr.Add(this);
		}

	    //Sprite本体は残し、Box2Dのボディだけ消す
	    Global.m_Game.m_Box2D.BodyDestroy(m_Box2D_ObjID);
	}
	
	//シーン中のボール削除
	void Delete(){
	    Global.m_Game.m_Box2D.BodyDestroy(m_Box2D_ObjID);
		SetDelete();
	}
	
	//スターマグネットが吸いつくために必要な情報
	public float magnet_frombar_x;
	public float magnet_frombar_y;

}
