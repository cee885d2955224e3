/*
 * Builds the playfield and enemy layouts for stages 10 to 19 on top of Stage_Base. Stage_Init
 * makes the Box2D world with a ceiling and two side walls and binds textures to numbered slots.
 * Stage_Objects places the camera, the start step sizes and the player bar. Stage_SetupWave_Job
 * then runs per wave: on wave 0 it clears the enemy and object tables and uses the stage number in
 * Global.m_Game.m_DataPlayer to place box blocks (slot 55) and round poles (slot 56) through the
 * Setup_Block helpers, and on wave 1 it puts the ball on the stage. Each helper gives its enemy a
 * keyed move animation that enters from (0,15), loops in place, and is delayed by 70 units per
 * delay step.
 */
package com.solvirix.breakersdive;

import com.solvirix.pz001.OpenGL.GLUty;

public class Stage_B extends Stage_Base {

	// ------------------------------------
	//! @brief　ステージ初期化
	// ------------------------------------
	public void Stage_Init(){

		// box2Dワールドの作成
		Box2DControler().CreateWorld(-100.0f, -100.0f,    100.0f, 100.0f,   0, -3.0f );
		// 天井
		Obj_SetObject_Box( -1,  0, 9,      10.0f,0.5f, 0, 1,0);
		// 左壁
		Obj_SetObject_Box( -1, -7.25f,0,    2.5f,10.0f, 0, 1,0);
		// 右壁
		Obj_SetObject_Box( -1,  7.25f,0,    2.5f,10.0f, 0, 1,0);

		// デフォルトテクスチャセットアップ
		SetupDefaultTexture();

		// テクスチャーセットアップ
		GameUtyOpenGL.SetupTexture( 0,  R.drawable.tex_bb_stage_003 );
		// Slots 1 and 71 hold the two ball textures, slot 4 the player bar, and slots 5 to 9 the
		// next, retry and stage-select messages and icons.
		GameUtyOpenGL.SetupTexture( 1,  R.drawable.tex_ball_00 );
		GameUtyOpenGL.SetupTexture( 71, R.drawable.tex_ball_01 );
		GameUtyOpenGL.SetupTexture( 4,  R.drawable.wg13_palyer_bar_01 );
		GameUtyOpenGL.SetupTexture( 5,  R.drawable.tex_msg_next );
		GameUtyOpenGL.SetupTexture( 6,  R.drawable.tex_msg_retry );
		GameUtyOpenGL.SetupTexture( 7,  R.drawable.tex_msg_stagesel );
		GameUtyOpenGL.SetupTexture( 8,  R.drawable.icon_rep );
		GameUtyOpenGL.SetupTexture( 9,  R.drawable.icon_stagesel );
		
		// Slots 55 and 56 are the ones the layouts below pass as nTexNo for box blocks and poles;
		// slots 58 and 59 are both bound to the same drawable.
		GameUtyOpenGL.SetupTexture( 55, R.drawable.tex_bb_block_b_00);
		GameUtyOpenGL.SetupTexture( 56, R.drawable.tex_bb_block_b_01);
		GameUtyOpenGL.SetupTexture( 57, R.drawable.tex_bb_block_a_02);
		GameUtyOpenGL.SetupTexture( 58, R.drawable.tex_bb_block_a_00);
		GameUtyOpenGL.SetupTexture( 59, R.drawable.tex_bb_block_a_00);
	}

	// ------------------------------------
	//! @brief　オブジェクト初期化
	// ------------------------------------
	public void	Stage_Objects(){

		// カメラポジション
		GLUty.SetCameraPos( 0, 0, -1.0f );

		// ゲーム開始時の動きのステップ値
		Obj_Setup_StepSize( 0, 0,    0.9f,0.8f );

		// プレイヤー
		Obj_Setup_PlayerBar();
	}

	/**
	 * Box block at the default size of 0.5; the argument order differs from the seven-argument
	 * overload, which takes size before Angle.
	 */
	private void Setup_Block( int nTexNo, float sx, float sy, float Angle, int Life, int DelayStep ){
		Setup_Block( nTexNo, sx, sy, 0.5f, Angle, Life, DelayStep );
	}

