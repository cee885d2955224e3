/*
 * Runs one stage of a Box2D ball-and-paddle game. It builds the paddle (player bar), balls,
 * enemies and stage objects in the native physics world, turns touches into paddle moves and menu
 * actions, and advances everything once per frame. RealtimeJob is the frame entry: under the
 * global lock it resizes the bar, ticks sprites and power-ups, steps Box2D, then checks magnets,
 * lost balls, misses, enemy hits, wave change and the camera. Subclasses supply Stage_Init,
 * Stage_Objects and Stage_SetupWave_Job, which SetupStage and Stage_SetupWave call in a fixed
 * order. Enemies, sprites, player data and power-ups are shared through Global.m_Game rather than
 * held here.
 */
package com.solvirix.breakersdive;

import android.view.MotionEvent;

import com.solvirix.Libs.gamelib.WgLib_Time;
import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.OpenGL.GLVector;
import com.solvirix.pz001.box2d.BodyInfo;
import com.solvirix.pz001.box2d.NDKBox2D;

import java.util.ArrayList;

/**
 * Abstract base for a stage: each instance keeps its own ball, object and info-sprite lists, while
 * enemies live in Global.m_Game.m_EnemyTbl, counted by m_nEnemyCount.
 */
public abstract class Stage_Base 
{
//##//////////////////////////////////////////////////////////////////////////////////
//## member	
////////////////////////////////////////////////////////////////////////////////////
	//## variable field -------------------------------------------------------
	public ViewPhysicsRenderer m_ViewPhysicsRenderer;	//物理エンジン＆OpenGL描画Viewオブジェクト
	/**
	 * Scales the camera's vertical range in Move_CameraPos: the camera may rise to 9 × (scale −
	 * 1), so the default 1.0 keeps it at y = 0.
	 */
	public float m_nStageHeightScale = 1.0f;			//ステージの画面サイズ係数

	/**
	 * Obj_SetPlayerBar rewrites this each time the bar body is created, including every resize
	 * step, so the index must be re-read rather than kept across frames.
	 */
	public int m_nPlayerBarObjIdx;						//対戦台の Box2D ID
	public float m_fLockX, m_fLockY;					//WorldMouseの接合されているX,Y
	/**
	 * While true, RealtimeJob skips enemy and object animation.
	 */
	public boolean m_bJointSet;							//ジョイント設定済み

	/**
	 * Every live ball; the magnet, miss, contact, warp and camera loops all walk this list, and an
	 * empty list during a play wave is what RealtimeJob_CheckMiss treats as a miss.
	 */
	public ArrayList<CSpriteBox2D_MyBall>	m_MyBallObjIdxArray;		//マイボールのBox2D IDテーブル
	public ArrayList<Integer>				m_nGuardPodObjIdxArray;

	/**
	 * Create_SpriteBox2DObject gives each body the type BTYPE_OBJECT_TOP plus its index in this
	 * list at creation time.
	 */
	public ArrayList<CSpriteBox2D_Obj>  	 m_ObjectObjIdxArray;		//その他オブジェクトのBox2D IDテーブル
	/**
	 * Chain and award sprites still animating; SpriteInfo_RealTimeJob deletes at most one finished
	 * entry per frame.
	 */
	public ArrayList<CSpriteInfo>			 m_SpriteInfoIdxArray;		//INFO関連のスプライト
	public int				m_nStageNo;						//ステージ番号
	 	 
	public PowupMgr				m_PowupMgr;					//パワーアップ管理クラス

	/**
	 * One of the PHASE_ values; power-up touches and enemy contact checks run only in PHASE_PLAY,
	 * and RealtimeJob_CheckMiss moves it to PHASE_MISS so the miss banner is made once.
	 */
	public int		m_nPhase;								//フェイズ

	//## temp work ----------------------------------------------------------
	private int	m_nContactsObjID;
	/**
	 * Scratch buffers shared by most methods below; each GetBodyInfo into one overwrites what an
	 * earlier step in the same frame stored, so fields are read right after filling.
	 */
	private BodyInfo   m_BodyInfo_Temp = null;
	private BodyInfo   m_BodyInfo_Temp2 = null;
	private GLVector   m_GLVector_Temp = null;

	/**
	 * Sets defaults only; no body exists until SetupStage and the subclass hooks create them. The
	 * bar starts at 2.5 by 0.3125 world units with its target width equal to the original, so no
	 * resize runs at first.
	 */
	public Stage_Base()
	{
		//## variable initialize --------------------------------------------------
		m_MyBallObjIdxArray = new ArrayList<CSpriteBox2D_MyBall>();				//マイボールのBox2D IDテーブル
		m_nGuardPodObjIdxArray = new ArrayList<Integer>();
		m_ObjectObjIdxArray = new ArrayList<CSpriteBox2D_Obj>();				//その他オブジェクトのBox2D IDテーブル
		m_SpriteInfoIdxArray = new ArrayList<CSpriteInfo>();
		m_PowupMgr = new PowupMgr();
		
		m_BodyInfo_Temp = new BodyInfo();
		m_BodyInfo_Temp2 = new BodyInfo();
		m_GLVector_Temp = new GLVector();
		
		m_fDispSideX = 0;
		m_fDispSideY = 0;
		
		m_nStageHeightScale = 1.0f;
		m_bCameraMove = false;
		
		m_PlayState = PLAYSTATE_PLAY;
		m_bScreenTouch = false;

		m_PlayerBarOrgWidth = 2.5f;
		m_PlayerBarOrgHeight = 0.3125f;
		m_PlayerBarTargetWidth = m_PlayerBarOrgWidth;

		m_WaveTimer = new WgLib_Time();
	}

	/**
	 * Every stage instance drives the same game-wide native world.
	 */
	public NDKBox2D Box2DControler()
	{
		return Global.m_Game.m_Box2D;
	}
	public ViewPhysicsRenderer PhysicsRender()
	{
		return  m_ViewPhysicsRenderer;
	}
	public DataPlayer DataPlayer()
	{
		return  Global.m_Game.m_DataPlayer;
	}

	/**
	 * Values stored in m_nPhase.
	 */
	final int PHASE_PLAY = 0;
	final int PHASE_CLEAR = 1;	//クリア状態
	final int PHASE_MISS = 2;		//ミスして、玉のロスト待ち
	
	static final int ENEMY_TYPE_BOX = 0;					//敵タイプ : 四角
	static final int ENEMY_TYPE_CIRCLE = 1;				//敵タイプ : 丸
	
	//## variable field  -------------------------------------------------------
	static float m_nStepCX = 0;		// Stage処理で有る程度汎用的に使われる値
	/**
	 * Static, so the step origin and scale set by Obj_Setup_StepSize are shared by every stage
	 * instance. A step coordinate maps to world as C + Step × x; the defaults (0, 0, 1, 1) make
	 * step and world coordinates equal.
	 */
	static float m_nStepCY = 0;		// Stage処理で有る程度汎用的に使われる値
	static float m_nStepX = 1;		// Stage処理で有る程度汎用的に使われる値
	static float m_nStepY = 1;		// Stage処理で有る程度汎用的に使われる値

	/**
	 * PLAYSTATE_STOP pauses: RealtimeJob skips the whole simulation block and touches no longer
	 * move the bar; the texture 10 button toggles between the two.
	 */
	private static final int	PLAYSTATE_PLAY = 0;
	private static final int	PLAYSTATE_STOP = 1;
	public int		m_PlayState;
	/**
	 * Magnet-held balls follow the bar only while this is true.
	 */
	public boolean m_bScreenTouch;

	/**
	 * Length of the bounce force vector built in CheckEnemy_Contact_MyBallRelease.
	 */
	private static final float BALL_RET_POW = 800.0f;	// 対戦台で跳ね返す時の力

	public float m_PlayerBarOrgWidth;			//対戦台のオリジナル幅
	public float m_PlayerBarOrgHeight;			//対戦台のオリジナル高さ
	/**
	 * Obj_SetPlayerBar_ReSize moves the bar width toward this by 0.1 per frame; the long power-up
	 * sets and resets it.
	 */
	public float m_PlayerBarTargetWidth;		//対戦台の目標幅

	
	//## action --------------------------
	
	public float m_fDispSideX_R;					//右端のX座標
	
	//## setDispArea ----------------------
	public float m_fDispSideX;					//左端のX座標
	/**
	 * These edges, with m_fDispSideX_R, come from onSurfaceChanged and anchor the corner buttons.
	 */
	public float m_fDispSideY;					//下端のY座標
		
	/**
	 * When false, Move_CameraPos returns at once and the camera stays put.
	 */
	public boolean m_bCameraMove;		//カメラの移動あり、なし

	
//##//////////////////////////////////////////////////////////////////////////////////
//## function public	
//////////////////////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////ステージ、ウェーブ管理
	//## Wave ---------------------------------------
	protected		int			m_WaveLv;				//現在のWaveレベル
	/**
	 * Called first by SetupStage, before objects, icons and balls are placed.
	 */
	public abstract void Stage_Init();

	/**
	 * Creates the stage's bodies; it runs after Object_InitTbl has emptied the object list and
	 * after Stage_Init.
	 */
	public abstract void Stage_Objects();

	//## Stage --------------------------------------
	void SetWaveLV(int nLV)
	{
		m_WaveLv = nLV;
	}
	int GetWaveLV()
	{
		return m_WaveLv;
	}

	void NextWave()
	{
		// The bonus is banked before the level rises; e.g. from wave 0 this sets level 1 and calls
		// Stage_SetupWave(1), whose nonzero level skips Wave_InitData.
		Global.m_Game.m_DataPlayer.BonusScoreToPlayScore();		//ウェーブボーナスのプレイスコア化

		int nNowWaveLV = GetWaveLV();
		SetWaveLV(nNowWaveLV + 1);						// Waveレベルのアップ
		Stage_SetupWave(nNowWaveLV + 1);
		UpdateInfoText();
	}
	void NextStage_Set()
	{
		// Advances the player's stage data and restarts at wave 0 in place after deleting all
		// balls; unlike NextStage_Set(int) it requests no scene change.
		Global.m_Game.m_DataPlayer.Stage_Next();
		MyBallCrear();
		SetWaveLV(0);
		Stage_SetupWave(0);
	}
	void NextStage_Set(int nStageNo)
	{
		// Records the chosen stage and asks for a fresh play scene; the swap happens at the end of
		// RealtimeJob once m_nStageChangeNo is set.
		Global.m_Game.m_DataPlayer.Stage_Set(nStageNo);
		Global.m_Game.SetStageChangeNo(Global.SCENE_PLAY);
	}
	void RetryStage_Set()
	{
		// Removes the texture 6 and 7 banners that RealtimeJob_CheckMiss shows, then spends one
		// stocked ball, redraws the stock icons and drops a new ball at (0, −2).
		Global.m_Game.m_SpriteMgr.SetDelete_TexNo(6);
		Global.m_Game.m_SpriteMgr.SetDelete_TexNo(7);

		MyBallCrear();
		Global.m_Game.m_DataPlayer.BallStockAdd(-1);
		Stage_SetupBalls();
		// With no stock left, texture 8 sprites (the retry button handled in onTouchEvent_Menu)
		// are removed so retry cannot be pressed again.
		if(Global.m_Game.m_DataPlayer.GetBallStockCount() < 1)	//玉なくなり
			Global.m_Game.m_SpriteMgr.SetDelete_TexNo(8);		//リトライなし状態

		RealtimeJob_Act_BallOnStage(0f, -2f);
		// Back in PHASE_PLAY, RealtimeJob_CheckMiss can show a banner again if this ball is lost.
		m_nPhase = PHASE_PLAY;
	}
	
	void NextStage_Do()
	{
	}
	
