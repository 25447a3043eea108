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
		// kind 13: CircleShot, counted down from its first step
		Shot shot = StageScene.spawnChildShot(player, 13);
		assertTrue(StageScene.playerShotList.indexOf(shot, true) >= 0);
		assertSame(player, shot.owner);

		StageRun.frame();
		assertEquals("the pattern's image", ImageIds.yD, shot.texture.texture.resourceId);
		assertEquals(0.4f, shot.texture.alpha, 0.001f);
		assertEquals(2, shot.activeState);
		int frames = 1;
		while (StageScene.playerShotList.indexOf(shot, true) >= 0 && frames < 30) {
			StageRun.frame();
			frames++;
		}
		assertEquals("ends when its count runs out", 8, frames);
		assertEquals("reset by the pool", 0, shot.kind);
		assertSame("the next shot comes from the pool", shot, StageScene.spawnChildShot(player, 13));
	}

	@Test
	public void patternAttackHitsAnEnemy() {
		// kind 13 hits (attack row 45) from its fourth step on
		Actor enemy = StageScene.spawnActor(2, true, 0, StageScene.blockList, player.posX + 20, 65535, false, true);
		int health = enemy.health;
		StageScene.spawnChildShot(player, 13);
		StageRun.frames(3);
		assertEquals(health, enemy.health);
		StageRun.frame();
		assertTrue("damaged", enemy.health < health);
		assertEquals("hit state", 1001, enemy.actionId);
	}

	@Test
	public void opposingShotsCancelEachOther() {
		Actor enemy = StageScene.spawnActor(2, true, 0, StageScene.blockList, player.posX, 65535, false, true);
		Shot mine = StageScene.spawnChildShot(player, 13);
		Shot theirs = StageScene.spawnChildShot(enemy, 13);
		assertTrue(StageScene.playerShotList.indexOf(theirs, true) < 0);
		// both hit from their fourth step on: they meet and end, with a spark (kind 17) between them
		StageRun.frames(4);
		assertEquals(0, mine.kind);
		assertEquals(0, theirs.kind);
		boolean spark = false;
		for (int i = 0; i < StageScene.playerShotList.size(); i++) {
			spark |= ((Shot) StageScene.playerShotList.get(i)).kind == 17;
		}
		assertTrue(spark);
	}
}
