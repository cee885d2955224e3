/*
 * Stage objects (warp zone, stone, wall) backed by a Box2D body. SetObjType picks the texture, and
 * for a warp zone compares m_ObjData with the player's stage, so SetObjData must be called first.
 * Each frame a stone copies its pose from the body into the sprite. Action_Flash and
 * Action_Destroy remove the body but keep the sprite.
 */
package com.solvirix.breakersdive;

import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.box2d.BodyInfo;

public class CSpriteBox2D_Obj extends CSpriteChip {
	public int m_Box2D_ObjID;//Box2Dとリンクするアイテムなら０以上の値がはいる　本体と連動するような仕掛けを使うときに使用
	/**
	 * A scratch buffer shared by all instances. Each constructor replaces it, and RealtimeJob
	 * fills it and reads it within one call.
	 */
	private static BodyInfo m_temp_bodyinfo=null;//グローバルでひとつだけ
	
	public static final int OBJTYPE_WARPZONE= 0;//隣のステージにいけるゾーン
	public static final int OBJTYPE_STONE	= 1;//石　ボールに反応する
	public static final int OBJTYPE_WALL	= 2;//ただの壁
	
	public int m_ObjType;
	public int m_ObjData = 0;
	
	public boolean m_bContact;
	

	public CSpriteBox2D_Obj() {
		m_nTexNo = 0;
		m_Box2D_ObjID = -1;

		m_ObjType = OBJTYPE_WARPZONE;
		m_ObjData = 0;

		m_bContact = true;
		
		m_temp_bodyinfo = new BodyInfo();
	}
	
	public int GetObjType(){
		return m_ObjType;
	}

	public int GetObjData(){
		return m_ObjData;
	}
	public void SetObjData(int nData){
		m_ObjData=nData;
	}
	public void SetObjType(int nObjType){
		m_ObjType = nObjType;
		// For example, with the player on stage 3, m_ObjData 5 gives texture 72 and m_ObjData 2
		// gives 73.
		if(m_ObjType==OBJTYPE_WARPZONE){
			int nNowStage=Global.m_Game.m_DataPlayer.m_nStageNo;
			int nWarpStage=m_ObjData;
			
			if(nWarpStage>=nNowStage){
				//先のステージ
				m_nTexNo=72;
			}
			else{
				//後ろのステージ
				m_nTexNo=73;
			}
		}
		if(m_ObjType==OBJTYPE_STONE){
			m_nTexNo=75;
		}
		if(m_ObjType==OBJTYPE_WALL){
			m_nTexNo=76;
		}
	}
	
	// リアルタイム処理用ルーチン
	public void RealtimeJob(long StepTime) {
		if(IsEnable()==false){
			return;
		}
		
		super.RealtimeJob(StepTime);

		if(m_Box2D_ObjID!=-1){
			
			if(m_ObjType == OBJTYPE_STONE){
				Global.m_Game.m_Box2D.GetBodyInfo(m_temp_bodyinfo,m_Box2D_ObjID);
				SetPos( m_temp_bodyinfo.x, m_temp_bodyinfo.y);
				SetAngle( GLUty.radToDeg(m_temp_bodyinfo.angle) );
			}			
		}
	}

	void SetContact(boolean bContact){
		if(m_Box2D_ObjID>=0){
			// The filter depends only on m_ObjType, and stones and walls get the same filter.
			if(m_ObjType == OBJTYPE_WARPZONE){
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_OBJECT, Global.BOX2D_CTG_OBJECT, 0);//カテゴリーの設定
			}
			if(m_ObjType == OBJTYPE_STONE){
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_ALL, Global.BOX2D_MASK_OBJ_STONE, 0);//カテゴリーの設定
			}
			if(m_ObjType == OBJTYPE_WALL){
				Global.m_Game.m_Box2D.SetFilterData(m_Box2D_ObjID, Global.BOX2D_CTG_ALL, Global.BOX2D_MASK_OBJ_STONE, 0);//カテゴリーの設定
			}
		}
	}

	//@接触したときの処理がない場合はここが呼ばれる
	public void Action_Contact(){
	}
	
	//@Box2Dの衝突を抜けるとき
    //@true=このポイント内で衝突を抜けるたときに消す　つまり従来のアイテムの処理
    //@false=これ以降の判定で削除する
	public boolean Action_Flash(){
		Action_Destroy();
		return true;
	}

	public void Action_Destroy(){
		if(m_Box2D_ObjID!=-1){
			//Sprite本体は消さない。残すけど動きを止めるためにIDだけ消す
		    Global.m_Game.m_Box2D.BodyDestroy(m_Box2D_ObjID);
		    // With the ID reset, RealtimeJob and SetContact no longer use the destroyed body.
		    m_Box2D_ObjID=-1;
		}
	}
	
	
}