	//////////////////////////////////////////////////////Stage構成
	void MyBallCrear()			// マイボール クリア
	{
		// Deletes each ball's sprite and then empties the list; an empty list returns at once.
		int Idx;
		int nBallCount = m_MyBallObjIdxArray.size();
		if(nBallCount < 1)
			return;
		
		for(Idx = 0 ; Idx < nBallCount ; Idx++)
		{
			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
			MyBall.Delete();
		}
		m_MyBallObjIdxArray.clear();
	}

	/**
	 * Spawns the given wave's enemies; Stage_SetupWave calls it last.
	 */
	public abstract void Stage_SetupWave_Job(int WaveLV);

	//各Wave毎のセットアップ
	public void Stage_SetupWave(int WaveLV)
	{
		// The timer restarts for every wave, so Check_WaveChange measures from this call.
		WaveTimer_Init();

		// The null check lets a wave be set up before the renderer is attached.
		if(m_ViewPhysicsRenderer != null)
			m_ViewPhysicsRenderer.Init_MyBallBodyInfo();
		// Player wave data is reset only when starting at wave 0.
		if(WaveLV == 0)
			Global.m_Game.m_DataPlayer.Wave_InitData();
		Stage_SetupWave_Job(WaveLV);
	}

	/**
	 * Wave 0 is the lead-in before play; RealtimeJob_CheckMiss does nothing until the level is
	 * above 0.
	 */
	public boolean IsPlayWave()
	{
		return(GetWaveLV() > 0);
	}

	WgLib_Time m_WaveTimer;
	void WaveTimer_Init()
	{
		m_WaveTimer.Init();
	}
	boolean WaveTimer_IsOver(long time)
	{
		return m_WaveTimer.IsOver(time);
	}

	/**
	 * Only wave 0 advances here: once the timer passes 1000 in WgLib_Time units, NextWave moves to
	 * wave 1. Later waves are not changed by this check.
	 */
	void Check_WaveChange()
	{
		if(GetWaveLV() == 0)		//クリアWave
		{
			if(WaveTimer_IsOver(1000))
			{
				NextWave();
			}
		}
	}

	 	/////////////////////////////////////////////////////////////////////////////////////////
	 	// 共通のテクスチャをセットアップ   ALL OpenGL処理
	  public void SetupDefaultTexture(){
		  // Registers shared textures under fixed slot numbers that the sprite code below uses
		  // directly, e.g. 10 for the play/stop button, 69 and 52 for hit effects, 16 to 25 plus
		  // 28 for the chain counter, so a renumbering here must be matched there.
		  GameUtyOpenGL.SetupTexture(10, R.drawable.tex_ico_stop_play);
		  GameUtyOpenGL.SetupTexture(52, R.drawable.tex_star64);
		  GameUtyOpenGL.SetupTexture(2, R.drawable.tex_ball_line);
		  GameUtyOpenGL.SetupTexture(53, R.drawable.tex_enemy_lifemax);
		  GameUtyOpenGL.SetupTexture(54, R.drawable.tex_enemy_life);
		  GameUtyOpenGL.SetupTexture(11, R.drawable.tex_award_lowspin);
		  GameUtyOpenGL.SetupTexture(12, R.drawable.tex_award_hispin);
		  GameUtyOpenGL.SetupTexture(13, R.drawable.tex_award_audience);
		  GameUtyOpenGL.SetupTexture(14, R.drawable.tex_award_superdive);
		  GameUtyOpenGL.SetupTexture(15, R.drawable.tex_award_arena);
		  GameUtyOpenGL.SetupTexture(16, R.drawable.tex_np_00);
		  GameUtyOpenGL.SetupTexture(17, R.drawable.tex_np_01);
		  GameUtyOpenGL.SetupTexture(18, R.drawable.tex_np_02);
		  GameUtyOpenGL.SetupTexture(19, R.drawable.tex_np_03);
		  GameUtyOpenGL.SetupTexture(20, R.drawable.tex_np_04);
		  GameUtyOpenGL.SetupTexture(21, R.drawable.tex_np_05);
		  GameUtyOpenGL.SetupTexture(22, R.drawable.tex_np_06);
		  GameUtyOpenGL.SetupTexture(23, R.drawable.tex_np_07);
		  GameUtyOpenGL.SetupTexture(24, R.drawable.tex_np_08);
		  GameUtyOpenGL.SetupTexture(25, R.drawable.tex_np_09);
		  GameUtyOpenGL.SetupTexture(26, R.drawable.tex_np_pt);
		  GameUtyOpenGL.SetupTexture(27, R.drawable.tex_np_plus);
		  GameUtyOpenGL.SetupTexture(28, R.drawable.tex_np_chain);
		  GameUtyOpenGL.SetupTexture(29, R.drawable.tex_n_00);
		  GameUtyOpenGL.SetupTexture(30, R.drawable.tex_n_01);
		  GameUtyOpenGL.SetupTexture(31, R.drawable.tex_n_02);
		  GameUtyOpenGL.SetupTexture(32, R.drawable.tex_n_03);
		  GameUtyOpenGL.SetupTexture(33, R.drawable.tex_n_04);
		  GameUtyOpenGL.SetupTexture(34, R.drawable.tex_n_05);
		  GameUtyOpenGL.SetupTexture(35, R.drawable.tex_n_06);
		  GameUtyOpenGL.SetupTexture(36, R.drawable.tex_n_07);
		  GameUtyOpenGL.SetupTexture(37, R.drawable.tex_n_08);
		  GameUtyOpenGL.SetupTexture(38, R.drawable.tex_n_09);
		  GameUtyOpenGL.SetupTexture(39, R.drawable.tex_n_dol);
		  GameUtyOpenGL.SetupTexture(40, R.drawable.tex_nw_00);
		  GameUtyOpenGL.SetupTexture(41, R.drawable.tex_nw_01);
		  GameUtyOpenGL.SetupTexture(42, R.drawable.tex_nw_02);
		  GameUtyOpenGL.SetupTexture(43, R.drawable.tex_nw_03);
		  GameUtyOpenGL.SetupTexture(44, R.drawable.tex_nw_04);
		  GameUtyOpenGL.SetupTexture(45, R.drawable.tex_nw_05);
		  GameUtyOpenGL.SetupTexture(46, R.drawable.tex_nw_06);
		  GameUtyOpenGL.SetupTexture(47, R.drawable.tex_nw_07);
		  GameUtyOpenGL.SetupTexture(48, R.drawable.tex_nw_08);
		  GameUtyOpenGL.SetupTexture(49, R.drawable.tex_nw_09);
		  GameUtyOpenGL.SetupTexture(50, R.drawable.tex_nw_wv);
		  GameUtyOpenGL.SetupTexture(60, R.drawable.tex_pw_00_flash);
		  GameUtyOpenGL.SetupTexture(61, R.drawable.tex_pw_01_bomb);
		  GameUtyOpenGL.SetupTexture(62, R.drawable.tex_pw_02_combo);
		  GameUtyOpenGL.SetupTexture(63, R.drawable.tex_pw_03_laser);
		  GameUtyOpenGL.SetupTexture(64, R.drawable.tex_pw_04_multi);
		  GameUtyOpenGL.SetupTexture(65, R.drawable.tex_pw_05_long);
		  GameUtyOpenGL.SetupTexture(66, R.drawable.tex_pw_06_magnet);
		  GameUtyOpenGL.SetupTexture(67, R.drawable.tex_pw_07_knight);
		  GameUtyOpenGL.SetupTexture(68, R.drawable.tex_pw_08_joker);
		  GameUtyOpenGL.SetupTexture(51, R.drawable.tex_jewel);
		  GameUtyOpenGL.SetupTexture(69, R.drawable.tex_effect_damagae);
		  GameUtyOpenGL.SetupTexture(70, R.drawable.tex_effect_flash);
		  GameUtyOpenGL.SetupTexture(72, R.drawable.tex_warp_00);
		  GameUtyOpenGL.SetupTexture(73, R.drawable.tex_warp_01);
		  GameUtyOpenGL.SetupTexture(74, R.drawable.tex_warp_02);
		  GameUtyOpenGL.SetupTexture(75, R.drawable.tex_obj_stone_00);
		  GameUtyOpenGL.SetupTexture(76, R.drawable.tex_obj_wall_00);
	  }

