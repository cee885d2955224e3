/*
 * Builds pieces directly inside a game started from a fresh save: a menu strip, a shop list, an ad
 * banner view, message boxes and the ads manager. RecordingScene is set as the current scene so
 * that the events each piece raises can be checked. Taps go through GameHost and reach the views
 * through the window's own dispatch. The pixel checks draw views into bitmaps and compare colours
 * at fixed offsets.
 */
package com.solvirix.breakersdive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvirix.Libs.Adslib.GameAdsGlobal;
import com.solvirix.Libs.Adslib.GameAdsMgr;

import java.util.ArrayList;
import java.util.List;

import jp.ne.telrabex.ad.ISAtadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Parts that nothing in the app calls yet, each run inside the running game. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private final GameHost host = new GameHost(true);
	private final Game game = GameHost.game();

	/** A scene that records the events handed to it. */
	static class RecordingScene extends GameScene {
		/**
		 * The codes received, in the order they arrived.
		 */
		final List<Integer> menu = new ArrayList<>(), box = new ArrayList<>();

		@Override public void Setup() {}
		@Override public void MessageBoxEvent(int n) { box.add(n); }
		@Override public void MenuEvent(int n) { menu.add(n); }
		@Override public void SelectListView(int n) {}
	}

	private void tapAt(View v, float x, float y) {
		// Adds the view's left and top, which are relative to its parent, to get the point handed
		// to the window.
		host.tap(v.getLeft() + x, v.getTop() + y);
	}

	@Test
	public void menuStripCallsTheSceneForEnabledButtonsOnly() {
		RecordingScene scene = new RecordingScene();
		game.m_NowScene = scene;
		// Enabled buttons draw brown and disabled ones grey, sampled 12 pixels inside each
		// button's rect.
		ViewMenu menu = game.m_LayoutMgr.SetupMenu(300);
		menu.SetBtn("PLAY", 7);
		menu.SetBtn("OFF", 8, false);
		host.frames(1);
		assertTrue(game.m_LayoutMgr.m_Layout.indexOfChild(menu) >= 0);
		CMenuBtn on = menu.GetBtn(0), off = menu.GetBtn(1);
		Bitmap shot = host.screenshot();
		assertEquals(Color.rgb(107, 61, 2), shot.getPixel(menu.getLeft() + (int) on.m_Rect.left + 12, menu.getTop() + (int) on.m_Rect.top + 12));
		assertEquals(Color.rgb(128, 128, 128), shot.getPixel(menu.getLeft() + (int) off.m_Rect.left + 12, menu.getTop() + (int) off.m_Rect.top + 12));

		tapAt(menu, on.m_Rect.centerX(), on.m_Rect.centerY());
		assertEquals(List.of(7), scene.menu);
		// A tap on the disabled button adds nothing. A press on PLAY that is released at y 5,
		// outside the button, is not a click either.
		tapAt(menu, off.m_Rect.centerX(), off.m_Rect.centerY());
		host.touch(MotionEvent.ACTION_DOWN, menu.getLeft() + on.m_Rect.centerX(), menu.getTop() + on.m_Rect.centerY());
		host.touch(MotionEvent.ACTION_UP, menu.getLeft() + on.m_Rect.centerX(), menu.getTop() + 5);
		assertEquals(List.of(7), scene.menu);
	}

	@Test
	public void shopListShowsItsRows() {
		game.m_NowScene = new RecordingScene();	// a new scene starts from an empty layout
		ListView list = new ListView(host.activity);
		list.setAdapter(new ViewListAdapter_ShopArray());
		game.m_LayoutMgr.AddView_LastHeight(list, 0);
		host.frames(1);
		// Several rows are laid out, and the first one is MULTI BALL.
		assertTrue(list.getChildCount() > 1);
		ViewListItem_Shop row = (ViewListItem_Shop) list.getChildAt(0);
		assertEquals("MULTI BALL", row.m_Data.m_strName);
		Bitmap bmp = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bmp));
		int h = row.getHeight();
		// The icon's red is sampled 4 pixels from the left and a quarter of the way down. The name
		// is found by scanning the top third of the left half, right of the icon, for red and
		// green above 200 with blue below 100.
		assertEquals(Color.rgb(150, 40, 40), bmp.getPixel(4, h / 4 + 2));	// the icon
		boolean yellow = false;	// the name's text
		for (int x = h / 2 + 4; x < bmp.getWidth() / 2; x++) {
			for (int y = 0; y < h / 3; y++) {
				int c = bmp.getPixel(x, y);
				yellow |= Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 100;
			}
		}
		assertTrue(yellow);
	}

	private ISAtadView adView(Bundle meta) throws Exception {
		// The paused executor holds the fetch until runAll. The metadata is already in place by
		// then, and the next frame delivers the result.
		PausedExecutorService worker = new PausedExecutorService();	// the fetch runs on a thread of its own
		ShadowPausedAsyncTask.overrideExecutor(worker);
		// The view reads its settings from the app's manifest metadata, which is replaced on every
		// call.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(host.activity.getPackageName()).applicationInfo.metaData = meta;
		ISAtadView view = new ISAtadView(host.activity);
		host.activity.addContentView(view, new ViewGroup.LayoutParams(320, 50));	// on screen, as a banner is
		host.frames(1);
		view.start();
		worker.runAll();
		host.frames(1);
		return view;
	}

	private static Bundle meta(int frame, int refresh) {
		Bundle b = new Bundle();
		b.putString("IS_ATAD_ID", "ID42");
		b.putInt("IS_FRAME_NO", frame);
		b.putInt("IS_REFRESH", refresh);
		return b;
	}

	@Test
	public void adViewLoadsThePageBuiltFromItsMetaData() throws Exception {
		// A refresh of 30 is appended to the page address, and a refresh of 0 leaves it out. A
		// refresh of 19, or a frame number of 0, logs an error under that key and loads nothing.
		ISAtadView view = adView(meta(3, 30));
		assertEquals("http://labs.accesstrade.net/atad/at_adnw.php?pt=ID42&fn=3&ua=1&refresh=30",
				shadowOf(view).getLastLoadedUrl());
		view.end();
		assertTrue(shadowOf(view).wasDestroyCalled());

		assertEquals("http://labs.accesstrade.net/atad/at_adnw.php?pt=ID42&fn=3&ua=1",
				shadowOf(adView(meta(3, 0))).getLastLoadedUrl());
		// Cleared so that the first IS_REFRESH entry comes from this view.
		ShadowLog.clear();
		assertNull(shadowOf(adView(meta(3, 19))).getLastLoadedUrl());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("IS_REFRESH").get(0).type);
		assertNull(shadowOf(adView(meta(0, 30))).getLastLoadedUrl());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("IS_FRAME_NO").get(0).type);
		shadowOf(host.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, adView(meta(3, 30)).getVisibility());	// offline, the banner hides
	}

	@Test
	public void messageBoxes() {
		game.Select_MesageBox_Ok("Hello");
		assertEquals("Hello", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

		RecordingScene scene = new RecordingScene();
		game.m_NowScene = scene;
		game.Select_MesageBox_YesNo(4, "Sure?");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(scene.box.isEmpty());
		game.Select_MesageBox_YesNo(5, "Sure?");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.frames(1);
		assertEquals(List.of(5), scene.box);
	}

	@Test
	public void adsManagerGivesTheBannerAndReloadsEveryThirdCall() {
		GameAdsMgr ads = game.m_AdsMgr;
		// The height is 8% of the window with a floor of 90: an 800-pixel window gives max(90, 64)
		// = 90. Only slot 0 has a view.
		assertEquals(Math.max(90, host.window().getHeight() * 8 / 100), GameAdsGlobal.ADS_HEIGHT);
		assertEquals(GameAdsGlobal.ADS_HEIGHT, ads.GetView(0).getLayoutParams().height);
		assertNull(ads.GetView(1));
		assertNull(ads.GetView(-1));

		int[] reloads = {0};
		// Reload is counted through an override: six Ads_Reload calls give two reloads.
		game.m_AdsMgr = new GameAdsMgr() {
			@Override public void Reload() { reloads[0]++; }
		};
		for (int i = 0; i < 6; i++) game.Ads_Reload();
		assertEquals(2, reloads[0]);
	}
}