	/**
	 * Creates one box enemy at (sx,sy) with width and height both set to size, then keys its
	 * animation; if Enemy_Setup_Box returns null, nothing else is done and no error is raised.
	 */
	private void Setup_Block( int nTexNo, float sx, float sy, float size, float Angle, int Life, int DelayStep ){

		// The ID is not kept here; it is read from the shared game's current enemy count each time
		// this method runs.
		int EnemyID = Global.m_Game.m_nEnemyCount;

		// Each delay step is 70 animation units: DelayStep 5 gives 350, and stage 13's step 240
		// gives 16800.
		int nDelay = DelayStep * 70;


		// Time of the last key frame; with the loop starting at 1000, the looped span is 2400
		// units long.
		int move_time = 3400;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box( EnemyID, Life, nTexNo,   sx,sy,   size, size );
		if(enemy!=null){
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2,2);
			enemy.EnableLifeToChipNo(true);

			int LoopStartTime = 1000;

			// ランダム補正
			float Rx = GameUty.Rand( -10, 10 ) * 0.001f;
			float Ry = GameUty.Rand( -10, 10 ) * 0.001f;

			// アニメーション作成
			enemy.m_Animation.m_AnmMoveHermite.Set( 0,  15,      0);
			// The block holds at (0,15), above the ceiling at y 9, until 299, then reaches its
			// place by 300, so it jumps into its slot within one unit instead of sliding in.
			enemy.m_Animation.m_AnmMoveHermite.Set( 0,  15,      299);
			enemy.m_Animation.m_AnmMoveHermite.Set( sx,  sy,      300);
			enemy.m_Animation.m_AnmMoveHermite.Set( sx,  sy,      LoopStartTime);
			enemy.m_Animation.m_AnmMoveHermite.Set( sx,  sy,    move_time);

			// Scale grows from 0 to 1.2 by 300 while the block arrives, then settles back to 1.0
			// by 1000, giving a brief overshoot before the looped part.
			enemy.m_Animation.m_AnmScale.Set( 0.0f, 0 );
			enemy.m_Animation.m_AnmScale.Set( 1.2f, 300 );
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopStartTime );
			enemy.m_Animation.m_AnmScale.Set( 1.0f, move_time );

			enemy.m_Animation.SetDelay(nDelay);		// 遅延
			// Looping from 1000 replays only the span 1000 to 3400, where position and scale are
			// constant, so the entry is not replayed.
			enemy.m_Animation.SetLoop( true,LoopStartTime );
			// Play is called last, after all keys, the delay and the loop have been set.
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Round pole at the default size of 0.5.
	 */
	private void Setup_Block_Pole( int nTexNo, float sx, float sy, int Life, int DelayStep ){
		Setup_Block_Pole( nTexNo, sx, sy, 0.5f, Life, DelayStep );
	}

	/**
	 * Creates one circle enemy and keys a move animation with a random detour; unlike Setup_Block,
	 * it sets no scale keys and no angle, and it resets the chip number to 0.
	 */
	private void Setup_Block_Pole( int nTexNo, float sx, float sy, float size ,int Life, int DelayStep ){

		int EnemyID = Global.m_Game.m_nEnemyCount;

		int nDelay = DelayStep * 70;

		int move_time = 3400;
		// For a circle, size is passed once, as its single dimension.
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Circle( EnemyID, Life, nTexNo,   sx,sy,   size );

		if(enemy!=null){

			enemy.SetChipStep(2,2);
			enemy.SetChipNo(0);
			enemy.EnableLifeToChipNo(true);

			int LoopStartTime = 1000;

			// ランダム補正
			float Rx = GameUty.Rand( -10, 10 ) * 0.1f;
			// Rand output is scaled by 0.1 here, a hundred times the box helper's factor, so a
			// draw of 7 shifts the detour point by 0.7 units.
			float Ry = GameUty.Rand( -10, 10 ) * 0.1f;

			// アニメーション作成
			enemy.m_Animation.m_AnmMoveHermite.Set( 0,  15,      0);
			// The pole passes through the randomly offset point at 200 and lands exactly on
			// (sx,sy) at 400, so every pole ends in its listed place whatever the draw.
			enemy.m_Animation.m_AnmMoveHermite.Set( sx+Rx,  sy+Ry,      200);
			enemy.m_Animation.m_AnmMoveHermite.Set( sx,  sy,      400);
			enemy.m_Animation.m_AnmMoveHermite.Set( sx,  sy,      LoopStartTime);
			enemy.m_Animation.m_AnmMoveHermite.Set( sx,  sy,    move_time);
			enemy.m_Animation.SetDelay(nDelay);		// 遅延
			enemy.m_Animation.SetLoop( true,LoopStartTime );
			enemy.m_Animation.Play();
		}
	}