	 	/////////////////////////////////////////////////////////////////////////////////////////
	 	//  ステージ情報
	  void SetupStage(int nStageNo)
	  {
		  // Phase, bar index, joint flag and contact id are reset before any hook runs, so nothing
		  // from a previous stage carries over.
		  m_nStageNo = nStageNo;
		  m_nPhase = PHASE_PLAY;

		  m_nPlayerBarObjIdx = 0;				//対戦台のBox2D ID
		  m_fLockX = 0; m_fLockY = 0;						//WorldMouseの接合されているX,Y
		  m_bJointSet = false;								//ジョイント設定済み
		  m_nContactsObjID = 0;

		  Global.TRACE("★★★★★★GameUtyStage.SetupStage = ", "start");	// for Debug 
	
		  // Old stage objects are destroyed and the list emptied before Stage_Objects adds new
		  // ones; the power-up sprites are set up before the subclass hooks.
		  Object_InitTbl();
		  Global.m_Game.m_PowupMgr.SetupSprites();
		  Global.m_Game.m_PowupMgr.SetupPowupInfo();

		  // Order matters: Stage_Init, then Stage_Objects, then icons, stock icons and the wave
		  // for the current level.
		  Stage_Init();
		  Stage_Objects();
		  Stage_Icons();
	
		  //玉の設置
		  Stage_SetupBalls();

		  // ウェーブのセットアップ
		  Stage_SetupWave(GetWaveLV());

		  Global.TRACE("★★★★★★GameUtyStage.SetupStage = ", "end");	// for Debug 
	
		  // m_ViewPhysicsRenderer must already be attached when SetupStage runs.
		  m_ViewPhysicsRenderer.SetGoalStar(false);
	
		  Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_START);
	  }
	
	  //ステージリリース
	  void ReleaseStage()
	  {
		  // Takes the global lock so RealtimeJob cannot step the world meanwhile, then stops the
		  // render job and waits for it before ReleaseWorld, so neither thread uses freed native
		  // bodies.
		  Global.TRACE("★★★ReleaseWorld = ", "synchronized wait");
		  Global.WaitLock();
		  Global.Lock(true);
		  Global.TRACE("★★★ReleaseWorld = ", "start");
		  
		  //レンダリングスレッドを待たさせる
		  m_ViewPhysicsRenderer.SetRenderJob(false);
		  m_ViewPhysicsRenderer.WaitRenderJob();
		Box2DControler().ReleaseWorld();
		  Global.TRACE("★★★ReleaseWorld = ", "end");
		  Global.Lock(false);
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// リサイズ時の基準情報の再設定
	void onSurfaceChanged(int nWidth, int nHeight)
	{
		// Screen y grows downward, so screen point (0, height) is the bottom-left corner; its
		// world x and y become the left and bottom edges.
		GLUty.ScreenToWorld(0, nHeight, m_GLVector_Temp);
		m_fDispSideX = m_GLVector_Temp.x;		// ステージの一番左の座標
		m_fDispSideY = m_GLVector_Temp.y;		// ステージの一番下の座標
		
		// Screen point (width, height) gives the right edge.
		GLUty.ScreenToWorld(nWidth, nHeight, m_GLVector_Temp);
		m_fDispSideX_R = m_GLVector_Temp.x;		// ステージの一番右の座標

		// Re-anchors the corner buttons, replacing the Stage_Icons positions: texture 9 at left +
		// 2.8 widths, texture 8 at left + 5.3 widths, texture 10 at right − 2.8 widths, all at
		// bottom + 2.5 heights. E.g. left −5, bottom −8 and 0.7-sized sprites put 9 at (−3.04,
		// −6.25) and 8 at (−1.29, −6.25).
		int nIndex, count = Global.m_Game.m_SpriteMgr.m_SpriteArray.size();
		for(nIndex = 0; nIndex < count; nIndex++)
		{
			CSprite sprite = Global.m_Game.m_SpriteMgr.m_SpriteArray.get(nIndex);

			float default_pos_x = m_fDispSideX + sprite.m_Width * 2.8f;
			float default_pos_xr = m_fDispSideX_R - sprite.m_Width * 2.8f;
			float default_pos_y = m_fDispSideY + sprite.m_Height * 2.5f;

			if(sprite.GetTexNo() == 9)
				sprite.SetPos(default_pos_x + sprite.m_Width * 0.0f, default_pos_y);
			if(sprite.GetTexNo() == 8)
				sprite.SetPos(default_pos_x + sprite.m_Width * 2.5f, default_pos_y);
			if(sprite.GetTexNo() == 10)
				sprite.SetPos(default_pos_xr - sprite.m_Width * 0.0f, default_pos_y);
		}
		
		// The power-up manager re-anchors its own sprites for the new size.
		Global.m_Game.m_PowupMgr.onSurfaceChanged(nWidth, nHeight);
	}

 	/////////////////////////////////////////////////////////////////////////////////////////
 	//  アイコンの設置・管理
 	/////////////////////////////////////////////////////////////////////////////////////////
 	void UpdateInfoText()
	{
	}
	
	public void Stage_SetupBalls()
	{
		// Every texture 1 sprite is deleted first, then one icon per stocked ball is laid out from
		// x = −4.4 in 0.7 steps at y = 7.7; three stock gives −4.4, −3.7 and −3.0.
		Global.m_Game.m_SpriteMgr.SetDelete_TexNo(1);

		int Count = Global.m_Game.m_DataPlayer.GetBallStockCount();
		int idx;
		for(idx = 0; idx < Count; idx++)
		{
			CSprite sprite = new CSprite();
			sprite.Setup(-4.4f + idx * 0.7f, 7.7f, 0.35f, 0.35f, 1);
			// Camera-linked, so the icons stay fixed on screen when the camera moves.
			sprite.SetCameraLink(true);						// FiexCamera
			// Each icon drops from 5 units above, landing at 200 + 50 × idx ms and holding until
			// 600 + 100 × idx ms, so the icons land one after another.
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy + 5f, 0L);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 200L + idx * 50);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 600L + idx * 100);
			sprite.m_Animation.Play();
			Global.m_Game.m_SpriteMgr.Add(sprite);

		}
	}
	public void Stage_Icons()	 
	{	
		UpdateInfoText();		// 情報アイコン

		// 一時停止、再開ボタン等
		float LeftLineX = 0.0f;
		// Starting positions only; onSurfaceChanged moves textures 8, 9 and 10 to the screen
		// edges.
		float BottomLineY = -8.0f;
		
		CSprite sprite = new CSprite();
		sprite.Setup(LeftLineX, BottomLineY, 0.7f, 0.7f, 9);
		sprite.SetCameraLink(true);						// FiexCamera
		Global.m_Game.m_SpriteMgr.Add(sprite);

		// The retry button (texture 8) is only created while balls remain in stock.
		if(Global.m_Game.m_DataPlayer.GetBallStockCount() > 0)
		{
			sprite = new CSprite();
			sprite.Setup(LeftLineX - 2.0f, BottomLineY, 0.7f, 0.7f, 8);
			sprite.SetCameraLink(true);						// FiexCamera
			Global.m_Game.m_SpriteMgr.Add(sprite);
		}
		
		//ボタン		
		if(Global.m_Game.m_DataPlayer.GetPlayMode() != DataPlayer.MODE_SCOREATTACK)
		{
			// The play/stop toggle is a two-chip sprite starting on chip 0; it is not created in
			// score-attack mode, so play cannot be paused there.
			CSpriteChip sprite_chip = new CSpriteChip();
			sprite_chip.Setup(LeftLineX, BottomLineY, 0.7f, 0.7f, 10);
			sprite_chip.SetChipStep(2, 1);
			sprite_chip.SetChipNo(0);
			sprite_chip.SetCameraLink(true);						// FiexCamera
			Global.m_Game.m_SpriteMgr.Add(sprite_chip);
		}
	}
 	/////////////////////////////////////////////////////////////////////////////////////////
 	//  JOINT JOB
 	/////////////////////////////////////////////////////////////////////////////////////////
	 //ステップ　サイズの設定
	void Obj_Setup_StepSize(float Cx, float Cy, float StepX, float StepY)
	{
		// Sets the origin and scale used by the _Step creators; e.g. Cx = 0 and StepX = 0.5 put
		// step x = 4 at world x = 2.0.
		m_nStepCX = Cx;
		m_nStepCY = Cy;
		m_nStepX = StepX;
		m_nStepY = StepY;
		
	}

	int Obj_SetPlayerBar_Step(float x, float y, float width, float height, float density, float restitution, float friction)
	{

		// Converts step coordinates to world before creating the bar.
		int nObjIdx = Obj_SetPlayerBar(m_nStepCX + (m_nStepX * x), m_nStepCY + (m_nStepY * y), width, height, density, restitution, friction);

		return nObjIdx;
	}
		

	 void Obj_SetJoint_Prismatic(int mObjNo, float MoveVctX, float MoveVctY, float lowerTrans, float upperTrans, float motorSpeed, float maxMotorForce)	//自動で座標指定モード
	{
		// The joint anchor is the body's current center, so the body must already be placed; move
		// vector, limits and motor values pass through unchanged.
		BodyInfo Obj = new BodyInfo();
		Box2DControler().GetBodyInfo(Obj, mObjNo);
	
		Box2DControler().PrismaticJointCreate(mObjNo, Obj.getX(), Obj.getY(), MoveVctX, MoveVctY, lowerTrans, upperTrans, motorSpeed, maxMotorForce);
	}

	 void Obj_SetJoint_Revolute(int mObjNo, float motorSpeed, float maxMotorForce)
	{
		BodyInfo Obj = new BodyInfo();
		Box2DControler().GetBodyInfo(Obj, mObjNo);
		// Pivots about the body's center with both angle limits 0.
		Box2DControler().RevoluteJointCreate(mObjNo, Obj.getX(), Obj.getY(), 0f, 0f, motorSpeed, maxMotorForce);
	}
	
	void Obj_SetJoint_Revolute(int mObjNo, float AnchorX, float AnchorY, float lowerAngle, float upperAngle, float motorSpeed, float maxMotorForce)
	{
		BodyInfo Obj = new BodyInfo();
		Box2DControler().GetBodyInfo(Obj, mObjNo);
		// Offsets the anchor from the body's center and converts the limits from degrees to
		// radians.
		Box2DControler().RevoluteJointCreate(mObjNo, Obj.getX() + AnchorX, Obj.getY() + AnchorY, GLUty.degToRad(lowerAngle), GLUty.degToRad(upperAngle), motorSpeed, maxMotorForce);
		
	}
	
	
 	/////////////////////////////////////////////////////////////////////////////////////////
 	//  OBJECT CREATE Job
 	/////////////////////////////////////////////////////////////////////////////////////////
 	//(x,y)は原点を基準としたステップ
	int Obj_SetEnemyStep(int nType, float x, float y, float size, float restitution)
	{
		// Same step-to-world mapping as the bar: world = C + Step × x.
		return Obj_SetEnemy(nType, m_nStepCX + (m_nStepX * x), m_nStepCY + (m_nStepY * y), size, restitution);
	}
	
	int Obj_SetEnemy(int nType, float Wx, float Wy, float Size, float restitution)
	{
		// Enemy circles are created with density 0.
		int nObj = Box2DControler().CreateCircle(nType, Wx, Wy, Size, 0f, restitution);
		
		return nObj;
	}


	int Obj_SetObject(int nType, float Wx, float Wy, float Size, float density, float restitution)
	{
		int nObj = Box2DControler().CreateCircle(nType, Wx, Wy, Size, density, restitution);
		
		return nObj;
	}
	int Obj_SetObject_Box(int nType, float Wx, float Wy, float width, float height, float density, float restitution, float Angle)
	{
		// Friction is fixed at 0; the angle is applied after creation, converted from degrees.
		int nObj = Box2DControler().CreateBox2(nType, Wx, Wy, width, height, density, restitution, 0f);
		
		Box2DControler().BodySetAngle(nObj, GLUty.degToRad(Angle));
		
		return nObj;
	}


	void Obj_Setup_PlayerBar()
	{
		// Original width at step (0, −6.2), which is world (0, −6.2) with the default steps;
		// density 0, restitution 1 and friction 0.
		float FlipSize = m_PlayerBarOrgWidth;

		Obj_SetPlayerBar_Step(0f, -6.2f, FlipSize, m_PlayerBarOrgHeight, 0, 1, 0);
	}
	void Obj_Setup_PlayerBar(float x, float y, float FlipSize)
	{
		// Used by resizing: rebuilds the bar at a world position, skipping the step mapping.
		Obj_SetPlayerBar(x, y, FlipSize, m_PlayerBarOrgHeight, 0, 1, 0);
	}

	private int Obj_SetPlayerBar(float Wx, float Wy, float width, float height, float density, float restitution, float friction)
	{
		// Box2Dには半分のサイズを渡す
		float fWidth = width / 2.0f;
		float fHeight = height / 2.0f;

		// E.g. a 2.5 by 0.3125 bar is created with half extents 1.25 by 0.15625. The new index
		// replaces m_nPlayerBarObjIdx, and the filter data sets which categories the bar collides
		// with.
		m_nPlayerBarObjIdx = Box2DControler().CreateBox2(Global.BTYPE_PLAYER_BAR, Wx, Wy, fWidth, fHeight, density, restitution, friction);
		Box2DControler().SetFilterData(m_nPlayerBarObjIdx, Global.BOX2D_CTG_PLAYER_BAR, Global.BOX2D_MASK_PLAYER_BAR, 0);
		
		return m_nPlayerBarObjIdx;
	}
	void Obj_SetPlayerBar_ReSize()
	{
		if(m_nPlayerBarObjIdx == -1)
			return;
		
		// The stored width is a half extent, hence the doubling.
		if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx) != null)
		{
			float bar_width = m_BodyInfo_Temp.getWidth() * 2f;
			
			//MOVE:
			if(bar_width == m_PlayerBarTargetWidth)
				return;
			// Steps 0.1 toward the target and clamps so it never overshoots; 2.5 to 3.75 takes
			// about thirteen frames, the last clamping 3.8 to 3.75.
			if(bar_width > m_PlayerBarTargetWidth)
			{
				bar_width -= 0.1f;
				if(bar_width < m_PlayerBarTargetWidth)
					bar_width = m_PlayerBarTargetWidth;
			}
			else
			{
				bar_width += 0.1f;
				if(bar_width > m_PlayerBarTargetWidth)
					bar_width = m_PlayerBarTargetWidth;
			}

			// 作り直してサイズを変える
			Box2DControler().BodyDestroy(m_nPlayerBarObjIdx);
			// The bar is destroyed and rebuilt at its last position with a new index, every frame
			// until the width matches; m_BodyInfo_Temp still holds that position because nothing
			// refilled it in between.
			Obj_Setup_PlayerBar(m_BodyInfo_Temp.x, m_BodyInfo_Temp.y, bar_width);
		}
	}
	
	int Obj_SetMyBall(float Wx, float Wy, float Size, float Weight, float restitution)
	{
		// Creates the ball body with ball collision filtering and wraps it in the list so every
		// per-ball loop picks it up; returns the body index.
		int nTgtObjIdx = Box2DControler().CreateCircle(Global.BTYPE_MY_BALL, Wx, Wy, Size, Weight, restitution);
		Box2DControler().SetFilterData(nTgtObjIdx, Global.BOX2D_CTG_BALL, Global.BOX2D_MASK_BALL, 0);

		CSpriteBox2D_MyBall MyBall = new CSpriteBox2D_MyBall(nTgtObjIdx, 1);
		m_MyBallObjIdxArray.add(MyBall);

		return nTgtObjIdx;
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  スプライトの移動情報を辿る	シングルスレッドのみ
	/////////////////////////////////////////////////////////////////////////////////////////
	void Sub_SetupHermiteStep(CSprite sprite)	// スプライト
	{
		// Walks the sprite's hermite path from 0 to the last key's time in steps of 1, sampling
		// the position at t and t + 1. The key list must be non-empty, since its last entry is
		// read first; when that time is above 0 the sprite ends at the position for the final key
		// time.
		CSpriteAnimation.CSpAnmMoveHermite Hermite = sprite.m_Animation.m_AnmMoveHermite;
		
		int DataSize = Hermite.m_DataArray.size();
		long StartTime = 0;
		long StepWorkTime = 1;
		long TimeMax = Hermite.m_DataArray.get(DataSize - 1).m_WorkTime;
		
		GLVector vct;
		float Sx, Sy;
		float Ex, Ey;
		long nowtime, exttime;
		
		for(nowtime = StartTime ; nowtime < TimeMax ; nowtime += StepWorkTime)
		{
			Hermite.RealtimeJob(nowtime);
			Sx = sprite.m_Sx;
			Sy = sprite.m_Sy;		
			
			// 1stepのアニメオブジェクト処理
			exttime = nowtime + 1;
			Hermite.RealtimeJob(exttime);
			Ex = sprite.m_Sx;
			Ey = sprite.m_Sy;
			
			vct = new GLVector(Ex - Sx, Ey - Sy, 0);
			vct.Length();
			GLUty.radToDeg((float)Math.atan2(vct.y, vct.x));
		}
	
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////
	// フリッパーの駆動関連動作
	/////////////////////////////////////////////////////////////////////////////////////////
	private final float	FLIP_UP_POW = 400000f;
	private final float	FLIP_DOWN_POW = 300000f;

	void Act_FlipDo(float pow, int nFlipperType)
	{
		// Scans every slot up to BODY_MAX and applies a vertical force of pow to each body whose
		// type equals nFlipperType; empty slots return null and are skipped.
		int nBodyIdx;
		int type;
		for (nBodyIdx = 0; nBodyIdx < NDKBox2D.BODY_MAX; nBodyIdx++)
		{
			if (Box2DControler().GetBodyInfo(m_BodyInfo_Temp, nBodyIdx) != null)
			{
				type = m_BodyInfo_Temp.getType();
				if (type == nFlipperType)
				{
					Box2DControler().ApplyForce(nBodyIdx, 0, pow);
				}
			}
		}

	}
	//ジョイントのモータを全て戻す
	void Act_JointMotorReturnAll()
	{
		Box2DControler().JointMotorReturnAll();
	}



	/////////////////////////////////////////////////////////////////////////////////////////
	//  override
	/////////////////////////////////////////////////////////////////////////////////////////
     public boolean onTouchEvent(MotionEvent event){
    	 // The player's option picks single or multi-pointer handling; the event is always
    	 // reported as consumed.
    	 if(Global.m_Game.m_DataPlayer.m_Opt_MultiTouch)
    	 {
    		 onTouchEvent_Multi(event);
    	 }
    	 else
    	 {
    		 onTouchEvent_Single(event);
    	 }
    	 
		return true;
     }
  
     public boolean onTouchEvent_Single(MotionEvent event)
     {
        int action = event.getAction();
 		float Sx = event.getX();
 		float Sy = event.getY();
 		// The touch is converted to world once, into the shared vector every branch below reads.
 		GLUty.ScreenToWorld(Sx, Sy, m_GLVector_Temp);

 		// In play, the power-up manager sees the touch first; if it takes it, the bar does not
 		// move and menu buttons are not checked.
 		if(m_nPhase == PHASE_PLAY)
 		{
 			boolean bPowUpAction = Global.m_Game.m_PowupMgr.onTouchEvent(action, m_GLVector_Temp.x, m_GLVector_Temp.y);
 			if(bPowUpAction == true)
 				return true;
 		}
 		
        switch (action)
        {
	        // Only the bar's x follows the finger; its y is read back and kept, so the bar stays
	        // on its line. Ignored while paused.
	        case MotionEvent.ACTION_MOVE:			// MOVE  
	    		m_bScreenTouch = true;
	    		
	        	if(m_PlayState == PLAYSTATE_PLAY)
	        	{
					Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx);
					Box2DControler().BodySetPos(m_nPlayerBarObjIdx, m_GLVector_Temp.x, m_BodyInfo_Temp.y);
				}
	            break;

	        case MotionEvent.ACTION_POINTER_UP:
	        // Lifting a finger releases every magnet-held ball, which bounces it off the bar.
	        case MotionEvent.ACTION_UP:
        		m_bScreenTouch = false;
	        	
	        	Magnet_MyBall_ReleaseAll();
	        	break;

	        case MotionEvent.ACTION_POINTER_DOWN:
	        case MotionEvent.ACTION_DOWN:
        		m_bScreenTouch = true;
        		
	        	// Menu buttons take priority; only a touch that hits no button moves the bar.
	        	boolean bTouch = onTouchEvent_Menu(event, m_GLVector_Temp.x, m_GLVector_Temp.y);
	        	if(bTouch == false && m_PlayState == PLAYSTATE_PLAY)	//対戦台の移動
	        	{
					Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx);
					Box2DControler().BodySetPos(m_nPlayerBarObjIdx, m_GLVector_Temp.x, m_BodyInfo_Temp.y);
	        	}
	            break;
        }
         return true;
    }
	     
     public boolean onTouchEvent_Multi(MotionEvent event){
        boolean bRet = false;
        
        // Masking strips the pointer index bits so pointer down and up compare equal to the
        // constants below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
 		
		int count = event.getPointerCount();
		
 		event.getActionIndex();
 		// The pointer index from the action bits is used directly as the getX and getY index; if
 		// it is not below the pointer count, nothing is handled and false is returned.
 		int pointerID = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

		if(pointerID < count)
		{
	 		float Sx = event.getX(pointerID);
			float Sy = event.getY(pointerID);
			 		
	 		GLUty.ScreenToWorld(Sx, Sy, m_GLVector_Temp);

	 		if(m_nPhase == PHASE_PLAY)
	 		{
	 			boolean bPowUpAction = Global.m_Game.m_PowupMgr.onTouchEvent(action, m_GLVector_Temp.x, m_GLVector_Temp.y);
	 			if(bPowUpAction == true)
	 				return true;
	 		}
	
	        switch (action)
	        {
		        case MotionEvent.ACTION_MOVE:			// MOVE  
		    		m_bScreenTouch = true;

		        	if(m_PlayState == PLAYSTATE_PLAY)
		        	{
						Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx);
						Box2DControler().BodySetPos(m_nPlayerBarObjIdx, m_GLVector_Temp.x, m_BodyInfo_Temp.y);
					}
		            break;
	
		        case MotionEvent.ACTION_POINTER_UP:
		        case MotionEvent.ACTION_UP:
		        	m_bScreenTouch = false;
		        	
		        	Magnet_MyBall_ReleaseAll();
		        	break;
	
		        case MotionEvent.ACTION_POINTER_DOWN:
		        case MotionEvent.ACTION_DOWN:
		        	m_bScreenTouch = true;
		        	boolean bTouch = onTouchEvent_Menu(event, m_GLVector_Temp.x, m_GLVector_Temp.y);
		        	
		        	if(bTouch == false && m_PlayState == PLAYSTATE_PLAY)	//対戦台の移動
		        	{
						Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx);
						Box2DControler().BodySetPos(m_nPlayerBarObjIdx, m_GLVector_Temp.x, m_BodyInfo_Temp.y);
		        	}
		            break;
	        }

        	bRet = true;
		}

        return bRet;
    }
     
     public boolean onTouchEvent_Menu(MotionEvent event, float Wx, float Wy){
    	 boolean bRet = false;
    	 
    	 // All three phases pass this test, so buttons answer in play, after a miss and after a
    	 // clear.
    	 if(m_nPhase == PHASE_CLEAR || m_nPhase == PHASE_MISS || m_nPhase == PHASE_PLAY)
    	 {
    		 // Only the sprite GetHitSprite returns is tested, so where sprites overlap just one
    		 // button acts.
    		 CSprite sprite = Global.m_Game.m_SpriteMgr.GetHitSprite(Wx, Wy);
    		 if(sprite != null)
    		 {
					// Texture 10 is the play/stop toggle: chip 0 means running, so a tap pauses
					// and shows chip 1, and a tap on chip 1 resumes.
					if(sprite.m_nTexNo == 10)
					{
						if(sprite.GetChipNo() == 0)	//再生状態
						{
							m_PlayState = PLAYSTATE_STOP;	//停止
							sprite.SetChipNo(1);				//きりかえ
						}
						else	//停止状態
						{
							m_PlayState = PLAYSTATE_PLAY;	//プレイ開始
							sprite.SetChipNo(0);				//きりかえ
						}
						bRet = true;
					}
					// Texture 5 advances the stage data and reloads the play scene.
					if(sprite.m_nTexNo == 5)
					{
						DataPlayer().Stage_Next();
						Global.m_Game.SetStageChangeNo(Global.SCENE_PLAY);
						bRet = true;
					}
					// Tex 6 (the MISS banner) and tex 8 both retry; tex 7 (GAMEOVER) and tex 9
					// both request the score scene.
					if(sprite.m_nTexNo == 6	|| sprite.m_nTexNo == 8)
					{
						RetryStage_Set();
						bRet = true;
					}
					if(sprite.m_nTexNo == 7	|| sprite.m_nTexNo == 9)
					{
						Global.m_Game.SetStageChangeNo(Global.SCENE_SCORE);
						bRet = true;
					}
					
		 		}
    		}
			
    	return bRet;
     }
   

	/////////////////////////////////////////////////////////////////////////////////////////
	//  ALL OBJECT REALTIME JOB  main Job
	/////////////////////////////////////////////////////////////////////////////////////////
	public boolean RealtimeJob( float StepTime, float Box2dStepTime)
	{
 		// False is returned when a scene change happened, telling the caller to stop rendering
 		// this frame.
 		boolean bRet = true;

		// While paused nothing in this block runs, so physics, sprites and all checks freeze, but
		// a pending scene change below is still handled.
		if(m_PlayState == PLAYSTATE_PLAY)
		{

			// The global lock keeps ReleaseStage from freeing the world during the step.
			Global.WaitLock();
			Global.Lock(true);
		
			RealtimeJob_PlayerBarAction();
		 	
		 	Global.m_Game.m_SpriteMgr.RealtimeJob((long)StepTime);
		 	
		 	RealtimeJob_PowupMgr();
		 	
		 	SpriteInfo_RealTimeJob();
		 		
		 	// Enemy and object animation is skipped while a joint is set.
		 	if(m_bJointSet == false)		// not　JOINT SET
		 	{
		 		Enemy_RealtimeAnimationJob((long)StepTime);
				Object_RealtimeAnimationJob();								//オブジェクトの処理
		 	}
		 	
		 	RealtimeJob_WarpZoneCheck();
	
		 	Check_EnemyState();
		 	
			// ＳＴＥＰ BOX2D
			Box2DControler().Step(Box2dStepTime, 10, 10);
	
			// Magnet, loss, miss and contact checks run after the Box2D step so they see this
			// step's positions and contacts.
			RealtimeJob_Magnet_MyBall_All();
			
	    	RealtimeJob_CheckMyBallFailed();
	    	RealtimeJob_CheckMiss();
	    	
	    	// Contacts are judged only in play, so after a miss enemies take no further hits.
	    	if(m_nPhase == PHASE_PLAY)
	    		CheckEnemy_Contact();
	
	    	Check_WaveChange();
	
	    	Move_CameraPos();

			Global.Lock(false);
		}
		
		//ステージチェンジ
		if(Global.m_Game.m_nStageChangeNo != -1)
		{
			//レンダリングスレッドを待たさせる
			m_ViewPhysicsRenderer.SetRenderJob(false);
			m_ViewPhysicsRenderer.WaitRenderJob();
			// The scene is swapped only after the render job has stopped and been waited for, so
			// the renderer never draws a scene being replaced.
			Global.m_Game.ChangeScene(Global.m_Game.m_nStageChangeNo);
			bRet = false;		//レンダリング:処理を中止
		}
		
		return bRet;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//   移動
	/////////////////////////////////////////////////////////////////////////////////////////
	public float Move_CameraPos_GetMinBallSy()
	{
		// Lowest y among balls that still have a body; 0 for an empty list, and 99999 if no listed
		// ball has a body, which Move_CameraPos treats as high.
		int Idx, Count;
		float BallMinPos = 99999f;
		int body_id;
		
		Count = m_MyBallObjIdxArray.size();
		if(Count < 1)
			return 0;
		for(Idx = 0 ; Idx < Count ; Idx++)
  		{
			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
			body_id = MyBall.m_Box2D_ObjID;
			if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, body_id) != null)
			{
				if(m_BodyInfo_Temp.y > BallMinPos)
					continue;
				
				BallMinPos = m_BodyInfo_Temp.y;
			}
		}
		
		return BallMinPos;
	}
	
	public void Move_CameraPos()
	{
		if(m_bCameraMove == false)
			return;
		
		//CAMERA
		float BallMinPos = Move_CameraPos_GetMinBallSy();
		
		// Works on a copy, so the camera changes only through SetCameraPos.
		GLVector vct_cam = GLUty.GetCameraPos().clone();
		//移動
		float check_minpos = 9f;
		// A ball below y = 9 pulls the camera down 0.2 per frame; otherwise it rises 0.2 per frame
		// while more than 5 below the lowest ball. E.g. lowest ball at 15 and camera at 8: 8 < 10,
		// so the camera goes to 8.2.
		if(BallMinPos < check_minpos)
		{
			vct_cam.y -= 0.2f;
		}
		else
		{
			if(vct_cam.y < BallMinPos - 5f)
			{
				vct_cam.y += 0.2f;
			}
		}
		
		//クランプ
		float camera_sy_max = 9f * (m_nStageHeightScale - 1);
		if(vct_cam.y > camera_sy_max)
			vct_cam.y = camera_sy_max;
		if(vct_cam.y < 0)
			vct_cam.y = 0;
		
		GLUty.SetCameraPos(vct_cam.x, vct_cam.y, -1);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// エネミーの状態のチェック
	/////////////////////////////////////////////////////////////////////////////////////////
	public void Check_EnemyState()
	{		
		// Clearing every enemy ends the stage: an arena award is given if the bar was touched at
		// most once, then NextStage_Set restarts at wave 0. With no enemies registered the scan
		// finds none, so this fires on the first frame it runs.
		if(Check_IsEnemyEnable() == false)
		{
			if(Global.m_Game.m_DataPlayer.TouchCounter_Get() <= 1)
				Award_Arena();

			Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_NEXT_WAVE);

			NextStage_Set();
		}

	}

	// 有効なエネミーが残っているか
	public boolean Check_IsEnemyEnable()
	{
		CSpriteBox2D_Enemy	enemy;
		// Scans only the first m_nEnemyCount slots, skipping empty ones.
		for(int i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
		{
			enemy = Global.m_Game.m_EnemyTbl[i];
			
			if(enemy == null)
				continue;
			if(enemy.IsEnable() == true)
				return true;
		}
	
	return false;
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	// マイボールの落下チェック
	/////////////////////////////////////////////////////////////////////////////////////////
	public boolean RealtimeJob_CheckMyBallFailed()
	{
		int Idx;
		boolean bRet = false;
		boolean bCheck;
  		// Size is re-read each pass because balls are removed inside the loop.
  		for(Idx = 0 ; Idx < m_MyBallObjIdxArray.size() ; Idx++)
  		{
  			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
  			
  			// Each ball's own timer advances by a fixed 16 per frame, not by the frame's StepTime.
  			MyBall.RealtimeJob(16);
			bCheck = RealtimeJob_CheckMyBallFailed_One(MyBall);
			// A lost alive ball first enters down-wait; once its animation reports
			// STATE_DOWNANM_WAIT_END it is finished and removed, and Idx-- makes the ball shifted
			// into this slot get checked too.
			if(bCheck == false)
			{
				if(MyBall.m_State == CSpriteBox2D_MyBall.STATE_ALIVE)
				{
					MyBall.Action_SetDownWait();
				}
				else
				if(MyBall.m_State == CSpriteBox2D_MyBall.STATE_DOWNANM_WAIT_END)
				{
					MyBall.Action_SetDown();
					m_MyBallObjIdxArray.remove(Idx);
					Idx--;
				}
			}
			
			// True if any ball is still fine.
			bRet |= bCheck;
  		}
  		return bRet;
	}


	// ミスラインより上にあるかのチェック
	public boolean RealtimeJob_CheckMyBallFailed_One(CSpriteBox2D_MyBall MyBall)
	{
  		// Returns true (ball still fine) when its body no longer exists, or when it is alive and
  		// above y = -7. Any other state with a live body gives false, and the caller acts only on
  		// STATE_ALIVE and STATE_DOWNANM_WAIT_END.
  		boolean bRet = false;
  		
  		if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, MyBall.m_Box2D_ObjID) == null)
  		{
  			bRet = true;
  		}
  		else if(MyBall.m_State == CSpriteBox2D_MyBall.STATE_ALIVE && m_BodyInfo_Temp.getY() > -7.0f)
  		{
  			bRet = true;
  		}
		
		return bRet;
	}

	// マグネットモード時、タッチ中は対戦台に付いて移動
	private void RealtimeJob_Magnet_MyBall_All()
	{
		// Runs after the Box2D step each frame.
		int Idx, Count;
  		Count = m_MyBallObjIdxArray.size();
  		for(Idx = 0 ; Idx < Count ; Idx++)
  		{
			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
			RealtimeJob_Magnet_MyBall_Move(MyBall);
  		}
  		
	}
	private void	RealtimeJob_Magnet_MyBall_Move(CSpriteBox2D_MyBall MyBall)
	{
		// Magnet-held balls are moved each frame to the bar position plus the offset saved when
		// they touched it, so they ride the bar.
		if(m_bScreenTouch == true)					// タッチ押し続け
		{
			if(MyBall.GetState() == CSpriteBox2D_MyBall.STATE_MAGNET)
			{
				if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx) != null)
				{
					Box2DControler().BodySetPos(MyBall.m_Box2D_ObjID, (m_BodyInfo_Temp.x + MyBall.magnet_frombar_x), (m_BodyInfo_Temp.y + MyBall.magnet_frombar_y));
				}
			}
		}
	}

	// マグネットモード時のタッチ離し
	private void Magnet_MyBall_ReleaseAll()
	{
		int Idx, Count;
  		Count = m_MyBallObjIdxArray.size();
  		for(Idx = 0 ; Idx < Count ; Idx++)
  		{
			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
			Magnet_MyBall_Release(MyBall);
  		}
  		
	}
	private void Magnet_MyBall_Release(CSpriteBox2D_MyBall MyBall)
	{
		// The ball bounces first and then returns to STATE_ALIVE, so Box2D contacts count for it
		// again.
		if(MyBall.GetState() == CSpriteBox2D_MyBall.STATE_MAGNET)
		{
			CheckEnemy_Contact_MyBallRelease(MyBall.m_Box2D_ObjID);
			MyBall.SetState(CSpriteBox2D_MyBall.STATE_ALIVE);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// ミスチェック
	/////////////////////////////////////////////////////////////////////////////////////////
	public void	RealtimeJob_CheckMiss()
	{
		// Miss checks wait until the wave level is above 0.
		if(IsPlayWave() == false)
			return;

 		if(m_MyBallObjIdxArray.size() <= 0)
		{
			// Runs every frame while the list stays empty, banking any bonus.
			Global.m_Game.m_DataPlayer.BonusScoreToPlayScore();
			float fAddSY = 0;
			
			// Only the first empty frame in PHASE_PLAY makes a banner; switching to PHASE_MISS
			// stops repeats.
			if(m_nPhase == PHASE_PLAY)
			{
				CSprite sprite = new CSprite();
				// Texture 7 with no stock left, otherwise texture 6; both fly in from a random
				// offset to (0, −3) in 300 ms and hold to 800 ms. onTouchEvent_Menu turns taps on
				// them into the score screen and retry.
				if(Global.m_Game.m_DataPlayer.GetBallStockCount() == 0)
				{
					// GAMEOVER
					sprite.Setup(0, -3 + fAddSY, 2, 1, 7);
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx + GameUty.Rand(-5,5), sprite.m_Sy + GameUty.Rand(-5,5), 0L);
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 300L);
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 800L);
					sprite.m_Animation.Play();
					Global.m_Game.m_SpriteMgr.Add(sprite);
				}
				else	// MISS
				{
					sprite.Setup(0, -3 + fAddSY, 2, 1, 6);
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx + GameUty.Rand(-5,5), sprite.m_Sy + GameUty.Rand(-5,5), 0L);
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 300L);
					sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 800L);
					sprite.m_Animation.Play();
					Global.m_Game.m_SpriteMgr.Add(sprite);
				}
				
				m_nPhase = PHASE_MISS;

				Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_MISS);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// エネミーのアニメーションJOB
	/////////////////////////////////////////////////////////////////////////////////////////
	protected void Enemy_RealtimeAnimationJob(long steptime)
	{
		// Every registered enemy animates with the frame's step time.
		for(int i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
		{
			CSpriteBox2D_Enemy enemy = Global.m_Game.m_EnemyTbl[i];
			if(enemy != null)
				enemy.RealtimeJob(steptime);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// エネミーテーブルの初期化
	/////////////////////////////////////////////////////////////////////////////////////////
	protected void Enemy_InitTbl()
	{
		// Empties all ENEMY_TBL_MAX slots and resets the count, so Enemy_Setup fills from slot 0
		// again.
		Global.m_Game.m_nEnemyCount = 0;
		for(int i = 0; i < Game.ENEMY_TBL_MAX; i++)
		{
			Global.m_Game.m_EnemyTbl[i] = null;
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// オブジェクトテーブルの初期化
	/////////////////////////////////////////////////////////////////////////////////////////
	protected void Object_InitTbl()
	{
		// Each object's Action_Destroy runs before the list is cleared; a null list is ignored.
		if(m_ObjectObjIdxArray == null)
			return;
		int Count = m_ObjectObjIdxArray.size();
		for(int i = 0; i < Count; i++)
		{
			CSpriteBox2D_Obj item = m_ObjectObjIdxArray.get(i);
			item.Action_Destroy();
		}
		m_ObjectObjIdxArray.clear();
	}
	// エネミー関連
	/////////////////////////////////////////////////////////////////////////////////////////
	protected CSpriteBox2D_Enemy Enemy_Setup_Box(int nEnemyNo, int nLife, int nTexID, float fSx, float fSy, float fSizeX, float fSizeY)
	{
		return Enemy_Setup(ENEMY_TYPE_BOX, nEnemyNo, nLife, nTexID, fSx, fSy, fSizeX, fSizeY, 1);
	}
	protected CSpriteBox2D_Enemy Enemy_Setup_Circle(int nEnemyNo, int nLife, int nTexID, float fSx, float fSy, float fSize)
	{
		// Circles pass the one size as both dimensions; Obj_SetEnemy uses only the first.
		return Enemy_Setup(ENEMY_TYPE_CIRCLE, nEnemyNo, nLife, nTexID, fSx, fSy, fSize, fSize, 1);
	}

	// エネミーの作成
	protected CSpriteBox2D_Enemy Enemy_Setup(int nType, int nEnemyNo, int nLife, int nTexID, float fSx, float fSy, float fSizeX, float fSizeY, float restitution)
	{
	  CSpriteBox2D_Enemy enemy;
	  // The cap matches the ENEMY_TBL_MAX slots cleared by Enemy_InitTbl. When the table is full,
	  // null is returned and no body is created.
	  if(Global.m_Game.m_nEnemyCount >= Game.ENEMY_TBL_MAX)
		  return null;

	  enemy = new CSpriteBox2D_Enemy();
	  enemy.SetLifeMax(nLife);
	  // Each enemy starts with 25 gold.
	  enemy.SetGold(25);
	  enemy.m_nTexNo = nTexID;
	  // The enemy takes slot m_nEnemyCount while its body type is BTYPE_ENEMY_TOP + nEnemyNo.
	  // CheckEnemy_Contact_Box2d looks enemies up by type − BTYPE_ENEMY_TOP, so nEnemyNo must
	  // equal this slot; e.g. the third enemy, slot 2, needs nEnemyNo 2.
	  Global.m_Game.m_EnemyTbl[Global.m_Game.m_nEnemyCount] = enemy;

	  if(nType == ENEMY_TYPE_CIRCLE)
	  	enemy.m_Box2D_ObjID = Obj_SetEnemy(nEnemyNo + Global.BTYPE_ENEMY_TOP, fSx, fSy, fSizeX, restitution);
	  else
	  	enemy.m_Box2D_ObjID = Obj_SetObject_Box(nEnemyNo + Global.BTYPE_ENEMY_TOP, fSx, fSy, fSizeX, fSizeY, 0, restitution, 0f);
	  
	  Global.m_Game.m_nEnemyCount++;
	
	  // The sprite position and size mirror the body; the distance checks and effects read these
	  // sprite values.
	  enemy.SetPos(fSx, fSy);
	  enemy.SetSize(fSizeX, fSizeY);
	  
	  // New enemies copy the current laser state, so enemies spawned mid-power-up match the
	  // ones already switched.
	  if(Global.m_Game.m_PowupMgr.GetTypeCounter(DataPowup.TYPE_LASER) > 0)
		  enemy.SetContact(false);
	  else
		  enemy.SetContact(true);
		
	  return enemy;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// エネミーと接触判定
	/////////////////////////////////////////////////////////////////////////////////////////
	private void CheckEnemy_Contact()
	{
		int Idx;
		
		// ボールの数だけループ
  		for(Idx = 0 ; Idx < m_MyBallObjIdxArray.size() ; Idx++)
  		{
  			// Each ball is tested twice: through Box2D contacts and by distance against enemies
  			// whose contact is off.
  			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
  			CheckEnemy_Contact_Box2d(MyBall);
  			CheckEnemy_Contact_Sprite(MyBall.m_Box2D_ObjID);
  		}
	}
	
	private void Contact_Action_DamageAnime_Bomb(float fScaleMin, float fScaleMax, CSpriteBox2D_Enemy enemy)
	{
		 CSpriteGame_ActionAnime sprite;
		 float	fRandX, fRandY;
		 // Five texture 69 sprites scattered by 0.15 × Rand(−10, 10) around the enemy, 20 ms
		 // apart, each scaling from fScaleMin to fScaleMax over 200 ms.
		 for(int i = 0 ; i < 5 ; i++)
		 {
				int DelayTime = i * 20;
				sprite = new CSpriteGame_ActionAnime();
				fRandX = 0.15f * GameUty.Rand(-10, 10);
				fRandY = 0.15f * GameUty.Rand(-10, 10);
				sprite.Setup(enemy.m_Sx + fRandX, enemy.m_Sy + fRandY, 0.5f, 0.5f, 69);
				sprite.m_Animation.m_AnmScale.Set(fScaleMin, 0L);
				sprite.m_Animation.m_AnmScale.Set(fScaleMax, 200L);
				sprite.m_Animation.SetDelay(DelayTime);
				sprite.m_Animation.Play();
				Global.m_Game.m_SpriteMgr.Add(sprite);
		 }

	}

	private void Contact_Action_DamageAnime(float fScaleMin, float fScaleMax, CSpriteBox2D_Enemy enemy, int DelayTime)
	{
		 CSpriteGame_ActionAnime sprite;
		 float	fRandX;
				// One texture 69 sprite at the enemy's center, scaling over 200 ms after
				// DelayTime.
				sprite = new CSpriteGame_ActionAnime();
				sprite.Setup(enemy.m_Sx, enemy.m_Sy, 0.5f, 0.5f, 69);
				fRandX = 0.1f * GameUty.Rand(-10, 10);
				sprite.m_Animation.m_AnmScale.Set(fScaleMin, 0L);
				sprite.m_Animation.m_AnmScale.Set(fScaleMax, 200L);
				sprite.m_Animation.SetDelay(DelayTime);
				sprite.m_Animation.Play();
				Global.m_Game.m_SpriteMgr.Add(sprite);
	}
	
	private void Contact_Action_DownAnime(CSpriteBox2D_Enemy enemy)
	{
		 CSpriteGame_ActionAnime sprite;
		 float	fRand;
		 // Five texture 52 sprites, 50 ms apart, rise 2 units over 500 ms with sideways drift
		 // fRand, growing from 0.2 to 0.4 and turning 360 × fRand degrees; one fRand sets both
		 // drift and spin.
		 for(int i = 0 ; i < 5 ; i++)
		 {
			 int DelayTime = i * 50;
			sprite = new CSpriteGame_ActionAnime();
			sprite.Setup(enemy.m_Sx, enemy.m_Sy, 0.5f, 0.5f, 52);
			fRand = 0.1f * GameUty.Rand(-10, 10);
			sprite.m_Animation.m_AnmScale.Set(0.2f, 0L);
			sprite.m_Animation.m_AnmScale.Set(0.4f, 500L);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 0L);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx + fRand, sprite.m_Sy + 0.5f, 200L);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx + fRand, sprite.m_Sy + 2f, 500);
			sprite.m_Animation.m_AnmAngle.Set(0f, 0L);
			sprite.m_Animation.m_AnmAngle.Set(360f * fRand, 500L);
			sprite.m_Animation.SetDelay(DelayTime);
			sprite.m_Animation.Play();
			Global.m_Game.m_SpriteMgr.Add(sprite);
		 }

	}

	private void Contact_Action_GoldAnime(CSpriteBox2D_Enemy enemy)
	{
		 CSpriteGame_ActionAnime sprite;
		 float	fRand;
		 // Five texture 39 sprites, 50 ms apart, pop to full scale in 200 ms and rise 1.5 units by
		 // 500 ms.
		 for(int i = 0 ; i < 5 ; i++)
		 {
			int DelayTime = i * 50;
			sprite = new CSpriteGame_ActionAnime();
			fRand = 0.1f * GameUty.Rand(-10, 10);
			sprite.Setup(enemy.m_Sx, enemy.m_Sy, 0.5f, 0.5f, 39);
			sprite.m_Animation.m_AnmScale.Set(0f, 0L);
			sprite.m_Animation.m_AnmScale.Set(1f, 200L);
			sprite.m_Animation.m_AnmScale.Set(1f, 500L);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx, sprite.m_Sy, 0L);
			sprite.m_Animation.m_AnmMoveHermite.Set(sprite.m_Sx + fRand, sprite.m_Sy + 1.5f, 500);
			sprite.m_Animation.SetDelay(DelayTime);
			sprite.m_Animation.Play();
			Global.m_Game.m_SpriteMgr.Add(sprite);
		 }
	}

	private void Contact_Action_EnemyDamage(CSpriteBox2D_Enemy enemy, int nDamage, boolean bBonusCount, boolean bBombCheck)
	{
		// SetDamage reports whether the hit counted; nothing else happens when it did not.
		boolean bDamage = enemy.SetDamage(nDamage, bBonusCount);
		 if(bDamage == true)
		 {
			 //EFFECT:REACT
			 if(Global.m_Game.m_PowupMgr.GetTypeCounter(DataPowup.TYPE_BOMB) > 0)
				 Contact_Action_DamageAnime_Bomb(0.5f, 1.5f, enemy);
			 else
			 {
				// Remaining life picks the effect: above 0 a single burst, otherwise the down
				// effect; while the bomb runs, the bomb burst replaces both.
				if((enemy.m_nLife - enemy.m_nDamage) > 0)
					 Contact_Action_DamageAnime(0.5f, 2.5f, enemy, 0);
				 else
				 {
					Contact_Action_DownAnime(enemy);
				 }
			 }
			 
			 // Splash: with the bomb running, every other enemy whose center lies within 1 unit
			 // takes the same damage, with no bonus and bBombCheck false so splashes never chain.
			 // E.g. enemies at (0, 0) and (0.6, 0.8) are exactly 1 apart, so the second is hit.
			 if(bBombCheck == true)
			 {
				 //EFFECT_POWERUP:BOMB 近くのエネミーにもダメージ
				 if(Global.m_Game.m_PowupMgr.GetTypeCounter(DataPowup.TYPE_BOMB) > 0)
				 {
					 int i;
					 CSpriteBox2D_Enemy target_enemy;
					 for(i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
					 {
						 target_enemy = Global.m_Game.m_EnemyTbl[i];
						 
						 if(target_enemy == null)
							 continue;
						 if(target_enemy == enemy)
							 continue;

						 GLVector vec = new GLVector();
						 vec.x = target_enemy.m_Sx - enemy.m_Sx;
						 vec.y = target_enemy.m_Sy - enemy.m_Sy;
						 vec.z = 0;
						 if(vec.Length() > 1f)
							 continue;
						 
						 Contact_Action_EnemyDamage(target_enemy, nDamage, false, false);
					 }
				 }
			 }
		 }
	}
	
	private void CheckEnemy_Contact_Sprite(int nMyBallObjIdx)
	{
		
		// Distance-only hit test for enemies whose Box2D contact is off, such as under the laser:
		// a hit is a center distance within ball width plus enemy width, e.g. 0.3 + 0.5 = 0.8. It
		// runs every frame, so an overlapping enemy is offered 3 damage each frame.
		if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, nMyBallObjIdx) == null)
			return;
		float BallLength = m_BodyInfo_Temp.width;
		
		CSpriteBox2D_Enemy enemy;

		for(int i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
		{
			enemy = Global.m_Game.m_EnemyTbl[i];
			
			if(enemy == null)
				continue;
			// Enemies with contact on are left to the Box2D path.
			if(enemy.IsContact() == true)
				continue;
						
			float EnemyLength = enemy.m_Width;

			 GLVector vct = new GLVector(m_BodyInfo_Temp.x - enemy.m_Sx, m_BodyInfo_Temp.y - enemy.m_Sy, 0);
			 float nLength = vct.Length();
			 if(nLength > (BallLength + EnemyLength))
				continue;

			Contact_Action_EnemyDamage(enemy, 3, true, true);
		}
		
		return;
	}
	
	// 対戦台の上にあるボールを跳ね返す
	private void CheckEnemy_Contact_MyBallRelease(int nMyBallObjIdx)
	{
		// Without a bar body the ball keeps its motion.
		if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, m_nPlayerBarObjIdx) == null)
			return;
		Box2DControler().GetBodyInfo(m_BodyInfo_Temp2, nMyBallObjIdx);
		float mx = m_BodyInfo_Temp2.x - m_BodyInfo_Temp.x;
		float my = m_BodyInfo_Temp2.y - m_BodyInfo_Temp.y;

		GLVector vct = new GLVector();
		float width = m_BodyInfo_Temp.getWidth();
		// Only a ball more than half the bar's stored height above the bar center bounces; its
		// velocity and spin are zeroed so the new force alone sets its direction.
		if(my > m_BodyInfo_Temp.getHeight() / 2f)
		{
			Box2DControler().BodySetLinearVelocity(nMyBallObjIdx, 0, 0);
			Box2DControler().BodySetAngularVelocity(nMyBallObjIdx, 0);
			float f = mx / width;
		
			// Direction is (mx × 800, 800), normalized, then scaled back to 800, so the offset
			// from the bar center tilts the shot. E.g. mx = 0.5 gives (400, 800), then (0.447,
			// 0.894), then about (358, 716); mx = 0 fires straight up.
			vct.x = mx * BALL_RET_POW;
			vct.y = BALL_RET_POW;	// 上向きの力を加える
			vct.Normalize();		// 合成した向きを長さ１にする
			vct.x *= BALL_RET_POW;
			vct.y *= BALL_RET_POW;
			Box2DControler().ApplyForce(nMyBallObjIdx, vct.x, vct.y);
		}
		
		return;
	}

	private void CheckEnemy_Contact_Box2d(CSpriteBox2D_MyBall myball)
	{
		
		// Only alive balls take contacts; magnet-held balls and other states are skipped.
		if(myball.GetState() != CSpriteBox2D_MyBall.STATE_ALIVE)
		{
			return;
		}
		
		int nMyBallObjIdx = myball.m_Box2D_ObjID;

		// −1 means this ball touches nothing this frame.
		int nNowContactObject = Box2DControler().GetContactObject(nMyBallObjIdx);
		if(nNowContactObject == -1)
			return;

		if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, nNowContactObject) == null)
			return;
		
		int type = m_BodyInfo_Temp.getType();
		if(type == Global.BTYPE_PLAYER_BAR)		// 対戦台
		{
			// 接触音
			Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_RING_HIT);

			// While the combo counter runs, bar touches leave the bonus pending; otherwise each bar
			// touch converts it.
			if(Global.m_Game.m_PowupMgr.GetTypeCounter(DataPowup.TYPE_COMBO) <= 0)
				Global.m_Game.m_DataPlayer.BonusScoreToPlayScore();
			// Counts bar touches; Check_EnemyState gives the arena award only if this stays at 1
			// or less.
			Global.m_Game.m_DataPlayer.TouchCounter_Add();

			// With the magnet, the ball stores its offset from the bar and enters STATE_MAGNET. It
			// then rides the bar while the screen is touched, and lifting the finger bounces it
			// through CheckEnemy_Contact_MyBallRelease.
			if(Global.m_Game.m_PowupMgr.GetTypeCounter(DataPowup.TYPE_MAGNET) > 0)	// マグネット：対戦台に付ける
			{
				Box2DControler().GetBodyInfo(m_BodyInfo_Temp2, nMyBallObjIdx);
				myball.SetState(CSpriteBox2D_MyBall.STATE_MAGNET);
				myball.magnet_frombar_x = m_BodyInfo_Temp2.x - m_BodyInfo_Temp.x;
				myball.magnet_frombar_y = m_BodyInfo_Temp2.y - m_BodyInfo_Temp.y;
			}
			else
			{
				// Without the magnet the ball bounces at once.
				CheckEnemy_Contact_MyBallRelease(nMyBallObjIdx);
			}
		}
		else if(type >= Global.BTYPE_ENEMY_TOP && type <= Global.BTYPE_ENEMY_MAX)
		{
			// The body type encodes the enemy's slot from Enemy_Setup; one Box2D contact deals 1
			// damage with bonus and splash.
			int	EnemyIdx = type - Global.BTYPE_ENEMY_TOP;

			CSpriteBox2D_Enemy enemy = Global.m_Game.m_EnemyTbl[EnemyIdx];

			Contact_Action_EnemyDamage(enemy, 1, true, true);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  RealtimeJob_POWUP
	/////////////////////////////////////////////////////////////////////////////////////////
	protected void RealtimeJob_PowupMgr()
	{
		// The manager's RealtimeJob queues action codes in m_ActionArray; they are handled in
		// order and the queue cleared, so each action fires once.
		Global.m_Game.m_PowupMgr.RealtimeJob();
				
		//発生したアクションを処理
		PowupMgr mgr = Global.m_Game.m_PowupMgr;
		int MidIndex, count = mgr.m_ActionArray.size();
		int act;
		for(MidIndex = 0 ; MidIndex < count; MidIndex++)
		{
			act = mgr.m_ActionArray.get(MidIndex); 
			RealtimeJob_PowupMgr_Action(act);
		}
		mgr.m_ActionArray.clear();
		
	}
	
	public void RealtimeJob_Act_BallOnStage(float Wx, float Wy)
	{
  		final float nSize = 0.3f;			// マイボールセットアップ
  		// Obj_SetMyBall adds the ball to the list, so miss and contact checks include it from the
  		// next check on.
  		Obj_SetMyBall(Wx, Wy, nSize, 3, 1.0f);
	}
	
	public void RealtimeJob_Act_DoFlash()
	{
		// Adds 2 to the bar-touch counter that the arena award needs to be at most 1.
		Global.m_Game.m_DataPlayer.TouchCounter_Add();
		Global.m_Game.m_DataPlayer.TouchCounter_Add();

		int i;
		// Ten tall texture 70 flashes at random x, 50 ms apart, each growing and shrinking within
		// 200 ms.
		for(i = 0 ; i < 10 ; i++)
		{
			int	DelayTime = (i * 50);
			CSpriteGame_ActionAnime sprite = new CSpriteGame_ActionAnime();
			float fRandX = 0.5f * GameUty.Rand(-10, 10);
			sprite.Setup(0 + fRandX, 0, 0.75f, 30.0f, 70);
			sprite.m_Animation.m_AnmScale.Set(0.0f, 0L);
			sprite.m_Animation.m_AnmScale.Set(1.0f, 100L);
			sprite.m_Animation.m_AnmScale.Set(0.0f, 200L);
			sprite.m_Animation.SetDelay(DelayTime);
			sprite.m_Animation.Play();
			Global.m_Game.m_SpriteMgr.Add(sprite);
		}

		for(i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
		{
			CSpriteBox2D_Enemy target_enemy = Global.m_Game.m_EnemyTbl[i];
			if(target_enemy == null)
			 continue;
			
			// Gold is zeroed before the 1-damage hit so flash kills give none; no bonus is counted
			// and no splash applies.
			target_enemy.m_nGold= 0;	//ゴールドを取得させない
			Contact_Action_EnemyDamage(target_enemy, 1, false, false);
		}
	}
	
	// 各アクションの発動処理
	protected void RealtimeJob_PowupMgr_Action(int act)
	{
		// Each code is tested with its own if; multi-ball drops one more ball at (0, −2).
		if(act == PowupMgr.ACT_MULTI_ON)
		{
			RealtimeJob_Act_BallOnStage(0f, -2f);	//追加
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_juggler, 1);
		}
		if(act == PowupMgr.ACT_LASER_ON)
		{
			int	i;
			CSpriteBox2D_Enemy enemy;
			for(i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
			{
				enemy = Global.m_Game.m_EnemyTbl[i];
				// The laser turns off Box2D contact for living enemies and starts its counter, so
				// Enemy_Setup gives new enemies the same state; ACT_LASER_OFF turns contact back on.
				if(enemy.IsAlive() == true)
					enemy.SetContact(false);
			}
			
			Global.m_Game.m_PowupMgr.SetTypeCounter(DataPowup.TYPE_LASER);
			
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_space_soldier, 1);
		}
		// Contact comes back only for enemies still alive.
		if(act == PowupMgr.ACT_LASER_OFF)
		{
			int	i;
			CSpriteBox2D_Enemy enemy;
			for(i = 0 ; i < Global.m_Game.m_nEnemyCount ; i++)
			{
				enemy = Global.m_Game.m_EnemyTbl[i];
				if(enemy.IsAlive() == true)
					enemy.SetContact(true);
			}
		}

		if(act == PowupMgr.ACT_BOMB_ON)
		{
			// Bomb, combo and magnet only start their counters here; the contact code reads them
			// through GetTypeCounter.
			Global.m_Game.m_PowupMgr.SetTypeCounter(DataPowup.TYPE_BOMB);
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_bomber, 1);
		}
		if(act == PowupMgr.ACT_COMBO_ON)
		{
			Global.m_Game.m_PowupMgr.SetTypeCounter(DataPowup.TYPE_COMBO);
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_keeper, 1);
		}
		if(act == PowupMgr.ACT_FLASH_ON)
		{
			RealtimeJob_Act_DoFlash();
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_zeus, 1);
		}
		if(act == PowupMgr.ACT_LONG_ON)
		{
			// Sets the target to 150% of the original: 2.5 becomes 3.75. Obj_SetPlayerBar_ReSize
			// then grows the bar toward it, and ACT_LONG_OFF restores the original.
			m_PlayerBarTargetWidth = m_PlayerBarOrgWidth * 150f / 100f;
			Global.m_Game.m_PowupMgr.SetTypeCounter(DataPowup.TYPE_LONG);
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_magician, 1);
		}
		if(act == PowupMgr.ACT_LONG_OFF)
		{
			// The bar shrinks back gradually through Obj_SetPlayerBar_ReSize.
			m_PlayerBarTargetWidth = m_PlayerBarOrgWidth;
		}
		if(act == PowupMgr.ACT_MAGNET_ON)
		{
			Global.m_Game.m_PowupMgr.SetTypeCounter(DataPowup.TYPE_MAGNET);
			Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_scientist, 1);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// リアルタイム関連
	/////////////////////////////////////////////////////////////////////////////////////////
	protected void Object_RealtimeAnimationJob()
	{
		// Objects tick by a fixed 16 per frame.
		for(int i = 0 ; i < m_ObjectObjIdxArray.size() ; i++)
		{
			CSpriteBox2D_Obj item = m_ObjectObjIdxArray.get(i);
			if(item != null)
				item.RealtimeJob(16L);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// オブジェクト作成
	/////////////////////////////////////////////////////////////////////////////////////////
	protected CSpriteBox2D_Obj Create_SpriteBox2DObject(int nObjType, float sx, float sy, float size, int nObjData)
	{
		CSpriteBox2D_Obj item = new CSpriteBox2D_Obj();

		// ItemId is the list size before adding, so the body type BTYPE_OBJECT_TOP + ItemId
		// matches the item's list index.
		int ItemId = m_ObjectObjIdxArray.size();
		
		// Warp zones are zero-density circles with restitution 0; walls a size × size box; stones
		// density 10, restitution 1 and a random tilt of −45 to 45 degrees; any other type a
		// zero-density circle.
		if(nObjType == CSpriteBox2D_Obj.OBJTYPE_WARPZONE)
		{
			item.m_Box2D_ObjID = Obj_SetObject(ItemId + Global.BTYPE_OBJECT_TOP, sx, sy, size, 0f, 0f);
		}
		else if(nObjType == CSpriteBox2D_Obj.OBJTYPE_WALL)
		{
			item.m_Box2D_ObjID = Obj_SetObject_Box(ItemId + Global.BTYPE_OBJECT_TOP, sx, sy, size, size, 0f, 0f, 0f);
		}
		else if(nObjType == CSpriteBox2D_Obj.OBJTYPE_STONE)
		{
			item.m_Box2D_ObjID = Obj_SetObject(ItemId + Global.BTYPE_OBJECT_TOP, sx, sy, size, 10f, 1f);

			//角度をランダムに傾ける
			Global.m_Game.m_Box2D.BodySetAngle(item.m_Box2D_ObjID, GLUty.degToRad(GameUty.Rand(-45, 45)));
		}
		else
		{
			item.m_Box2D_ObjID = Obj_SetObject(ItemId + Global.BTYPE_OBJECT_TOP, sx, sy, size, 0f, 0f);
		}
		
		item.SetObjData(nObjData);
		item.SetObjType(nObjType);
		item.SetContact(false);
		item.SetPos(sx, sy);
		item.SetSize(size, size);
		
		m_ObjectObjIdxArray.add(item);
		return item;
	}		
	
	void Stone_Create(float sx, float sy, float size)
	{
		CSpriteBox2D_Obj item = Create_SpriteBox2DObject(CSpriteBox2D_Obj.OBJTYPE_STONE, sx, sy, size, 0);
		item.SetChipStep(1, 1);
		item.SetChipNo(0);
	}

	void Wall_Create(float sx, float sy, float size)
	{
		CSpriteBox2D_Obj item = Create_SpriteBox2DObject(CSpriteBox2D_Obj.OBJTYPE_WALL, sx, sy, size, 0);
		item.SetChipStep(1, 1);
		item.SetChipNo(0);
	}

	void WarpZone_Create(float sx, float sy, float size, int nStageNo)
	{
		CSpriteBox2D_Obj item = Create_SpriteBox2DObject(CSpriteBox2D_Obj.OBJTYPE_WARPZONE, sx, sy, size, nStageNo);
		item.SetChipStep(1, 1);
		item.SetChipNo(0);
		// Spins −360 degrees over 10000 ms while shrinking to 0.8 at 5000 ms and back to 1 at
		// 10000 ms, then loops.
		item.m_Animation.m_AnmAngle.Set(0f, 0L);
		item.m_Animation.m_AnmAngle.Set(-360f, 5000L + 5000L);
		item.m_Animation.m_AnmScale.Set(1f, 0L);
		item.m_Animation.m_AnmScale.Set(0.8f, 5000L);
		item.m_Animation.m_AnmScale.Set(1f, 5000L + 5000L);
		item.m_Animation.SetLoop(true);
		item.m_Animation.Play();
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//  REALTIMEJOB:STAGE:: オブジェクト　ワープゾーンの当たり判定
	/////////////////////////////////////////////////////////////////////////////////////////
	CSpriteBox2D_Obj RealtimeJob_WarpZoneCheck()
	{
		int Idx, Count;
		
		CSpriteBox2D_Obj RetObj = null;

  		// Stops at the first ball found in any warp zone.
  		Count = m_MyBallObjIdxArray.size();
  		for(Idx = 0 ; Idx < Count ; Idx++)
  		{
  			CSpriteBox2D_MyBall MyBall = m_MyBallObjIdxArray.get(Idx);
  			RetObj = RealtimeJob_WarpZoneCheck_Job(MyBall.m_Box2D_ObjID);
  			if(RetObj != null)
  				break;
  		}
  		
  		if(RetObj != null)
  		{
  			// The first ball found in a warp zone wins. Its objData holds the stage number from
  			// WarpZone_Create, and NextStage_Set(int) requests the play scene.
  			NextStage_Set(RetObj.GetObjData());
  		}
  		
		return RetObj;
	}

	CSpriteBox2D_Obj RealtimeJob_WarpZoneCheck_Job(int nMyBallObjIdx)
	{
		CSpriteBox2D_Obj item;
		GLVector vct = new GLVector();
		
		// A ball is inside when its center lies within the zone's width of the zone center, e.g.
		// width 1 and distance 0.8; the first zone in list order wins.
		if(Box2DControler().GetBodyInfo(m_BodyInfo_Temp, nMyBallObjIdx) == null)
			return null;
		float bx = m_BodyInfo_Temp.getX();
		float by = m_BodyInfo_Temp.getY();
		
		for(int i = 0 ; i < m_ObjectObjIdxArray.size() ; i++)
		{
			item = m_ObjectObjIdxArray.get(i);
			if(item == null)
				continue;
			
			if(item.GetObjType() == CSpriteBox2D_Obj.OBJTYPE_WARPZONE)		// ワープゾーン
			{
				vct.x = bx - item.m_Sx;
				vct.y = by - item.m_Sy;
				
				if(vct.Length() <= item.m_Width)
				{
					return item;
				}
			}
		}
		
		return null;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  REALTIMEJOB:STAGE:: 対戦台の拡縮
	/////////////////////////////////////////////////////////////////////////////////////////
	void RealtimeJob_PlayerBarAction()
	{
		// Runs first in the frame, before sprites and the Box2D step.
		Obj_SetPlayerBar_ReSize();
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// INFO関連のスプライト情報
	/////////////////////////////////////////////////////////////////////////////////////////
	void SpriteInfo_Add(CSpriteInfo info)
	{
		m_SpriteInfoIdxArray.add(info);
	}
	
	
	void SpriteInfo_RealTimeJob()
	{
		//チェイン数の表示
		if(Global.m_Game.m_DataPlayer.BonusCounterUpdate_Is() == true)
		{
			// The chain count shows once the counter changed and reached 2 or more, then the
			// update flag is cleared; awards trigger on exactly 5, 10 and 15.
			if(Global.m_Game.m_DataPlayer.m_nBonusCounter >= 2)
			{
				ChainCount_Disp(Global.m_Game.m_DataPlayer.m_nBonusCounter);
				Global.m_Game.m_DataPlayer.BonusCounterUpdate_Set(false);
				
				//チェイン数に応じたアワード
				if(Global.m_Game.m_DataPlayer.m_nBonusCounter == 5)
					Award_LowSpin();
				if(Global.m_Game.m_DataPlayer.m_nBonusCounter == 10)
					Award_HiSpin();
				if(Global.m_Game.m_DataPlayer.m_nBonusCounter == 15)
					Award_SuperDive();
			}
		}
		
		//SPRITE:再生の終わったものを1つ削除
		int Idx, Count;
		CSpriteInfo info;
		if(m_SpriteInfoIdxArray != null)
		{
			Count = m_SpriteInfoIdxArray.size();
			// Breaking right after remove stops the index shift from skipping the next entry.
			for(Idx = 0 ; Idx < Count ; Idx++)
			{
				info = m_SpriteInfoIdxArray.get(Idx);
				if(info.m_Animation.IsPlay() == false)
				{
					info.SetDelete();
					m_SpriteInfoIdxArray.remove(Idx);
					
					break;
				}
			}
		}
		
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  表記
	/////////////////////////////////////////////////////////////////////////////////////////
	void ChainCount_Disp(int nCount)
	{
		int nDispStep;
		
		// 1 digit below 10, 2 below 100, 3 below 1000, else 4, so only the lowest four digits are
		// drawn.
		nDispStep = 1;
		
		if(nCount >= 10)
			nDispStep++;
		if(nCount >= 100)
			nDispStep++;
		if(nCount >= 1000)
			nDispStep++;
		
		float num_width = 0.5f;
		float num_height = 0.5f;
		float num_dispstep = 0.57f;
		//基準を中心
		float Bx = 0 - ((((((nDispStep - 1) * num_dispstep)) + (num_width) + (2 * num_width)) / 2));
		float By = 8f;
		
		float Dx = 0;
		float Dy = 0;
		int nDispCount = 0;
		int nDispChips;
		
		CSpriteInfo info;
		for(int nIdx = 0 ; nIdx < nDispStep ; nIdx++)
		{
			// 下の桁から表示
		  	nDispChips = nCount % 10;
			if(nIdx > 0 && nCount <= 0)
				break;
			nCount /= 10;
			Dx = Bx - (nIdx * num_dispstep);
			Dy = By;
			info = new CSpriteInfo();
			info.Setup(Dx, Dy, num_width, num_height, 16 + nDispChips);
			// Each glyph rises 2 units into place in 100 ms and holds until 800 ms.
			info.m_Animation.m_AnmMoveHermite.Set(Dx, Dy - 2, 0L);
			info.m_Animation.m_AnmMoveHermite.Set(Dx, Dy, 100L);
			info.m_Animation.m_AnmMoveHermite.Set(Dx, Dy, 200L + 600L);
			info.m_Animation.Play();
			Global.m_Game.m_SpriteMgr.Add(info);
			m_SpriteInfoIdxArray.add(info);
			
			nDispCount++;
		}
	
		//CHAIN_TEXT
		
		Dx = Bx + (2 * num_dispstep);
		// The chain label (texture 28) sits at Bx + 1.14; for 12 that is 0.105, right of the ones
		// digit.
		info = new CSpriteInfo();
		info.Setup(Dx, Dy, (num_width * 1.5f), (num_height * 0.75f), 28);
		info.m_Animation.m_AnmMoveHermite.Set(Dx, Dy - 2, 0L);
		info.m_Animation.m_AnmMoveHermite.Set(Dx, Dy, 100L);
		info.m_Animation.m_AnmMoveHermite.Set(Dx, Dy, 200L + 600L);
		info.m_Animation.Play();
		Global.m_Game.m_SpriteMgr.Add(info);
		m_SpriteInfoIdxArray.add(info);
		 
	}
	
	
	void Award_LowSpin()
	{
		// Slides a 4 by 1 banner in from x − 10 over 200 ms, holds to 1000 ms and leaves to x + 10
		// at 1200 ms; listing it in m_SpriteInfoIdxArray gets it deleted once finished.
		float dx = 0;
		float dy = 2f;
		CSpriteInfo info = new CSpriteInfo();
		info.Setup(dx, dy, 4f, 1f, 11);
		info.m_Animation.m_AnmMoveHermite.Set(dx - 10, dy, 0L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L + 800L);
		info.m_Animation.m_AnmMoveHermite.Set(dx + 10, dy, 200L + 1000L);
		info.m_Animation.Play();
		Global.m_Game.m_SpriteMgr.Add(info);
		m_SpriteInfoIdxArray.add(info);
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_AWARD_01);

		Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_spin_master, 1);
	}
	void Award_HiSpin()
	{
		// Same motion as Award_LowSpin with texture 12 and the same achievement.
		float dx = 0;
		float dy = 2f;
		CSpriteInfo info = new CSpriteInfo();
		info.Setup(dx, dy, 4f, 1f, 12);
		info.m_Animation.m_AnmMoveHermite.Set(dx - 10, dy, 0L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L + 800L);
		info.m_Animation.m_AnmMoveHermite.Set(dx + 10, dy, 200L + 1000L);
		info.m_Animation.Play();
		Global.m_Game.m_SpriteMgr.Add(info);
		m_SpriteInfoIdxArray.add(info);
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_AWARD_01);

		Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_spin_master, 1);
	}
	void Award_SuperDive()
	{
		// Same motion with texture 14, a different sound and its own achievement.
		float dx = 0;
		float dy = 2f;
		CSpriteInfo info = new CSpriteInfo();
		info.Setup(dx, dy, 4f, 1f, 14);
		info.m_Animation.m_AnmMoveHermite.Set(dx - 10, dy, 0L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L + 800L);
		info.m_Animation.m_AnmMoveHermite.Set(dx + 10, dy, 200L + 1000L);
		info.m_Animation.Play();
		Global.m_Game.m_SpriteMgr.Add(info);
		m_SpriteInfoIdxArray.add(info);
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_AWARD_02);

		Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_super_diver, 1);
	}
	void Award_Arena()
	{
		// Texture 15; Check_EnemyState gives it when a stage is cleared with at most one bar
		// touch.
		float dx = 0;
		float dy = 2f;
		CSpriteInfo info = new CSpriteInfo();
		info.Setup(dx, dy, 4f, 1f, 15);
		info.m_Animation.m_AnmMoveHermite.Set(dx - 10, dy, 0L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L);
		info.m_Animation.m_AnmMoveHermite.Set(dx, dy, 200L + 800L);
		info.m_Animation.m_AnmMoveHermite.Set(dx + 10, dy, 200L + 1000L);
		info.m_Animation.Play();
		Global.m_Game.m_SpriteMgr.Add(info);
		m_SpriteInfoIdxArray.add(info);
		
		Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_AWARD_02);

		Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_superstar, 1);
	}

}
