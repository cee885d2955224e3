package com.solvirix.breakersdive;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;
import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.OpenGL.GLVector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part for the game under Robolectric: the app's data folder, audio decoding, the
 * store's billing service, the GPU (a GL10 that does nothing, driving the play renderer each
 * frame), touches, the frame clock and screenshots. Used by GameLauncher and the tests.
 */
public class GameHost {
	public static final String DATA_DIR = "/data/data/com.solvirix.breakersdive/";
	public static final int FRAME_MS = 16;
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				Class<?> r = method.getReturnType();
				return r == boolean.class ? false : r == int.class ? 0 : null;
			});

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private ViewPhysicsRenderer renderer;

	/** Starts the app on a new phone: fresh deletes the saved progress first. */
	public GameHost(boolean fresh, IInAppBillingService.Stub billing) {
		File dir = new File(DATA_DIR);
		dir.mkdirs();
		if (fresh) new File(dir, "Data.dat").delete();
		// Every sound lasts a day, longer than any session: Robolectric's player doubles a looping
		// sound's pending events each time it loops, so a short loop stalls the host within a minute.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				new ComponentName("com.android.vending", billing.getClass().getName()), billing);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		frames(1);
	}

	public GameHost(boolean fresh) {
		this(fresh, new UnpaidBillingService());
	}

	public static Game game() {
		return Global.m_Game;
	}

	/** Runs n frames: the main looper's clock moves on, then the GPU draws a play scene. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			Game g = game();
			if (g == null || !(g.m_NowScene instanceof ScenePlay)) continue;
			ViewPhysicsRenderer r = g.m_NowStage.m_ViewPhysicsRenderer;
			if (r != renderer) {
				renderer = r;
				View v = find(g.m_LayoutMgr.m_Layout, ViewPhysics.class);
				r.onSurfaceCreated(GL, null);
				r.onSurfaceChanged(GL, v.getWidth(), v.getHeight());
			}
			r.onDrawFrame(GL);
		}
	}

	public void waitMs(int ms) {
		frames((ms + FRAME_MS - 1) / FRAME_MS);
	}

	static View find(ViewGroup group, Class<?> cls) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (cls.isInstance(group.getChildAt(i))) return group.getChildAt(i);
		}
		return null;
	}

	public View window() {
		return activity.getWindow().getDecorView();
	}

	/** Hands one touch to the window, as the touch screen does, without running a frame. */
	public void dispatch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		window().dispatchTouchEvent(ev);
		ev.recycle();
	}

	public void touch(int action, float x, float y) {
		dispatch(action, x, y);
		frames(1);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Screen point of a play-world point, from the play view's own ScreenToWorld (an affine map). */
	public float[] worldToScreen(float wx, float wy) {
		GLVector o = new GLVector(), ox = new GLVector(), oy = new GLVector();
		GLUty.ScreenToWorld(0, 0, o);
		GLUty.ScreenToWorld(100, 0, ox);
		GLUty.ScreenToWorld(0, 100, oy);
		return new float[] {(wx - o.x) * 100 / (ox.x - o.x), (wy - o.y) * 100 / (oy.y - o.y)};
	}

	/** Taps a play sprite where it is drawn (sprites linked to the camera sit relative to it). */
	public void tapSprite(CSprite sprite) {
		GLVector cam = sprite.m_bCameraLink ? GLUty.GetCameraPos() : new GLVector();
		float[] p = worldToScreen(sprite.m_Sx + cam.x, sprite.m_Sy + cam.y);
		tap(p[0], p[1]);
	}

	/** Window point of a menu sprite (its position plus its parents'), on the scene's view. */
	public float[] onScreen(CSprite sprite, CSprite... parents) {
		View v = game().m_NowScene.GetViewBase();
		float x = v.getLeft() + sprite.m_Sx, y = v.getTop() + sprite.m_Sy;
		for (CSprite p : parents) {
			x += p.m_Sx;
			y += p.m_Sy;
		}
		return new float[] {x, y};
	}

	/** The shown menu sprite with that item number, or null. */
	public static CSprite item(int itemNo) {
		for (CSprite s : game().m_SpriteMgr.m_SpriteArray) {
			if (s.m_nItemNo == itemNo && s.IsEnable() && !s.m_bDelete) return s;
		}
		return null;
	}

	public void tapMenu(CSprite sprite, CSprite... parents) {
		frames(1);	// a new screen is laid out before it is tapped
		float[] p = onScreen(sprite, parents);
		tap(p[0], p[1]);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.onBackPressed();
		frames(1);
	}

	public Bitmap screenshot() {
		View decor = window();
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		return bmp;
	}

	public void shot(File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** One line: scene, play mode, stage, score, jewels, stock, options, what Play Games got, player code. */
	public String state() {
		Game g = game();
		DataPlayer p = g.m_DataPlayer;
		return "scene=" + (g.m_NowScene == null ? -1 : g.m_NowScene.m_nSceneCode) + " mode=" + p.m_nPlayMode
				+ " stage=" + p.m_nStageNo + " score=" + p.m_nPlayScore + " jewels=" + p.m_nJewelCount
				+ " stock=" + p.m_nBallStock + " sound=" + p.m_Opt_Sound + " multi=" + p.m_Opt_MultiTouch
				+ " games={" + activity.getApiClient() + "} code=" + p.m_PlayerCode;
	}
}
