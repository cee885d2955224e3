/*
 * Builds stages 20 to 29 of a block-breaking game on a Box2D world. Stage_Init creates the world,
 * adds three static boxes (a top bar and two side walls) and loads textures into numbered slots.
 * Stage_Objects places the camera and the player bar. On wave 0, Stage_SetupWave_Job clears the
 * enemy and object tables and spawns blocks for the current stage number. Each Setup_Block_*
 * helper makes one box enemy and attaches a keyframe animation (Hermite path, scale, angle) that
 * waits DelayStep*200 before playing and loops from time 400. Wave 1 puts a ball into play.
 */
package com.solvirix.breakersdive;

import com.solvirix.pz001.OpenGL.GLUty;

/**
 * Stage set covering stage numbers 20 to 29; any number from 30 up makes Stage_SetupWave_Job hand
 * off through SetStageChangeNo(Global.SCENE_SCORE) instead of spawning blocks.
 */
public class Stage_C extends Stage_Base {

	// ステージ初期化
	@Override
	public void Stage_Init(){
		Box2DControler().CreateWorld(-100, -100, 100, 100, 0, -3.0f );

		// オブジェクト_箱の設定
		Obj_SetObject_Box(-1, +0.0f,+9.0f, 10.0f,0.5f, 0f,1f,0f);	// 上側のブロック
		// The two walls mirror each other about x = 0, so they share the same size and differ only
		// in the sign of x.
		Obj_SetObject_Box(-1, -7.25f, +0.0f,  2.50f,10.0f, 0f,1f,0f);	// 壁左
		Obj_SetObject_Box(-1, +7.25f, +0.0f,  2.50f,10.0f, 0f,1f,0f);	// 壁右

		//----------------------------------------------------------------------
		// テクスチャの設定

		// 基本用の画像データの読み込み
		SetupDefaultTexture();

		// テクスチャの設定
		GameUtyOpenGL.SetupTexture( 0, R.drawable.tex_bb_stage_002 );

		// Slots 1 and 71 hold the two ball images, and slot 4 holds the player bar.
		GameUtyOpenGL.SetupTexture( 1, R.drawable.tex_ball_00 );
		GameUtyOpenGL.SetupTexture( 71, R.drawable.tex_ball_01 );

		GameUtyOpenGL.SetupTexture( 4, R.drawable.wg13_palyer_bar_01 );

		// Slots 5 to 9 hold the next, retry and stage-select messages and their icons.
		GameUtyOpenGL.SetupTexture( 5, R.drawable.tex_msg_next );
		GameUtyOpenGL.SetupTexture( 6, R.drawable.tex_msg_retry );
		GameUtyOpenGL.SetupTexture( 7, R.drawable.tex_msg_stagesel );
		GameUtyOpenGL.SetupTexture( 8, R.drawable.icon_rep );
		GameUtyOpenGL.SetupTexture( 9, R.drawable.icon_stagesel );

		// The wave setup below passes these slot numbers as nTexNo: 55 to 58 for ordinary blocks,
		// with stage 22 cycling them as texNo%4+55.
		GameUtyOpenGL.SetupTexture( 55, R.drawable.tex_bb_block_c_00 );
		GameUtyOpenGL.SetupTexture( 56, R.drawable.tex_bb_block_c_01 );
		GameUtyOpenGL.SetupTexture( 57, R.drawable.tex_bb_block_c_02 );
		GameUtyOpenGL.SetupTexture( 58, R.drawable.tex_bb_block_c_03 );

		// Slot 59 is used by every Setup_Block_Face and Setup_Block_Face2 call and by the large
		// blocks of stages 28 and 29.
		GameUtyOpenGL.SetupTexture( 59, R.drawable.tex_bb_block_c_99 );
	}

	// ステージのオブジェクト設定
	@Override
	public void Stage_Objects(){
		// The camera is placed before the player bar is set up, so the bar is laid out against
		// this view.
		GLUty.SetCameraPos(0f,0.0f,-1f);
		Obj_Setup_StepSize(0.0f,0.0f, 0.9f,0.8f);	// 開始位置異動

		Obj_Setup_PlayerBar();	// プレイヤーのセットアップ
	}

