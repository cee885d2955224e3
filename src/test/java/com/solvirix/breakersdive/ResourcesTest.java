/*
 * Checks the packaged resources under Robolectric: ids built by adding a digit or a power-up type
 * to a base id must land on the matching named bitmap, and the power-up data asset must load a
 * level 1 record for every type.
 */
package com.solvirix.breakersdive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped resources: the id runs the code indexes with numbers, and the power-up table. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final android.content.Context ctx = RuntimeEnvironment.getApplication();

	private void assertImage(int id, String name) {
		Resources res = ctx.getResources();
		assertEquals(name, res.getResourceEntryName(id));
		assertTrue(res.getDrawable(id) instanceof BitmapDrawable);
	}

	@Test
	public void numericIdsGiveTheirImages() {
		for (int d = 0; d < 10; d++) {
			// Each digit d from 0 to 9 must map to the drawable named with it, so adding or
			// renaming drawables that shifts these ids breaks code that indexes them this way.
			assertImage(2130837614 + d, String.format("tex_n_%02d", d));
			assertImage(2130837625 + d, String.format("tex_np_%02d", d));
			assertImage(2130837638 + d, String.format("tex_nw_%02d", d));
			assertImage(R.drawable.tex_num_0 + d, "tex_num_" + d);
		}
		String[] pw = {"flash", "bomb", "combo", "laser", "multi", "long", "magnet", "knight", "joker"};
		for (int t = 0; t < pw.length; t++) {
			assertImage(2130837651 + t, String.format("tex_pw_%02d_%s", t, pw[t]));
			// Power-up icons must stay in type order after tex_pw_00_flash, so type t's image is
			// that id plus t.
			assertEquals(2130837651 + t, R.drawable.tex_pw_00_flash + t);
		}
	}

	@Test
	public void powupTableHasEveryTypeUpToItsTopLevel() {
		DataPowup data = new DataPowup();
		data.LoadData("data_Powup.dat", ctx.getAssets());
		for (int t = 0; t < DataPowup.TYPE_MAX; t++) {
			DataPowup.TypePowup lv1 = data.FindRecord(t, 1);
			assertNotNull("type " + t, lv1);
			// Only types up to TYPE_MAGNET have uses at level 1; later types have none.
			assertEquals(t <= DataPowup.TYPE_MAGNET, lv1.m_UseCounts > 0);
		}
		// PlayTest's bar width from 250 to 375 rests on this 150.
		assertEquals(150, data.FindRecord(DataPowup.TYPE_LONG, 1).m_Pow);
	}
}
