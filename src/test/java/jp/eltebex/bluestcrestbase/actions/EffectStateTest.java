/*
 * Runs pooled particles through real stage frames. A particle made by spawnShadow sits in
 * floatingTextList, and its kind's effect changes its size and alpha on each frame. When its time
 * is up it leaves the list and its sprite is cleared, and the next spawn of that kind reuses the
 * same object. The delay field holds a particle back for that many frames before its phase moves
 * on.
 */
package jp.eltebex.bluestcrestbase.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Particle;

/** Particles on the stage: the effect of the particle's kind runs each frame (EffectState.dispatch). */
@RunWith(RobolectricTestRunner.class)
public class EffectStateTest {

	/**
	 * Each test needs a fresh run with a stage open, because spawnShadow and StageRun.frame work
	 * on StageScene's static lists.
	 */
	@Before
	public void openStage() {
		StageRun.start();
		StageRun.openStage();
	}

	@Test
	public void particleRunsItsEffectUntilItsTimeIsUp() {
		// kind 15: HitEffect, 15 frames shrinking and fading
		Particle particle = StageScene.spawnShadow(15, 300, 200, null);

		StageRun.frame();
		assertEquals("the effect's image", ImageIds.hitImage, particle.sprite.texture.resourceId);
		// Size falls by 0.05 a frame (0.5 after the first frame, 0.45 after the second), and alpha
		// is 0.95 by the second frame.
		assertEquals(0.5f, particle.size, 0.001f);
		StageRun.frame();
		assertEquals(0.45f, particle.size, 0.001f);
		assertEquals(0.95f, particle.baseAlpha, 0.001f);
		assertEquals(0.95f, particle.sprite.alpha, 0.001f);

		// Two frames have run so far. Counting goes on until the particle leaves the list, and the
		// cap of 40 makes a particle that never ends fail the assertion instead of looping
		// forever.
		int frames = 2;
		while (StageScene.floatingTextList.indexOf(particle, true) >= 0 && frames < 40) {
			StageRun.frame();
			frames++;
		}
		assertEquals(16, frames);
		assertNull("reset by the pool", particle.sprite);
		assertSame("the next particle comes from the pool", particle, StageScene.spawnShadow(15, 0, 0, null));
	}

	@Test
	public void delayedParticleWaits() {
		Particle particle = StageScene.spawnShadow(15, 300, 200, null);
		// With delay 3, three frames leave phase at 0, the fourth moves it to 1, and the particle
		// stays in the list while it waits.
		particle.delay = 3;
		StageRun.frames(3);
		assertEquals(0, particle.phase);
		StageRun.frame();
		assertEquals(1, particle.phase);
		assertTrue(StageScene.floatingTextList.indexOf(particle, true) >= 0);
	}
}
