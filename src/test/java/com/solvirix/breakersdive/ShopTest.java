/*
 * Runs the shop on a GameHost bound either to its default billing, which sells nothing, or to
 * PaidBilling, and checks pack listing, buying, crediting at bind time and on a purchase result,
 * and that jewels survive a new host. Support grants are fetched over HTTP through proxy system
 * properties pointed at a local server. stop() shuts that server and clears both proxy properties
 * after every test, so no later test inherits them. Each test starts from 1000 jewels.
 */
package com.solvirix.breakersdive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solvirix.breakersdive.GameHost.item;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.android.vending.billing.IInAppBillingService;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import supportserver.SupportServer;

/** The shop: prices and buying through billing, support data from the support server. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Each test builds its own host, because the paid test must pass its billing in at
	 * construction.
	 */
	private GameHost host;
	private SupportServer server;

	/** Billing that is paid: made here, among the tests alone. It owns what it sells until consumed. */
	static class PaidBilling extends IInAppBillingService.Stub {
		/**
		 * SKUs bought but not yet consumed; the purchase token is the SKU itself, so consuming by
		 * token removes the SKU from here and records it in consumed.
		 */
		final ArrayList<String> owned = new ArrayList<>();
		final List<String> consumed = new ArrayList<>();

		private static Bundle ok() {
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 0);
			return b;
		}

		@Override
		public Bundle getSkuDetails(int v, String pkg, String type, Bundle skus) {
			Bundle b = ok();
			ArrayList<String> rows = new ArrayList<>();
			for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
				// One JSON row per requested SKU, titled by the SKU and priced $1.
				rows.add("{\"productId\":\"" + sku + "\",\"title\":\"" + sku + "\",\"price\":\"$1\"}");
			}
			b.putStringArrayList("DETAILS_LIST", rows);
			return b;
		}

		@Override
		public Bundle getBuyIntent(int v, String pkg, String sku, String type, String payload) {
			// The SKU counts as owned as soon as a buy intent is asked for, before any activity
			// result arrives.
			owned.add(sku);
			Bundle b = ok();
			b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("BUY"), PendingIntent.FLAG_IMMUTABLE));
			return b;
		}

		@Override
		public Bundle getPurchases(int v, String pkg, String type, String token) {
			Bundle b = ok();
			ArrayList<String> data = new ArrayList<>();
			for (String sku : owned) data.add("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + sku + "\"}");
			// Both lists follow owned's order, so item list and data list line up entry by entry.
			b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
			b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			return b;
		}

		@Override
		public int consumePurchase(int v, String pkg, String token) {
			owned.remove(token);
			consumed.add(token);
			return 0;
		}
	}

	@After
	public void stop() {
		if (server != null) server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private Game game() {
		return GameHost.game();
	}

	private void openShop() {
		game().ChangeScene(Global.SCENE_SETTINGS);
		host.tapMenu(item(ViewSettings.BTN_BUY_JEWEL));
		assertEquals(Global.SCENE_SHOP, game().m_NowScene.m_nSceneCode);
	}

	@Test
	public void shopShowsUnpaidPacksAndGoesBack() {
		host = new GameHost(true);
		openShop();
		for (int key = 0; key < GameBillingService.KEY_MAX; key++) {
			assertEquals(key, item(key).m_nItemNo);
			// Each pack key 0 to KEY_MAX - 1 is the menu item with that number, and with unpaid
			// billing none is marked checked.
			assertFalse(game().m_BillingService.GetBillingData(key).m_bCheck);
		}
		host.tapMenu(item(Global.MENU_BACK));
		assertEquals(Global.SCENE_SETTINGS, game().m_NowScene.m_nSceneCode);
	}

	@Test
	public void buyingWithUnpaidBillingAddsNothing() {
		host = new GameHost(true);
		openShop();
		host.tapMenu(item(GameBillingService.KEY_JEWEL_3000));
		// Nothing was started for result, jewels stay at 1000, and the shop stays open.
		assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
		assertEquals(1000, game().m_DataPlayer.m_nJewelCount);
		assertEquals(Global.SCENE_SHOP, game().m_NowScene.m_nSceneCode);
	}

	@Test
	public void paidPacksAreCreditedOnceSavedAndConsumed() {
		PaidBilling paid = new PaidBilling();
		paid.owned.add("jewelry_3000");	// bought before, not yet consumed: credited at bind time
		host = new GameHost(true, paid);
		// 1000 plus 3000 credited at bind gives 4000, and that purchase is consumed exactly once.
		assertEquals(4000, game().m_DataPlayer.m_nJewelCount);
		assertEquals(List.of("jewelry_3000"), paid.consumed);

		openShop();
		assertTrue(game().m_BillingService.GetBillingData(1).m_bCheck);
		host.tapMenu(item(GameBillingService.KEY_JEWEL_6000));
		assertEquals(List.of("jewelry_6000"), paid.owned);
		// The request code is the pack key: an OK result credits 6000 (4000 to 10000), consumes
		// the SKU so owned empties, and returns to settings.
		host.activity.onActivityResult(GameBillingService.KEY_JEWEL_6000, Activity.RESULT_OK, new Intent());
		assertEquals(10000, game().m_DataPlayer.m_nJewelCount);
		assertEquals(Global.SCENE_SETTINGS, game().m_NowScene.m_nSceneCode);
		assertTrue(paid.owned.isEmpty());

		host.activity.onActivityResult(5001, Activity.RESULT_OK, new Intent());	// not a pack: ignored
		assertEquals(10000, game().m_DataPlayer.m_nJewelCount);
		host.controller.pause().stop().destroy();
		host = new GameHost(false, paid);
		// The 10000 coming back on the new host shows it was saved; owned being empty means
		// nothing is credited a second time.
		assertEquals(10000, game().m_DataPlayer.m_nJewelCount);
	}

	@Test
	public void packKeyLookup() {
		host = new GameHost(true);
		GameBillingService billing = game().m_BillingService;
		assertEquals(GameBillingService.KEY_JEWEL_20000, billing.FindBillingData_FromKey("jewelry_20000"));
		// An unknown SKU gives -1 and KEY_MAX is past the last key, so lookup gives null.
		assertEquals(-1, billing.FindBillingData_FromKey("jewelry_1"));
		assertNull(billing.GetBillingData(GameBillingService.KEY_MAX));
	}

	private void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/** Taps Support and returns the message the worker leaves for the reopened shop. */
	private String support() throws Exception {
		float[] p = host.onScreen(item(100));
		host.dispatch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		Field busy = MainActivity.class.getDeclaredField("m_bHttpAction");	// the request's worker runs
		busy.setAccessible(true);
		// Polls the activity's static busy flag up to 500 × 10 ms; the message is read before the
		// touch up, which reopens the shop and clears it.
		for (int i = 0; i < 500 && busy.getBoolean(null); i++) Thread.sleep(10);
		String msg = game().m_SupportData.m_InfoMsg;
		host.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		assertEquals(Global.SCENE_SHOP, game().m_NowScene.m_nSceneCode);
		assertEquals("", game().m_SupportData.m_InfoMsg);	// drawn on the reopened shop
		return msg;
	}

	@Test
	public void supportGrantIsCreditedOnce() throws Exception {
		host = new GameHost(true);
		String code = game().m_DataPlayer.m_PlayerCode;
		// Only the row with this player's code matches, so 500 is added (1000 to 1500); asking
		// again finds nothing, and with the server gone the answer is the same.
		server = new SupportServer(0, List.of(code + ",0,500", "Z0000Z0000Z00,0,700"));
		proxyTo(server.port());
		openShop();
		assertEquals("Jewel : 1000->1500!", support());
		assertEquals(1500, game().m_DataPlayer.m_nJewelCount);
		assertEquals("Support Data not found.", support());
		assertEquals(1500, game().m_DataPlayer.m_nJewelCount);
		server.stop();
		server = null;
		assertEquals("Support Data not found.", support());
	}

	@Test
	public void emptyOrErrorSupportReplyIsNotFound() throws Exception {
		host = new GameHost(true);
		server = new SupportServer(0, List.of());
		proxyTo(server.port());
		// An empty reply gives false and the not found message, with jewels left at 1000.
		assertFalse(game().HTTP_GetSupportData());
		assertEquals("Support Data not found.", game().m_SupportData.m_InfoMsg);
		assertEquals(1000, game().m_DataPlayer.m_nJewelCount);

		HttpServer error = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		error.createContext("/", ex -> {
			byte[] body = "Database error".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		error.start();
		proxyTo(error.getAddress().getPort());
		// Clearing the message first means the not found text must be written again for this reply
		// of 200 with an error body.
		game().m_SupportData.m_InfoMsg = "";
		assertFalse(game().HTTP_GetSupportData());
		error.stop(0);
		assertEquals("Support Data not found.", game().m_SupportData.m_InfoMsg);
	}
}
