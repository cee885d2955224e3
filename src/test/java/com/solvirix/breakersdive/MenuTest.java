/*
 * Drives the menu screens through touches sent to the window by a GameHost started from a fresh
 * save, and reads the results from the player data and from the shown sprites. A relaunch destroys
 * the activity and starts a new host on the same save file, which shows what persisted. The window
 * point (240, 400) is where the centred panel is tapped. A drag from x 300 to x 100 moves the mode
 * select row one step up, and the reverse drag moves it one step down.
 */
package com.solvirix.breakersdive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solvirix.breakersdive.GameHost.item;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu screens: mode select, settings, score screen, stage select, progress. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Each test gets a new host with fresh=true: the slide is at 2, there are 1000 jewels, and
	 * flash, laser and long are equipped in that order.
	 */
	private GameHost host = new GameHost(true);

	private Game game() {
		return GameHost.game();
	}

	private DataPlayer player() {
		return game().m_DataPlayer;
	}

	/** Slides the mode select row with drags until the panel of that step is in the centre. */
	private void slideTo(int step) {
		// Each pass must change the step, so a slide that stops moving fails the assertion instead
		// of looping forever.
		while (player().m_nSelectStageSlide != step) {
			int before = player().m_nSelectStageSlide;
			if (before < step) host.drag(300, 300, 100, 300);
			else host.drag(100, 300, 300, 300);
			// This is the same 600 ms after which the centred panel is checked at x 240 below.
			host.waitMs(600);
			assertTrue(player().m_nSelectStageSlide != before);
		}
	}

	private void relaunch() {
		// The controller tears down the old activity before the new host opens the same save file,
		// which fresh=false leaves in place.
		host.controller.pause().stop().destroy();
		host = new GameHost(false);
	}

	private void dragMenu(CSprite sprite, float x, float y) {
		float[] p = host.onScreen(sprite);
		// The target y is given relative to the scene's view, so adding that view's top turns it
		// into a window point like p.
		float top = game().m_NowScene.GetViewBase().getTop();
		host.drag(p[0], p[1], x, top + y);
		host.waitMs(300);
	}

	@Test
	public void modeSelectSlidesOneStepAndRemembersIt() {
		assertEquals(2, player().m_nSelectStageSlide);
		// One drag moves the slide exactly one step.
		host.drag(300, 300, 100, 300);
		assertEquals(3, player().m_nSelectStageSlide);
		slideTo(0);
		// At step 0, and likewise at step 9, a further drag toward that end leaves the step
		// unchanged.
		host.drag(100, 300, 300, 300);
		assertEquals(0, player().m_nSelectStageSlide);
		slideTo(9);
		host.drag(300, 300, 100, 300);
		assertEquals(9, player().m_nSelectStageSlide);
		host.waitMs(600);
		assertEquals(240f, item(ViewModeSelect.STAGE_SEL_PR_02).m_Sx, 1f);

		slideTo(1);
		// Step 1 centres the settings panel. Opening that scene also saves the step, so it is
		// still 1 after the relaunch.
		host.tap(240, 400);	// settings panel
		assertEquals(Global.SCENE_SETTINGS, game().m_NowScene.m_nSceneCode);
		relaunch();
		assertEquals(1, player().m_nSelectStageSlide);
		assertEquals(240f, item(ViewModeSelect.MODE_SETTINGS).m_Sx, 1f);
	}

	@Test
	public void optionIconsSwitchAndAreSaved() {
		// tapMenu runs a frame first. Once tapped, the sound-off icon is no longer among the
		// enabled sprites.
		host.tapMenu(item(ViewModeSelect.OPT_SOUND_OFF));
		assertFalse(player().m_Opt_Sound);
		assertNull(item(ViewModeSelect.OPT_SOUND_OFF));
		host.tapMenu(item(ViewModeSelect.OPT_MULTI_OFF));
		assertFalse(player().m_Opt_MultiTouch);
		relaunch();
		assertFalse(player().m_Opt_Sound);
		assertFalse(player().m_Opt_MultiTouch);
		host.tapMenu(item(ViewModeSelect.OPT_SOUND_ON));
		assertTrue(player().m_Opt_Sound);
	}

	@Test
	public void lockedBlockIsBoughtWithEnoughJewelsOnly() {
		slideTo(4);
		CSprite panel = item(ViewModeSelect.MODE_STAGE_C);
		// The lock sheet is the last sprite chained to the panel and is numbered BUY_STAGE_TOP
		// plus the block's first stage. Its position is relative to the panel, so the panel is
		// passed as a parent. The purchase leaves 1000 - 750 = 250 jewels.
		CSprite sheet = panel.m_nSpriteChain.get(panel.m_nSpriteChain.size() - 1);
		assertEquals(ViewModeSelect.BUY_STAGE_TOP + 20, sheet.m_nItemNo);
		host.tapMenu(sheet, panel);
		assertTrue(player().IsOpenStage(20));
		assertEquals(250, player().m_nJewelCount);

		slideTo(5);	// Stage D costs 1500
		panel = item(ViewModeSelect.MODE_STAGE_D);
		sheet = panel.m_nSpriteChain.get(panel.m_nSpriteChain.size() - 1);
		// With 250 jewels against a price of 1500, the sheet is not a hit target, so the tap
		// changes neither the stage nor the jewels.
		assertFalse(sheet.IsHitTarget());
		host.tapMenu(sheet, panel);
		assertFalse(player().IsOpenStage(30));
		assertEquals(250, player().m_nJewelCount);
	}

	private Intent tapCentreForActivity() {
		host.tap(240, 400);
		// Robolectric records the started Intent instead of launching it.
		return shadowOf(host.activity).getNextStartedActivity();
	}

	@Test
	public void panelsOpenStorePagesAndPlayGamesScreens() {
		// Steps 0 and 9 open two different store pages, and steps 7 and 8 open the leaderboard and
		// achievement screens.
		slideTo(0);
		Intent pr1 = tapCentreForActivity();
		assertEquals(Intent.ACTION_VIEW, pr1.getAction());
		assertTrue(pr1.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));
		slideTo(7);
		assertEquals(Games.ACTION_LEADERBOARDS, tapCentreForActivity().getAction());
		slideTo(8);
		assertEquals(Games.ACTION_ACHIEVEMENTS, tapCentreForActivity().getAction());
		slideTo(9);
		Intent pr2 = tapCentreForActivity();
		assertEquals(Intent.ACTION_VIEW, pr2.getAction());
		assertFalse(pr1.getData().equals(pr2.getData()));
	}

	private ViewSettings settings() {
		return (ViewSettings) game().m_NowScene.GetViewBase();
	}

	@Test
	public void settingsEquipGetAndUpgrade() {
		slideTo(1);
		host.tap(240, 400);
		ViewSettings view = settings();
		CSprite laser = item(DataPowup.TYPE_LASER);
		// Seat 0 gives the row's y. The x of index 2 is the third cell, which is free once laser
		// has been taken off.
		CSprite seat = view.m_PowupListEquip.get(0);
		float seatY = seat.m_Sy, emptyCell = view.m_PowupListEquip.get(2).m_Sx;

		dragMenu(laser, 240, 650);	// off the seat: unequipped
		assertEquals(Arrays.asList(DataPowup.TYPE_FLASH, DataPowup.TYPE_LONG), player().m_EquipPowup);
		dragMenu(laser, emptyCell, seatY);	// onto the free cell: equipped
		assertEquals(Arrays.asList(DataPowup.TYPE_FLASH, DataPowup.TYPE_LONG, DataPowup.TYPE_LASER), player().m_EquipPowup);

		CSprite bomb = item(DataPowup.TYPE_BOMB);
		float bombX = bomb.m_Sx, bombY = bomb.m_Sy;
		// Bomb is not owned yet, so a drop next to the free cell leaves three equipped and puts
		// the sprite back at its exact start.
		dragMenu(bomb, emptyCell + 41, seatY);	// not owned: snaps back
		assertEquals(3, player().m_EquipPowup.size());
		assertEquals(bombX, bomb.m_Sx, 0f);
		assertEquals(bombY, bomb.m_Sy, 0f);

		// Reading the level-1 price from the data keeps the jewel check at 1000 minus that cost,
		// whatever the table holds.
		int cost = game().m_DataPowup.FindRecord(DataPowup.TYPE_BOMB, 1).m_UpdateJewel;
		host.tapMenu(item(ViewSettings.BTN_ITEM_GET));	// the info panel shows the bomb since its release
		assertEquals(1, player().Powup_GetLV(DataPowup.TYPE_BOMB));
		assertEquals(1000 - cost, player().m_nJewelCount);
		// With three already equipped, a fourth drop is refused even for an item that is owned.
		dragMenu(bomb, view.m_PowupListEquip.get(1).m_Sx + 41, seatY);	// a fourth: refused
		assertFalse(player().Powup_IsEquip(DataPowup.TYPE_BOMB));

		dragMenu(laser, 240, 650);
		dragMenu(laser, laser.m_Sx, laser.m_Sy);	// released in place: the info panel shows the laser
		CSprite upgrade = item(ViewSettings.BTN_ITEM_UPGRADE);
		assertFalse(upgrade.IsHitTarget());	// level 2 costs more than is left
		// The refused upgrade leaves laser at level 1 and the jewels unchanged.
		host.tapMenu(upgrade);
		assertEquals(1, player().Powup_GetLV(DataPowup.TYPE_LASER));
		assertEquals(1000 - cost, player().m_nJewelCount);

		host.tapMenu(item(ViewSettings.BTN_BUY_JEWEL));
		assertEquals(Global.SCENE_SHOP, game().m_NowScene.m_nSceneCode);
		// The shop is left through ChangeScene, then the settings back button returns to mode
		// select.
		game().ChangeScene(Global.SCENE_SETTINGS);
		host.tapMenu(item(Global.MENU_BACK));
		assertEquals(Global.SCENE_MODE_SELECT, game().m_NowScene.m_nSceneCode);
	}

	@Test
	public void scoreScreenSendsScoreAndAchievements() {
		// At the starting step 2, the centre panel starts Stage A. The score and chain are then
		// set directly, before the score scene reads them.
		host.tap(240, 400);	// Stage A
		player().m_nDispPlayScore = 60000;
		player().m_nPlayChainCount = 7;
		game().ChangeScene(Global.SCENE_SCORE);
		GoogleApiClient games = host.activity.getApiClient();
		String a = "ACH_";
		// A score of 60000 passes the 20000 and 50000 thresholds but not 100000, and the chain of
		// 7 is sent as an increment.
		assertEquals(Long.valueOf(60000), games.scores.get("LB_CRYSTAL_STAGE"));
		assertTrue(games.unlocked.containsAll(List.of(a + "BEGINNER", a + "20000_PT_OVER", a + "50000_PT_OVER")));
		assertFalse(games.unlocked.contains(a + "100000_PT_OVER"));
		assertEquals(Integer.valueOf(7), games.increments.get(a + "CHAIN_MASTER"));

		host.tapMenu(item(0));	// Next
		assertEquals(Global.SCENE_MODE_SELECT, game().m_NowScene.m_nSceneCode);
	}

	@Test
	public void stageSelectShowsThePanels() {
		// The stage select scene reuses ViewModeSelect, and a frame lays it out before its panel
		// is looked up.
		game().ChangeScene(Global.SCENE_STAGE_SELECT);
		host.frames(1);
		assertTrue(game().m_NowScene.GetViewBase() instanceof ViewModeSelect);
		host.tapMenu(item(ViewModeSelect.MODE_STAGE_A));
		assertEquals(Global.SCENE_PLAY, game().m_NowScene.m_nSceneCode);
	}

	@Test
	public void progressIsSavedOnSceneChangeAndRestored() {
		// Changes are made directly in the player data, and a scene change writes them. Each one
		// comes back after the relaunch, including the order of the equipment.
		player().m_nJewelCount = 4321;
		player().SetOpenStage(20, true);
		player().Powup_SetLV(DataPowup.TYPE_MAGNET, 2);
		player().m_EquipPowup.remove(0);
		player().m_Opt_Sound = false;
		game().ChangeScene(Global.SCENE_SETTINGS);
		relaunch();
		assertEquals(4321, player().m_nJewelCount);
		assertTrue(player().IsOpenStage(20));
		assertEquals(2, player().Powup_GetLV(DataPowup.TYPE_MAGNET));
		assertEquals(Arrays.asList(DataPowup.TYPE_LASER, DataPowup.TYPE_LONG), player().m_EquipPowup);
		assertFalse(player().m_Opt_Sound);
	}

	@Test
	public void stagePricesAndTheWorldCupRule() {
		// Block prices are 1000 for stage 10, 750 for 20, 1500 for 30 and 3000 for 90. Stage 90
		// reports open only once stages 0 through 39 are all open, and DATA_STAGE_MAX never
		// reports open.
		DataPlayer p = player();
		assertEquals(750, p.GetBuyStageJewels(20));
		assertEquals(1500, p.GetBuyStageJewels(30));
		assertEquals(3000, p.GetBuyStageJewels(90));
		assertEquals(1000, p.GetBuyStageJewels(10));
		for (int i = 0; i < 39; i++) p.SetOpenStage(i, true);
		assertFalse(p.IsOpenStage(90));
		p.SetOpenStage(39, true);
		assertTrue(p.IsOpenStage(90));
		assertFalse(p.IsOpenStage(DataPlayer.DATA_STAGE_MAX));
	}

	@Test
	public void equipLimitAndPlayerCodeLetters() {
		DataPlayer p = player();
		// Three are already equipped, so adding magnet leaves the list at three.
		p.AddEquipPowup(DataPowup.TYPE_MAGNET);
		assertEquals(3, p.m_EquipPowup.size());
		Set<Character> letters = new HashSet<>();
		// Across 300 random codes, more than ten first letters must appear. The last code must
		// have the form letter, four digits, letter, four digits, letter, two to four digits, for
		// example A1234B5678C90.
		for (int i = 0; i < 300; i++) {
			p.SetRandomPlayerName();
			letters.add(p.m_PlayerCode.charAt(0));
		}
		assertTrue(letters.size() > 10);
		assertTrue(p.m_PlayerCode.matches("[A-Z][0-9]{4}[A-Z][0-9]{4}[A-Z][0-9]{2,4}"));
	}
}
