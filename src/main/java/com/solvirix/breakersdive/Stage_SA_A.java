/*
 * Builds stages of blocks, a ball and a player bar on a Box2D world. Stage_Init creates the world,
 * the outer walls and the texture slots. Stage_Objects sets the camera, the step size and the
 * player bar. Stage_SetupWave_Job builds the layout for the stored stage number: it compares
 * m_DataPlayer.m_nStageNo with a running Count, rebinds texture slots 55 to 59 for some stage
 * ranges, then calls private Setup_ helpers. Each helper creates one enemy box through
 * Enemy_Setup_Box and attaches keyframed chip, movement, angle or scale tracks, with a start delay
 * taken from its step argument.
 */
package com.solvirix.breakersdive;

import com.solvirix.pz001.OpenGL.GLUty;

/**
 * Stage_Base supplies the world, object, enemy, wall, stone and texture helpers used here. This
 * subclass overrides three stage hooks and adds block builders, and each builder differs mainly in
 * the keyframe timeline it writes.
 */
public class Stage_SA_A extends Stage_Base
{
	/**
	 * Creates the physics world, adds three static boxes around the play area, and loads every
	 * texture slot this stage uses before any wave is built. The block slots 55 to 59 are given a
	 * starting image here and are rebound per stage by Stage_SetupWave_Job.
	 */
	@Override
	public void Stage_Init()
	{
		//========================================
		// Box2Dワールドの設定
		this.Box2DControler().CreateWorld(-100.0f, -100.0f, 100.0f, 100.0f, 0.0f, -3.0f);
		// 外枠の壁
		if(true)
		{
			// The if(true) block always runs and only groups the wall calls. The first box lies
			// across the top at y = 9, and the two that follow stand at x = -7.25 and x = 7.25,
			// mirror images of each other, so the open side is at the bottom.
			Obj_SetObject_Box(-1, 0.0f, 9.0f, 10.0f, 0.5f,  0.0f, 1.0f, 0);
			// 左
			Obj_SetObject_Box(-1,-7.25f, 0.0f, 2.5f, 10.0f,  0.0f, 1.0f, 0);
			// 右
			Obj_SetObject_Box(-1, 7.25f, 0.0f, 2.5f, 10.0f,  0.0f, 1.0f, 0);
		}

		//========================================
		// テクスチャの設定
		SetupDefaultTexture();

		// Slot numbers are the handles later code draws with. Slots 0 to 9 and 71 are loaded once
		// here and no code in this file rebinds them.
		GameUtyOpenGL.SetupTexture( 0, R.drawable.tex_bb_stage_sa_000);
		GameUtyOpenGL.SetupTexture( 1, R.drawable.tex_ball_00);
		// Slot 71 holds a second ball image next to slot 1.
		GameUtyOpenGL.SetupTexture( 71, R.drawable.tex_ball_01);

		// Slots 4 to 9 carry the player bar, the next, retry and stage-select messages, and two
		// icons.
		GameUtyOpenGL.SetupTexture( 4, R.drawable.wg13_palyer_bar_01);
		GameUtyOpenGL.SetupTexture( 5, R.drawable.tex_msg_next);
		GameUtyOpenGL.SetupTexture( 6, R.drawable.tex_msg_retry);
		GameUtyOpenGL.SetupTexture( 7, R.drawable.tex_msg_stagesel);
		GameUtyOpenGL.SetupTexture( 8, R.drawable.icon_rep);
		GameUtyOpenGL.SetupTexture( 9, R.drawable.icon_stagesel);

		// Slots 55, 56 and 57 start with the three block images of set a, which the first six
		// layouts (stages 0 to 5) use as they stand, since no range check in the wave job matches
		// those stage numbers.
		GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_a_00);
		GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_a_01);
		GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_a_02);
		
		// Slot 58 starts with the set b image used by the Setup_Block_Moai layouts of stages 3 to
		// 5. Slot 59 starts with the same image as slot 55 until a later stage rebinds it.
		GameUtyOpenGL.SetupTexture(58, R.drawable.tex_bb_block_b_00);
		GameUtyOpenGL.SetupTexture(59, R.drawable.tex_bb_block_a_00);
	}
	
	/**
	 * Places the camera and the player bar. Obj_Setup_StepSize receives the block step values
	 * before the bar is set up.
	 */
	@Override
	public void Stage_Objects()
	{
		// The camera sits at z = -1, centred on the origin.
		GLUty.SetCameraPos(0, 0.0f, -1.0f);

		// ブロック
		Obj_Setup_StepSize(0.0f, 0.0f, 0.9f, 0.8f);

		// プレイヤーバー
		Obj_Setup_PlayerBar();
	}

	/**
	 * Builds a small bar block (0.5 by 0.25) that drops in from above, then plays a chip sweep.
	 * The chip track climbs 0 to 6 and back in 30 ms steps from 1000 to 1330, then holds chip 0
	 * until 1860. The loop restarts at 1000, so after the entry the sweep repeats and the block
	 * stays put.
	 */
	private void Setup_Block(int nTexNo, float sx, float sy, float Angle, int Life, int DelayStep)
	{
		// Each Setup_ helper takes its enemy ID from the current m_nEnemyCount, so blocks are
		// numbered in the order the helpers are called.
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// One delay step is 70 ms, so step 6 starts the animation 420 ms late. This lets a row of
		// blocks arrive one after another.
		int nDelay = DelayStep * 70;
		// The enemy is placed at its final spot (sx, sy). The movement track below starts it
		// elsewhere and brings it back to this spot.
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, 0.5f, 0.25f);
		// When Enemy_Setup_Box returns null, no angle, chip or animation is set and the call does
		// nothing more.
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			// Only chip numbers from 0 to 6 are keyed on this block's chip track.
			enemy.SetChipStep(2, 4);
			enemy.SetChipNo(0);
			
			int LoopStartTime = 1000;
			
			// Keys go in rising time order. The key at 0 and the one at 1000 hold chip 0 through
			// the entry, so the sweep only starts once the block has landed.
			enemy.m_Animation.m_AnmChipNo.Set(0, 0L);
			enemy.m_Animation.m_AnmChipNo.Set(0, 1000);
			enemy.m_Animation.m_AnmChipNo.Set(1, 1030);
			enemy.m_Animation.m_AnmChipNo.Set(2, 1060);
			enemy.m_Animation.m_AnmChipNo.Set(3, 1090);
			enemy.m_Animation.m_AnmChipNo.Set(4, 1120);
			enemy.m_Animation.m_AnmChipNo.Set(5, 1150);
			enemy.m_Animation.m_AnmChipNo.Set(6, 1180);
			enemy.m_Animation.m_AnmChipNo.Set(5, 1210);
			enemy.m_Animation.m_AnmChipNo.Set(4, 1240);
			enemy.m_Animation.m_AnmChipNo.Set(3, 1270);
			enemy.m_Animation.m_AnmChipNo.Set(2, 1300);
			enemy.m_Animation.m_AnmChipNo.Set(1, 1330);
			enemy.m_Animation.m_AnmChipNo.Set(0, 1860);
			
			// Rand(-10, 10) * 0.1 gives an offset of up to about one unit. For example, a draw of
			// -7 puts the 200 ms key 0.7 units left of sx.
			float Rx = GameUty.Rand(-10, 10) * 0.1f;
			float Ry = GameUty.Rand(-10, 10) * 0.1f;
			// Every block enters from (0, 15), high above the walls. It overshoots to the jittered
			// point at 200 ms, settles on (sx, sy) at 400 ms, then holds there to the end of the
			// track.
			enemy.m_Animation.m_AnmMoveHermite.Set(0.0f, 15.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + Rx, sy + Ry, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 1000L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 1860);
			
			// The delay is applied before SetLoop and Play, so the whole timeline, entry included,
			// shifts by nDelay.
			enemy.m_Animation.SetDelay(nDelay);
			// The loop start of 1000 is where the entry has finished and the chip sweep begins, so
			// each repeat replays only the sweep and the held position.
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a bar of any size that flies in like Setup_Block, waits until 1000 ms, then turns a
	 * full circle by turnTime. The loop runs from 1000 to turnTime, and the keys stay in rising
	 * time order only when turnTime is above 1000.
	 */
	private void Setup_BlockBar_Turn(int nTexNo, float sx, float sy, float size_x, float size_y, float Angle, float AngleDir, int turnTime, int Life)
	{
		int DelayStep = 0;
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 70;
		// Unlike the other bar builders, this one takes size_x and size_y from the caller instead
		// of a fixed 0.5 by 0.25.
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size_x, size_y);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 4);
			enemy.SetChipNo(0);
			
			int LoopStartTime = 1000;
			// turnTime sets both the loop end and the period of one turn. For example, 4000 gives
			// a 3000 ms turn after the 1000 ms hold.
			int LoopEndTime = turnTime;
			
			enemy.m_Animation.m_AnmChipNo.Set(0, 0L);
			// The chip track holds 0 from start to loop end, so only the angle track changes the
			// look while the loop runs.
			enemy.m_Animation.m_AnmChipNo.Set(0, LoopEndTime);
			
			float Rx = GameUty.Rand(-10, 10) * 0.1f;
			float Ry = GameUty.Rand(-10, 10) * 0.1f;
			enemy.m_Animation.m_AnmMoveHermite.Set(0.0f, 15.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + Rx, sy + Ry, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 1000L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopEndTime);
			
			// The angle stays at 0 through the entry and the 1000 ms hold, so the block does not
			// spin while it flies in.
			enemy.m_Animation.m_AnmAngle.Set( 0.0f, 0L);
			enemy.m_Animation.m_AnmAngle.Set( 0.0f, LoopStartTime);
			// AngleDir sets the sign and the number of turns. With 1 the bar turns +360 degrees
			// each loop and with -1 it turns -360. Each loop starts again at 0, which draws the
			// same as 360 when the turn is whole.
			enemy.m_Animation.m_AnmAngle.Set( 360.0f * AngleDir, LoopEndTime);
			
			// The loop starts at 1000, so every repeat begins with the bar at angle 0 and the turn
			// runs again.
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a bar that enters like Setup_Block, plays the chip sweep once, then swings around its
	 * home point on a nine-second loop. The loop runs from 1000 to 9000, so the chip sweep from
	 * 1000 to 1360 replays at the start of each loop.
	 */
	private void Setup_Block_Move_Yure1(int nTexNo, float sx, float sy, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 70;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, 0.5f, 0.25f);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 4);
			enemy.SetChipNo(0);
			
			int LoopStartTime = 1000;
			// 9000 closes both the chip and the movement tracks, so both loop over the same 8000
			// ms period.
			int LoopEndTime = 9000;
			
			enemy.m_Animation.m_AnmChipNo.Set(0, 0L);
			
			// The sweep climbs 0 to 6 and back in 30 ms steps and ends at 1360, earlier than in
			// Setup_Block.
			enemy.m_Animation.m_AnmChipNo.Set(0, 1000);
			enemy.m_Animation.m_AnmChipNo.Set(1, 1030);
			enemy.m_Animation.m_AnmChipNo.Set(2, 1060);
			enemy.m_Animation.m_AnmChipNo.Set(3, 1090);
			enemy.m_Animation.m_AnmChipNo.Set(4, 1120);
			enemy.m_Animation.m_AnmChipNo.Set(5, 1150);
			enemy.m_Animation.m_AnmChipNo.Set(6, 1180);
			enemy.m_Animation.m_AnmChipNo.Set(5, 1210);
			enemy.m_Animation.m_AnmChipNo.Set(4, 1240);
			enemy.m_Animation.m_AnmChipNo.Set(3, 1270);
			enemy.m_Animation.m_AnmChipNo.Set(2, 1300);
			enemy.m_Animation.m_AnmChipNo.Set(1, 1330);
			enemy.m_Animation.m_AnmChipNo.Set(0, 1360);

			// The key at loop end holds chip 0 from 1360 to 9000.
			enemy.m_Animation.m_AnmChipNo.Set(0, LoopEndTime);
			
			// The jitter only shapes the entry arc between 0 and 400 ms. It is drawn once per
			// block, so each block enters on a slightly different path.
			float Rx = GameUty.Rand(-10, 10) * 0.1f;
			float Ry = GameUty.Rand(-10, 10) * 0.1f;
			enemy.m_Animation.m_AnmMoveHermite.Set(0.0f, 15.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + Rx, sy + Ry, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			// From the home point the block swings right and down to (sx + 2, sy - 2) at 2000 and
			// up to sy + 2 at 3000. It swings left and down to (sx - 2, sy - 2) at 4000, and is
			// home again at 5000.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.5f, sy + 0.5f, 1500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 2.0f, sy - 2.0f, 2000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.5f, sy + 0.5f, 2500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.0f, sy + 2.0f, 3000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 0.5f, sy + 0.5f, 3500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 2.0f, sy - 2.0f, 4000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 0.5f, sy + 0.5f, 4500);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.0f, sy + 0.0f, 5000);
			// It then sinks 5 units by 7000 and climbs back to (sx, sy) at 9000, the same point as
			// the loop start key, so the loop joins without a jump.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.0f, sy - 5.0f, 7000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopEndTime);

			enemy.m_Animation.SetDelay(nDelay);
			// The loop start of 1000 skips the fly-in on repeats, so the block keeps circling near
			// its home point.
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a bar like Setup_Block_Move_Yure1 but with a longer path. LoopEndTime is 1000 + 31000
	 * = 32000, so one loop of the wander takes 31 seconds.
	 */
	private void Setup_Block_Move_Yure2(int nTexNo, float sx, float sy, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 70;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, 0.5f, 0.25f);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 4);
			enemy.SetChipNo(0);
			
			int LoopStartTime = 1000;
			// The chip sweep from 1000 to 1360 and the movement loop both restart at
			// LoopStartTime, so the sweep plays once at the start of each 31-second loop.
			int LoopEndTime = LoopStartTime + 31000;
			
			enemy.m_Animation.m_AnmChipNo.Set(0, 0L);
			
			enemy.m_Animation.m_AnmChipNo.Set(0, 1000);
			enemy.m_Animation.m_AnmChipNo.Set(1, 1030);
			enemy.m_Animation.m_AnmChipNo.Set(2, 1060);
			enemy.m_Animation.m_AnmChipNo.Set(3, 1090);
			enemy.m_Animation.m_AnmChipNo.Set(4, 1120);
			enemy.m_Animation.m_AnmChipNo.Set(5, 1150);
			enemy.m_Animation.m_AnmChipNo.Set(6, 1180);
			enemy.m_Animation.m_AnmChipNo.Set(5, 1210);
			enemy.m_Animation.m_AnmChipNo.Set(4, 1240);
			enemy.m_Animation.m_AnmChipNo.Set(3, 1270);
			enemy.m_Animation.m_AnmChipNo.Set(2, 1300);
			enemy.m_Animation.m_AnmChipNo.Set(1, 1330);
			enemy.m_Animation.m_AnmChipNo.Set(0, 1360);

			enemy.m_Animation.m_AnmChipNo.Set(0, LoopEndTime);
			
			float Rx = GameUty.Rand(-10, 10) * 0.1f;
			float Ry = GameUty.Rand(-10, 10) * 0.1f;
			enemy.m_Animation.m_AnmMoveHermite.Set(0.0f, 15.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + Rx, sy + Ry, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			
			// The path steps down in stages: right 2 units by 4000, down 1 by 7000, across to the
			// left by 13000, down to sy - 2 by 16000, back to the right by 22000 and down to sy -
			// 3 by 24000.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 2.0f, sy + 0.0f, 4000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 2.0f, sy - 1.0f, 7000);
			
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 2.0f, sy - 1.0f, 13000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 2.0f, sy - 2.0f, 16000);
			
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 2.0f, sy - 2.0f, 22000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 2.0f, sy - 3.0f, 24000);

			// It moves back to centre x at sy - 3 by 27000 and rises home by 32000, so the loop
			// end matches the loop start point.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.0f, sy - 3.0f, 27000);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 0.0f, sy - 0.0f, 32000);
			
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopEndTime);

			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Shorthand that calls the sized overload with size 0.5, the same box size every other Moai
	 * call gets unless it passes its own size.
	 */
	private void Setup_Block_Moai(int nTexNo, float sx, float sy, float Angle, int Life, int DelayStep)
	{
		Setup_Block_Moai(nTexNo, sx, sy, 0.5f, Angle, Life, DelayStep);
	}
	/**
	 * Builds a square block that appears at its place instead of flying in. It waits at (0, 15)
	 * until 299 ms, jumps to (sx, sy) at 300 ms, and grows from scale 0 to 1.2 at 300 ms and back
	 * to 1.0 at 1000 ms. The loop from 1000 to 3400 then only holds position and scale.
	 */
	private void Setup_Block_Moai(int nTexNo, float sx, float sy, float size, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 70;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size, size);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			// This uses a 2 by 2 chip layout where the bar builders use 2 by 4, and SetChipNo is
			// not called.
			enemy.SetChipStep(2, 2);
			// No chip keys are written here, so the chip shown is left to EnableLifeToChipNo.
			enemy.EnableLifeToChipNo(true);
			
			int LoopStartTime = 1000;
			
			float Rx = GameUty.Rand(-10, 10) * 0.001f;
			float Ry = GameUty.Rand(-10, 10) * 0.001f;
			// The 0 and 299 keys hold the start point, and the 300 key snaps to the target in 1
			// ms. The block is drawn at scale near 0 by then, so it does not visibly slide in from
			// above.
			enemy.m_Animation.m_AnmMoveHermite.Set(0.0f, 15.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(0.0f, 15.0f, 299L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 300L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 1000L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 3400);

			// Scale 0 at time 0 hides the block until it pops in. The 1.2 key gives a brief
			// overshoot before settling at 1.0.
			enemy.m_Animation.m_AnmScale.Set( 0.0f, 0L);
			enemy.m_Animation.m_AnmScale.Set( 1.2f, 300L);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, 1000L);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, 3400);

			enemy.m_Animation.SetDelay(nDelay);
			// The loop start of 1000 is after the pop, so repeats keep the block at full size.
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a square block that drops 2 units into place within 400 ms, then loops a dive to the
	 * lower left (sx - 3, sy - 4) at 3400 and to the lower right at 6400, and is back home at
	 * 9000. Setup_Block_R is the mirror image.
	 */
	private void Setup_Block_L(int nTexNo, float sx, float sy, float size, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// The L, R, Face and BigScale builders use 200 ms per delay step instead of 70, so a step
		// of 10 means a two-second wait.
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size, size);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 2);
			enemy.EnableLifeToChipNo(true);
			
			// The loop start of 400 is where the drop ends, so the dive loop runs 400 to 9000 and
			// takes 8600 ms.
			int LoopStartTime = 400;
			int LoopEndTime = 9000;
			
			// The entry starts 2 units above and reaches 1 unit above at 200 ms, a short fall
			// instead of the long flight from y = 15.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 2.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 1.0f, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			// The pair of dive keys crosses the home point in x. L goes left first and R goes
			// right first, so L and R blocks launched from mirrored points trace mirrored paths.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 3.0f, sy - 4.0f, 3400);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 3.0f, sy - 4.0f, 6400);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopEndTime);

			// The scale pops from 0 to 1.2 at 300 ms and settles at 1.0 by the loop start, then
			// stays at 1.0 for the rest of the loop.
			enemy.m_Animation.m_AnmScale.Set( 0.0f, 0L);
			enemy.m_Animation.m_AnmScale.Set( 1.2f, 300L);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopStartTime);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopEndTime);

			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Mirror of Setup_Block_L: the same timing, delay step and scale track, with the dive going
	 * right to (sx + 3, sy - 4) first and then left.
	 */
	private void Setup_Block_R(int nTexNo, float sx, float sy, float size, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size, size);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 2);
			enemy.EnableLifeToChipNo(true);
			
			int LoopStartTime = 400;
			int LoopEndTime = 9000;
			
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 2.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 1.0f, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			// Only the sign of the 3-unit x offset differs from Setup_Block_L.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx + 3.0f, sy - 4.0f, 3400);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx - 3.0f, sy - 4.0f, 6400);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopEndTime);

			enemy.m_Animation.m_AnmScale.Set( 0.0f, 0L);
			enemy.m_Animation.m_AnmScale.Set( 1.2f, 300L);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopStartTime);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopEndTime);

			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a square block that drops 2 units into place within 400 ms, then loops a slow sink of
	 * 5 units by 10400 and a rise back by 14000. No scale track is written, so the block keeps the
	 * size from Enemy_Setup_Box.
	 */
	private void Setup_Block_Face(int nTexNo, float sx, float sy, float size, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size, size);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 2);
			enemy.EnableLifeToChipNo(true);
			
			int LoopStartTime = 400;
			// The loop runs from 400 to 14000: 10000 ms sinking and 3600 ms rising.
			int LoopEndTime = 14000;

			// The entry keys match Setup_Block_L, so a Face block drops in the same way as the L
			// and R blocks.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 2.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 1.0f, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			// This key sits 5 units below the home point, which sets how far each block sinks
			// during the loop.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy - 5.0f, 10400);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopEndTime);

			enemy.m_Animation.SetDelay(nDelay);
			enemy.m_Animation.SetLoop(true, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a square block that drops in, grows from half size to full by 400 ms, then sinks 9
	 * units in a straight line until 16000 ms. Unlike the other movers it does not loop, so the
	 * block stays at sy - 9 once the track ends.
	 */
	private void Setup_Block_Face_BigScale(int nTexNo, float sx, float sy, float size, float Angle, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		int nDelay = DelayStep * 200;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size, size);
		if(enemy != null)
		{	
			enemy.SetAngle(Angle);
			enemy.SetChipStep(2, 2);
			enemy.EnableLifeToChipNo(true);
			
			int LoopStartTime = 400;
			int LoopEndTime = 16000;

			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 2.0f, 0L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy + 1.0f, 200L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, 400L);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy, LoopStartTime);
			// The single end key 9 units down gives a steady sink over 15600 ms. For a block
			// placed at y = 8 that ends at y = -1.
			enemy.m_Animation.m_AnmMoveHermite.Set(sx, sy - 9.0f, LoopEndTime);

			// Scale starts at 0.5 rather than 0, so the block is visible at half size from its
			// first frame.
			enemy.m_Animation.m_AnmScale.Set( 0.5f, 0L);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopStartTime);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, LoopEndTime);

			enemy.m_Animation.SetDelay(nDelay);
			// SetLoop(false, ...) stops the track at its end, so a block left standing keeps its
			// final low position.
			enemy.m_Animation.SetLoop(false, LoopStartTime);
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Builds a still square block with no movement keys. It only pops in, scaling from 0 to 1.4 at
	 * 300 ms and settling at 1.0 by 600 ms, so it stays at (sx, sy).
	 */
	private void Setup_Block_Tile(int nTexNo, float sx, float sy, float size, int Life, int DelayStep)
	{
		int EnemyID = Global.m_Game.m_nEnemyCount;
		// Tile delays use the 70 ms step, so step 6 waits 420 ms.
		int nDelay = DelayStep * 70;
		CSpriteBox2D_Enemy enemy = Enemy_Setup_Box(EnemyID,  Life, nTexNo, sx, sy, size, size);
		if(enemy != null)
		{	
			enemy.SetChipStep(2, 2);
			enemy.SetChipNo(0);
			// SetChipNo(0) sets a starting chip before EnableLifeToChipNo takes over, and SetAngle
			// is not called, so tiles keep the angle Enemy_Setup_Box gives them.
			enemy.EnableLifeToChipNo(true);
			
			// Only three scale keys are written and SetLoop is not called here, so the pop runs
			// once and the tile stays at its final scale.
			enemy.m_Animation.m_AnmScale.Set( 0.0f, 0L);
			enemy.m_Animation.m_AnmScale.Set( 1.4f, 300L);
			enemy.m_Animation.m_AnmScale.Set( 1.0f, 600L);

			enemy.m_Animation.SetDelay(nDelay);
			// No SetLoop call precedes Play, unlike the other builders.
			enemy.m_Animation.Play();
		}
	}

	/**
	 * Called with a wave level. Level 0 resets the enemy and object tables, rebinds block textures
	 * for some stage ranges, and builds the layout for the stored stage number. Level 1 puts the
	 * ball on the stage. Stage numbers past the last layout end the run instead of building
	 * anything.
	 */
	@Override
	public void Stage_SetupWave_Job(int WaveLV)
	{
		// Everything up to the closing brace of this branch runs only for wave level 0.
		if(WaveLV == 0)
		{
			// The tables are reset before any Setup_ helper runs, and each of those helpers takes
			// its enemy ID from m_nEnemyCount.
			Enemy_InitTbl();
			Object_InitTbl();

			int nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;
			
			// The default block life is 1, and it stays 1 for any branch that does not raise it.
			// Branches that set nLife also leave it raised for later blocks in that call, such as
			// the one at stage 6.
			int nLife  = 1;
			int nStep = 0;
			
			nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;
			
			// Count is the stage index under test. Each Count += 1 moves to the next layout, and
			// equality tests make at most one layout branch match per call. Stage 0 is the first
			// branch.
			int Count = 0;

			// Stage 0 builds three rows of seven bars at y = 3, 4 and 5. The delay step grows by
			// one per column and each row starts one step later, so the rows sweep in diagonally.
			if(nStageNo == (Count + 0))
			{
				// Row y = 3 uses slot 55 with delay steps 0 to 6, which is 0 to 420 ms.
				Setup_Block(55, -3.0f, 3.0f, 0, nLife, 0);
				Setup_Block(55, -2.0f, 3.0f, 0, nLife, 1);
				Setup_Block(55, -1.0f, 3.0f, 0, nLife, 2);
				Setup_Block(55,  0.0f, 3.0f, 0, nLife, 3);
				Setup_Block(55,  1.0f, 3.0f, 0, nLife, 4);
				Setup_Block(55,  2.0f, 3.0f, 0, nLife, 5);
				Setup_Block(55,  3.0f, 3.0f, 0, nLife, 6);
				
				Setup_Block(56, -3.0f, 4.0f, 0, nLife, 1);
				Setup_Block(56, -2.0f, 4.0f, 0, nLife, 2);
				Setup_Block(56, -1.0f, 4.0f, 0, nLife, 3);
				Setup_Block(56,  0.0f, 4.0f, 0, nLife, 4);
				Setup_Block(56,  1.0f, 4.0f, 0, nLife, 5);
				Setup_Block(56,  2.0f, 4.0f, 0, nLife, 6);
				Setup_Block(56,  3.0f, 4.0f, 0, nLife, 7);
				
				// The top row starts at step 2 and reaches step 8, so its last block waits 560 ms.
				Setup_Block(57, -3.0f, 5.0f, 0, nLife, 2);
				Setup_Block(57, -2.0f, 5.0f, 0, nLife, 3);
				Setup_Block(57, -1.0f, 5.0f, 0, nLife, 4);
				Setup_Block(57,  0.0f, 5.0f, 0, nLife, 5);
				Setup_Block(57,  1.0f, 5.0f, 0, nLife, 6);
				Setup_Block(57,  2.0f, 5.0f, 0, nLife, 7);
				Setup_Block(57,  3.0f, 5.0f, 0, nLife, 8);
			}

			// Stage 1 builds four rows of seven bars at half-unit spacing, with gaps at x = -2 and
			// x = 2. The rows at y = 3 and y = 4.5 both use slot 57 with the same delays.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// Delay steps here do not grow evenly. For example, x = 3 and x = 4 at y = 3 get
				// steps 6 and 5, so neighbours can land out of left-to-right order.
				Setup_Block(57, -4.0f, 3.0f, 0, nLife, 2);
				Setup_Block(57, -3.0f, 3.0f, 0, nLife, 2);
				Setup_Block(57, -1.0f, 3.0f, 0, nLife, 3);
				Setup_Block(57,  0.0f, 3.0f, 0, nLife, 4);
				Setup_Block(57,  1.0f, 3.0f, 0, nLife, 5);
				Setup_Block(57,  3.0f, 3.0f, 0, nLife, 6);
				Setup_Block(57,  4.0f, 3.0f, 0, nLife, 5);

				Setup_Block(56, -4.0f, 3.5f, 0, nLife, 4);
				Setup_Block(56, -3.0f, 3.5f, 0, nLife, 4);
				Setup_Block(56, -1.0f, 3.5f, 0, nLife, 5);
				Setup_Block(56,  0.0f, 3.5f, 0, nLife, 6);
				Setup_Block(56,  1.0f, 3.5f, 0, nLife, 7);
				Setup_Block(56,  3.0f, 3.5f, 0, nLife, 8);
				Setup_Block(56,  4.0f, 3.5f, 0, nLife, 8);

				Setup_Block(55, -4.0f, 4.0f, 0, nLife, 6);
				Setup_Block(55, -3.0f, 4.0f, 0, nLife, 6);
				Setup_Block(55, -1.0f, 4.0f, 0, nLife, 7);
				Setup_Block(55,  0.0f, 4.0f, 0, nLife, 8);
				Setup_Block(55,  1.0f, 4.0f, 0, nLife, 9);
				Setup_Block(55,  3.0f, 4.0f, 0, nLife, 10);
				Setup_Block(55,  4.0f, 4.0f, 0, nLife, 10);

				Setup_Block(57, -4.0f, 4.5f, 0, nLife, 2);
				Setup_Block(57, -3.0f, 4.5f, 0, nLife, 2);
				Setup_Block(57, -1.0f, 4.5f, 0, nLife, 3);
				Setup_Block(57,  0.0f, 4.5f, 0, nLife, 4);
				Setup_Block(57,  1.0f, 4.5f, 0, nLife, 5);
				Setup_Block(57,  3.0f, 4.5f, 0, nLife, 6);
				Setup_Block(57,  4.0f, 4.5f, 0, nLife, 6);
			}

			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// Stage 2 tilts the bars 27 degrees: blocks left of centre get -27 and blocks
				// right of centre get +27, making a V in each of five rows. Delay steps grow
				// outward from the centre.
				float angle = 27.0f;
				Setup_Block(56, -3.0f, 2.0f, -angle, nLife, 2);
				Setup_Block(56, -2.0f, 1.5f, -angle, nLife, 1);
				Setup_Block(56, -1.0f, 1.0f, -angle, nLife, 0);
				Setup_Block(56,  1.0f, 1.0f,  angle, nLife, 0);
				Setup_Block(56,  2.0f, 1.5f,  angle, nLife, 1);
				Setup_Block(56,  3.0f, 2.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 3.0f, -angle, nLife, 2);
				Setup_Block(55, -2.0f, 2.5f, -angle, nLife, 1);
				Setup_Block(55, -1.0f, 2.0f, -angle, nLife, 0);
				Setup_Block(55,  1.0f, 2.0f,  angle, nLife, 0);
				Setup_Block(55,  2.0f, 2.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 3.0f,  angle, nLife, 2);

				Setup_Block(57, -3.0f, 4.0f, -angle, nLife, 3);
				Setup_Block(57, -2.0f, 3.5f, -angle, nLife, 2);
				Setup_Block(57, -1.0f, 3.0f, -angle, nLife, 1);
				Setup_Block(57,  1.0f, 3.0f,  angle, nLife, 1);
				Setup_Block(57,  2.0f, 3.5f,  angle, nLife, 2);
				Setup_Block(57,  3.0f, 4.0f,  angle, nLife, 3);

				Setup_Block(56, -3.0f, 5.0f, -angle, nLife, 4);
				Setup_Block(56, -2.0f, 4.5f, -angle, nLife, 3);
				Setup_Block(56, -1.0f, 4.0f, -angle, nLife, 2);
				Setup_Block(56,  1.0f, 4.0f,  angle, nLife, 2);
				Setup_Block(56,  2.0f, 4.5f,  angle, nLife, 3);
				Setup_Block(56,  3.0f, 5.0f,  angle, nLife, 4);

				Setup_Block(55, -3.0f, 6.0f, -angle, nLife, 2);
				Setup_Block(55, -2.0f, 5.5f, -angle, nLife, 1);
				Setup_Block(55, -1.0f, 5.0f, -angle, nLife, 0);
				Setup_Block(55,  1.0f, 5.0f,  angle, nLife, 0);
				Setup_Block(55,  2.0f, 5.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 6.0f,  angle, nLife, 2);
			}
			
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// Stage 3 switches to Setup_Block_Moai squares with life 2 in slot 58. Their steps
				// grow outward from x = 0, so the centre blocks pop in first.
				nLife  = 2;
				Setup_Block_Moai(58, -4.0f, 4.0f, 0.0f, nLife, 3);
				Setup_Block_Moai(58, -3.0f, 3.0f, 0.0f, nLife, 2);
				Setup_Block_Moai(58, -1.0f, 2.0f, 0.0f, nLife, 1);
				Setup_Block_Moai(58,  0.0f, 2.0f, 0.0f, nLife, 0);
				Setup_Block_Moai(58,  1.0f, 2.0f, 0.0f, nLife, 1);
				Setup_Block_Moai(58,  3.0f, 3.0f, 0.0f, nLife, 2);
				Setup_Block_Moai(58,  4.0f, 4.0f, 0.0f, nLife, 3);

				Setup_Block_Moai(58, -1.0f, 4.0f, 0.0f, nLife, 1);
				Setup_Block_Moai(58,  0.0f, 4.0f, 0.0f, nLife, 0);
				Setup_Block_Moai(58,  1.0f, 4.0f, 0.0f, nLife, 1);

				Setup_Block_Moai(58, -3.0f, 6.0f, 0.0f, nLife, 2);
				Setup_Block_Moai(58,  0.0f, 6.0f, 0.0f, nLife, 0);
				Setup_Block_Moai(58,  3.0f, 6.0f, 0.0f, nLife, 2);
			}
			
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				nLife  = 2;
				// Stage 4 rings a box of 0.5-size Moai blocks with life 2. The bottom row runs
				// delay steps 2 to 6 left to right, the side pairs climb 1 to 4, and the top row
				// all uses step 5.
				Setup_Block_Moai(58, -2.0f, 1.0f, 0.0f, nLife, 2);
				Setup_Block_Moai(58, -1.0f, 1.0f, 0.0f, nLife, 3);
				Setup_Block_Moai(58,  0.0f, 1.0f, 0.0f, nLife, 4);
				Setup_Block_Moai(58,  1.0f, 1.0f, 0.0f, nLife, 5);
				Setup_Block_Moai(58,  2.0f, 1.0f, 0.0f, nLife, 6);

				Setup_Block_Moai(58, -3.0f, 2.0f, 0.0f, nLife, 1);
				Setup_Block_Moai(58,  3.0f, 2.0f, 0.0f, nLife, 1);
				Setup_Block_Moai(58, -3.0f, 3.0f, 0.0f, nLife, 2);
				Setup_Block_Moai(58,  3.0f, 3.0f, 0.0f, nLife, 2);
				Setup_Block_Moai(58, -3.0f, 4.0f, 0.0f, nLife, 3);
				Setup_Block_Moai(58,  3.0f, 4.0f, 0.0f, nLife, 3);
				Setup_Block_Moai(58, -3.0f, 5.0f, 0.0f, nLife, 4);
				Setup_Block_Moai(58,  3.0f, 5.0f, 0.0f, nLife, 4);

				Setup_Block_Moai(58, -2.0f, 6.0f, 0.0f, nLife, 5);
				Setup_Block_Moai(58, -1.0f, 6.0f, 0.0f, nLife, 5);
				Setup_Block_Moai(58,  0.0f, 6.0f, 0.0f, nLife, 5);
				Setup_Block_Moai(58,  1.0f, 6.0f, 0.0f, nLife, 5);
				Setup_Block_Moai(58,  2.0f, 6.0f, 0.0f, nLife, 5);
				// The last block uses the sized overload, with size 1.0 and life raised to 3,
				// placed at the centre of the ring at y = 3.5.
				nLife  = 3;
				Setup_Block_Moai(58,  0.0f, 3.5f, 1.0f, 0.0f, nLife, 5);
			}
			
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// Stage 5 puts a 0.75-size life-3 Moai at the centre with step 6 (420 ms). The two
				// mirrored groups of six smaller ones below and above it have steps growing
				// outward from the middle.
				nLife  = 3;
				Setup_Block_Moai(58,  0.0f, 3.0f, 0.75f, 0.0f, nLife, 6);

				nLife  = 3;
				Setup_Block_Moai(58, -4.0f, 1.0f, 0.5f, 0.0f, nLife, 2);
				Setup_Block_Moai(58, -3.0f, 1.0f, 0.5f, 0.0f, nLife, 1);
				Setup_Block_Moai(58, -2.0f, 1.0f, 0.5f, 0.0f, nLife, 0);
				Setup_Block_Moai(58,  2.0f, 1.0f, 0.5f, 0.0f, nLife, 0);
				Setup_Block_Moai(58,  3.0f, 1.0f, 0.5f, 0.0f, nLife, 1);
				Setup_Block_Moai(58,  4.0f, 1.0f, 0.5f, 0.0f, nLife, 2);

				Setup_Block_Moai(58, -4.0f, 5.0f, 0.5f, 0.0f, nLife, 5);
				Setup_Block_Moai(58, -3.0f, 5.0f, 0.5f, 0.0f, nLife, 4);
				Setup_Block_Moai(58, -2.0f, 5.0f, 0.5f, 0.0f, nLife, 3);
				Setup_Block_Moai(58,  2.0f, 5.0f, 0.5f, 0.0f, nLife, 3);
				Setup_Block_Moai(58,  3.0f, 5.0f, 0.5f, 0.0f, nLife, 4);
				Setup_Block_Moai(58,  4.0f, 5.0f, 0.5f, 0.0f, nLife, 5);
			}

			Count += 1;
			// From here texture ranges are checked with >= and <=, so one rebind can cover several
			// stages. Stages 6 to 8 load the set c images into slots 55 to 59.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 2))
			{
				// SetupTexture gives a slot a new image and Texture_Update is then called on the
				// same slot. These calls run before any block of stages 6 to 8 is created.
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_c_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_c_01);
				GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_c_02);
				GameUtyOpenGL.SetupTexture(58, R.drawable.tex_bb_block_c_03);
				GameUtyOpenGL.SetupTexture(59, R.drawable.tex_bb_block_c_99);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
				GameUtyOpenGL.Texture_Update(57);
				GameUtyOpenGL.Texture_Update(58);
				GameUtyOpenGL.Texture_Update(59);

			}

			// One loop counter is shared by every loop in the rest of this method.
			int i;
			// Stage 6 stacks twenty L and R blocks on two start points, (1, 6) and (-1, 6), and
			// separates them in time. Each block dives on its own loop once its delay ends.
			if(nStageNo == (Count + 0))
			{
				// Delay step 10 - i gives steps 10 down to 6 here, which is 2000 down to 1200 ms
				// at 200 ms per step, so the first created block leaves last.
				for(i = 0; i < 5; i++)
				{
					Setup_Block_R(56, 1.0f, 6.0f, 0.5f, 0.0f, nLife, 10 - i * 1);
				}
				
				// The second half uses steps 5 down to 1, which is 1000 down to 200 ms, in slot
				// 55.
				for(i = 5; i < 10; i++)
				{
					Setup_Block_R(55, 1.0f, 6.0f, 0.5f, 0.0f, nLife, 10 - i * 1);
				}

				// The L column uses slots 57 and 58 with the same step values, so each L block
				// leaves at the same moment as the R block with the same step.
				for(i = 0; i < 5; i++)
				{
					Setup_Block_L(57,-1.0f, 6.0f, 0.5f, 0.0f, nLife, 10 - i * 1);
				}
				
				for(i = 5; i < 10; i++)
				{
					Setup_Block_L(58,-1.0f, 6.0f, 0.5f, 0.0f, nLife, 10 - i * 1);
				}
			}
			
			// Stage 7 places Face blocks with life 2 in slot 59, in a row of nine at y = 8 and a
			// row of seven at y = 5. The steps are mirrored around x = 0, so the centre drops
			// first and the edges last.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// Steps 10, 8, 4, 2 and 0 give 2000, 1600, 800, 400 and 0 ms, so the outer blocks
				// lag more than the inner ones.
				Setup_Block_Face(59, -4.0f, 8.0f, 0.5f, 0.0f, 2, 10);
				Setup_Block_Face(59, -3.0f, 8.0f, 0.5f, 0.0f, 2, 8);
				Setup_Block_Face(59, -2.0f, 8.0f, 0.5f, 0.0f, 2, 4);
				Setup_Block_Face(59, -1.0f, 8.0f, 0.5f, 0.0f, 2, 2);
				Setup_Block_Face(59,  0.0f, 8.0f, 0.5f, 0.0f, 2, 0);
				Setup_Block_Face(59,  1.0f, 8.0f, 0.5f, 0.0f, 2, 2);
				Setup_Block_Face(59,  2.0f, 8.0f, 0.5f, 0.0f, 2, 4);
				Setup_Block_Face(59,  3.0f, 8.0f, 0.5f, 0.0f, 2, 8);
				Setup_Block_Face(59,  4.0f, 8.0f, 0.5f, 0.0f, 2, 10);

				Setup_Block_Face(59, -3.0f, 5.0f, 0.5f, 0.0f, 2, 8);
				Setup_Block_Face(59, -2.0f, 5.0f, 0.5f, 0.0f, 2, 4);
				Setup_Block_Face(59, -1.0f, 5.0f, 0.5f, 0.0f, 2, 2);
				Setup_Block_Face(59,  0.0f, 5.0f, 0.5f, 0.0f, 2, 0);
				Setup_Block_Face(59,  1.0f, 5.0f, 0.5f, 0.0f, 2, 2);
				Setup_Block_Face(59,  2.0f, 5.0f, 0.5f, 0.0f, 2, 4);
				Setup_Block_Face(59,  3.0f, 5.0f, 0.5f, 0.0f, 2, 8);
			}
			
			// Stage 8 places four rows of nine BigScale blocks with life 1 and size 0.3 at y = 8
			// to 11, mixing slots 55 to 58.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// The whole row at y = 8 uses step 0. Each higher row adds 8 steps, 1600 ms, so
				// rows begin sinking one after another.
				Setup_Block_Face_BigScale(57, -4.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(56, -3.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(55, -2.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(58, -1.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(57,  0.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(56,  1.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(55,  2.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(57,  3.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				Setup_Block_Face_BigScale(58,  4.0f, 8.0f, 0.3f, 0.0f, 1, 0);
				
				// With step 8 this row waits 1600 ms, then sinks 9 units like the row below it.
				Setup_Block_Face_BigScale(55, -4.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(58, -3.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(57, -2.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(56, -1.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(55,  0.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(58,  1.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(57,  2.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(58,  3.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				Setup_Block_Face_BigScale(55,  4.0f, 9.0f, 0.3f, 0.0f, 1, 8);
				
				Setup_Block_Face_BigScale(56, -4.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(55, -3.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(58, -2.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(57, -1.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(56,  0.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(55,  1.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(56,  2.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(57,  3.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				Setup_Block_Face_BigScale(58,  4.0f, 10.0f, 0.3f, 0.0f, 1, 16);
				
				Setup_Block_Face_BigScale(58, -4.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(56, -3.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(57, -2.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(55, -1.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(58,  0.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(56,  1.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(57,  2.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(58,  3.0f, 11.0f, 0.3f, 0.0f, 1, 24);
				Setup_Block_Face_BigScale(55,  4.0f, 11.0f, 0.3f, 0.0f, 1, 24);
			}
			
			Count += 1;
			// This range covers stage 9 alone. It loads the set d image into slot 55 and the set c
			// images into slots 56 to 59.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 0))
			{
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_d_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_c_01);
				GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_c_02);
				GameUtyOpenGL.SetupTexture(58, R.drawable.tex_bb_block_c_03);
				GameUtyOpenGL.SetupTexture(59, R.drawable.tex_bb_block_c_99);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
				GameUtyOpenGL.Texture_Update(57);
				GameUtyOpenGL.Texture_Update(58);
				GameUtyOpenGL.Texture_Update(59);
			}

			// Stage 9 builds two rows of seven still tiles with life 2 near the top, one stone,
			// and five walls low in the field.
			if(nStageNo == (Count + 0))
			{
				float size_tile = 0.5f;
				
				// The stone is placed at (0, 6), between the tiles at y = 7 and 8 and the walls at
				// y = 1, with size 1.5.
				Stone_Create(0.0f, 6.0f, 1.5f);
				
				Setup_Block_Tile(55, -3.0f, 8.0f, size_tile, 2, 0);
				Setup_Block_Tile(55, -2.0f, 8.0f, size_tile, 2, 0);
				Setup_Block_Tile(55, -1.0f, 8.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  0.0f, 8.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  1.0f, 8.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  2.0f, 8.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  3.0f, 8.0f, size_tile, 2, 0);
				
				Setup_Block_Tile(55, -3.0f, 7.0f, size_tile, 2, 0);
				Setup_Block_Tile(55, -2.0f, 7.0f, size_tile, 2, 0);
				Setup_Block_Tile(55, -1.0f, 7.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  0.0f, 7.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  1.0f, 7.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  2.0f, 7.0f, size_tile, 2, 0);
				Setup_Block_Tile(55,  3.0f, 7.0f, size_tile, 2, 0);

				// The walls sit at y = 1 at x = -3.5, -2.5, 0, 2.5 and 3.5, leaving two 2.5-unit
				// gaps between x = -2.5 and 0 and between 0 and 2.5.
				Wall_Create(-3.5f, 1.0f, size_tile);
				Wall_Create(-2.5f, 1.0f, size_tile);
				Wall_Create( 0.0f, 1.0f, size_tile);
				Wall_Create( 2.5f, 1.0f, size_tile);
				Wall_Create( 3.5f, 1.0f, size_tile);
			}

			Count += 1;
			// Stages 10 to 12 load the set a images back into slots 55 to 57. At stage 12 the next
			// range check then rebinds 55 and 56, so only 57 keeps its set a image there.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 2))
			{
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_a_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_a_01);
				GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_a_02);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
				GameUtyOpenGL.Texture_Update(57);
			}
			
			// Stage 10 stacks six rows of seven bars from y = 0 to 2.5 in pairs of slots 55, 56
			// and 57. Delay steps grow by column from 1 to 7, with x = 3 at step 6 in every other
			// row.
			if(nStageNo == (Count + 0))
			{
				Setup_Block(55, -3.0f, 0.0f, 0, nLife, 1);
				Setup_Block(55, -2.0f, 0.0f, 0, nLife, 2);
				Setup_Block(55, -1.0f, 0.0f, 0, nLife, 3);
				Setup_Block(55,  0.0f, 0.0f, 0, nLife, 4);
				Setup_Block(55,  1.0f, 0.0f, 0, nLife, 5);
				Setup_Block(55,  2.0f, 0.0f, 0, nLife, 6);
				Setup_Block(55,  3.0f, 0.0f, 0, nLife, 7);

				Setup_Block(55, -3.0f, 0.5f, 0, nLife, 1);
				Setup_Block(55, -2.0f, 0.5f, 0, nLife, 2);
				Setup_Block(55, -1.0f, 0.5f, 0, nLife, 3);
				Setup_Block(55,  0.0f, 0.5f, 0, nLife, 4);
				Setup_Block(55,  1.0f, 0.5f, 0, nLife, 5);
				Setup_Block(55,  2.0f, 0.5f, 0, nLife, 6);
				Setup_Block(55,  3.0f, 0.5f, 0, nLife, 6);
				
				Setup_Block(56, -3.0f, 1.0f, 0, nLife, 1);
				Setup_Block(56, -2.0f, 1.0f, 0, nLife, 2);
				Setup_Block(56, -1.0f, 1.0f, 0, nLife, 3);
				Setup_Block(56,  0.0f, 1.0f, 0, nLife, 4);
				Setup_Block(56,  1.0f, 1.0f, 0, nLife, 5);
				Setup_Block(56,  2.0f, 1.0f, 0, nLife, 6);
				Setup_Block(56,  3.0f, 1.0f, 0, nLife, 7);
				
				Setup_Block(56, -3.0f, 1.5f, 0, nLife, 1);
				Setup_Block(56, -2.0f, 1.5f, 0, nLife, 2);
				Setup_Block(56, -1.0f, 1.5f, 0, nLife, 3);
				Setup_Block(56,  0.0f, 1.5f, 0, nLife, 4);
				Setup_Block(56,  1.0f, 1.5f, 0, nLife, 5);
				Setup_Block(56,  2.0f, 1.5f, 0, nLife, 6);
				Setup_Block(56,  3.0f, 1.5f, 0, nLife, 6);
				
				Setup_Block(57, -3.0f, 2.0f, 0, nLife, 1);
				Setup_Block(57, -2.0f, 2.0f, 0, nLife, 2);
				Setup_Block(57, -1.0f, 2.0f, 0, nLife, 3);
				Setup_Block(57,  0.0f, 2.0f, 0, nLife, 4);
				Setup_Block(57,  1.0f, 2.0f, 0, nLife, 5);
				Setup_Block(57,  2.0f, 2.0f, 0, nLife, 6);
				Setup_Block(57,  3.0f, 2.0f, 0, nLife, 7);

				Setup_Block(57, -3.0f, 2.5f, 0, nLife, 1);
				Setup_Block(57, -2.0f, 2.5f, 0, nLife, 2);
				Setup_Block(57, -1.0f, 2.5f, 0, nLife, 3);
				Setup_Block(57,  0.0f, 2.5f, 0, nLife, 4);
				Setup_Block(57,  1.0f, 2.5f, 0, nLife, 5);
				Setup_Block(57,  2.0f, 2.5f, 0, nLife, 6);
				Setup_Block(57,  3.0f, 2.5f, 0, nLife, 6);
			}

			// Stage 11 builds a tilted V from the same 27-degree angle rule as stage 2, five rows
			// deep. Slot 55 is used on the outer columns and slots 56 and 57 alternate by row
			// inside.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				// The outer pair at x = ±3 continues alone up to y = 7 with step 2, forming two
				// side columns.
				float angle = 27.0f;
				Setup_Block(55, -3.0f, 0.0f, -angle, nLife, 2);
				Setup_Block(57, -2.0f,-0.5f, -angle, nLife, 1);
				Setup_Block(57, -1.0f,-1.0f, -angle, nLife, 0);
				Setup_Block(57,  1.0f,-1.0f,  angle, nLife, 0);
				Setup_Block(57,  2.0f,-0.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 0.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 1.0f, -angle, nLife, 2);
				Setup_Block(56, -2.0f, 0.5f, -angle, nLife, 1);
				Setup_Block(56, -1.0f, 0.0f, -angle, nLife, 0);
				Setup_Block(56,  1.0f, 0.0f,  angle, nLife, 0);
				Setup_Block(56,  2.0f, 0.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 1.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 2.0f, -angle, nLife, 2);
				Setup_Block(57, -2.0f, 1.5f, -angle, nLife, 1);
				Setup_Block(57, -1.0f, 1.0f, -angle, nLife, 0);
				Setup_Block(57,  1.0f, 1.0f,  angle, nLife, 0);
				Setup_Block(57,  2.0f, 1.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 2.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 3.0f, -angle, nLife, 2);
				Setup_Block(56, -2.0f, 2.5f, -angle, nLife, 1);
				Setup_Block(56, -1.0f, 2.0f, -angle, nLife, 0);
				Setup_Block(56,  1.0f, 2.0f,  angle, nLife, 0);
				Setup_Block(56,  2.0f, 2.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 3.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 4.0f, -angle, nLife, 2);
				Setup_Block(57, -2.0f, 3.5f, -angle, nLife, 1);
				Setup_Block(57, -1.0f, 3.0f, -angle, nLife, 0);
				Setup_Block(57,  1.0f, 3.0f,  angle, nLife, 0);
				Setup_Block(57,  2.0f, 3.5f,  angle, nLife, 1);
				Setup_Block(55,  3.0f, 4.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 5.0f, -angle, nLife, 2);
				Setup_Block(55,  3.0f, 5.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 6.0f, -angle, nLife, 2);
				Setup_Block(55,  3.0f, 6.0f,  angle, nLife, 2);

				Setup_Block(55, -3.0f, 7.0f, -angle, nLife, 2);
				Setup_Block(55,  3.0f, 7.0f,  angle, nLife, 2);
			}
			
			Count += 1;
			// Stages 12 and 13 load the set b images into slots 55 and 56. Slot 57 keeps the set a
			// image from the earlier range at stage 12.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 1))
			{
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_b_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_b_01);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
			}
			
			// Stage 12 lays out 25 life-3 Moai blocks one after another. The delay grows by 10
			// steps per block, in an order that starts at (0, 3) and winds outward.
			if(nStageNo == (Count + 0))
			{
				nStep = 0;
				nLife  = 3;
				// nStep++ hands out the value before incrementing. The first call gets 0 * 0 = 0,
				// the second 1 * 10 = 10 (700 ms), and the last gets 24 * 10 = 240 (16800 ms).
				Setup_Block_Moai(55,  0.0f, 3.0f, 0.0f, nLife, nStep++ * 0);
				Setup_Block_Moai(55,  1.0f, 3.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  1.0f, 2.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  0.0f, 2.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -1.0f, 2.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -1.0f, 3.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -1.0f, 4.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  0.0f, 4.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  1.0f, 4.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  2.0f, 4.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  2.0f, 3.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  2.0f, 2.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  2.0f, 1.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  1.0f, 1.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  0.0f, 1.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -1.0f, 1.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -2.0f, 1.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -2.0f, 2.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -2.0f, 3.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -2.0f, 4.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -2.0f, 5.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55, -1.0f, 5.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  0.0f, 5.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  1.0f, 5.0f, 0.0f, nLife, nStep++ * 10);
				Setup_Block_Moai(55,  2.0f, 5.0f, 0.0f, nLife, nStep++ * 10);
			}

			// Stage 13 places fifteen 1.0-size life-3 Moai blocks in three columns at x = -2, 0
			// and 2, five rows from y = 7 down to -1.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				nLife  = 3;
				// Each lower row adds 15 steps, and the side blocks of a row come 16 steps after
				// its centre. For example, the row at y = 1 uses steps 45 and 61, which is 3150
				// and 4270 ms.
				Setup_Block_Moai(55,  0.0f, 7.0f, 1.0f, 0.0f, nLife, 0);
				Setup_Block_Moai(55, -2.0f, 7.0f, 1.0f, 0.0f, nLife, 16);
				Setup_Block_Moai(55,  2.0f, 7.0f, 1.0f, 0.0f, nLife, 16);

				Setup_Block_Moai(55,  0.0f, 5.0f, 1.0f, 0.0f, nLife, 15);
				Setup_Block_Moai(55, -2.0f, 5.0f, 1.0f, 0.0f, nLife, 31);
				Setup_Block_Moai(55,  2.0f, 5.0f, 1.0f, 0.0f, nLife, 31);

				Setup_Block_Moai(55,  0.0f, 3.0f, 1.0f, 0.0f, nLife, 30);
				Setup_Block_Moai(55, -2.0f, 3.0f, 1.0f, 0.0f, nLife, 46);
				Setup_Block_Moai(55,  2.0f, 3.0f, 1.0f, 0.0f, nLife, 46);

				Setup_Block_Moai(55,  0.0f, 1.0f, 1.0f, 0.0f, nLife, 45);
				Setup_Block_Moai(55, -2.0f, 1.0f, 1.0f, 0.0f, nLife, 61);
				Setup_Block_Moai(55,  2.0f, 1.0f, 1.0f, 0.0f, nLife, 61);

				Setup_Block_Moai(55,  0.0f,-1.0f, 1.0f, 0.0f, nLife, 60);
				Setup_Block_Moai(55, -2.0f,-1.0f, 1.0f, 0.0f, nLife, 76);
				Setup_Block_Moai(55,  2.0f,-1.0f, 1.0f, 0.0f, nLife, 76);
			}

			Count += 1;
			// Stages 14 to 16 load the set c images into slots 55 to 59.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 2))
			{
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_c_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_c_01);
				GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_c_02);
				GameUtyOpenGL.SetupTexture(58, R.drawable.tex_bb_block_c_03);
				GameUtyOpenGL.SetupTexture(59, R.drawable.tex_bb_block_c_99);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
				GameUtyOpenGL.Texture_Update(57);
				GameUtyOpenGL.Texture_Update(58);
				GameUtyOpenGL.Texture_Update(59);
			}

			// Stage 14 is a longer form of stage 6: 24 R blocks from (1, 6) and 24 L blocks from
			// (-1, 6), with slots cycling through 55 to 58.
			if(nStageNo == (Count + 0))
			{
				int nBlockID = 55;
				for(i = 0; i < 24; i++)
				{
					// i % 4 cycles the slot 55, 56, 57, 58. The step (24 - i) * 2 runs 48 down to
					// 2, which is 9600 down to 400 ms.
					Setup_Block_R(nBlockID + i % 4, 1.0f, 6.0f, 0.5f, 0.0f, nLife, (24 - i * 1) * 2);
				}

				for(i = 0; i < 24; i++)
				{
					// The (i + 2) % 4 offset starts the L column at slot 57, so blocks leaving
					// together have different images.
					Setup_Block_L(nBlockID + (i + 2) % 4,-1.0f, 6.0f, 0.5f, 0.0f, nLife, (24 - i * 1) * 2);
				}
			}

			// Stage 15 places 30 blocks at random points with the same life. The even i go to R
			// and the odd i to L, and each L block is mirrored in x.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				int BlockNo = 0;
				// BlockNo++ % 4 + 55 cycles through slots 55 to 58 in order of creation.
				for(i = 0; i < 30; i++)
				{
					// Rx is about -3 to 3 and Ry about 3 to 8. For example, draws of 12 and 25
					// give (1.2, 5.5) for an R block, while an L block drawn with 12 is placed at
					// x = -1.2.
					float Rx = 0.0f + GameUty.Rand(-30, 30) * 0.1f;
					float Ry = 3.0f + GameUty.Rand(0, 50) * 0.1f;
					// 左右交互に配置
					if(i % 2 == 0)
					{
						// The step 60 - i * 2 goes from 60 at i = 0 (12000 ms) down to 2 at i = 29
						// (400 ms), so later blocks leave first.
						Setup_Block_R(BlockNo++ % 4 + 55,  Rx, Ry, 0.7f, 0.0f, nLife, 60 - i * 2);
					}
					else
					{
						Setup_Block_L(BlockNo++ % 4 + 55, -Rx, Ry, 0.7f, 0.0f, nLife, 60 - i * 2);
					}
				}
			}

			// Stage 16 builds seven rows of nine BigScale blocks in a V shape, with random slots
			// from 55 upward.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				for(i = 0; i < 7; i++)
				{
					// Row i sits at y = 7 + i and starts 8 * i steps late. For example, row 6 is
					// at y = 13 with a base of 48 steps.
					float fy = 7.0f + i * 1.0f;
					int delay = i * 8;
					// Outer blocks are placed up to 0.8 higher and start up to 4 steps later than
					// the centre. At step 48 + 4 = 52 the last block waits 10400 ms.
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55, -4.0f, fy + 0.8f, 0.3f, 0.0f, 1, delay + 4);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55, -3.0f, fy + 0.6f, 0.3f, 0.0f, 1, delay + 3);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55, -2.0f, fy + 0.4f, 0.3f, 0.0f, 1, delay + 2);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55, -1.0f, fy + 0.2f, 0.3f, 0.0f, 1, delay + 1);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55,  0.0f, fy + 0.0f, 0.3f, 0.0f, 1, delay + 0);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55,  1.0f, fy + 0.2f, 0.3f, 0.0f, 1, delay + 1);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55,  2.0f, fy + 0.4f, 0.3f, 0.0f, 1, delay + 2);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55,  3.0f, fy + 0.6f, 0.3f, 0.0f, 1, delay + 3);
					Setup_Block_Face_BigScale(GameUty.Rand(4) + 55,  4.0f, fy + 0.8f, 0.3f, 0.0f, 1, delay + 4);
				}
			}

			Count += 1;
			// Stages 17 and 18 load the set d image into slot 55 and the set c images into slots
			// 56 to 59.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 1))
			{
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_d_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_c_01);
				GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_c_02);
				GameUtyOpenGL.SetupTexture(58, R.drawable.tex_bb_block_c_03);
				GameUtyOpenGL.SetupTexture(59, R.drawable.tex_bb_block_c_99);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
				GameUtyOpenGL.Texture_Update(57);
				GameUtyOpenGL.Texture_Update(58);
				GameUtyOpenGL.Texture_Update(59);
			}

			// Stage 17 lays walls and life-2 tiles on a grid with 0.8-unit spacing. Every tile
			// uses delay step 6 (420 ms).
			if(nStageNo == (Count + 0))
			{
				// Grid spacing is twice the chip size: 0.4 * 2 = 0.8. Each position below is a
				// multiple of it, so 2.5 * 0.8 puts a row at y = 2.0.
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				float fStoneSize = fChipSize * 1.0f;

				// The bottom wall row sits at y = -0.8 across x = -1.6 to 1.6, under the single
				// tile at (0, 0.8).
				float posY = 0.0f + -1.0f * fChipPosSize;
				Wall_Create(0.0f - 2.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f - 1.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 0.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 1.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 2.0f * fChipPosSize, posY, fChipSize);

				posY = 0.0f + 1.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f + 0.0f * fChipPosSize, posY, fChipSize, 2, 6);

				// The walls at y = 2.0 leave an opening between x = -1.6 and 1.6, and the pair at
				// y = 4.0 sits at x = ±0.8.
				posY = 0.0f + 2.5f * fChipPosSize;
				Wall_Create(0.0f - 4.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f - 3.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f - 2.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 2.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 3.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 4.0f * fChipPosSize, posY, fChipSize);

				posY = 0.0f + 5.0f * fChipPosSize;
				Wall_Create(0.0f - 1.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 1.0f * fChipPosSize, posY, fChipSize);

				// Two rows of six tiles at y = 5.6 and 6.8 sit on odd multiples of the spacing, x
				// = ±0.8, ±2.4 and ±4.0.
				posY = 0.0f + 7.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 5.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f - 3.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f - 1.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f + 1.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f + 3.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f + 5.0f * fChipPosSize, posY, fChipSize, 2, 6);

				posY = 0.0f + 8.5f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 5.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f - 3.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f - 1.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f + 1.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f + 3.0f * fChipPosSize, posY, fChipSize, 2, 6);
				Setup_Block_Tile(55, 0.0f + 5.0f * fChipPosSize, posY, fChipSize, 2, 6);
			}

			// Stage 18 builds a widening V of tiles with step 0, widening from (0, 0) to x = ±4.0,
			// with walls inside it and four stones above.
			Count += 1;
			if(nStageNo == (Count + 0))
			{
				float fChipSize = 0.4f;
				float fChipPosSize = fChipSize * 2.0f;
				// The stones here are 0.4 * 1.5 = 0.6.
				float fStoneSize = fChipSize * 1.5f;

				// Row k of the V sits at y = 0.8 * k, with its outer tiles at x = ±0.8 * k. For
				// example, row 3 is at y = 2.4 with outer tiles at ±2.4.
				float posY = 0.0f + 0.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 0.0f * fChipPosSize, posY, fChipSize, 2, 0);

				posY = 0.0f + 1.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 1.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 1.0f * fChipPosSize, posY, fChipSize, 2, 0);

				posY = 0.0f + 2.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 2.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 2.0f * fChipPosSize, posY, fChipSize, 2, 0);
				// Walls placed inside the V, such as this one at (0, 1.6), share the grid with the
				// tiles.
				Wall_Create(0.0f + 0.0f * fChipPosSize, posY, fChipSize);

				posY = 0.0f + 3.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 3.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 3.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f - 0.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Wall_Create(0.0f - 2.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 2.0f * fChipPosSize, posY, fChipSize);

				posY = 0.0f + 4.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 4.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 4.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f - 1.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 1.0f * fChipPosSize, posY, fChipSize, 2, 0);

				posY = 0.0f + 5.0f * fChipPosSize;
				Setup_Block_Tile(55, 0.0f - 5.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 5.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f - 2.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Setup_Block_Tile(55, 0.0f + 2.0f * fChipPosSize, posY, fChipSize, 2, 0);
				Wall_Create(0.0f - 4.0f * fChipPosSize, posY, fChipSize);
				Wall_Create(0.0f + 4.0f * fChipPosSize, posY, fChipSize);

				posY = 0.0f + 7.0f * fChipPosSize;
				// The four stones sit above the V at y = 5.6 and 6.4, at x = ±3.2 and ±1.6.
				Stone_Create(0.0f + 4.0f * fChipPosSize, posY, fStoneSize);
				Stone_Create(0.0f - 4.0f * fChipPosSize, posY, fStoneSize);

				posY = 0.0f + 8.0f * fChipPosSize;
				Stone_Create(0.0f + 2.0f * fChipPosSize, posY, fStoneSize);
				Stone_Create(0.0f - 2.0f * fChipPosSize, posY, fStoneSize);
			}

			Count += 1;
			// This range covers stage 19 alone. It loads the set a images into slots 55 to 57 and
			// leaves slots 58 and 59 as they were.
			if(nStageNo >= (Count + 0) && nStageNo <= (Count + 0))
			{
				GameUtyOpenGL.SetupTexture(55, R.drawable.tex_bb_block_a_00);
				GameUtyOpenGL.SetupTexture(56, R.drawable.tex_bb_block_a_01);
				GameUtyOpenGL.SetupTexture(57, R.drawable.tex_bb_block_a_02);

				GameUtyOpenGL.Texture_Update(55);
				GameUtyOpenGL.Texture_Update(56);
				GameUtyOpenGL.Texture_Update(57);
			}
			
			// Stage 19 places 23 Setup_Block_Move_Yure1 bars with life 5, so every block wobbles
			// on the nine-second loop after its entry.
			if(nStageNo == (Count + 0))
			{
				// Each block takes five hits instead of the default 1.
				int EnemyLife = 5;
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
				// The six bars from x = -4 to 4 have steps 3 to 8, so the outer right bar waits
				// 560 ms.
				Setup_Block_Move_Yure1(56, -4.0f, 4.5f, 0, EnemyLife, 3);
				Setup_Block_Move_Yure1(56, -3.0f, 5.0f, 0, EnemyLife, 4);
				Setup_Block_Move_Yure1(56, -2.0f, 4.5f, 0, EnemyLife, 5);
				Setup_Block_Move_Yure1(56,  2.0f, 4.5f, 0, EnemyLife, 6);
				Setup_Block_Move_Yure1(56,  3.0f, 5.0f, 0, EnemyLife, 7);
				Setup_Block_Move_Yure1(56,  4.0f, 4.5f, 0, EnemyLife, 8);
			}

			Count += 1;
			// Any stage number from 20 upward has no layout. The achievement counter is raised by
			// 1, the scene change to the score screen is requested, and the method returns without
			// building blocks.
			if(nStageNo >= (Count + 0))
			{
				Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_cleared_the_world_stage, 1);
				Global.m_Game.SetStageChangeNo(Global.SCENE_SCORE);
				// Returning here means no tables are filled for this call, since Enemy_InitTbl and
				// Object_InitTbl have already run and no block follows.
				return;
			}
		}

		// Wave level 1 is handled after the layout, so it does not reset any tables or rebind
		// textures.
		if(WaveLV == 1)
		{
			// The ball is placed at (0, -2), below every layout's lowest block row except the
			// stage 13 row at y = -1 and the stage 17 wall row at y = -0.8.
			RealtimeJob_Act_BallOnStage(0.0f, -2.0f);
		}
	}
}