	// ------------------------------------
	//! @brief　ウェーブセットアップ処理
	// ------------------------------------
	public void Stage_SetupWave_Job( int WaveLV ){

		// Enemyのセット
		if( WaveLV == 0 ){

			// Both tables are cleared before any stage check, so stage 20 and above also start
			// with empty lists.
			Enemy_InitTbl();		// 敵リストの初期化
			Object_InitTbl();		// オブジェクトリストの初期化

			// Life for the box blocks of stages 10 to 16; stages 17 to 19 pass 3 directly, and
			// poles take their own life argument.
			int nLife = 2;

			// ステージNo
			int nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;

			// Stage.10
			if( nStageNo == 10 ){

				// Two rows of seven blocks at y 5 and y 3; delay steps rise from 1 on the left to
				// 5 on the right, so the right end appears 280 units after the left.
				Setup_Block( 55,   -3,5,   0,   nLife, 1 );
				Setup_Block( 55,   -2,5,   0,   nLife, 1 );
				Setup_Block( 55,   -1,5,   0,   nLife, 2 );

				Setup_Block( 55,    0,5,   0,   nLife, 3 );

				Setup_Block( 55,    1,5,   0,   nLife, 4 );
				Setup_Block( 55,    2,5,   0,   nLife, 5 );
				Setup_Block( 55,    3,5,   0,   nLife, 5 );

				Setup_Block( 55,   -3,3,   0,   nLife, 1 );
				Setup_Block( 55,   -2,3,   0,   nLife, 1 );
				Setup_Block( 55,   -1,3,   0,   nLife, 2 );

				Setup_Block( 55,    0,3,   0,   nLife, 3 );

				Setup_Block( 55,    1,3,   0,   nLife, 4 );
				Setup_Block( 55,    2,3,   0,   nLife, 5 );
				Setup_Block( 55,    3,3,   0,   nLife, 5 );

				Setup_Block_Pole( 56, -1.5f,   7,   1,  0 );
				Setup_Block_Pole( 56,  1.5f,   7,   1,  0 );
			}

			// Stage.11
			if( nStageNo == 11 ){

				Setup_Block( 55, -3,0, 0, nLife, 1 );
				Setup_Block( 55, -2,0, 0, nLife, 1 );
				Setup_Block( 55, -1,0, 0, nLife, 2 );

				Setup_Block( 55,    0,0,   0,   nLife, 3 );

				Setup_Block( 55,    1,0,   0,   nLife, 4 );
				Setup_Block( 55,    2,0,   0,   nLife, 5 );
				Setup_Block( 55,    3,0,   0,   nLife, 5 );

				// Seven-argument form with size 1 and angle 0, so this block is twice the width of
				// the default 0.5 ones.
				Setup_Block( 55,  0, 2,  1, 0, nLife, 1 );

				Setup_Block( 55,  -1.5f, 2.5f,  0.5f, 0, nLife, 2 );
				Setup_Block( 55,  -2.5f, 2.5f,  0.5f, 0, nLife, 3 );

				Setup_Block( 55,  1.5f, 1.5f,  0.5f, 0, nLife, 4 );
				Setup_Block( 55,  2.5f, 1.5f,  0.5f, 0, nLife, 5 );

				Setup_Block( 55,  -2, 5.5f,  1, 0, nLife, 6 );
				Setup_Block( 55,  2,  4.5f,  1, 0, nLife, 7 );

				Setup_Block( 55,  -0.5f, 5,  0.5f, 0, nLife, 8 );
				Setup_Block( 55,  0.5f, 5,   0.5f, 0, nLife, 9 );

				Setup_Block_Pole( 56, -2,   3.75f,   1, 0 );
				Setup_Block_Pole( 56,  2,   2.75f,   1, 0 );
			}

			// Stage.12
			if( nStageNo == 12 ){

				// A closed ring of blocks around the single pole at (0,3.5); the bottom row starts
				// at step 2 while the two lowest side blocks start at step 1.
				Setup_Block( 55,   -2, 1,   0,   nLife, 2 );
				Setup_Block( 55,   -1, 1,   0,   nLife, 3 );
				Setup_Block( 55,    0, 1,   0,   nLife, 4 );
				Setup_Block( 55,    1, 1,   0,   nLife, 5 );
				Setup_Block( 55,    2, 1,   0,   nLife, 6 );

				Setup_Block( 55,   -3, 2,   0,   nLife, 1 );
				Setup_Block( 55,    3, 2,   0,   nLife, 1 );

				Setup_Block( 55,   -3, 3,   0,   nLife, 2 );
				Setup_Block( 55,    3, 3,   0,   nLife, 2 );

				Setup_Block( 55,   -3, 4,   0,   nLife, 3 );
				Setup_Block( 55,    3, 4,   0,   nLife, 3 );

				Setup_Block( 55,   -3, 5,   0,   nLife, 4 );
				Setup_Block( 55,    3, 5,   0,   nLife, 4 );

				Setup_Block( 55,   -2, 6,   0,   nLife, 5 );
				Setup_Block( 55,   -1, 6,   0,   nLife, 5 );
				Setup_Block( 55,    0, 6,   0,   nLife, 5 );
				Setup_Block( 55,    1, 6,   0,   nLife, 5 );
				Setup_Block( 55,    2, 6,   0,   nLife, 5 );


				Setup_Block_Pole( 56, 0,   3.5f,   1, 0 );
			}

			// Stage.13
			if( nStageNo == 13 ){

				// Delay steps jump by 20, so the blocks enter 1400 units apart; the last, at step
				// 240, starts 16800 units after the first.
				Setup_Block( 55,   -4, 3,   0,   nLife, 0 );
				Setup_Block( 55,   -2, 3,   0,   nLife, 20 );

				Setup_Block( 55,    0, 3,   0,   nLife, 40 );

				Setup_Block( 55,    2, 3,   0,   nLife, 60 );
				Setup_Block( 55,    4, 3,   0,   nLife, 80 );

				Setup_Block( 55,   0, 5,  1,  0, nLife, 120 );
				Setup_Block( 55,  -3, 5,  1,  0, nLife, 140 );
				Setup_Block( 55,   3, 5,  1,  0, nLife, 160 );

				Setup_Block( 55,   0, 1,  1,  0, nLife, 200 );
				Setup_Block( 55,  -3, 1,  1,  0, nLife, 220 );
				Setup_Block( 55,   3, 1,  1,  0, nLife, 240 );
			}

			// Stage.14
			if( nStageNo == 14 ){

				int nStep = 0;
				nLife = 2;

				// nStep++ yields 0, 1, 2 and so on, so the 25 blocks enter one by one, 700 units
				// apart along the traced path, with the last at step 240.
				Setup_Block( 55,    0, 3,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    1, 3,   0,   nLife, nStep++*10 );

				Setup_Block( 55,    1, 2,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    0, 2,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -1, 2,   0,   nLife, nStep++*10 );

				Setup_Block( 55,   -1, 3,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -1, 4,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    0, 4,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    1, 4,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    2, 4,   0,   nLife, nStep++*10 );

				Setup_Block( 55,    2, 3,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    2, 2,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    2, 1,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    1, 1,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    0, 1,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -1, 1,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -2, 1,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -2, 2,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -2, 3,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -2, 4,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -2, 5,   0,   nLife, nStep++*10 );
				Setup_Block( 55,   -1, 5,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    0, 5,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    1, 5,   0,   nLife, nStep++*10 );
				Setup_Block( 55,    2, 5,   0,   nLife, nStep++*10 );
			}

			// Stage.15
			if( nStageNo == 15 ){

				// Stage 15 uses only poles; life 3 goes to the poles at x 0, and the two outermost
				// poles of the top row wait until step 4.
				Setup_Block_Pole( 56, 4, 0,   1, 1 );
				Setup_Block_Pole( 56, 2, 0,   2, 1 );
				Setup_Block_Pole( 56, 0, 0,   3, 0 );
				Setup_Block_Pole( 56, -2, 0,   2, 2 );
				Setup_Block_Pole( 56, -4, 0,   1, 2 );

				Setup_Block_Pole( 56, -3, 2,   1, 3 );
				Setup_Block_Pole( 56, -1, 2,   2, 3 );
				Setup_Block_Pole( 56, 1, 2,   2, 3 );
				Setup_Block_Pole( 56, 3, 2,   1, 3 );
				Setup_Block_Pole( 56, 3, 4,   2, 1 );
				Setup_Block_Pole( 56, 0, 4,   3, 0 );
				Setup_Block_Pole( 56, -3, 4,   2, 2 );

				Setup_Block_Pole( 56, 4, 6,   1, 4 );
				Setup_Block_Pole( 56, 2, 6,   2, 2 );
				Setup_Block_Pole( 56, 0, 6,   3, 0 );
				Setup_Block_Pole( 56, -2, 6,   2, 2 );
				Setup_Block_Pole( 56, -4, 6,   1, 4 );
			}


			// Stage.16
			if( nStageNo == 16 ){

				Setup_Block_Pole( 56,  0, 1,   1, 0 );
				Setup_Block_Pole( 56, -1, 1,   1, 0 );
				Setup_Block_Pole( 56,  1, 1,   1, 0 );
				Setup_Block_Pole( 56, -2, 1,   1, 0 );
				Setup_Block_Pole( 56,  2, 1,   1, 0 );
				Setup_Block_Pole( 56, -3, 1,   1, 0 );
				Setup_Block_Pole( 56,  3, 1,   1, 0 );

				Setup_Block( 55, -0.5f, 2,   0,   nLife, 3 );
				Setup_Block( 55,  0.5f, 2,   0,   nLife, 2 );
				Setup_Block( 55, -1.5f, 2,   0,   nLife, 1 );
				Setup_Block( 55,  1.5f, 2,   0,   nLife, 1 );
				Setup_Block( 55, -2.5f, 2,   0,   nLife, 2 );
				Setup_Block( 55,  2.5f, 2,   0,   nLife, 3 );

				Setup_Block_Pole( 56,  0, 3,   1, 2 );
				Setup_Block_Pole( 56, -1, 3,   1, 2 );
				Setup_Block_Pole( 56,  1, 3,   1, 2 );
				Setup_Block_Pole( 56, -2, 3,   1, 2 );
				Setup_Block_Pole( 56,  2, 3,   1, 2 );

				Setup_Block_Pole( 56, -0.5f, 4,   1, 3 );
				Setup_Block_Pole( 56,  0.5f, 4,   1, 3 );
				Setup_Block_Pole( 56, -1.5f, 4,   1, 3 );
				Setup_Block_Pole( 56,  1.5f, 4,   1, 3 );

				Setup_Block( 55,  0,   5,   0,   nLife, 6 );
				Setup_Block( 55, -1,  5,   0,   nLife, 4 );
				Setup_Block( 55,  1,   5,   0,   nLife, 6 );

				Setup_Block_Pole( 56, -0.5f,6,   1,  5);
				Setup_Block_Pole( 56,  0.5f,6,   1,  5);
				Setup_Block_Pole( 56, 0, 7,   1,  6);
			}

			// Stage.17
			if( nStageNo == 17 ){

				// Every stage 17 block has life 3; the top block is size 1.5, three times the
				// default.
				Setup_Block( 55, 0, 6.0f,  1.5f, 0, 3, 1 );

				Setup_Block( 55, -3, 3.0f,  1, 0, 3, 5 );
				Setup_Block( 55,  0, 3.0f,  1, 0, 3, 15 );
				Setup_Block( 55,  3, 3.0f,  1, 0, 3, 10 );

				Setup_Block( 55, 0,    1.0f,  0.5f, 0, 3, 7  );
				Setup_Block( 55, -2,   1.0f,  0.5f, 0, 3, 5  );
				Setup_Block( 55,  2,   1.0f,  0.5f, 0, 3, 3  );
				Setup_Block( 55,  -4,  1.0f,   0.5f, 0, 3, 6 );
				Setup_Block( 55,  4,   1.0f,   0.5f, 0, 3, 8 );
			}

			// Stage.18
			if( nStageNo == 18 ){

				Setup_Block_Pole( 56, -4, 6,   2, 0 );
				Setup_Block_Pole( 56, -2, 4,   2, 1 );
				Setup_Block_Pole( 56, 0, 2,    3, 2 );
				Setup_Block_Pole( 56, 2, 4,    2, 3 );
				Setup_Block_Pole( 56, 4, 6,    2, 4 );
				Setup_Block_Pole( 56, -0.5f, 5.5f,   3, 5 );
				Setup_Block_Pole( 56,  0.5f, 5.5f,   3, 6 );

				// Seven boxes all with delay step 0, so they enter together once their animation
				// starts, while the poles above arrive in steps 0 to 6.
				Setup_Block( 55, -4, 1.0f,  1, 0, 3, 0 );
				Setup_Block( 55, -2, 1.0f,  1, 0, 3, 0 );
				Setup_Block( 55, 2, 1.0f,   1, 0, 3, 0 );
				Setup_Block( 55, 4, 1.0f,   1, 0, 3, 0 );
				Setup_Block( 55, 0, 3.8f,   1, 0, 3, 0 );

				Setup_Block( 55, -2, 7.5f,  1, 0, 3, 0 );
				Setup_Block( 55, 2, 7.5f,   1, 0, 3, 0 );
			}

			// Stage.19
			if( nStageNo == 19 ){

				Setup_Block_Pole( 56,  0, 3,   3, 0 );

				Setup_Block( 55, -2, 3,  1, 0, 3, 1 );

				Setup_Block_Pole( 56,  3, 7,   1, 2 );

				Setup_Block( 55,  3, 5,  1, 0, 3, 1 );

				Setup_Block_Pole( 56, -3, 6,   2, 2 );

				Setup_Block( 55,  0, 6,  1.2f, 0, 3, 10 );

				// A rising diagonal of seven poles, with y growing by 0.2 per unit of x and delay
				// steps 2 to 14, so they appear left to right 140 units apart.
				Setup_Block_Pole( 56, -3, 0.4f,   3, 2 );
				Setup_Block_Pole( 56, -2, 0.6f,   3, 4 );
				Setup_Block_Pole( 56, -1, 0.8f,   3, 6 );
				Setup_Block_Pole( 56,  0, 1.0f,   3, 8 );
				Setup_Block_Pole( 56,  1, 1.2f,   3, 10 );
				Setup_Block_Pole( 56,  2, 1.4f,   3, 12 );
				Setup_Block_Pole( 56,  3, 1.6f,   3, 14 );
			}


			// 次のステージへ
			if( nStageNo >= 20 ){
				// From stage 20 on, no layout is built; the game is switched to the score scene
				// and the rest of this call is skipped.
				Global.m_Game.SetStageChangeNo(Global.SCENE_SCORE);
				return;
			}
		}

		if( WaveLV == 1 ){
			// Wave 1 only places the ball, and this branch runs with no stage check.
			RealtimeJob_Act_BallOnStage( 0,-2 );
		}

	}

}
