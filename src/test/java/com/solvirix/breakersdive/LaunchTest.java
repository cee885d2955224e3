/*
 * Each test starts the game through GameHost. With fresh=true, Data.dat is deleted first, so the
 * first test checks the starting progress, and the second test reads back the file that an earlier
 * instance wrote.
 */
package com.solvirix.breakersdive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.solvirix.Libs.Adslib.GameAdsGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch, and the saved progress loaded at launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsModeSelectWithBannerBelow() {
		GameHost host = new GameHost(true);
		Game game = GameHost.game();
		assertEquals(Global.SCENE_MODE_SELECT, game.m_NowScene.m_nSceneCode);
		View panels = GameHost.find(game.m_LayoutMgr.m_Layout, ViewModeSelect.class);
		View banner = GameHost.find(game.m_LayoutMgr.m_Layout, AdView.class);
		assertNotNull(panels);
		// The banner sits directly under the mode panels, has the height the ads library computed,
		// and ends at the window's bottom edge.
		assertEquals(panels.getBottom(), banner.getTop());
		assertEquals(GameAdsGlobal.ADS_HEIGHT, banner.getHeight());
		assertEquals(host.window().getHeight(), banner.getBottom());
		// Starting progress: 1000 jewels and the blocks from stages 0 and 10 open, while the block
		// from 20 still has to be bought.
		assertEquals(1000, game.m_DataPlayer.m_nJewelCount);
		assertTrue(game.m_DataPlayer.IsOpenStage(0));
		assertTrue(game.m_DataPlayer.IsOpenStage(10));
		assertFalse(game.m_DataPlayer.IsOpenStage(20));
		assertNotNull(game.m_BillingService.m_Service);
		assertTrue(host.activity.isSignedIn());
	}

	@Test
	public void secondLaunchLoadsWhatTheFirstSaved() {
		GameHost first = new GameHost(true);
		GameHost.game().m_DataPlayer.m_Opt_MultiTouch = false;
		// Changing scene writes the save file, the same step MenuTest's restore test takes before
		// it relaunches.
		GameHost.game().ChangeScene(Global.SCENE_MODE_SELECT);
		first.controller.pause().stop().destroy();

		// fresh=false keeps Data.dat, so this instance loads it instead of starting over.
		new GameHost(false);
		assertFalse(GameHost.game().m_DataPlayer.m_Opt_MultiTouch);
	}
}
