package jp.eltebex.bluestcrestbase.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;

/** The player (ActionScript, kind 1) on the stage's pad, through StateController's dispatch. */
@RunWith(RobolectricTestRunner.class)
public class ActionScriptTest {

	private Actor player;

	@Before
	public void openStage() {
		// The force must be set before the stage opens for the slot to hold it.
		StageRun.start();
		// the force equipped on the attack key's slot: row 1 of the cost table (action 2500, cost 80)
		SaveData.setSelectForces(0, 0, 1, 0);
		StageRun.openStage();
		player = StageScene.playerActor;
	}

	@Test
	public void padKeysWalkAndAttackAndBack() {
		assertEquals(1, player.kindId);
		assertEquals(0, player.actionId);
		int x = player.posX;

		// key 3 (right) held: the player walks right
		StageRun.touch(3, true);
		StageRun.frame();
		assertEquals("the key reaches the actor", 3, player.inputKeys[0]);
		// A fresh press leaves the previous key entry 0 in its first frame.
		assertEquals("a fresh press: the key history moves once a frame", 0, player.inputKeys[1]);
		StageRun.frames(10);
		StageRun.touch(3, false);
		// Checked after 10 frames of walking: a walk action lies in 500 to 599.
		assertTrue(player.actionId >= 500 && player.actionId < 600);
		assertTrue("walked right", player.posX > x + 60);
		StageRun.frames(30);
		assertEquals(0, player.actionId);

		// key 4 (attack): into the attack, through it, and standing again
		int standing = player.imageId;
		StageRun.touch(4, true);
		StageRun.frame();
		StageRun.touch(4, false);
		assertTrue(player.actionId >= 2000 && player.actionId < 2100);
		StageRun.frame();
		assertTrue("the attack poses the player", player.imageId != standing);
		// Capped at 60 frames, so a stuck attack fails on the assert below instead of hanging.
		for (int i = 0; i < 60 && player.actionId != 0; i++) {
			StageRun.frame();
		}
		assertEquals(0, player.actionId);
	}

	@Test
	public void specialCostsItsGauge() {
		// enough gauge: the action of the slot's force, its cost taken
		attackUntilInputWindow();
		player.armor = 100;
		BattleController.padActions[0] = 14;
		StageRun.frame();
		// The cost is taken from the gauge: 100 − 80 = 20.
		assertEquals(20, player.armor);
		assertEquals(2500, player.actionId);
		assertEquals("the pad's action is used up", 0, BattleController.padActions[0]);

		// too little gauge: no special, the gauge stays
		for (int i = 0; i < 200 && player.actionId != 0; i++) {
			StageRun.frame();
		}
		attackUntilInputWindow();
		player.armor = 79;
		BattleController.padActions[0] = 14;
		StageRun.frame();
		// 79 is below the cost of 80, so the gauge is untouched and no special starts.
		assertEquals(79, player.armor);
		assertEquals(200, player.actionId);
	}

	@Test
	public void padComboInTheInputWindowFiresItsSpecial() {
		// key 4 held through the attack; at its last frame (2012) the pad's window opens
		StageRun.touch(4, true);
		// The key stays held, so the slide below keeps the press going.
		for (int i = 0; i < 30 && player.actionId != 2012; i++) {
			StageRun.frame();
		}
		assertEquals(2012, player.actionId);
		// the finger slides to key 3: combo 4, 3 (padActions 21) starts action 400
		StageRun.touch(3, true);
		StageRun.frame();
		StageRun.touch(3, false);
		assertEquals(400, player.actionId);
	}

	/**
	 * Key 4 and the attack run to its last frame, where the pad's action (padActions, which
	 * BattleController.updateInput writes while its input window is open) picks what follows.
	 */
	private void attackUntilInputWindow() {
		StageRun.touch(4, true);
		StageRun.frame();
		StageRun.touch(4, false);
		// Capped at 30 frames; the assert below fails if 2012 is never reached.
		for (int i = 0; i < 30 && player.actionId != 2012; i++) {
			StageRun.frame();
		}
		assertEquals(2012, player.actionId);
	}
}