	/**
	 * Spawns one block that drops in from 2 units above (sx, sy), then loops a swing down-left to
	 * (sx-3, sy-5) at 3400 and across to (sx+3, sy-5) at 6400, returning home at 9000. If
	 * Enemy_Setup_Box returns null, nothing is animated.
	 */
	private void Setup_Block_L(
		int nTexNo,float sx,float sy,float size,float Angle
		,int Life, int DelayStep
	){
		// The ID is whatever value Global.m_Game.m_nEnemyCount holds at call time, as the note on
		// Stage_SetupWave_Job requires.
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// The delay is in steps of 200. For example, a DelayStep of 10 gives 2000 before the block
		// appears.
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		// SetChipStep(2,2) with EnableLifeToChipNo lets the block's remaining Life pick its
		// texture chip.
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------
		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		// The keys at 0, 200 and 400 slide the block down by 1 unit per 200 to its home position.
		// The key at 400 is repeated as LoopStartTime so the loop begins exactly at home.
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現

		p.m_Animation.m_AnmMoveHermite.Set(sx-3,sy-5,LoopStartTime+3000);
		p.m_Animation.m_AnmMoveHermite.Set(sx+3,sy-5,LoopStartTime+6000);

		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopEndTime);
		//----------------------------
		//---SCALE　出現
		p.m_Animation.m_AnmScale.Set(0.0f,0 );
		// The scale grows from 0 to an overshoot of 1.2 at 300, then settles to 1.0 at 400, when
		// the loop starts, and holds there.
		p.m_Animation.m_AnmScale.Set(1.2f,LoopStartTime-100 );
		p.m_Animation.m_AnmScale.Set(1.0f,LoopStartTime );
		p.m_Animation.m_AnmScale.Set(1.0f,LoopEndTime );

