/*
 * Drives the whole game through a GameHost: screen taps and drags pick a mode, frames are stepped
 * until a ball, sprite or scene shows up, and the test then reads Box2D bodies, the enemy table,
 * player data and the sound manager's media players. Every wait helper polls one frame at a time
 * up to a cap and then asserts, so a stuck scene fails instead of hanging. Two tests leave play:
 * one checks the global lock from a second thread, one checks the look-at matrix and hit tests on
 * camera-linked sprites.
 */
package com.solvirix.breakersdive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.solvirix.pz001.OpenGL.GLMatrix;
import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.box2d.BodyInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Play: stage sets, miss and retry, pause and quit, power-ups, music. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Field initialisers run top to bottom, so the game and its player are fetched only after the
	 * host has been built; JUnit makes a new instance, and so a new host, for each test.
	 */
	private final GameHost host = new GameHost(true);
	private final Game game = GameHost.game();
	private final DataPlayer player = game.m_DataPlayer;

	private Stage_Base stage() {
		return game.m_NowStage;
	}

	/** Taps the panel that the mode select row shows in its centre. */
	private void tapCentrePanel() {
		// On a fresh game the panel at this point starts Stage_A, as the first test asserts.
		host.tap(240, 400);
	}

	private void waitForBall() {
		// The assert after the capped wait fails the test here, before a later get(0) in ball()
		// can throw on an empty list.
		for (int i = 0; i < 300 && stage().m_MyBallObjIdxArray.isEmpty(); i++) host.frames(1);
		assertFalse(stage().m_MyBallObjIdxArray.isEmpty());
	}

	private BodyInfo body(int id) {
		return game.m_Box2D.GetBodyInfo(new BodyInfo(), id);
	}

	private BodyInfo ball() {
		// Precondition: waitForBall has run, because get(0) throws when the stage has no ball.
		return body(stage().m_MyBallObjIdxArray.get(0).m_Box2D_ObjID);
	}

	private int aliveBlocks() {
		int n = 0;
		for (int i = 0; i < game.m_nEnemyCount; i++) {
			// Null slots in the first m_nEnemyCount entries are skipped rather than counted.
			if (game.m_EnemyTbl[i] != null && game.m_EnemyTbl[i].IsAlive()) n++;
		}
		return n;
	}

	/** Every block takes hits through its own damage path until it is down. */
	private void clearBlocks() {
		for (int i = 0; i < game.m_nEnemyCount; i++) {
			CSpriteBox2D_Enemy e = game.m_EnemyTbl[i];
			// Damage equal to the remaining life downs each block through SetDamage, the same path
			// the game uses, so stage-clear logic runs as in play.
			if (e != null && e.IsAlive()) e.SetDamage(e.m_nLife, false);
		}
	}

	private CSprite sprite(int texNo) {
		for (CSprite s : game.m_SpriteMgr.m_SpriteArray) {
			// A sprite marked for deletion can still sit in the array, so it is skipped; the first
			// live match wins.
			if (s.m_nTexNo == texNo && !s.m_bDelete) return s;
		}
		return null;
	}

	private CSprite waitForSprite(int texNo) {
		for (int i = 0; i < 600 && sprite(texNo) == null; i++) host.frames(1);
		assertNotNull("sprite " + texNo, sprite(texNo));
		host.waitMs(400);	// a banner flies in from a random place first
		return sprite(texNo);
	}

	private void waitForScene(int scene) {
		for (int i = 0; i < 600 && game.m_NowScene.m_nSceneCode != scene; i++) host.frames(1);
		assertEquals(scene, game.m_NowScene.m_nSceneCode);
	}

	private void moveBarTo(float worldX) {
		// Keeping the bar's own world y means the touch only moves it sideways; one ACTION_DOWN is
		// enough, as the first test sees x reach 3 within 0.01.
		float[] p = host.worldToScreen(worldX, body(stage().m_nPlayerBarObjIdx).y);
		host.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
	}

	/** One frame with the bar a little off the ball's centre, so the ball bounces up at an angle. */
	private void followBall() {
		float[] p = host.worldToScreen(ball().x + 0.4f, body(stage().m_nPlayerBarObjIdx).y);
		host.touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
	}

	@Test
	public void stageAPlaysAndAClearStartsTheNextStage() {
		tapCentrePanel();
		assertEquals(Global.SCENE_PLAY, game.m_NowScene.m_nSceneCode);
		assertTrue(stage() instanceof Stage_A);
		assertTrue(aliveBlocks() > 0);
		waitForBall();

		moveBarTo(3f);
		assertEquals(3f, body(stage().m_nPlayerBarObjIdx).x, 0.01f);
		// Up to 3000 frames of play; stops as soon as any hit scores.
		for (int f = 0; f < 3000 && player.m_nPlayScore == 0; f++) followBall();
		assertTrue(player.m_nPlayScore > 0);

		clearBlocks();
		// m_nStageNo counts from 0, so clearing the first stage moves it to 1 and opens stage 1;
		// five frames later the new stage's blocks are alive.
		for (int i = 0; i < 300 && player.m_nStageNo == 0; i++) host.frames(1);
		assertEquals(1, player.m_nStageNo);
		assertTrue(player.IsOpenStage(1));
		host.frames(5);
		assertTrue(aliveBlocks() > 0);
	}

	@Test
	public void missRetriesWithOneBallLessUntilGameOver() {
		tapCentrePanel();
		waitForBall();
		moveBarTo(-5f);
		// With the bar at x = -5 the ball is missed; stock starts at 2, and each tap on the
		// texture 6 sprite spends one and serves a new ball, 2 to 1, then 1 to 0.
		for (int stock = 2; stock > 0; stock--) {
			CSprite miss = waitForSprite(6);
			assertEquals(stock, player.m_nBallStock);
			host.tapSprite(miss);
			assertEquals(stock - 1, player.m_nBallStock);
			assertFalse(stage().m_MyBallObjIdxArray.isEmpty());
		}
		// With no stock left the texture 7 sprite appears, and tapping it leads to the score
		// scene.
		assertTrue(sprite(8) == null || sprite(8).m_bDelete);
		host.tapSprite(waitForSprite(7));
		waitForScene(Global.SCENE_SCORE);
	}

	@Test
	public void pauseStopsPhysicsAndQuitGoesToTheScore() {
		tapCentrePanel();
		waitForBall();
		host.frames(10);
		// Tapping the texture 10 sprite toggles pause: the ball's y must stay exactly equal (delta
		// 0) over 30 paused frames and change after the second tap.
		CSprite pause = sprite(10);
		host.tapSprite(pause);
		float y = ball().y;
		host.frames(30);
		assertEquals(y, ball().y, 0f);
		host.tapSprite(pause);
		host.frames(10);
		assertTrue(ball().y != y);

		host.tapSprite(sprite(9));
		waitForScene(Global.SCENE_SCORE);
	}

	@Test
	public void otherSetsBuildPlayAndEndOnTheScoreScreen() {
		player.SetOpenStage(20, true);
		player.SetOpenStage(30, true);
		for (int i = 0; i < 40; i++) player.SetOpenStage(i, true);	// all standard stages: score attack opens
		// last holds each set's final stage number; putting m_nStageNo there before clearing makes
		// the clear end the set on the score screen instead of opening a next stage.
		Class<?>[] stages = {Stage_B.class, Stage_C.class, Stage_D.class, Stage_SA_A.class};
		int[] last = {19, 29, 39, 19};
		for (int i = 0; i < stages.length; i++) {
			game.ChangeScene(Global.SCENE_MODE_SELECT);
			host.frames(1);
			// One drag per pass must reach mode i + 1, so the test relies on the row reopening
			// where it was left.
			host.drag(300, 400, 100, 400);	// one panel to the right
			host.waitMs(600);
			tapCentrePanel();
			assertEquals(i + 1, player.m_nPlayMode);
			assertTrue(stages[i].isInstance(stage()));
			assertTrue(aliveBlocks() > 0);
			waitForBall();
			player.m_nStageNo = last[i];
			clearBlocks();
			waitForScene(Global.SCENE_SCORE);
		}
	}

	private int barWidth() {
		// Width is doubled and scaled by 100: a width of 1.25 gives 250, and the long power-up's
		// Pow of 150 gives 250 × 150 / 100 = 375.
		return Math.round(body(stage().m_nPlayerBarObjIdx).width * 2 * 100);
	}

	private CSpriteChip button(int type) {
		for (CSpriteChip s : game.m_PowupMgr.m_SpriteChipArray) {
			// First chip with that item number, or null when that power-up isn't equipped.
			if (s.GetItemNo() == type) return s;
		}
		return null;
	}

	@Test
	public void powerUpButtonsSpendAUseAndAct() {
		tapCentrePanel();
		waitForBall();
		assertEquals(3, game.m_PowupMgr.m_SpriteChipArray.size());

		// The tap spends the single use; after m_Time × 16 ms plus a 500 ms margin the bar is back
		// to 250.
		host.tapSprite(button(DataPowup.TYPE_LONG));
		assertEquals(0, game.m_PowupMgr.GetTypeInfo(DataPowup.TYPE_LONG).m_TypePowup.m_UseCounts);
		host.frames(20);
		assertEquals(375, barWidth());
		host.waitMs(game.m_PowupMgr.GetTypeInfo(DataPowup.TYPE_LONG).m_TypePowup.m_Time * 16 + 500);
		assertEquals(250, barWidth());

		host.tapSprite(button(DataPowup.TYPE_LASER));
		// After the laser no live block reports a contact.
		for (int i = 0; i < game.m_nEnemyCount; i++) {
			if (game.m_EnemyTbl[i].IsAlive()) assertFalse(game.m_EnemyTbl[i].IsContact());
		}

		// Lives are taken before the flash; every block that had life must lose exactly one, and
		// blocks already at 0 are not checked.
		int[] life = new int[game.m_nEnemyCount];
		for (int i = 0; i < life.length; i++) life[i] = game.m_EnemyTbl[i].m_nLife;
		host.tapSprite(button(DataPowup.TYPE_FLASH));
		for (int i = 0; i < life.length; i++) {
			if (life[i] > 0) assertEquals(life[i] - 1, game.m_EnemyTbl[i].m_nLife);
		}
	}

	@Test
	public void knightAndJokerChangeScoringAndCostStock() {
		// With only knight and joker equipped, play starts with 0 stock; chain score is the
		// knight's Pow × 30 / 100 in integer math, so a Pow of 150 would give 45.
		player.Powup_SetLV(DataPowup.TYPE_KNIGHT, 2);
		player.Powup_SetLV(DataPowup.TYPE_JOKER, 1);
		player.m_EquipPowup.clear();
		player.AddEquipPowup(DataPowup.TYPE_KNIGHT);
		player.AddEquipPowup(DataPowup.TYPE_JOKER);
		tapCentrePanel();
		assertEquals(0, player.m_nBallStock);
		assertEquals(game.m_DataPowup.FindRecord(DataPowup.TYPE_JOKER, 1).m_Pow, player.GetScore_Block());
		assertEquals(game.m_DataPowup.FindRecord(DataPowup.TYPE_KNIGHT, 2).m_Pow * 30 / 100, player.GetScore_Chain());
	}

	private MediaPlayer[] players() throws Exception {
		// The sound manager's private player array, indexed by sound id, is read by reflection.
		Field f = GameSoundMgr.class.getDeclaredField("m_MediaPlayer");
		f.setAccessible(true);
		return (MediaPlayer[]) f.get(game.m_SoundMgr);
	}

	private MediaPlayer bgm() throws Exception {
		return players()[Global.SNDID_BGM_PLAY_00];
	}

	@Test
	public void musicPlaysDuringPlayAndPausesInTheBackground() throws Exception {
		assertFalse(bgm().isPlaying());
		tapCentrePanel();
		assertTrue(bgm().isPlaying());
		// Each lifecycle step must be matched by the music: stopped in the background, playing
		// again after restart and resume, paused while partly covered.
		host.controller.pause().stop();	// in the background
		assertFalse(bgm().isPlaying());
		host.controller.restart().resume();	// back again
		assertTrue(bgm().isPlaying());
		host.controller.pause();	// partly covered
		assertFalse(bgm().isPlaying());
		host.controller.resume();
		assertTrue(bgm().isPlaying());
		host.tapSprite(sprite(9));
		waitForScene(Global.SCENE_SCORE);
		assertFalse(bgm().isPlaying());
	}

	@Test
	public void closingDuringPlayReleasesEverySound() throws Exception {
		tapCentrePanel();
		// The copy keeps the players to check even if the manager's slots change during destroy;
		// every loaded player must end in the END state.
		MediaPlayer[] loaded = players().clone();
		host.controller.pause().stop().destroy();
		for (MediaPlayer p : loaded) {
			if (p != null) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		}
	}

	@Test
	public void musicPlaysThroughAMinuteOfPlayInLessThanAMinute() throws Exception {
		tapCentrePanel();
		waitForBall();
		long start = System.currentTimeMillis();
		// Steps 61 s of game time, one followBall per FRAME_MS, failing once wall time reaches 60
		// s; following the ball keeps play and its music going.
		for (int t = 0; t < 61_000; t += GameHost.FRAME_MS) {
			followBall();
			assertTrue("the host fell behind the game", System.currentTimeMillis() - start < 60_000);
		}
		assertEquals(Global.SCENE_PLAY, game.m_NowScene.m_nSceneCode);
		assertTrue(bgm().isPlaying());
	}

	@Test
	public void hitsScoreChainsAndJewelsAreCreditedOnce() {
		tapCentrePanel();
		waitForBall();
		int score = player.m_nPlayScore;
		CSpriteBox2D_Enemy[] hit = new CSpriteBox2D_Enemy[5];
		// The first five live blocks in table order; the loop needs at least five alive.
		for (int i = 0, n = 0; n < 5; i++) {
			if (game.m_EnemyTbl[i].IsAlive()) hit[n++] = game.m_EnemyTbl[i];
		}
		int life = hit[0].m_nLife;
		// Bonus is chain position × 30 from the second hit on: the first hit adds 0, the second
		// and third add 60 and 90.
		hit[0].SetDamage(1, true);
		assertEquals(life - 1, hit[0].m_nLife);
		assertEquals(0, player.m_nBonusScore);
		hit[1].SetDamage(1, true);
		hit[2].SetDamage(1, true);
		assertEquals(2 * 30 + 3 * 30, player.m_nBonusScore);
		hit[3].SetDamage(1, true);
		hit[4].SetDamage(1, true);	// the fifth hit in a chain gives 3 jewels
		assertTrue(player.m_nGetJewelCount >= 3);
		// Jewels won in play stay apart from the 1000 held until the score scene, where they are
		// added.
		assertEquals(1000, player.m_nJewelCount);
		player.BonusScoreToPlayScore();
		host.frames(2);
		int downs = 0;
		for (CSpriteBox2D_Enemy e : hit) if (!e.IsAlive()) downs++;
		// Moving the bonus adds (2 + 3 + 4 + 5) × 30 = 420, plus 100 for each of the five blocks
		// that went down.
		assertEquals(score + (2 + 3 + 4 + 5) * 30 + downs * 100, player.m_nPlayScore);

		int got = player.m_nGetJewelCount;
		host.tapSprite(sprite(9));
		waitForScene(Global.SCENE_SCORE);
		assertEquals(1000 + got, player.m_nJewelCount);
	}

	@Test
	public void aWaiterGoesOnOnceTheLockIsFreed() throws Exception {
		Global.Lock(true);
		// The waiter blocks in WaitLock while this thread holds the lock and must finish within 5
		// s of its release.
		Thread waiter = new Thread(Global::WaitLock);
		waiter.start();
		Thread.sleep(1000);	// long enough for the waiting loop to be compiled
		Global.Lock(false);
		waiter.join(5000);
		assertFalse(waiter.isAlive());
	}

	@Test
	public void viewMatrixAndCameraLinkedChildrenMeetWhatIsDrawn() {
		GLMatrix view = new GLMatrix();
		GLUty.SetMatrix_LookAt(view, 0, 5, 12, 0, 0, 0, 0, 1, 0);	// the eye 13 from the origin, off the z axis
		// m[12..14] is the translation column of the column-major matrix: the origin's place in
		// eye space, 13 straight ahead.
		assertEquals(0, view.m[12], 1e-4f);	// the origin sits straight ahead of the eye
		assertEquals(0, view.m[13], 1e-4f);
		assertEquals(-13, view.m[14], 1e-4f);

		// With the camera at (0, 15), the child is drawn at x 100 + 0 + 50 = 150 and y 100 + 15 +
		// 0 = 115, so a hit there finds it and a hit at y 100 misses.
		GLUty.SetCameraPos(0, 15, -1);
		CSprite parent = new CSprite(), child = new CSprite();
		parent.Setup(100, 100, 40, 40, -1);
		parent.SetCameraLink(true);
		child.Setup(50, 0, 20, 20, -1);
		parent.AddChainSprite(child);
		// on a Canvas the child is drawn at the parent's place plus the camera, plus its own place
		assertSame(child, parent.IsHit_ChainCheck(150, 115));
		assertNull(parent.IsHit_ChainCheck(150, 100));
		// Camera position is global, so it is set back to 0 to leave other tests unshifted.
		GLUty.SetCameraPos(0, 0, -1);
	}
}
