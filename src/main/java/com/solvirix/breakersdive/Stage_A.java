/*
 * Sets up one family of stages and builds the block layout for whichever stage number is stored in
 * Global.m_Game.m_DataPlayer. Stage_Init creates the world, the three walls and the texture slots,
 * and Stage_Objects sets the camera, the grid and the player bar. Stage_SetupWave_Job, at wave
 * level 0, resets the enemy and object tables and then calls one of four private builders for each
 * block. Each builder creates a box enemy through Enemy_Setup_Box and, when one comes back, keys
 * its chip, move and angle tracks before it starts a looping animation. All builders share one
 * pattern: an entry flight from (0,15) that overshoots by a random offset, rests on the target
 * from 400 ms, uses 1000 ms as the loop start, and has a start delay of 70 per DelayStep.
 */
package com.solvirix.breakersdive;

import com.solvirix.pz001.OpenGL.GLUty;

/**
 * Overrides three hooks. Every helper called here without a receiver is not declared in this
 * class, so it comes from Stage_Base or its ancestors.
 */
public class Stage_A extends Stage_Base{
	
	@Override
	public void Stage_Init() {
		// The world is created first, so it exists before the wall boxes below are placed in it.
		Box2DControler().CreateWorld(-100,-100, 100,100, 0, -3);

		//画面上壁
		Obj_SetObject_Box(-1, 0, 9,   10,0.5f,   0,1,0);				//上壁

		//左右壁
		Obj_SetObject_Box(-1, -7.25f, 0,  2.5f,10,  0,1,0);		//左壁
		// The two side walls sit at x -7.25 and x 7.25 with the same sizes, so the field is
		// mirrored about x 0, as are most block layouts below.
		Obj_SetObject_Box(-1, 7.25f,0,  2.5f,10,  0,1,0);			//右壁

		//テクスチャーセットアップ
		SetupDefaultTexture();
		// Each call binds a drawable to a numbered slot. The block builders below only ever pass
		// slots 55, 56 and 57 as nTexNo, and no other slot is read anywhere in this class.
		GameUtyOpenGL.SetupTexture(0, R.drawable.tex_bb_stage_001);
		GameUtyOpenGL.SetupTexture(1, R.drawable.tex_ball_00);
		GameUtyOpenGL.SetupTexture(71, R.drawable.tex_ball_01);
		GameUtyOpenGL.SetupTexture(4, R.drawable.wg13_palyer_bar_01); 
		GameUtyOpenGL.SetupTexture(5, R.drawable.tex_msg_next); 
		GameUtyOpenGL.SetupTexture(6, R.drawable.tex_msg_retry); 
		GameUtyOpenGL.SetupTexture(7, R.drawable.tex_msg_stagesel); 
		GameUtyOpenGL.SetupTexture(8, R.drawable.icon_rep); 
		GameUtyOpenGL.SetupTexture(9, R.drawable.icon_stagesel); 

		//ブロックテクスチャSetup
		
		GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_a_00);
		// Slots 55 to 57 hold three different block drawables, which is what lets the layouts mix
		// rows of different looks.
		GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_a_01);
		GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_a_02);
		// Slots 58 and 59 get the same drawable as slot 55, so a block given either slot would
		// look exactly like a slot-55 block.
		GameUtyOpenGL.SetupTexture(58, R.drawable.tex_bb_block_a_00);
		GameUtyOpenGL.SetupTexture(59, R.drawable.tex_bb_block_a_00);
		
	}
	
	//--------------------------------------------------------------------------------
	//					
	//--------------------------------------------------------------------------------
	@Override
	public void Stage_Objects(){
		//ゲーム画面のカメラを画面内に設定
		GLUty.SetCameraPos(0, 0, -1);

		//グリッドセル設定
		Obj_Setup_StepSize(0, 0, 0.9f, 0.8f);

		//プレイヤーバー作成
		Obj_Setup_PlayerBar();
		
	}

	//--------------------------------------------------------------------------------
	//					
	//--------------------------------------------------------------------------------
	private void Setup_Block(int nTexNo, float sx,float sy, float Angle, int Life, int DelayStep){
		// The current enemy count is read before Enemy_Setup_Box is called and is used as this
		// block's ID.
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// The start delay grows by 70 per step. For example, DelayStep 4 gives 280, so blocks with
		// rising steps start their animations one after another.
		int nDelay = DelayStep * 70;
		
		//Box2Dの剛体と視聴設定
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID, Life, nTexNo,  sx,sy,0.5f,0.25f);
		
		// Enemy_Setup_Box may return null. In that case the block gets no angle, chip or animation
		// setup, and the method simply ends.
		if (enemy != null){
			//回転
			enemy.SetAngle(Angle);						//固定状態(表示状態)の角度をセット[0～360]
			
			//スプライトテクスチャアニメーション設定
			enemy.SetChipStep(2,4);																//アニメーションチップテーブルの XY の枚数 2x4 サンプル
			// SetChipStep(2,4) splits the texture into 2x4 = 8 cells, but the keys below only use
			// cells 0 to 6.
			enemy.SetChipNo(0);																	//チップ番号 0 セット
			
			//----　チップ番号アニメーション設定 　----
			int LoopStartTime = 1000;
			// Chip 0 is held from 0 to 1000 ms, which covers the entry flight. The sheet only
			// starts to cycle at the loop start.
			enemy.m_Animation.m_AnmChipNo.Set(0,  0);
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000);
			// The chip moves one cell every 30 ms, up to cell 6 at 1180 and then back down to 0 at
			// 1360. That is 12 steps of 30 ms, a 360 ms ping-pong.
			enemy.m_Animation.m_AnmChipNo.Set(1,  1000 + 30);
			enemy.m_Animation.m_AnmChipNo.Set(2,  1000 + 60);
			enemy.m_Animation.m_AnmChipNo.Set(3,  1000 + 90);
			enemy.m_Animation.m_AnmChipNo.Set(4,  1000+ 120);
			enemy.m_Animation.m_AnmChipNo.Set(5,  1000+ 150);
			enemy.m_Animation.m_AnmChipNo.Set(6,  1000+ 180);
			enemy.m_Animation.m_AnmChipNo.Set(5,  1000+ 210);
			enemy.m_Animation.m_AnmChipNo.Set(4,  1000+ 240);
			enemy.m_Animation.m_AnmChipNo.Set(3,  1000+ 270);
			enemy.m_Animation.m_AnmChipNo.Set(2,  1000+ 300);
			enemy.m_Animation.m_AnmChipNo.Set(1,  1000+ 330);
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000+ 360);
			// This last key ends the loop, so one cycle is 860 ms (1860 - 1000); chip 0 rests from
			// the 1360 key until the cycle restarts.
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000+ 860);

			//■移動ベクトル      移動アニメーション設定（ Set  sx,sy:座標  tt:時間 [ms]）
			//倍率
			float Ck = 1;
			// Rand(-10,10) is scaled by 0.1, giving a jitter in tenths: a draw of -4 gives -0.4.
			// Ck is 1, so it leaves the value unchanged.
			float Rx = GameUty.Rand(-10,10) * 0.1f * Ck;
			float Ry = GameUty.Rand(-10,10) * 0.1f * Ck;
			// The move path starts at (0,15) at 0 ms, reaches the target plus jitter at 200 ms,
			// and settles on (sx,sy) at 400 ms. For example, with sx -3, sy 3 and jitter
			// (0.5,-0.2), the block passes (-2.5,2.8) on its way in.
			enemy.m_Animation.m_AnmMoveHermite.Set(0,15,	0);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+Rx,sy+Ry, 200);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 400);
			// The keys at 1000 and 1860 hold the block still for the whole chip cycle, so only the
			// texture moves during the loop. The 1860 key matches the last chip key, so both
			// tracks end together.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 1000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 1000+860);

			// Delay, loop and play come last, after every key has been added. The loop start
			// passed here is the same 1000 ms at which the chip ping-pong begins.
			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
		
	}
	
	//--------------------------------------------------------------------------------
	//					
	//--------------------------------------------------------------------------------
	private void Setup_BlockBar_Turn(int nTexNo,float sx,float sy, float size_x,float size_y ,float Angle, float AngleDir ,int turnTime, int Life){
		// This short form passes DelayStep 0, so the bar's start delay is 0. Stages 4, 6 and 7 use
		// it.
		Setup_BlockBar_Turn(nTexNo, sx,sy, size_x,size_y ,Angle,AngleDir  ,turnTime, Life, 0);
	}
	
	private void Setup_BlockBar_Turn(int nTexNo,float sx,float sy, float size_x,float size_y ,float Angle, float AngleDir ,int turnTime, int Life, int DelayStep){
		// The ID and the 70-per-step delay follow the same rule as in Setup_Block.
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 70;
		
		//Box2Dの剛体と視聴設定
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID, Life, nTexNo,  sx,sy,size_x,size_y);
		
		// On a null result from Enemy_Setup_Box, no keys are set and the bar gets no animation.
		if (enemy != null){
			//回転
			enemy.SetAngle(Angle);						//固定状態(表示状態)の角度をセット[0～360]
			
			//スプライトテクスチャアニメーション設定
			enemy.SetChipStep(2,4);																//アニメーションチップテーブルの XY の枚数 2x4 サンプル
			enemy.SetChipNo(0);																	//チップ番号 0 セット
			
			//----　チップ番号アニメーション設定 　----
			int LoopStartTime = 1000;
			// turnTime marks the end of one loop. The angle keys stay in time order only while
			// turnTime is above the 1000 ms loop start, and every call in this class passes 2500
			// or more.
			int LoopEndTime = turnTime;
			enemy.m_Animation.m_AnmChipNo.Set(0,  0);
			// Chip 0 is held over the whole span, so the bar keeps one texture cell and its only
			// visible motion is the turn.
			enemy.m_Animation.m_AnmChipNo.Set(0,  LoopEndTime);

			//■移動ベクトル      移動アニメーション設定（ Set  sx,sy:座標  tt:時間 [ms]）
			//倍率
			float Ck = 1;
			float Rx = GameUty.Rand(-10,10) * 0.1f * Ck;
			float Ry = GameUty.Rand(-10,10) * 0.1f * Ck;
			//HERMITE サンプル
			enemy.m_Animation.m_AnmMoveHermite.Set(0,15,	0);
			// The entry is the same as in Setup_Block: a jittered overshoot at 200 ms, then rest
			// on the target from 400 ms until the loop end.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+Rx,sy+Ry, 200);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 400);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 1000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, LoopEndTime);

			//■回転アニメーション設定
			enemy.m_Animation.m_AnmAngle.Set(0,      0);		//開始-0 度
			// The angle stays 0 until the loop start, so the bar does not turn while it is flying
			// in.
			enemy.m_Animation.m_AnmAngle.Set(0,      LoopStartTime);
			// This makes one full turn per cycle, with AngleDir 1 or -1 choosing the sign. For
			// example, turnTime 5000 with AngleDir -1 sweeps from 0 to -360 over 4000 ms. Angles 0
			// and -360 are the same pose, so going back to the 1000 ms key shows no jump.
			enemy.m_Animation.m_AnmAngle.Set(360 * AngleDir, LoopEndTime);
		
			// As in Setup_Block, delay, loop and play are set only after all three tracks are
			// keyed.
			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}
	
	
	//--------------------------------------------------------------------------------
	private void Setup_Block_Move_Yure1(int nTexNo, float sx,float sy, float Angle, int Life, int DelayStep){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// The ID and delay rule are the same as in Setup_Block, and the size is the same fixed 0.5
		// by 0.25.
		int nDelay = DelayStep * 70;
		
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID, Life, nTexNo,  sx,sy,0.5f,0.25f);
		
		// When no enemy comes back, no keys are set.
		if (enemy != null){
			//回転
			enemy.SetAngle(Angle);						//固定状態(表示状態)の角度をセット[0～360]
			
			//スプライトテクスチャアニメーション設定
			enemy.SetChipStep(2,4);																//アニメーションチップテーブルの XY の枚数 2x4 サンプル
			enemy.SetChipNo(0);																	//チップ番号 0 セット
			
			//----　チップ番号アニメーション設定 　----
			int LoopStartTime = 1000;
			// The loop end is 9000, so one sway cycle lasts 8000 ms. The chip ping-pong ends at
			// 1360, and chip 0 is held for the rest of the cycle.
			int LoopEndTime = LoopStartTime + 8000;
			enemy.m_Animation.m_AnmChipNo.Set(0,  0);
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000);
			enemy.m_Animation.m_AnmChipNo.Set(1,  1000 + 30);
			enemy.m_Animation.m_AnmChipNo.Set(2,  1000 + 60);
			enemy.m_Animation.m_AnmChipNo.Set(3,  1000 + 90);
			enemy.m_Animation.m_AnmChipNo.Set(4,  1000 + 120);
			enemy.m_Animation.m_AnmChipNo.Set(5,  1000 + 150);
			enemy.m_Animation.m_AnmChipNo.Set(6,  1000 + 180);
			enemy.m_Animation.m_AnmChipNo.Set(5,  1000 + 210);
			enemy.m_Animation.m_AnmChipNo.Set(4,  1000 + 240);
			enemy.m_Animation.m_AnmChipNo.Set(3,  1000 + 270);
			enemy.m_Animation.m_AnmChipNo.Set(2,  1000 + 300);
			enemy.m_Animation.m_AnmChipNo.Set(1,  1000 + 330);
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000 + 360);
			enemy.m_Animation.m_AnmChipNo.Set(0,  LoopEndTime);

			//■移動ベクトル      移動アニメーション設定（ Set  sx,sy:座標  tt:時間 [ms]）
			//倍率
			float Ck = 1;
			float Rx = GameUty.Rand(-10,10) * 0.1f * Ck;
			float Ry = GameUty.Rand(-10,10) * 0.1f * Ck;
			enemy.m_Animation.m_AnmMoveHermite.Set(0,15,	0);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+Rx,sy+Ry, 200);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 400);
			// The block rests on its target until the 1000 ms loop start. Every sway key below is
			// an offset from (sx,sy).
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, LoopStartTime);
			//■揺れ動きアニメーションセット
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0.5f),sy+(0.5f) , 1500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(2f),sy+(-2f) , 2000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0.5f),sy+(0.5f) , 2500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0),sy+(2f) , 3000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(-0.5f),sy+(0.5f) , 3500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(-2f),sy+(-2f) , 4000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(-0.5f),sy+(0.5f) , 4500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0),sy+(0) , 5000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0),sy+(-5f) , 7000);
			// Ending on the target position means each cycle finishes where the next one starts,
			// so the loop restart causes no jump.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, LoopEndTime);
			// Delay, loop and play are set after all keys, with the same 1000 ms loop start as the
			// other builders.
			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
		
	}
	//--------------------------------------------------------------------------------
	private void Setup_Block_Move_Yure2(int nTexNo, float sx,float sy, float Angle, int Life, int DelayStep){
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// The ID and delay rule are the same as in the other builders.
		int nDelay = DelayStep * 70;
		
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID, Life, nTexNo,  sx,sy,0.5f,0.25f);
		
		if (enemy != null){
			//回転
			enemy.SetAngle(Angle);						//固定状態(表示状態)の角度をセット[0～360]
			
			//スプライトテクスチャアニメーション設定
			enemy.SetChipStep(2,4);																//アニメーションチップテーブルの XY の枚数 2x4 サンプル
			enemy.SetChipNo(0);																	//チップ番号 0 セット
			
			//----　チップ番号アニメーション設定 　----
			int LoopStartTime = 1000;
			// The loop end is 32000, giving a 31000 ms cycle, much longer than the 8000 ms cycle
			// of Setup_Block_Move_Yure1.
			int LoopEndTime = LoopStartTime + 31000;
			enemy.m_Animation.m_AnmChipNo.Set(0,  0);
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000);
			enemy.m_Animation.m_AnmChipNo.Set(1,  1000 + 30);
			enemy.m_Animation.m_AnmChipNo.Set(2,  1000 + 60);
			enemy.m_Animation.m_AnmChipNo.Set(3,  1000 + 90);
			enemy.m_Animation.m_AnmChipNo.Set(4,  1000 + 120);
			enemy.m_Animation.m_AnmChipNo.Set(5,  1000 + 150);
			enemy.m_Animation.m_AnmChipNo.Set(6,  1000 + 180);
			enemy.m_Animation.m_AnmChipNo.Set(5,  1000 + 210);
			enemy.m_Animation.m_AnmChipNo.Set(4,  1000 + 240);
			enemy.m_Animation.m_AnmChipNo.Set(3,  1000 + 270);
			enemy.m_Animation.m_AnmChipNo.Set(2,  1000 + 300);
			enemy.m_Animation.m_AnmChipNo.Set(1,  1000 + 330);
			enemy.m_Animation.m_AnmChipNo.Set(0,  1000 + 360);
			enemy.m_Animation.m_AnmChipNo.Set(0,  LoopEndTime);

			//■移動ベクトル      移動アニメーション設定（ Set  sx,sy:座標  tt:時間 [ms]）
			//倍率
			float Ck = 1;
			float Rx = GameUty.Rand(-10,10) * 0.1f * Ck;
			float Ry = GameUty.Rand(-10,10) * 0.1f * Ck;
			enemy.m_Animation.m_AnmMoveHermite.Set(0,15,	0);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+Rx,sy+Ry, 200);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, 400);
			// The block rests on its target until the 1000 ms loop start, and the slow path below
			// is also made of offsets from (sx,sy).
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, LoopStartTime);
			//■揺れ動きアニメーションセット
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(2f), sy+(0) , 4000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(2f), sy+(-1f) , 7000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(-2f), sy+(-1f) , 13000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(-2f), sy+(-5f), 16000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(2f), sy+(-5f), 22000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(2f), sy+(-6f), 24000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0), sy+(-6f), 27000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx+(0), sy+(-0), 32000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx,sy, LoopEndTime);
			// As in the other builders, the animation is configured and started only after every
			// key exists.
			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
		
	}
	
	
	
	
	//--------------------------------------------------------------------------------
	//					
	//--------------------------------------------------------------------------------
	@Override
	public void Stage_SetupWave_Job(int WaveLV) {
		//敵管理クラス／オブジェクト管理クラス初期化
		if (WaveLV==0){
			// Both tables are reset before any block is added, so every wave-0 setup below works
			// on freshly initialised tables. This also happens for stage numbers 10 and up, which
			// then add no blocks.
			Enemy_InitTbl();
			Object_InitTbl();
			
			//*****************************************************************************************************************************************************************
				
				int nLife = 1;
				// The stage number picks a layout. The checks are separate ifs, but one value
				// matches at most one of them.
				int nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;
			
				// Stage 0 has four rows of seven blocks at y 3 to 4.5: two rows from slot 55, then
				// two from slot 56. DelayStep rises with x, so each row fills in from left to
				// right.
				if (nStageNo == 0){
					Setup_Block(55, -3.0f, 3.0f, 0, nLife, 1);
					Setup_Block(55, -2.0f, 3.0f, 0, nLife, 2);
					Setup_Block(55, -1.0f, 3.0f, 0, nLife, 3);
					Setup_Block(55,  0.0f, 3.0f, 0, nLife, 4);
					Setup_Block(55,  1.0f, 3.0f, 0, nLife, 5);
					Setup_Block(55,  2.0f, 3.0f, 0, nLife, 6);
					Setup_Block(55,  3.0f, 3.0f, 0, nLife, 7);
				
					Setup_Block(55, -3.0f, 3.5f, 0, nLife, 1);
					Setup_Block(55, -2.0f, 3.5f, 0, nLife, 2);
					Setup_Block(55, -1.0f, 3.5f, 0, nLife, 3);
					Setup_Block(55,  0.0f, 3.5f, 0, nLife, 4);
					Setup_Block(55,  1.0f, 3.5f, 0, nLife, 5);
					Setup_Block(55,  2.0f, 3.5f, 0, nLife, 6);
					Setup_Block(55,  3.0f, 3.5f, 0, nLife, 6);
				
					Setup_Block(56, -3.0f, 4.0f, 0, nLife, 1);
					Setup_Block(56, -2.0f, 4.0f, 0, nLife, 2);
					Setup_Block(56, -1.0f, 4.0f, 0, nLife, 3);
					Setup_Block(56,  0.0f, 4.0f, 0, nLife, 4);
					Setup_Block(56,  1.0f, 4.0f, 0, nLife, 5);
					Setup_Block(56,  2.0f, 4.0f, 0, nLife, 6);
					Setup_Block(56,  3.0f, 4.0f, 0, nLife, 7);
				
					Setup_Block(56, -3.0f, 4.5f, 0, nLife, 1);
					Setup_Block(56, -2.0f, 4.5f, 0, nLife, 2);
					Setup_Block(56, -1.0f, 4.5f, 0, nLife, 3);
					Setup_Block(56,  0.0f, 4.5f, 0, nLife, 4);
					Setup_Block(56,  1.0f, 4.5f, 0, nLife, 5);
					Setup_Block(56,  2.0f, 4.5f, 0, nLife, 6);
					Setup_Block(56,  3.0f, 4.5f, 0, nLife, 6);
			
				}
			//*****************************************************************************************************************************************************************
				if (nStageNo == 1){
					
					// Stage 1 begins with a single block at y 1. The rows then widen to nine
					// blocks at y 5 and narrow again above. Steps follow x, so the shape fills in
					// from the left.
					Setup_Block(57,  0,  1,  0, nLife,3);

					Setup_Block(55, -1.0f, 2.0f, 0, nLife, 2);
					Setup_Block(55,  0.0f, 2.0f, 0, nLife, 3);
					Setup_Block(55,  1.0f, 2.0f, 0, nLife, 4);
					
					Setup_Block(56, -2.0f, 3.0f, 0, nLife, 1);
					Setup_Block(56, -1.0f, 3.0f, 0, nLife, 2);
					Setup_Block(56,  0.0f, 3.0f, 0, nLife, 3);
					Setup_Block(56,  1.0f, 3.0f, 0, nLife, 4);
					Setup_Block(56,  2.0f, 3.0f, 0, nLife, 5);

					Setup_Block(57, -3.0f, 4.0f, 0, nLife, 0);
					Setup_Block(57, -2.0f, 4.0f, 0, nLife, 1);
					Setup_Block(57, -1.0f, 4.0f, 0, nLife, 2);
					Setup_Block(57,  0.0f, 4.0f, 0, nLife, 3);
					Setup_Block(57,  1.0f, 4.0f, 0, nLife, 4);
					Setup_Block(57,  2.0f, 4.0f, 0, nLife, 5);
					Setup_Block(57,  3.0f, 4.0f, 0, nLife, 6);
					
					Setup_Block(55, -4.0f, 5.0f, 0, nLife, 0);
					Setup_Block(55, -3.0f, 5.0f, 0, nLife, 1);
					Setup_Block(55, -2.0f, 5.0f, 0, nLife, 2);
					Setup_Block(55, -1.0f, 5.0f, 0, nLife, 3);
					Setup_Block(55,  0.0f, 5.0f, 0, nLife, 4);
					Setup_Block(55,  1.0f, 5.0f, 0, nLife, 5);
					Setup_Block(55,  2.0f, 5.0f, 0, nLife, 6);
					Setup_Block(55,  3.0f, 5.0f, 0, nLife, 7);
					Setup_Block(55,  4.0f, 5.0f, 0, nLife, 8);
					
					// The row at y 6 leaves x 0 empty, and the row at y 7 keeps only x -2 and x 2.
					Setup_Block(56, -3.0f, 6.0f, 0, nLife, 0);
					Setup_Block(56, -2.0f, 6.0f, 0, nLife, 1);
					Setup_Block(56, -1.0f, 6.0f, 0, nLife, 2);
					
					Setup_Block(56,  1.0f, 6.0f, 0, nLife, 4);
					Setup_Block(56,  2.0f, 6.0f, 0, nLife, 5);
					Setup_Block(56,  3.0f, 6.0f, 0, nLife, 6);
					
					Setup_Block(57, -2.0f, 7.0f, 0, nLife, 1);
					Setup_Block(57, 2.0f,  7.0f, 0, nLife, 5);
				
				}
			//*****************************************************************************************************************************************************************
				if (nStageNo == 2){

					
					// Stage 2 has three columns, at x 0, -3 and 3. The side columns reach down to
					// y -1, and their three lowest blocks share step 0, so they appear together.
					Setup_Block(55, 0.0f, 2.0f, 0, nLife, 0);
					Setup_Block(55, 0.0f, 3.0f, 0, nLife, 1);
					Setup_Block(55, 0.0f, 4.0f, 0, nLife, 2);
					Setup_Block(55, 0.0f, 4.5f, 0, nLife, 3);
					Setup_Block(55, 0.0f, 5.0f, 0, nLife, 4);
					Setup_Block(55, 0.0f, 5.5f, 0, nLife, 5);
					Setup_Block(55, 0.0f, 6.0f, 0, nLife, 6);
					Setup_Block(55, 0.0f, 6.5f, 0, nLife, 7);
					Setup_Block(55, 0.0f, 7.0f, 0, nLife, 8);
					
					// Above y 1, each step in a side column adds 70 to the delay, so each column
					// builds upward.
					Setup_Block(56, -3.0f, -1.0f, 0, nLife, 0);
					Setup_Block(56, -3.0f, 0.0f, 0, nLife, 0);
					Setup_Block(56, -3.0f, 1.0f, 0, nLife, 0);
					Setup_Block(56, -3.0f, 2.0f, 0, nLife, 1);
					Setup_Block(56, -3.0f, 3.0f, 0, nLife, 2);
					Setup_Block(56, -3.0f, 4.0f, 0, nLife, 3);
					Setup_Block(56, -3.0f, 4.5f, 0, nLife, 4);
					Setup_Block(56, -3.0f, 5.0f, 0, nLife, 5);
					Setup_Block(56, -3.0f, 5.5f, 0, nLife, 6);
					Setup_Block(56, -3.0f, 6.0f, 0, nLife, 7);
					Setup_Block(56, -3.0f, 6.5f, 0, nLife, 8);
					Setup_Block(56, -3.0f, 7.0f, 0, nLife, 9);
					
					Setup_Block(57, 3.0f, -1.0f, 0, nLife, 0);
					Setup_Block(57, 3.0f, 0.0f, 0, nLife, 0);
					Setup_Block(57, 3.0f, 1.0f, 0, nLife, 0);
					Setup_Block(57, 3.0f, 2.0f, 0, nLife, 1);
					Setup_Block(57, 3.0f, 3.0f, 0, nLife, 2);
					Setup_Block(57, 3.0f, 4.0f, 0, nLife, 3);
					Setup_Block(57, 3.0f, 4.5f, 0, nLife, 4);
					Setup_Block(57, 3.0f, 5.0f, 0, nLife, 5);
					Setup_Block(57, 3.0f, 5.5f, 0, nLife, 6);
					Setup_Block(57, 3.0f, 6.0f, 0, nLife, 7);
					Setup_Block(57, 3.0f, 6.5f, 0, nLife, 8);
					Setup_Block(57, 3.0f, 7.0f, 0, nLife, 9);
				}
			//*****************************************************************************************************************************************************************
			
			if (nStageNo == 3){
				
				// Stage 3 tilts left-side blocks by -27 and right-side blocks by +27, and each
				// side rises 0.5 per unit outward, forming mirrored V-shaped rows. The delay grows
				// outward from step 0 at x ±1.
				float angle = 27f;
				Setup_Block(55, -4.0f, 1.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 1.0f, -angle,  nLife, 2);
				Setup_Block(56, -2.0f, 0.5f, -angle,  nLife, 1);
				Setup_Block(56, -1.0f, 0.0f, -angle,  nLife, 0);

				Setup_Block(56,  1.0f, 0.0f, angle,  nLife, 0);
				Setup_Block(56,  2.0f, 0.5f, angle,  nLife, 1);
				Setup_Block(55,  3.0f, 1.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 1.5f, angle, nLife, 3);
				
				
				Setup_Block(55, -4.0f, 2.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 2.0f, -angle,  nLife, 2);
				Setup_Block(57, -2.0f, 1.5f, -angle,  nLife, 1);
				Setup_Block(57, -1.0f, 1.0f, -angle,  nLife, 0);

				Setup_Block(57,  1.0f, 1.0f, angle,  nLife, 0);
				Setup_Block(57,  2.0f, 1.5f, angle,  nLife, 1);
				Setup_Block(55,  3.0f, 2.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 2.5f, angle, nLife, 3);
				
				
				Setup_Block(55, -4.0f, 3.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 3.0f, -angle,  nLife, 2);
				Setup_Block(56, -2.0f, 2.5f, -angle,  nLife, 1);
				Setup_Block(56, -1.0f, 2.0f, -angle,  nLife, 0);

				Setup_Block(56,  1.0f, 2.0f, angle,  nLife, 0);
				Setup_Block(56,  2.0f, 2.5f, angle,  nLife, 1);
				Setup_Block(55,  3.0f, 3.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 3.5f, angle, nLife, 3);
				
				
				Setup_Block(55, -4.0f, 4.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 4.0f, -angle,  nLife, 2);
				Setup_Block(57, -2.0f, 3.5f, -angle,  nLife, 1);
				Setup_Block(57, -1.0f, 3.0f, -angle,  nLife, 0);

				Setup_Block(57,  1.0f, 3.0f, angle,  nLife, 0);
				Setup_Block(57,  2.0f, 3.5f, angle,  nLife, 1);
				Setup_Block(55,  3.0f, 4.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 4.5f, angle, nLife, 3);
				
				
				// From y 5 upward, only the two outer blocks on each side stay, which leaves the
				// middle of the top rows open.
				Setup_Block(55, -4.0f, 5.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 5.0f, -angle,  nLife, 2);

				Setup_Block(55,  3.0f, 5.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 5.5f, angle, nLife, 3);
				
				
				Setup_Block(55, -4.0f, 6.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 6.0f, -angle,  nLife, 2);

				Setup_Block(55,  3.0f, 6.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 6.5f, angle, nLife, 3);
				
				
				Setup_Block(55, -4.0f, 7.5f, -angle, nLife, 3);
				Setup_Block(55, -3.0f, 7.0f, -angle,  nLife, 2);

				Setup_Block(55,  3.0f, 7.0f, angle,  nLife, 2);
				Setup_Block(55,  4.0f, 7.5f, angle, nLife, 3);

				
			}
			//*****************************************************************************************************************************************************************
				if (nStageNo == 4){
					
					// Stage 4 combines tilted rows with one spinning bar in the middle at (0,3).
					float angle = 27;
					Setup_Block(57, -3f, 0,  -angle, nLife, 2);
					Setup_Block(57, -2f, 0,  -angle, nLife, 1);
					Setup_Block(57, -1f, 0,  -angle, nLife, 0);
					
					Setup_Block(57, 1f, 0,  angle, nLife, 0);
					Setup_Block(57, 2f, 0,  angle, nLife, 1);
					Setup_Block(57, 3f, 0,  angle, nLife, 2);


					Setup_Block(57, -4f, 1f, -angle, nLife, 3);
					Setup_Block(57, -3f, 1f, -angle, nLife, 2);
					Setup_Block(57, -2f, 1f, -angle, nLife, 1);
					Setup_Block(57, -1f, 1f, -angle, nLife, 0);
					
					Setup_Block(57, 1f, 1f, angle, nLife, 0);
					Setup_Block(57, 2f, 1f, angle, nLife, 1);
					Setup_Block(57, 3f, 1f, angle, nLife, 2);
					Setup_Block(57, 4f, 1f, angle, nLife, 3);
					

					Setup_Block(55, -4f, 2f, -angle, nLife, 3);
					Setup_Block(55, -3f, 2f, -angle, nLife, 2);
					Setup_Block(55, -2f, 2f, -angle, nLife, 1);
					
					Setup_Block(55, 2f, 2f, angle, nLife, 1);
					Setup_Block(55, 3f, 2f, angle, nLife, 2);
					Setup_Block(55, 4f, 2f, angle, nLife, 3);
					
					
					// The spinning bar is 1.0 by 0.25 with life 5. turnTime 2500 gives one -360
					// turn between the 1000 and 2500 ms keys, so 1500 ms per turn.
					Setup_BlockBar_Turn(56, 0, 3, 1.0f, 0.25f, 90,-1 , 2500, 5);

					// Above the bar the tilt signs flip, with +27 on the left and -27 on the
					// right, so these rows mirror the ones below it.
					Setup_Block(55, -4f, 4f, angle, nLife, 3);
					Setup_Block(55, -3f, 4f, angle, nLife, 2);
					Setup_Block(55, -2f, 4f, angle, nLife, 1);
					
					Setup_Block(55, 2f, 4f, -angle, nLife, 1);
					Setup_Block(55, 3f, 4f, -angle, nLife, 2);
					Setup_Block(55, 4f, 4f, -angle, nLife, 3);
					
					
					Setup_Block(57, -4f, 5f, angle, nLife, 3);
					Setup_Block(57, -3f, 5f, angle, nLife, 2);
					Setup_Block(57, -2f, 5f, angle, nLife, 1);
					Setup_Block(57, -1f, 5f, angle, nLife, 0);
					
					Setup_Block(57, 1f, 5f, -angle, nLife, 0);
					Setup_Block(57, 2f, 5f, -angle, nLife, 1);
					Setup_Block(57, 3f, 5f, -angle, nLife, 2);
					Setup_Block(57, 4f, 5f, -angle, nLife, 3);
					
					
					Setup_Block(57, -3f, 6f, angle, nLife, 2);
					Setup_Block(57, -2f, 6f, angle, nLife, 1);
					Setup_Block(57, -1f, 6f, angle, nLife, 0);
					
					Setup_Block(57, 1f, 6f, -angle, nLife, 0);
					Setup_Block(57, 2f, 6f, -angle, nLife, 1);
					Setup_Block(57, 3f, 6f, -angle, nLife, 2);
					
				}
			//*****************************************************************************************************************************************************************
			if (nStageNo == 5){

				// Stage 5 is a 3x3 grid of bars, all with turnTime 5000 and life 2. The middle row
				// turns +360 and the other rows -360. Delay steps 1, 3 and 5 give the columns
				// start delays of 70, 210 and 350.
				Setup_BlockBar_Turn(57, -3, 0, 1.0f, 0.25f, 90,-1  , 5000, 2, 1);
				Setup_BlockBar_Turn(57, 0, 0, 1.0f, 0.25f, 90,-1  , 5000, 2, 3);
				Setup_BlockBar_Turn(57, 3f, 0, 1.0f, 0.25f, 90,-1 , 5000, 2, 5);

				Setup_BlockBar_Turn(55, -3f, 3, 1.0f, 0.25f, 90,1 , 5000, 2, 1);
				Setup_BlockBar_Turn(55, 0, 3, 1.0f, 0.25f, 90,1 , 5000, 2, 3);
				Setup_BlockBar_Turn(55, 3f, 3, 1.0f, 0.25f, 90,1 , 5000, 2, 5);
				
				Setup_BlockBar_Turn(56, -3, 6, 1.0f, 0.25f, 90,-1 , 5000, 2, 1);
				Setup_BlockBar_Turn(56, 0,  6, 1.0f, 0.25f, 90,-1 , 5000, 2, 3);
				Setup_BlockBar_Turn(56, 3f, 6, 1.0f, 0.25f, 90,-1 , 5000, 2, 5);
				
			}
			
				
			//*****************************************************************************************************************************************************************
			
			if (nStageNo == 6){
					
				// Stage 6 has fifteen narrower bars, 0.8 wide, with mixed directions and turnTimes
				// from 4000 to 15000. All use the short overload, so every start delay is 0.
				Setup_BlockBar_Turn(57, -3, -1, 0.8f, 0.25f, 90, 1, 6000, 2);
				Setup_BlockBar_Turn(56, 3f, -1, 0.8f, 0.25f, 90,-1, 5000, 2);
				
				Setup_BlockBar_Turn(55, -4f, 2, 0.8f, 0.25f, 90,-1, 8000, 2);
				Setup_BlockBar_Turn(56, -2f, 1, 0.8f, 0.25f, 90,-1, 5000, 2);
				
				Setup_BlockBar_Turn(57, 2,  1, 0.8f, 0.25f, 90, 1, 6000, 2);
				Setup_BlockBar_Turn(55, 4f, 2, 0.8f, 0.25f, 90, 1, 8000, 2);
		
				Setup_BlockBar_Turn(57, -3f, 4, 0.8f, 0.25f, 90, -1, 10000, 2);
				// turnTime 15000 makes this the slowest bar of the stage, at 14000 ms per turn.
				Setup_BlockBar_Turn(56, 0f,  3, 0.8f, 0.25f, 90, -1, 15000, 2);
				Setup_BlockBar_Turn(55, 3f,  4, 0.8f, 0.25f, 90,  1, 10000, 2);
				
				Setup_BlockBar_Turn(56, -4f, 7, 0.8f, 0.25f, 90,  1, 11000, 2);
				Setup_BlockBar_Turn(55, -2f, 6, 0.8f, 0.25f, 90,  1, 7000, 2);
				Setup_BlockBar_Turn(57, 2f,  6, 0.8f, 0.25f, 90, -1,  5000, 2);
				Setup_BlockBar_Turn(56, 4f, 7, 0.8f, 0.25f, 90, -1, 12000, 2);
				
				Setup_BlockBar_Turn(56, 0f, 5.5f, 0.8f, 0.25f, 90,  1, 4000, 2);
				Setup_BlockBar_Turn(55, 0f, 7.5f, 0.8f, 0.25f, 90, -1, 5500, 2);
				
		
			}
			//*****************************************************************************************************************************************************************
			
			if (nStageNo == 7){
				
				// Stage 7 centres one long bar, 2.5 wide with life 10, that turns once every 9000
				// ms. Twelve short 0.5 bars are placed around it.
				Setup_BlockBar_Turn(56, 0f, 3, 2.5f, 0.25f, 90, -1, 10000, 10);
				
				Setup_BlockBar_Turn(57, -1.2f, -1, 0.5f, 0.25f, 90,  1, 5000, 2);
				Setup_BlockBar_Turn(55, 1.2f,  -1, 0.5f, 0.25f, 90, -1, 6000, 2);
				
				Setup_BlockBar_Turn(55, -3f, 0.2f, 0.5f, 0.25f, 90, -1, 4000, 2);
				Setup_BlockBar_Turn(57,  3f, 0.2f, 0.5f, 0.25f, 90,  1, 5000, 2);
				
				Setup_BlockBar_Turn(57, -4f, 2, 0.5f, 0.25f, 90,  1, 4000, 2);
				Setup_BlockBar_Turn(55, 4f,  2, 0.5f, 0.25f, 90, -1, 5000, 2);
			
				Setup_BlockBar_Turn(55, -4f, 4, 0.5f, 0.25f, 90, -1, 5000, 2);
				Setup_BlockBar_Turn(57,  4f, 4, 0.5f, 0.25f, 90,  1, 4000, 2);
				
				Setup_BlockBar_Turn(57, -3f, 5.8f, 0.5f, 0.25f, 90,  1, 4000, 2);
				Setup_BlockBar_Turn(55,  3f, 5.8f, 0.5f, 0.25f, 90, -1, 6000, 2);
				
				Setup_BlockBar_Turn(55, -1.2f, 7f, 0.5f, 0.25f, 90, -1, 5000, 2);
				Setup_BlockBar_Turn(57,  1.2f, 7f, 0.5f, 0.25f, 90,  1, 4000, 2);
			
			}
			//*****************************************************************************************************************************************************************
			
			if (nStageNo == 8){
				
						// Stage 8 has four rows of seven blocks, all on the 31000 ms zigzag.
						// Within a row, steps 0 to 6 start the blocks 70 apart, so they follow the
						// same path slightly out of step.
						Setup_Block_Move_Yure2(55, -3.0f, 3.0f, 0, nLife, 0);
						Setup_Block_Move_Yure2(55, -2.0f, 3.0f, 0, nLife, 1);
						Setup_Block_Move_Yure2(55, -1.0f, 3.0f, 0, nLife, 2);
						Setup_Block_Move_Yure2(55,  0.0f, 3.0f, 0, nLife, 3);
						Setup_Block_Move_Yure2(55,  1.0f, 3.0f, 0, nLife, 4);
						Setup_Block_Move_Yure2(55,  2.0f, 3.0f, 0, nLife, 5);
						Setup_Block_Move_Yure2(55, 3.0f,  3.0f, 0, nLife, 6);
					
						Setup_Block_Move_Yure2(56, -3.0f, 4.0f, 0, nLife, 0);
						Setup_Block_Move_Yure2(56, -2.0f, 4.0f, 0, nLife, 1);
						Setup_Block_Move_Yure2(56, -1.0f, 4.0f, 0, nLife, 2);
						Setup_Block_Move_Yure2(56,  0.0f, 4.0f, 0, nLife, 3);
						Setup_Block_Move_Yure2(56,  1.0f, 4.0f, 0, nLife, 4);
						Setup_Block_Move_Yure2(56,  2.0f, 4.0f, 0, nLife, 5);
						Setup_Block_Move_Yure2(56,  3.0f, 4.0f, 0, nLife, 6);
						
						Setup_Block_Move_Yure2(57, -3.0f, 5.0f, 0, nLife, 0);
						Setup_Block_Move_Yure2(57, -2.0f, 5.0f, 0, nLife, 1);
						Setup_Block_Move_Yure2(57, -1.0f, 5.0f, 0, nLife, 2);
						Setup_Block_Move_Yure2(57,  0.0f, 5.0f, 0, nLife, 3);
						Setup_Block_Move_Yure2(57,  1.0f, 5.0f, 0, nLife, 4);
						Setup_Block_Move_Yure2(57,  2.0f, 5.0f, 0, nLife, 5);
						Setup_Block_Move_Yure2(57,  3.0f, 5.0f, 0, nLife, 6);
					
					
						Setup_Block_Move_Yure2(55, -3.0f, 6.0f, 0, nLife, 0);
						Setup_Block_Move_Yure2(55, -2.0f, 6.0f, 0, nLife, 1);
						Setup_Block_Move_Yure2(55, -1.0f, 6.0f, 0, nLife, 2);
						Setup_Block_Move_Yure2(55,  0.0f, 6.0f, 0, nLife, 3);
						Setup_Block_Move_Yure2(55,  1.0f, 6.0f, 0, nLife, 4);
						Setup_Block_Move_Yure2(55,  2.0f, 6.0f, 0, nLife, 5);
						Setup_Block_Move_Yure2(55, 3.0f,  6.0f, 0, nLife, 6);
					
			}
			
				
			//*****************************************************************************************************************************************************************
			if (nStageNo == 9){//stage9
				
				// Stage 9 has fixed rows at y 0 and y 6 with life 1, which enclose a swaying
				// cluster placed between them.
				Setup_Block(56, -4.0f, 0f, 0, nLife, 1);
				Setup_Block(56, -3.0f, 0f, 0, nLife, 1);
				Setup_Block(56, -2.0f, 0f, 0, nLife, 2);
				Setup_Block(56, -1.0f, 0f, 0, nLife, 3);
				Setup_Block(56,  0.0f, 0f, 0, nLife, 4);
				Setup_Block(56,  1.0f, 0f, 0, nLife, 5);
				Setup_Block(56,  2.0f, 0f, 0, nLife, 6);
				Setup_Block(56,  3.0f, 0f, 0, nLife, 7);
				Setup_Block(56,  4.0f, 0f, 0, nLife, 7);
				
				Setup_Block(56, -4.0f, 6f, 0, nLife, 1);
				Setup_Block(56, -3.0f, 6f, 0, nLife, 1);
				Setup_Block(56, -2.0f, 6f, 0, nLife, 2);
				Setup_Block(56, -1.0f, 6f, 0, nLife, 3);
				Setup_Block(56,  0.0f, 6f, 0, nLife, 4);
				Setup_Block(56,  1.0f, 6f, 0, nLife, 5);
				Setup_Block(56,  2.0f, 6f, 0, nLife, 6);
				Setup_Block(56,  3.0f, 6f, 0, nLife, 7);
				Setup_Block(56,  4.0f, 6f, 0, nLife, 7);
				
				
				// The swaying blocks get life 5 instead of nLife's 1.
				int EnemyLife = 5;
				
				// The cluster is seventeen Setup_Block_Move_Yure1 blocks between y 2 and y 4. Each
				// one repeats the 8000 ms sway, and their delays of 70 to 350 keep them out of
				// step.
				Setup_Block_Move_Yure1(57, -2.0f, 2.0f, 0, EnemyLife, 2);
				Setup_Block_Move_Yure1(57,  2.0f, 2.0f, 0, EnemyLife, 4);
				
	
				Setup_Block_Move_Yure1(57, -1.0f, 2.5f, 0, EnemyLife, 2);
				Setup_Block_Move_Yure1(57,  1.0f, 2.5f, 0, EnemyLife, 4);
		
	
				Setup_Block_Move_Yure1(55, -2.0f, 3.0f, 0, EnemyLife, 1);
				Setup_Block_Move_Yure1(55, -1.0f, 3.0f, 0, EnemyLife, 2);
				Setup_Block_Move_Yure1(55,  0.0f, 3.0f, 0, EnemyLife, 3);
				Setup_Block_Move_Yure1(55,  1.0f, 3.0f, 0, EnemyLife, 4);
				Setup_Block_Move_Yure1(55,  2.0f, 3.0f, 0, EnemyLife, 5);
				
				Setup_Block_Move_Yure1(55, -2.0f, 3.5f, 0, EnemyLife, 1);
				Setup_Block_Move_Yure1(56, -1.0f, 3.5f, 0, EnemyLife, 2);
				Setup_Block_Move_Yure1(55,  0.0f, 3.5f, 0, EnemyLife, 3);
				Setup_Block_Move_Yure1(56,  1.0f, 3.5f, 0, EnemyLife, 4);
				Setup_Block_Move_Yure1(55,  2.0f, 3.5f, 0, EnemyLife, 5);
				
				
				
				Setup_Block_Move_Yure1(55, -1.0f, 4.0f, 0, EnemyLife, 2);
				Setup_Block_Move_Yure1(55,  0.0f, 4.0f, 0, EnemyLife, 3);
				Setup_Block_Move_Yure1(55,  1.0f, 4.0f, 0, EnemyLife, 4);
				
			}
			
			
			
			
			// Stage 10 and above build no blocks, ask for the score scene and return at once.
			if (nStageNo >= 10){
				//ゲームクリア（エンディング等へ
				Global.m_Game.SetStageChangeNo(Global.SCENE_SCORE);
				// Returning here skips the wave-level-1 check below. That check would not match in
				// this call anyway, because WaveLV is 0.
				return;
			}
		}//WaveLV=0
		
		//*****************************************************************************************************************************************************************
		if (WaveLV == 1){
			// Wave level 1 only calls RealtimeJob_Act_BallOnStage(0,-2). Any level other than 0 or
			// 1 does nothing.
			RealtimeJob_Act_BallOnStage(0,-2);
		}
		//*****************************************************************************************************************************************************************
		
	}
	
}
