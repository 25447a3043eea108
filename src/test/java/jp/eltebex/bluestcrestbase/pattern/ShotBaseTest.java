package jp.eltebex.bluestcrestbase.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/** Shots on the stage: the pattern of the shot's kind runs each frame (ShotBase.dispatch) until it ends. */
@RunWith(RobolectricTestRunner.class)
public class ShotBaseTest {

	private Actor player;

	@Before
	public void openStage() {
		StageRun.start();
		StageRun.openStage();
		player = StageScene.playerActor;
	}

	@Test
	public void shotRunsItsPatternUntilItEndsAndGoesBackToThePool() {
		// kind 77: SlowDropShotA, under its owner until its tenth step
		Shot shot = StageScene.spawnChildShot(player, 77);
		// spawnChildShot puts the shot on playerShotList with the player as its owner.
		assertTrue(StageScene.playerShotList.indexOf(shot, true) >= 0);
		assertSame(player, shot.owner);

		StageRun.frame();
		assertEquals("the pattern's image", ImageIds.BC, shot.texture.texture.resourceId);
		assertEquals(0.6f, shot.texture.alpha, 0.001f);
		// The shot stays 10 below its owner's y while it follows it.
		assertEquals(player.posY + 10, shot.posY);
		int frames = 1;
		// The cap of 30 makes a shot that never ends fail the count check instead of looping
		// forever.
		while (StageScene.playerShotList.indexOf(shot, true) >= 0 && frames < 30) {
			StageRun.frame();
			frames++;
		}
		// The shot is removed on the 10th frame, counting the first.
		assertEquals("ends with its last step", 10, frames);
		// The pool resets kind to 0, and the next spawn of the same kind gets back this object.
		assertEquals("reset by the pool", 0, shot.kind);
		assertSame("the next shot comes from the pool", shot, StageScene.spawnChildShot(player, 77));
	}

	@Test
	public void ringShotTurnsAroundItsActorWithTheImageItWasGiven() {
		// kind 72 as PlayerAction fires it: orbiting, from a given angle, with its own image
		Shot shot = StageScene.spawnBossEffect(player, 72, ImageIds.ringShot1);
		// Set after spawning and before the first frame, as PlayerAction does.
		shot.orbiting = true;
		shot.angle = -90;
		StageRun.frames(2);
		assertEquals(ImageIds.ringShot1, shot.texture.texture.resourceId);
		int dx = shot.posX - player.posX;
		int dy = shot.posY - player.posY;
		// 130 from the player, give or take 10.
		assertEquals("on the pattern's radius", 130, Math.sqrt(dx * dx + dy * dy), 10);
		// Gone within 32 frames of spawning.
		StageRun.frames(30);
		assertTrue("its count runs out", StageScene.playerShotList.indexOf(shot, true) < 0);

		// kind 116 as ActionScript fans it out: RingShot sets its own images
		shot = StageScene.spawnChildShot(player, 116);
		shot.orbiting = true;
		StageRun.frame();
		assertEquals(ImageIds.ringShotFrame1, shot.texture.texture.resourceId);
		// Gone within 65 frames of spawning.
		StageRun.frames(64);
		assertTrue("its count runs out", StageScene.playerShotList.indexOf(shot, true) < 0);
	}

	@Test
	public void shotsOfKindsWithoutAPatternDoNotPileUp() {
		// the player attacks for 300 frames; the kinds its actions fire without a pattern end on their first frame
		for (int i = 0; i < 150; i++) {
			// Key 4 is toggled every frame, so each press lasts one frame. The 150 idle frames
			// after it leave time for every shot to end.
			StageRun.touch(4, i % 2 == 0);
			StageRun.frame();
		}
		StageRun.touch(4, false);
		StageRun.frames(150);
		assertEquals(0, StageScene.playerShotList.size());
	}
}
