/*
 * Builds the stage layouts for stage numbers 30 to 39 of a ball-and-player-bar game on a Box2D
 * world drawn with OpenGL. Stage_Init creates the physics world, three boundary boxes and the
 * texture slots, and Stage_Objects sets the camera, step sizes and player bar. Stage_SetupWave_Job
 * at wave level 0 resets the enemy and object tables, then places blocks, stones, walls and warp
 * zones by the player's current stage number, or switches to the score scene from stage 40 on. At
 * wave level 1 it puts the ball on the stage. Every block goes through Setup_Block, which adds a
 * delayed pop-in scale animation.
 */
package com.solvirix.breakersdive;

import com.solvirix.pz001.OpenGL.GLUty;

public class Stage_D extends Stage_Base {

	/**
	 * Prepares the per-stage resources: the Box2D world and its static boundary, then textures
	 * bound to numbered slots that the object-creation calls later refer to by number.
	 */
	@Override
	//===========================================================================
	// ステージ初期化
	//===========================================================================
	public void Stage_Init() {
		// The world is created before any box, so the three boundary boxes below have a world to
		// be added to.
		Box2DControler().CreateWorld( -100, -100, 100, 100, 0, -3 );

		//Box2D の境界線を作成
		Obj_SetObject_Box( -1, 0, 9, 10, 0.5f, 0, 1, 0 );
		// These two boxes mirror each other and differ only in the sign of their second argument
		// (-7.25 and 7.25), so the boundary is symmetric about the centre; the box above them is
		// centred on that axis.
		Obj_SetObject_Box( -1, -7.25f,0, 2.5f, 10, 0, 1, 0 );
		Obj_SetObject_Box( -1, 7.25f,0, 2.5f, 10, 0, 1, 0 );

		// Default textures are set up first, and the stage-specific slots below are then filled; a
		// slot number given here is the index that later calls pass as a texture number.
		SetupDefaultTexture();
		GameUtyOpenGL.SetupTexture( 0, R.drawable.tex_bb_stage_004 );	//背景
		GameUtyOpenGL.SetupTexture( 1, R.drawable.tex_ball_00 );	// ボール
		GameUtyOpenGL.SetupTexture(71, R.drawable.tex_ball_01 );	// 特殊ボール

		GameUtyOpenGL.SetupTexture(  4, R.drawable.wg13_palyer_bar_01 );	// プレイヤーバー

		//GUI
		GameUtyOpenGL.SetupTexture(  5, R.drawable.tex_msg_next );					// GUI
		GameUtyOpenGL.SetupTexture(  6, R.drawable.tex_msg_retry );					// GUI
		GameUtyOpenGL.SetupTexture(  7, R.drawable.tex_msg_stagesel );				// GUI
		GameUtyOpenGL.SetupTexture(  8, R.drawable.icon_rep );						// リトライ
		GameUtyOpenGL.SetupTexture(  9, R.drawable.icon_stagesel );					// ステージ選択画面戻る

		// Slot 55 is the texture number that every Setup_Block call in this class passes as
		// nTexNo, so all blocks on stages 30 to 39 use this image.
		GameUtyOpenGL.SetupTexture( 55, R.drawable.tex_bb_block_d_00 );	// Enemy 02

		// Slots 56 to 59 are loaded here, but no call in this class names these numbers directly.
		GameUtyOpenGL.SetupTexture( 56, R.drawable.tex_bb_block_c_01 );	// stone 01
		GameUtyOpenGL.SetupTexture( 57, R.drawable.tex_bb_block_c_02 );	// stone 02
		GameUtyOpenGL.SetupTexture( 58, R.drawable.tex_bb_block_c_03 );	// stronge wall
		GameUtyOpenGL.SetupTexture( 59, R.drawable.tex_bb_block_c_99 );	// wall

	}
	//=======================================================================
	// ステージオブジェクト生成
	//=======================================================================
	@Override
	public void Stage_Objects() {
		// Places the camera, sets the step sizes with four float arguments and creates the player
		// bar; blocks, stones and the ball are not placed here but by Stage_SetupWave_Job.
		GLUty.SetCameraPos( 0, 0, -1 );
		Obj_Setup_StepSize( 0.0f, 0.0f,  0.9f, 0.8f );
		Obj_Setup_PlayerBar();
	}
	//=======================================================================
	// ブロック（敵）を１つ配置し、出現アニメーションを設定
	//=======================================================================
	private void Setup_Block( int nTexNo, float sx,float sy, float size, int Life, int DelayStep ) {
		// Places one enemy block and gives it a delayed scale-in animation; nTexNo picks the
		// texture slot, (sx, sy) the position, size is used for both dimensions, Life the hit
		// points, and DelayStep the animation delay in units of 70. The current enemy count in the
		// game state is read as the ID for the new block.
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// The delay grows linearly with the step, e.g. DelayStep 3 gives 3 * 70 = 210 and step 10
		// gives 700, so blocks given rising steps appear one after another.
		int nDelay = DelayStep * 70;
		CSpriteBox2D_Enemy enemy;
		enemy = Enemy_Setup_Box( EnemyID, Life, nTexNo, sx,sy, size,size );
		// Enemy_Setup_Box may return null; in that case the block gets no chip or animation setup
		// and nothing else happens.
		if ( enemy != null ) {
			// The chip grid and starting chip are set before EnableLifeToChipNo(true) is switched
			// on, so the block's image is tied to its remaining life from the start.
			enemy.SetChipStep(2,2);
			enemy.SetChipNo(0);
			enemy.EnableLifeToChipNo(true);
			// Three scale keys are added in order: 0.0 at 0, 1.4 at 300 and 1.0 at 600, so the
			// block grows from nothing, overshoots, then settles at full size.
			enemy.m_Animation.m_AnmScale.Set( 0.0f,0 );
			enemy.m_Animation.m_AnmScale.Set( 1.4f,300 );
			enemy.m_Animation.m_AnmScale.Set( 1.0f,600 );
			// The delay is applied before Play() so the key sequence waits nDelay before it
			// starts.
			enemy.m_Animation.SetDelay( nDelay );
			enemy.m_Animation.Play();
		}
	}
	//=======================================================================
	// ウェーブ制作ジョブ 
	//=======================================================================
	@Override
	public void Stage_SetupWave_Job( int WaveLV) {
		// At wave level 0 this builds the layout for the current stage number; at wave level 1 it
		// puts the ball on the stage with RealtimeJob_Act_BallOnStage(0.0f, -2.0f). Other wave
		// levels do nothing. Enemy_InitTbl and Object_InitTbl run before any block, stone, wall or
		// warp zone is created in this wave.
		if ( WaveLV == 0 ) {
			// 初期化
			Enemy_InitTbl();
			Object_InitTbl();

			// The stage number selects at most one of the layout branches below; numbers below 30
			// match none, so the tables are reset but nothing is placed.
			int nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;
			if ( nStageNo == 30 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				// Every layout uses a grid whose spacing is twice the chip size: 0.4 * 2 = 0.8, so
				// column k sits at x = k * 0.8 (column 5 at 4.0) and row k above base 2 sits at y
				// = 2 + k * 0.8 (row 4 at 5.2).
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 0.95f;
				float posY;
				posY = 2 + 0 * fChipPosSize;
				n = 0;
				// n++ passes the current value and then increments it, so the eleven blocks of
				// this row get delay steps 0 to 10 from left to right (0 to 700). Life 2 is given
				// only at columns ±5 and ±3.
				Setup_Block( 55, -5 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  5 * fChipPosSize,posY, fChipSize, 2, n++ );
				// -(0.8 - 4) = 3.2 = 4 * 0.8, so this stone sits at column 4 and mirrors the one
				// at column -4 below; with the stone at column 0, the three stones are in row 1.
				Stone_Create( -( fChipPosSize - 4 ), posY + fChipPosSize * 1, fStoneSize );
				Stone_Create(  0 * fChipPosSize, posY + fChipPosSize * 1, fStoneSize );
				Stone_Create( -4 * fChipPosSize, posY + fChipPosSize * 1, fStoneSize );
				// n continues across both columns, so the left column at -3 gets steps 1, 2 and 3
				// going up and the right column at 3 gets steps 4, 5 and 6.
				n = 1;
				Setup_Block( 55, -3 * fChipPosSize,posY + fChipPosSize * 1, fChipSize, 1, n++ );
				Setup_Block( 55, -3 * fChipPosSize,posY + fChipPosSize * 2, fChipSize, 1, n++ );
				Setup_Block( 55, -3 * fChipPosSize,posY + fChipPosSize * 3, fChipSize, 1, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY + fChipPosSize * 1, fChipSize, 1, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY + fChipPosSize * 2, fChipSize, 1, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY + fChipPosSize * 3, fChipSize, 1, n++ );
				// The top row at y = 5.2 spans columns -4 to 4, with steps 2 to 10 from left to
				// right.
				posY = 2 + 4 * fChipPosSize;
				n = 2;
				Setup_Block( 55, -4 * fChipPosSize, posY, fChipSize, 1, n++ );
				Setup_Block( 55, -3 * fChipPosSize, posY, fChipSize, 2, n++ );
				Setup_Block( 55, -2 * fChipPosSize, posY, fChipSize, 1, n++ );
				Setup_Block( 55, -1 * fChipPosSize, posY, fChipSize, 1, n++ );
				Setup_Block( 55,  0 * fChipPosSize, posY, fChipSize, 1, n++ );
				Setup_Block( 55,  1 * fChipPosSize, posY, fChipSize, 1, n++ );
				Setup_Block( 55,  2 * fChipPosSize, posY, fChipSize, 1, n++ );
				Setup_Block( 55,  3 * fChipPosSize, posY, fChipSize, 2, n++ );
				Setup_Block( 55,  4 * fChipPosSize, posY, fChipSize, 1, n++ );
			}
			if ( nStageNo == 31 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 0.95f;
				float posX, posY;

				posX = 2 + 0 * fChipPosSize;
				posY = 2 + 0 * fChipPosSize;
				// n-- passes 4 and then decreases, so columns -4 to 0 get steps 4, 3, 2, 1, 0;
				// after n is reset to 1 the right side gets 1 to 4. In every row of stage 31 the
				// step equals the absolute column number, so blocks appear from the centre
				// outward.
				n = 4;
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 2, n-- );
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n-- );
				// The reset to 1 keeps the step at the right-hand columns equal to their distance
				// from column 0.
				n = 1;
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );

				// Row 1 holds blocks at columns -4, 0, 2 and 4 with steps 4, 0, 2 and 4, and
				// stones at the odd columns between them.
				posY = 2 + 1 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 0;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 2;
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 4;
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );
				Stone_Create( -3 * fChipPosSize,posY, fStoneSize );
				Stone_Create( -1 * fChipPosSize,posY, fStoneSize );
				Stone_Create(  1 * fChipPosSize,posY, fStoneSize );
				Stone_Create(  3 * fChipPosSize,posY, fStoneSize );

				// Each block has its step set explicitly to the absolute column number, so the ++
				// and -- after each call have no effect on the next block.
				posY = 2 + 2 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 3;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n-- );
				n = 2;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 1;
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 0;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 1;
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n++ );
				n = 2;
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 3;
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 4;
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );

				// Row 3 reverses row 1: blocks at odd columns -3, -1 and 3, stones at the even
				// columns -4 to 4.
				posY = 2 + 3 * fChipPosSize;
				n = 3;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 1;
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 3;
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 1, n-- );
				Stone_Create( -4 * fChipPosSize,posY, fStoneSize );
				Stone_Create( -2 * fChipPosSize,posY, fStoneSize );
				Stone_Create(  0 * fChipPosSize,posY, fStoneSize );
				Stone_Create(  2 * fChipPosSize,posY, fStoneSize );
				Stone_Create(  4 * fChipPosSize,posY, fStoneSize );

				// Row 4 at y = 5.2 repeats the centre-outward steps, with life 2 at columns -1 and
				// 3.
				posY = 2 + 4 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 3;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 2;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 1;
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n-- );
				n = 0;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 1;
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 2;
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, n++ );
				n = 3;
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n++ );
				n = 4;
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );
			}
			if ( nStageNo == 32 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 0.95f;
				float posY;
				posY = 2 + 0 * fChipPosSize;
				// Both halves count from the outside in: columns -5 to -2 get steps 5, 4, 3, 2 and
				// columns 2 to 5 get 2, 3, 4, 5, leaving columns -1 to 1 of this row empty.
				n = 5;
				Setup_Block( 55, -5 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, n-- );
				n = 2;
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  5 * fChipPosSize,posY, fChipSize, 1, n++ );
				// Stones rise diagonally toward the edges: column -5 at row 6 (y = 2 + 6 * 0.8 =
				// 6.8) down to column -2 at row 3 (y = 4.4), mirrored on the right.
				Stone_Create( -5 * fChipPosSize,posY + fChipPosSize * 6, fStoneSize );
				Stone_Create( -4 * fChipPosSize,posY + fChipPosSize * 5, fStoneSize );
				Stone_Create( -3 * fChipPosSize,posY + fChipPosSize * 4, fStoneSize );
				Stone_Create( -2 * fChipPosSize,posY + fChipPosSize * 3, fStoneSize );
				Stone_Create(  2 * fChipPosSize,posY + fChipPosSize * 3, fStoneSize );
				Stone_Create(  3 * fChipPosSize,posY + fChipPosSize * 4, fStoneSize );
				Stone_Create(  4 * fChipPosSize,posY + fChipPosSize * 5, fStoneSize );
				Stone_Create(  5 * fChipPosSize,posY + fChipPosSize * 6, fStoneSize );
				// The three centre blocks at y = 6.0 get steps 4, 5 and 6.
				posY = 2 + 5 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 1, n++ );
				posY = 2 + 6 * fChipPosSize;
				// n is passed without ++, so both blocks of this row share step 6 (delay 420).
				n = 6;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, n );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, n );
			}
			if ( nStageNo == 33 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				// This first row starts at y = 0 + 0.8 = 0.8, below the base of 2 used by the
				// other rows of this stage.
				posY = 0 + 1 * fChipPosSize;
				n = 3;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, n-- );
				n = 2;
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 1, n++ );

				posY = 2 + 0 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 1, n++ );

				posY = 2 + 1 * fChipPosSize;
				n = 3;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, n-- );
				n = 2;
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n++ );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 1, n++ );

				posY = 2 + 2 * fChipPosSize;
				n = 5;
				Setup_Block( 55, -5 * fChipPosSize,posY, fChipSize, 1, n-- );
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 1, n-- );
				n = 4;
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 1, n++ );
				Setup_Block( 55,  5 * fChipPosSize,posY, fChipSize, 1, n++ );
				// The stone size is scaled per stone: 0.4 * 2.5 = 1.0 for the centre stone at y =
				// 2 + 2 * 0.8 + 5 * 0.8 = 7.6, and 0.4 * 1.25 = 0.5 for the two side stones at y =
				// 6.8.
				Stone_Create(  0 * fChipPosSize,posY + fChipPosSize * 5, fStoneSize*2.5f );
				Stone_Create( -3 * fChipPosSize,posY + fChipPosSize * 4, fStoneSize*1.25f );
				Stone_Create(  3 * fChipPosSize,posY + fChipPosSize * 4, fStoneSize*1.25f );
			}
			if ( nStageNo == 34 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				// Every block of stage 34 has life 2, and the lowest row starts at y = 1.
				posY = 1 + 0 * fChipPosSize;
				// The step depends only on the column group: columns left of 0 get 4, column 0
				// gets 5 and columns right of 0 get 6, so the blocks appear in three waves from
				// left to right (280, 350, 420).
				n = 4;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				n = 5;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				n = 6;
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );

				posY = 2 + 0 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -5 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 2, n );
				n = 6;
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  5 * fChipPosSize,posY, fChipSize, 2, n );

				posY = 2 + 1 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -5 * fChipPosSize,posY, fChipSize, 2, n );
				n = 5;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				n = 6;
				Setup_Block( 55,  5 * fChipPosSize,posY, fChipSize, 2, n );

				posY = 2 + 2 * fChipPosSize;
				n = 5;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 2 + 3 * fChipPosSize;
				n = 5;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 2 + 4 * fChipPosSize;
				n = 5;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 2 + 5 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				n = 5;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				n = 6;
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n );

				// Both warp zones sit halfway between rows 2 and 3, at y = 2 + 2.5 * 0.8 = 4.0 and
				// x = ±1.6.
				posY = 2 + 2.5f * fChipPosSize;
				WarpZone_Create( -2 * fChipPosSize, posY, fChipSize, 30 );
				WarpZone_Create(  2 * fChipPosSize, posY, fChipSize, 35 );
			}
			if ( nStageNo == 35 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				// Walls fill columns -1 to 1 of the bottom row at y = 1, and the blocks beside
				// them at ±2 and ±3 start with step 0.
				posY = 1 + 0 * fChipPosSize;
				Wall_Create( -1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  0 * fChipPosSize,posY, fChipSize );
				Wall_Create(  1 * fChipPosSize,posY, fChipSize );
				// From here the step equals the row index (0 to 6), so stage 35 appears row by row
				// from the bottom up.
				n = 0;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 1 + 1 * fChipPosSize;
				n = 1;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 1 + 2 * fChipPosSize;
				n = 2;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
				// The warp zones are put in even columns that the odd-column blocks of rows 1 to 6
				// leave empty: column 0 in row 2 and columns ±2 in row 3.
				WarpZone_Create(  0 * fChipPosSize, posY, fChipSize, 37 );
				posY = 1 + 3 * fChipPosSize;
				n = 3;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
				WarpZone_Create( -2 * fChipPosSize, posY, fChipSize, 34 );
				WarpZone_Create(  2 * fChipPosSize, posY, fChipSize, 33 );
				posY = 1 + 4 * fChipPosSize;
				n = 4;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 1 + 5 * fChipPosSize;
				n = 5;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 1 + 6 * fChipPosSize;
				n = 6;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
			}
			if ( nStageNo == 36 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				int n;
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				posY = 0 + 0 * fChipPosSize;
				// n is set to 6 once and never changed, so every block of stage 36 animates after
				// 6 * 70 = 420.
				n = 6;
				Wall_Create( -2 * fChipPosSize,posY, fChipSize );
				Wall_Create( -1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  0 * fChipPosSize,posY, fChipSize );
				Wall_Create(  1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  2 * fChipPosSize,posY, fChipSize );
				// Rows use fractional offsets: the single block at y = 1.25 * 0.8 = 1.0 lies
				// between the wall row at y = 0 and the wall row at y = 2.0, which leaves columns
				// -1 to 1 open.
				posY = 0 + 1.25f * fChipPosSize;
				Setup_Block( 55,  0 * fChipPosSize,posY, fChipSize, 2, n );
				posY = 0 + 2.50f * fChipPosSize;
				Wall_Create( -5 * fChipPosSize,posY, fChipSize );
				Wall_Create( -4 * fChipPosSize,posY, fChipSize );
				Wall_Create( -3 * fChipPosSize,posY, fChipSize );
				Wall_Create( -2 * fChipPosSize,posY, fChipSize );
				Wall_Create(  2 * fChipPosSize,posY, fChipSize );
				Wall_Create(  3 * fChipPosSize,posY, fChipSize );
				Wall_Create(  4 * fChipPosSize,posY, fChipSize );
				Wall_Create(  5 * fChipPosSize,posY, fChipSize );
				posY = 0 + 5.0f * fChipPosSize;
				Wall_Create( -1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  1 * fChipPosSize,posY, fChipSize );
				posY = 0 + 7.0f * fChipPosSize;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, n );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, n );
			}
			if ( nStageNo == 37 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				posY = 0 + 0 * fChipPosSize;
				// Walls here use half-column offsets, e.g. -5.5 * 0.8 = -4.4 and -0.5 * 0.8 =
				// -0.4, so each wall pair flanks the block at column -3 (x = -2.4) with a gap on
				// each side.
				Wall_Create( -5.5f * fChipPosSize,posY, fChipSize );
				Wall_Create( -4.5f * fChipPosSize,posY, fChipSize );
				Wall_Create( -1.5f * fChipPosSize,posY, fChipSize );
				Wall_Create( -0.5f * fChipPosSize,posY, fChipSize );
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, 6 );
				// The rows alternate sides every 2.5 rows (y = 0, 2.0, 4.0, 6.0): left-hand walls
				// and block, then the mirrored right-hand set.
				posY = 0 + 2.5f * fChipPosSize;
				Wall_Create(  5.5f * fChipPosSize,posY, fChipSize );
				Wall_Create(  4.5f * fChipPosSize,posY, fChipSize );
				Wall_Create(  1.5f * fChipPosSize,posY, fChipSize );
				Wall_Create(  0.5f * fChipPosSize,posY, fChipSize );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, 6 );
				posY = 0 + 5.0f * fChipPosSize;
				Wall_Create( -5.5f * fChipPosSize,posY, fChipSize );
				Wall_Create( -4.5f * fChipPosSize,posY, fChipSize );
				Wall_Create( -1.5f * fChipPosSize,posY, fChipSize );
				Wall_Create( -0.5f * fChipPosSize,posY, fChipSize );
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, 6 );
				posY = 0 + 7.5f * fChipPosSize;
				Wall_Create(  5.5f * fChipPosSize,posY, fChipSize );
				Wall_Create(  4.5f * fChipPosSize,posY, fChipSize );
				Wall_Create(  1.5f * fChipPosSize,posY, fChipSize );
				Wall_Create(  0.5f * fChipPosSize,posY, fChipSize );
				Setup_Block( 55, 3 * fChipPosSize,posY, fChipSize, 2, 6 );
				posY = 0 + 7.0f * fChipPosSize;

			}
			if ( nStageNo == 38 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				// The walls form an enclosure: two walls at y = 4.0, a lower row at y = 4.8 with
				// column 0 left open, side walls at columns ±3 for y = 5.6 and 6.4, and a full top
				// row at y = 7.2.
				posY = 0 + 5 * fChipPosSize;
				Wall_Create( -1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  1 * fChipPosSize,posY, fChipSize );
				posY = 0 + 6 * fChipPosSize;
				Wall_Create( -3 * fChipPosSize,posY, fChipSize );
				Wall_Create( -2 * fChipPosSize,posY, fChipSize );
				Wall_Create( -1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  2 * fChipPosSize,posY, fChipSize );
				Wall_Create(  3 * fChipPosSize,posY, fChipSize );
				posY = 0 + 7 * fChipPosSize;
				Wall_Create( -3 * fChipPosSize,posY, fChipSize );
				Wall_Create(  3 * fChipPosSize,posY, fChipSize );
				posY = 0 + 8 * fChipPosSize;
				Wall_Create( -3 * fChipPosSize,posY, fChipSize );
				Wall_Create(  3 * fChipPosSize,posY, fChipSize );
				posY = 0 + 9 * fChipPosSize;
				Wall_Create( -3 * fChipPosSize,posY, fChipSize );
				Wall_Create( -2 * fChipPosSize,posY, fChipSize );
				Wall_Create( -1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  0 * fChipPosSize,posY, fChipSize );
				Wall_Create(  1 * fChipPosSize,posY, fChipSize );
				Wall_Create(  2 * fChipPosSize,posY, fChipSize );
				Wall_Create(  3 * fChipPosSize,posY, fChipSize );
				// The four life-1 blocks at columns ±2 sit inside the enclosure, in the rows
				// between its lower and top walls, and all share step 6.
				posY = 0 + 7 * fChipPosSize;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, 6 );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, 6 );
				posY = 0 + 8 * fChipPosSize;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 1, 6 );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 1, 6 );
				
				// The warp zone sits above the enclosure's top wall, at y = 10.2 * 0.8 = 8.16.
				posY = 0 + 10.2f * fChipPosSize;
				WarpZone_Create(  0 * fChipPosSize, posY, fChipSize, 37 );
			}
			if ( nStageNo == 39 ) {
				//-----------------------------------------------------------
				// ブロック配置
				//-----------------------------------------------------------
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;
				float posY;
				posY = 0 + 0 * fChipPosSize;
				// Every block of stage 39 uses step 0, so all of them start their scale-in at the
				// same time.
				Setup_Block( 55, 0 * fChipPosSize,posY, fChipSize, 2, 0 );
				posY = 0 + 1 * fChipPosSize;
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, 0 );
				posY = 0 + 2 * fChipPosSize;
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, 0 );
				Wall_Create( 0 * fChipPosSize,posY, fChipSize );
				posY = 0 + 3 * fChipPosSize;
				Setup_Block( 55, -3 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  3 * fChipPosSize,posY, fChipSize, 2, 0 );
				// -0 * 0.8 is 0, so this block sits at column 0, directly above the wall at column
				// 0 in the row below.
				Setup_Block( 55, -0 * fChipPosSize,posY, fChipSize, 2, 0 );
				Wall_Create( -2 * fChipPosSize,posY, fChipSize );
				Wall_Create(  2 * fChipPosSize,posY, fChipSize );
				posY = 0 + 4 * fChipPosSize;
				Setup_Block( 55, -4 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  4 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55, -1 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  1 * fChipPosSize,posY, fChipSize, 2, 0 );
				posY = 0 + 5 * fChipPosSize;
				Setup_Block( 55, -5 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  5 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55, -2 * fChipPosSize,posY, fChipSize, 2, 0 );
				Setup_Block( 55,  2 * fChipPosSize,posY, fChipSize, 2, 0 );
				Wall_Create( -4 * fChipPosSize,posY, fChipSize );
				Wall_Create(  4 * fChipPosSize,posY, fChipSize );
				// Two pairs of stones close the layout at y = 5.6 and 6.4, at columns ±4 and ±2.
				posY = 0 + 7 * fChipPosSize;
				Stone_Create(  4 * fChipPosSize,posY, fStoneSize );
				Stone_Create( -4 * fChipPosSize,posY, fStoneSize );
				posY = 0 + 8 * fChipPosSize;
				Stone_Create(  2 * fChipPosSize,posY, fStoneSize );
				Stone_Create( -2 * fChipPosSize,posY, fStoneSize );
			}
			// This check comes after the branches for 30 to 39, so it never coincides with a
			// layout; from stage 40 on the scene changes to the score screen.
			if ( nStageNo >= 40 ) {
				Global.m_Game.SetStageChangeNo( Global.SCENE_SCORE );		// ステージを次に進める
				// Returning here ends this call at once, so no ball placement follows in it.
				return;
			}

		}
		//===================================
		// リアルタイムジョブ設定
		//===================================
		if ( WaveLV == 1 ) {
			//===================================
			// ボールをステージに出す
			//===================================
			RealtimeJob_Act_BallOnStage( 0.0f, -2.0f );
		}
	}

}
