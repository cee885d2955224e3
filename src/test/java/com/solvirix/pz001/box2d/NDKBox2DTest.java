/*
 * Exercises NDKBox2D as the stages do: world() builds a world with gravity (0, -3), a static bar
 * at y -6 and a ball at y -4 before each test, and release() frees it after. Tests check body
 * sizes, the ball's first contact, slot reuse after destroy, collision filtering and that
 * ReleaseWorld empties every slot.
 */
package com.solvirix.pz001.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native world as the stages use it: CreateWorld(-100,-100,100,100,0,-3), a bar and a ball. */
@RunWith(RobolectricTestRunner.class)
public class NDKBox2DTest {
	private final NDKBox2D box2d = new NDKBox2D();
	private int bar, ball;

	@Before
	public void world() {
		box2d.CreateWorld(-100, -100, 100, 100, 0, -3);
		bar = box2d.CreateBox2(7, 0, -6, 1.25f, 0.15f, 0, 0, 0);
		ball = box2d.CreateCircle(1, 0, -4, 0.3f, 3, 0);
	}

	@After
	public void release() {
		box2d.ReleaseWorld();
	}

	private BodyInfo info(int id) {
		return box2d.GetBodyInfo(new BodyInfo(), id);
	}

	/** Steps until the ball first touches something; returns that body, or -1 after 5 s. */
	private int stepUntilContact() {
		for (int i = 0; i < 300; i++) {
			box2d.Step(1f / 60f, 10, 10);
			// The id of the body the ball touches on this step, or -1.
			int c = box2d.GetContactObject(ball);
			if (c != -1) return c;
		}
		return -1;
	}

	@Test
	public void ballFallsAndLandsOnTheBarOnce() {
		BodyInfo b = info(bar);
		assertEquals(7, b.type);
		assertEquals(1.25f, b.width, 0f);
		assertEquals(0.15f, b.height, 0f);
		assertEquals(0.3f, info(ball).width, 0f);

		box2d.Step(1f / 60f, 10, 10);
		assertTrue(info(ball).y < -4);
		// The bar is reported on the landing step only; one step later the contact is gone and the
		// ball rests above y -6.
		assertEquals(bar, stepUntilContact());
		box2d.Step(1f / 60f, 10, 10);
		assertEquals(-1, box2d.GetContactObject(ball));
		assertEquals(-6f, info(bar).y, 0f);	// static: density 0
		assertTrue(info(ball).y > -6);
	}

	@Test
	public void destroyedSlotIsEmptyAndReused() {
		box2d.BodyDestroy(bar);
		assertNull(info(bar));
		// The freed slot's id is handed out again, now for a box of width 2.
		assertEquals(bar, box2d.CreateBox2(7, 0, -6, 2f, 0.15f, 0, 1, 0));
		assertEquals(2f, info(bar).width, 0f);
		assertNull(info(-1));
		assertNull(info(NDKBox2D.BODY_MAX));
	}

	@Test
	public void ballWithMaskZeroPassesThroughTheBar() {
		// With mask 0 nothing is touched in 300 steps and the ball falls past the bar, below y -7.
		box2d.SetFilterData(ball, 8, 0, 0);
		assertEquals(-1, stepUntilContact());
		assertTrue(info(ball).y < -7);
	}

	@Test
	public void releaseEmptiesEverySlot() {
		box2d.ReleaseWorld();
		// After release every slot from 0 to BODY_MAX - 1 reads as null.
		for (int i = 0; i < NDKBox2D.BODY_MAX; i++) assertNull(info(i));
	}
}
