package jp.eltebex.bluestcrestbase.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * Enemies of the kinds that StateController dispatches to the shared small-enemy states
 * (HawkBehavior, YakBehavior, ...): standing, hit by the player, falling.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyStateUpdaterTest {

	@Before
	public void openStage() {
		StageRun.start();
		StageRun.openStage();
	}

	/** An enemy of the kind in front of the player, placed as the stage places its enemies. */
	private static Actor enemy(int kind) {
		Actor player = StageScene.playerActor;
		// 100 to the right of the player, the same offset from the player as the enemies the stage
		// places; the dash in dashAt reaches it within the frames each test runs.
		return StageScene.spawnActor(kind, true, 0, StageScene.blockList, player.posX + 100, 65535, false, true);
	}

	/** The player dashes at the enemy (key 3, then key 4) and the enemy's states are kept. */
	private static List<Integer> dashAt(Actor enemy, int frames) {
		// One entry per frame, read after the frame runs, so entry i is the state at the end of
		// frame i.
		List<Integer> states = new ArrayList<>();
		StageRun.touch(3, true);
		for (int i = 0; i < frames; i++) {
			// Key 3 is held for frames 0 to 3 and released at frame 4; key 4 is held for frames 5
			// to 7. Moving this timing can keep the dash from reaching the enemy.
			if (i == 4) {
				StageRun.touch(3, false);
			} else if (i == 5) {
				StageRun.touch(4, true);
			} else if (i == 8) {
				StageRun.touch(4, false);
			}
			StageRun.frame();
			states.add(enemy.actionId);
		}
		return states;
	}

	@Test
	public void enemyAttackLowersThePlayersHealth() {
		// kind 4 (BulletStateUpdater) on the ground attacks by contact (attack row 22, Actor.applyAttack)
		Actor player = StageScene.playerActor;
		int health = player.health;
		Actor bullet = StageScene.spawnActor(4, true, 0, StageScene.blockList, player.posX + 60, 65535, false, true);
		// Stops at the first frame the health drops, or after 90 frames; if the health never
		// drops, the assertion below fails rather than the loop running on.
		for (int i = 0; i < 90 && player.health == health; i++) {
			StageRun.frame();
		}
		assertEquals(22, bullet.attackType);
		assertTrue("damaged", player.health < health);
	}

	@Test
	public void hitEnemyStandsAgain() {
		Actor hawk = enemy(2);
		assertEquals(350, hawk.health);
		List<Integer> states = dashAt(hawk, 50);
		assertTrue("hit", states.contains(1001));
		assertTrue(hawk.health < 350 && hawk.health > 0);
		// After 50 frames the last state must be 0 again, and the enemy must still be active.
		assertEquals("standing again", 0, (int) states.get(states.size() - 1));
		assertTrue(hawk.active);
	}

	@Test
	public void beatenEnemyFallsAndLeavesTheStage() {
		Actor yak = enemy(9);
		assertEquals(5, yak.health);
		List<Integer> states = dashAt(yak, 90);
		// indexOf gives the first frame of each state, or -1 if it never appears; the hit >= 0
		// check and the two ordering checks reject a missing state.
		int hit = states.indexOf(1001);
		int falling = states.indexOf(1850);
		int fallen = states.indexOf(1969);
		assertTrue("hit, then falling, then fallen: " + states, hit >= 0 && falling > hit && fallen > falling);
		// The yak starts at 5 health, so one dash takes it to 0.
		assertEquals(0, yak.health);
		assertFalse(yak.active);
		assertTrue("off the stage's lists", StageScene.actorList.indexOf(yak, true) < 0
				&& StageScene.enemies.indexOf(yak, true) < 0 && StageScene.blockList.indexOf(yak, true) < 0);
	}
}