		p.m_Animation.SetDelay( nDelay );
		// Looping restarts at LoopStartTime rather than 0, so the drop-in and pop-in run only
		// once.
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}
	/**
	 * Mirror of Setup_Block_L with a shallower dip: the loop goes first to (sx+3, sy-4) at 3400,
	 * then to (sx-3, sy-4) at 6400.
	 */
	private void Setup_Block_R(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------
		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現

		p.m_Animation.m_AnmMoveHermite.Set(sx+3,sy-4,LoopStartTime+3000);
		p.m_Animation.m_AnmMoveHermite.Set(sx-3,sy-4,LoopStartTime+6000);

		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopEndTime);
		//----------------------------
		//---SCALE　出現
		p.m_Animation.m_AnmScale.Set(0.0f,0 );
		p.m_Animation.m_AnmScale.Set(1.2f,LoopStartTime-100 );
		p.m_Animation.m_AnmScale.Set(1.0f,LoopStartTime );
		p.m_Animation.m_AnmScale.Set(1.0f,LoopEndTime );

		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}

	/**
	 * Same path as Setup_Block_R, plus a spin that holds at angle 0 during the entry and reaches
	 * 1080 (three times 360) by the end of each loop.
	 */
	private void Setup_Block_Turn(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------

		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現

		p.m_Animation.m_AnmMoveHermite.Set(sx+3,sy-4,LoopStartTime+3000);
		p.m_Animation.m_AnmMoveHermite.Set(sx-3,sy-4,LoopStartTime+6000);

		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopEndTime);
		//----------------------------
		//---ANGLE　ループ中　回転
		p.m_Animation.m_AnmAngle.Set( 0f,0);
		p.m_Animation.m_AnmAngle.Set( 0f,LoopStartTime);
		// Each loop restarts from the key at LoopStartTime, where the angle is 0, so the angle
		// jumps from 1080 back to 0.
		p.m_Animation.m_AnmAngle.Set( 1080,LoopEndTime);
		//----------------------------
		//---SCALE　出現
		p.m_Animation.m_AnmScale.Set(0.0f,0 );
		p.m_Animation.m_AnmScale.Set(1.2f,LoopStartTime-100 );
		p.m_Animation.m_AnmScale.Set(1.0f,LoopStartTime );
		p.m_Animation.m_AnmScale.Set(1.0f,LoopEndTime );

		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}


	/**
	 * Shorthand that always spins, forwarding bTurn = true.
	 */
	private void Setup_Block_Turn2(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep)
	{
		Setup_Block_Turn2( nTexNo, sx, sy, size, Angle,Life, DelayStep,true );
	}

	/**
	 * Follows the Setup_Block_L path at the Setup_Block_R depth (sx-3 at 3400, then sx+3, both at
	 * sy-4). It either spins like Setup_Block_Turn or rocks between +45 and -45 when bTurn is
	 * false. Its scale also pulses during the loop.
	 */
	private void Setup_Block_Turn2(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep,boolean bTurn
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------

		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現

		p.m_Animation.m_AnmMoveHermite.Set(sx-3,sy-4,LoopStartTime+3000);
		p.m_Animation.m_AnmMoveHermite.Set(sx+3,sy-4,LoopStartTime+6000);

		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopEndTime);
		//----------------------------
		if( bTurn ){
			//---ANGLE　ループ中　回転
			p.m_Animation.m_AnmAngle.Set( 0f,0);
			p.m_Animation.m_AnmAngle.Set( 0f,LoopStartTime);
			p.m_Animation.m_AnmAngle.Set( 1080f,LoopEndTime);

		}else{
			//---ANGLE　ループ中　ゆらゆら
			p.m_Animation.m_AnmAngle.Set( 0f,0);
			p.m_Animation.m_AnmAngle.Set( 0f,LoopStartTime);
			// The rocking keys fall at 2866 and 5732 (2866*2), then return to 0 at 9000.
			p.m_Animation.m_AnmAngle.Set( 45f,2866);
			p.m_Animation.m_AnmAngle.Set( -45f,2866*2);
			p.m_Animation.m_AnmAngle.Set( 0f,LoopEndTime);
		}
		//----------------------------
		//---SCALE
		p.m_Animation.m_AnmScale.Set(0f,0);
		// The block enters smaller than the other helpers, reaching only 0.5 at loop start.
		p.m_Animation.m_AnmScale.Set(0.2f,LoopStartTime-100 );
		p.m_Animation.m_AnmScale.Set(0.5f,LoopStartTime );

		// The scale holds at 0.5 until 2000, then alternates between larger and smaller sizes
		// every 1000. It ends at 0.5 at 9000, which matches the loop-start value, so the loop
		// wraps without a jump.
		p.m_Animation.m_AnmScale.Set(0.5f,2000);
		p.m_Animation.m_AnmScale.Set(1.5f,3000);
		p.m_Animation.m_AnmScale.Set(1f,4000);
		p.m_Animation.m_AnmScale.Set(0.4f,5000);
		p.m_Animation.m_AnmScale.Set(1f,6000);
		p.m_Animation.m_AnmScale.Set(1.5f,7000);
		p.m_Animation.m_AnmScale.Set(1f,8000);
		p.m_Animation.m_AnmScale.Set(0.5f,LoopEndTime);

		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}

	/**
	 * Spawns a block that stays at (sx, sy) with no path or scale keys and only spins. The spin
	 * speed is drawn per block, so blocks created by the same call sequence turn at different
	 * rates.
	 */
	private void Setup_Block_Turn_Stop(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------

		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//----------------------------
		float nTurnSpeed = (float)GameUty.Rand(1,5)*1.0f;
		if( GameUty.Kakuritu(50) ){ nTurnSpeed *= -1f; }

		//---ANGLE　ループ中　回転
		p.m_Animation.m_AnmAngle.Set( 0f,0);
		p.m_Animation.m_AnmAngle.Set( 0f,LoopStartTime);
		// The angle is 0 through LoopStartTime, so the spin happens only between 400 and 9000.
		p.m_Animation.m_AnmAngle.Set( 360.0f*nTurnSpeed,LoopEndTime);

		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}

	/**
	 * Spawns a block that drops in, then loops a straight dive of 5 units below home, reaching it
	 * at 5400, and rises back by 9000. No angle or scale keys are set here.
	 */
	private void Setup_Block_Face(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------
		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy-5,LoopStartTime+5000);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopEndTime);
		//----------------------------
		
		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}

	/**
	 * Same as Setup_Block_Face but dives 9 units instead of 5.
	 */
	private void Setup_Block_Face2(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------
		final int LoopStartTime = 400;
		final int LoopEndTime = 9000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy-9,LoopStartTime+5000);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopEndTime);
		//----------------------------

		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(true,LoopStartTime);
		p.m_Animation.Play();
	}

	/**
	 * Spawns a block that drops in and then sinks 9 units in a single pass from 400 to 10000.
	 * Because SetLoop is false, the block stays at the bottom instead of returning.
	 */
	private void Setup_Block_Face_BigScale(
			int nTexNo,float sx,float sy,float size,float Angle
			,int Life, int DelayStep
	){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy p;
		p = Enemy_Setup_Box(EnemyID,Life, nTexNo, sx, sy, size, size );
		if(p==null) return;
		p.SetAngle(Angle);
		p.SetChipStep(2,2);
		p.EnableLifeToChipNo(true);

		//---------------------
		final int LoopStartTime = 400;
		final int LoopEndTime = 10000;
		//---Y
		//--「出現」→「出現」行動
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+2.00f,0);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy+1.00f,200);
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,400);
		//----ループ
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy,LoopStartTime);	// 【ループ】出現
		p.m_Animation.m_AnmMoveHermite.Set(sx,sy-9,LoopEndTime);
		//----------------------------
		//---SCALE
		p.m_Animation.m_AnmScale.Set(0.5f,0);
		p.m_Animation.m_AnmScale.Set(1f,LoopStartTime );
		p.m_Animation.m_AnmScale.Set(1f,LoopEndTime );
		//----------------------------

		p.m_Animation.SetDelay( nDelay );
		p.m_Animation.SetLoop(false,LoopStartTime);
		p.m_Animation.Play();
	}


	// 出現設定
	//	**	Global.m_Game.m_nEnemyCount	から　登録する事 **
	@Override
	public void Stage_SetupWave_Job(int WaveLV){
		//-----------------------------------
		// 敵の全滅で次のWAVEへ
		if( WaveLV == 0 ){
			Enemy_InitTbl();
			Object_InitTbl();

			// nLife is 1 for most stages. Stages 26 to 29 pass Life 2 or 3 directly for their
			// tougher blocks.
			final int nLife = 1;
			final int nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;

			if(nStageNo==20){
				// Stacks ten blocks on one spot. DelaySteps run 10 down to 1 (delays 2000 down to
				// 200), so the last block created is the first to appear.
				for(int i=0;i<10;i++){
					Setup_Block_L(55, 0.0f,5.0f, 0.5f,0.0f,	nLife,10-i*1 );
				}
			}

			if(nStageNo==21){
				// Two stacks of fifteen blocks at x = +1 and x = -1 share the same delays 15 down
				// to 1, so they appear in pairs that swing in opposite directions.
				for(int i=0;i<15;i++){
					Setup_Block_R(56, 1.0f,6.0f, 0.5f,0.0f,	nLife,15-i*1 );
				}

				for(int i=0;i<15;i++){
					Setup_Block_L(57, -1.0f,6.0f, 0.5f,0.0f,nLife,15-i*1 );
				}
			}

			if(nStageNo==22){
				float x,y;
				// Thirty blocks at random heights from 3, where the horizontal offset is
				// GameUty.Rand(-30,30)*0.1. Even i uses Setup_Block_R at +x and odd i uses
				// Setup_Block_L at -x. texNo rises once per block, so the textures cycle through
				// slots 55 to 58. Delays fall from step 60 to step 2.
				for(int texNo=0,i=0;i<30;i++){
					x = 0;
					x += GameUty.Rand(-30,30)*0.1f;
					y = 3f + GameUty.Rand(0,50)*0.1f;
					if( i % 2 == 0 ){
						Setup_Block_R(texNo%4+55, +x,y, 0.5f,0.0f,	nLife,60-i*2 );
						texNo++;
					}else{
						Setup_Block_L(texNo%4+55, -x,y, 0.5f,0.0f,	nLife,60-i*2 );
						texNo++;
					}
				}
			}

			if(nStageNo==23){
				// Forty spinning blocks stacked on one spot, appearing one step (200) apart from
				// step 40 down to step 1.
				for(int i=0;i<40;i++){
					Setup_Block_Turn(56, 0.0f,6.0f, 0.8f,0.0f,
							1,40-i*1 );
				}
			}

			if(nStageNo==24){
				// Three columns of sixteen spinning blocks. The side columns use steps 32 down to
				// 2, and the centre uses 48 down to 18, so the centre keeps spawning after the
				// sides have finished.
				for(int i=0;i<16;i++){
					Setup_Block_Turn(55, -3,7,0.3f,0,1,32-i*2);
					Setup_Block_Turn(56, 0,4,0.3f,0,1,48-i*2);
					Setup_Block_Turn(57, +3,7,0.3f,0,1,32-i*2);
				}
			}

			if(nStageNo==25){
				// i runs 0, 4, ..., 48, giving 13 rounds of four textures. The steps are 48-i-k
				// for k = 0..3, so i = 0 gives steps 48, 47, 46 and 45.
				for(int i=0;i<=48;i+=4){
					Setup_Block_Turn2(55, 0,6,1.00f,0,1,48-(i+0)*1);
					Setup_Block_Turn2(56, 0,6,1.00f,0,1,48-(i+1)*1);
					Setup_Block_Turn2(57, 0,6,1.00f,0,1,48-(i+2)*1);
					Setup_Block_Turn2(58, 0,6,1.00f,0,1,48-(i+3)*1);
				}
			}

			if(nStageNo==26){
				// Three rows of seven blocks with Life 2. Within each row the steps go 0, 2, ...,
				// 12 from left to right, and the rows start at steps 0, 32 and 64.
				Setup_Block_Face(59,-3,6,0.5f,0,2,0);
				Setup_Block_Face(59,-2,6,0.5f,0,2,2);
				Setup_Block_Face(59,-1,6,0.5f,0,2,4);
				Setup_Block_Face(59, 0,6,0.5f,0,2,6);
				Setup_Block_Face(59,+1,6,0.5f,0,2,8);
				Setup_Block_Face(59,+2,6,0.5f,0,2,10);
				Setup_Block_Face(59,+3,6,0.5f,0,2,12);

				Setup_Block_Face(59,-3,6,0.5f,0,2,32+0);
				Setup_Block_Face(59,-2,6,0.5f,0,2,32+2);
				Setup_Block_Face(59,-1,6,0.5f,0,2,32+4);
				Setup_Block_Face(59, 0,6,0.5f,0,2,32+6);
				Setup_Block_Face(59,+1,6,0.5f,0,2,32+8);
				Setup_Block_Face(59,+2,6,0.5f,0,2,32+10);
				Setup_Block_Face(59,+3,6,0.5f,0,2,32+12);

				Setup_Block_Face(59,-3,6,0.5f,0,2,64+0);
				Setup_Block_Face(59,-2,6,0.5f,0,2,64+2);
				Setup_Block_Face(59,-1,6,0.5f,0,2,64+4);
				Setup_Block_Face(59, 0,6,0.5f,0,2,64+6);
				Setup_Block_Face(59,+1,6,0.5f,0,2,64+8);
				Setup_Block_Face(59,+2,6,0.5f,0,2,64+10);
				Setup_Block_Face(59,+3,6,0.5f,0,2,64+12);
			}

			if(nStageNo==27){
				// Nine diving blocks whose steps form a V: the centre (step 0) appears first and
				// the outer pairs follow at 2, 4, 8 and 10.
				Setup_Block_Face2(59,-4,6,0.5f,0,2,10);
				Setup_Block_Face2(59,-3,6,0.5f,0,2,8);
				Setup_Block_Face2(59,-2,6,0.5f,0,2,4);
				Setup_Block_Face2(59,-1,6,0.5f,0,2,2);
				Setup_Block_Face2(59, 0,6,0.5f,0,2,0);
				Setup_Block_Face2(59, 1,6,0.5f,0,2,2);
				Setup_Block_Face2(59, 2,6,0.5f,0,2,4);
				Setup_Block_Face2(59, 3,6,0.5f,0,2,8);
				Setup_Block_Face2(59, 4,6,0.5f,0,2,10);

				// Six spinning blocks of different sizes, scattered around the field and released
				// every 2 to 4 steps.
				Setup_Block_Turn_Stop(56,-2,4,0.8f,0,1,0);
				Setup_Block_Turn_Stop(58,+0,3,1.1f,0,1,2);
				Setup_Block_Turn_Stop(57, +3,1,0.9f,0,1,4);
				Setup_Block_Turn_Stop(56,+4,5,0.7f,0,1,6);

				Setup_Block_Turn_Stop(57,1,8,0.4f,0,1,8);
				Setup_Block_Turn_Stop(55,-4,7,0.6f,0,1,12);
			}

			if(nStageNo==28){
				// XX spaces the three large blocks 2.8 apart. YY shifts every smaller row
				// together.
				float XX=2.8f;
				float YY=0.0f;
				// 大きなやーつ。
				Setup_Block_Face_BigScale(59,-1*XX,7,1.0f,0,2,0);
				Setup_Block_Face_BigScale(59,+0*XX,7,1.0f,0,2,0);
				Setup_Block_Face_BigScale(59,+1*XX,7,1.0f,0,2,0);

				// ブロック　上
				Setup_Block_Face_BigScale(57,-4,9+YY,0.5f,0,1,8);
				Setup_Block_Face_BigScale(56,-2,9+YY,0.5f,0,1,8);
				Setup_Block_Face_BigScale(55,0,9+YY,0.5f,0,1,8);
				Setup_Block_Face_BigScale(58,+2,9+YY,0.5f,0,1,8);
				Setup_Block_Face_BigScale(57,+4,9+YY,0.5f,0,1,8);

				// ブロック　下
				Setup_Block_Face_BigScale(57,-4,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(56,-3,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(55,-2,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(58,-1,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(57,+0,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(56,+1,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(55,+2,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(57,+3,9+YY+2,0.3f,0,1,16);
				Setup_Block_Face_BigScale(58,+4,9+YY+2,0.3f,0,1,16);

				Setup_Block_Face_BigScale(55,-4,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(58,-3,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(57,-2,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(56,-1,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(55,+0,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(56,+1,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(57,+2,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(58,+3,9+YY+3,0.3f,0,1,24);
				Setup_Block_Face_BigScale(55,+4,9+YY+3,0.3f,0,1,24);

				Setup_Block_Face_BigScale(57,-4,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(56,-3,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(55,-2,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(58,-1,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(57,+0,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(56,+1,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(55,+2,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(57,+3,9+YY+4,0.3f,0,1,32);
				Setup_Block_Face_BigScale(58,+4,9+YY+4,0.3f,0,1,32);

				Setup_Block_Face_BigScale(55,-4,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(58,-3,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(57,-2,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(56,-1,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(55,+0,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(56,+1,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(57,+2,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(58,+3,9+YY+5,0.3f,0,1,40);
				Setup_Block_Face_BigScale(55,+4,9+YY+5,0.3f,0,1,40);

				Setup_Block_Face_BigScale(57,-4,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(56,-3,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(55,-2,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(58,-1,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(57,+0,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(56,+1,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(55,+2,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(57,+3,9+YY+6,0.3f,0,1,48);
				Setup_Block_Face_BigScale(58,+4,9+YY+6,0.3f,0,1,48);
			}

			if(nStageNo==29){
				// One large block with Life 3 at the centre, with two smaller pairs beside it at
				// steps 4 and 8.
				Setup_Block_Face_BigScale(59,0f,7,1.5f,0,3,0);
				Setup_Block_Face_BigScale(59,-2f,7,0.5f,0,3,4);
				Setup_Block_Face_BigScale(59,+2f,7,0.5f,0,3,4);
				Setup_Block_Face_BigScale(59,-3f,7,0.5f,0,3,8);
				Setup_Block_Face_BigScale(59,+3f,7,0.5f,0,3,8);

				// The R stack uses steps 15 to 1, the L stack 25 to 11 and the spinning stack 35
				// to 21, so the three groups overlap only partly in time.
				for(int i=0;i<15;i++){
					Setup_Block_R(56, 1.0f,5.0f, 0.5f,0.0f,	nLife,15-i*1 );
				}
				for(int i=0;i<15;i++){
					Setup_Block_L(57, -1.0f,5.0f, 0.5f,0.0f, nLife,25-i*1 );
				}
				for(int i=0;i<15;i++){
					Setup_Block_Turn(58, 0.0f,6.0f, 0.8f,0.0f,
							1,35-i*1 );
				}
			}

			// This check comes after the tables are cleared, so the table contents are already
			// reset when the scene change is requested.
			if( nStageNo>=30 ){ Global.m_Game.SetStageChangeNo(Global.SCENE_SCORE); return; }
		}; // WAVE == 0

		//-----------------------------------
		// 定期的にボールを送る
		if( WaveLV == 1 ) RealtimeJob_Act_BallOnStage( 0f,-2f );

	}
}
