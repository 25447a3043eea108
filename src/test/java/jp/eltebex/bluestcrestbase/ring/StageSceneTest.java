package jp.eltebex.bluestcrestbase.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jp.eltebex.bluestcrestbase.ring.StageRun.frame;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.estive.android.GameLoop;

/**
 * Stage play from the app's start: the select's hand-over, the stage tables, the pad, fights, the goal,
 * a failure, and a stage suspended on pause and resumed from the title menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StageSceneTest {

	// on-screen pad buttons (CharSelectButtons): 1 left, 3 right, 4 attack
	private static final int[] LEFT = { 50, 230 };
	/**
	 * Screen points on the surface, not layer offsets as in StageRun's keys.
	 */
	private static final int[] RIGHT = { 250, 430 };
	private static final int[] ATTACK = { 50, 430 };

	private ActivityController<BluestGameActivity> app;

	/** Starts the app and runs it to the title menu; the GL thread's first calls are made here. */
	private void boot() {
		app = StageRun.boot();
		StageRun.surface();
		// The title menu (mode 1) must play within 200 frames of the start.
		runUntilScene(1, 200);
	}

	/** Picks a stage as the select does and runs until it plays. */
	private void select(int route, int stage) {
		StageRun.select(route, stage);
		// The stage must play within 10 frames of the select's hand-over.
		runUntilScene(3, 10);
	}

	private void runUntilScene(int mode, int limit) {
		// Both the mode and the playing phase 2 are needed; the mode alone changes before the
		// scene plays.
		for (int i = 0; i < limit && !(GameController.currentMode == mode && GameLoop.phase == 2); i++) {
			frame();
		}
		assertEquals(mode, GameController.currentMode);
		assertEquals(2, GameLoop.phase);
	}

	private void touch(int action, int[] at) {
		StageRun.touch(action, at[0], at[1]);
	}

	private void tap(int[] at) {
		touch(MotionEvent.ACTION_DOWN, at);
		// One frame between down and up, so the press is seen.
		frame();
		touch(MotionEvent.ACTION_UP, at);
		frame();
	}

	/** Walks the player over the act's goal (column 110 of the tables) and runs until the next act plays. */
	private void clearAct(int nextMode) {
		StageScene.playerActor.posX = 6480;
		touch(MotionEvent.ACTION_DOWN, RIGHT);
		// 65535 means no request; right is held until the goal raises one, for up to 60 frames.
		for (int i = 0; i < 60 && StageScene.getPendingRequest() == 65535; i++) {
			frame();
		}
		touch(MotionEvent.ACTION_UP, RIGHT);
		assertTrue("the goal ends the act", StageScene.getPendingRequest() != 65535);
		// Then up to 200 frames for the act to end and the scene to leave phase 2.
		for (int i = 0; i < 200 && GameLoop.phase == 2; i++) {
			frame();
		}
		runUntilScene(nextMode, 10);
	}

	@Test
	public void stageStartsFromItsTablesWithPlayerAndEnemies() {
		boot();
		select(1, 3);
		assertEquals(3, StageScene.stageNumber);
		assertEquals(1, StageScene.stageIndex);
		// Route 1, stage 3, act 1.
		int[][] table = RenderTable.getTable(1, 3, 1);
		// Row 0 holds one entry per column.
		assertEquals(table[0].length, StageScene.columnCount);
		// the table's actors: the player (kind 1) first, then the enemies, each on the ground
		Actor player = StageScene.playerActor;
		// Row 5 holds the actors' kinds and row 6 their x, with the player at index 0.
		assertEquals(table[5][0], player.kindId);
		assertEquals(table[6][0], player.posX);
		assertEquals(StageScene.getGroundY(player.posX), player.posY);
		assertEquals(table[5].length - 1, StageScene.enemies.size());
		for (int i = 1; i < table[5].length; i++) {
			Actor enemy = (Actor) StageScene.enemies.get(i - 1);
			assertEquals(table[5][i], enemy.kindId);
			assertEquals(table[6][i], enemy.posX);
			assertEquals(StageScene.getGroundY(enemy.posX), enemy.posY);
			assertTrue(enemy.health > 0);
		}
		// the pad moves the player
		touch(MotionEvent.ACTION_DOWN, RIGHT);
		for (int i = 0; i < 20; i++) {
			frame();
		}
		touch(MotionEvent.ACTION_UP, RIGHT);
		// 20 frames of right must move the player more than 100.
		assertTrue(player.posX > table[6][0] + 100);
	}

	@Test
	public void defeatedEnemyCountsAKillAndDropsItems() {
		boot();
		select(0, 1);
		Actor player = StageScene.playerActor;
		Actor enemy = (Actor) StageScene.enemies.get(0);
		// walk up to the first enemy and attack until it falls
		for (int i = 0; i < 1000 && enemy.health > 0; i++) {
			int distance = enemy.posX - player.posX;
			if (Math.abs(distance) > 30) {
				tap(distance > 0 ? RIGHT : LEFT);
			} else {
				tap(ATTACK);
			}
		}
		assertEquals(0, enemy.health);
		assertEquals(1, SaveData.getPlayEnemyKill());
		boolean gem = false;
		for (int i = 0; i < StageScene.floatingTextList.size(); i++) {
			// Kind 14 is the gem.
			gem |= ((Particle) StageScene.floatingTextList.get(i)).kind == 14;
		}
		assertTrue("the enemy drops a gem", gem);
		// the fall ends and the enemy leaves the stage; the gem flies to the gauge and gives experience
		for (int i = 0; i < 60; i++) {
			frame();
		}
		// Stage 1 starts with three enemies, so two remain once the fallen one has left.
		assertEquals(2, StageScene.enemies.size());
		assertTrue(SaveData.getExpPendingN() > 0);
	}

	@Test
	public void clearingTheLastActSavesTheRecordAndReturnsToTheSelect() {
		boot();
		select(0, 1);
		assertEquals(0, SaveData.getStageClearCount(1));
		clearAct(3);
		assertEquals(2, StageScene.stageIndex);
		clearAct(3);
		assertEquals(3, StageScene.stageIndex);
		// experience gathered in the act (gems) is kept on its clear
		SaveData.addExpPendingN(100);
		int experience = SaveData.getSkillExpN();
		// The last act returns to the select (mode 2), not to another act.
		clearAct(2);
		assertEquals(experience + 100, SaveData.getSkillExpN());
		assertEquals(0, SaveData.getExpPendingN());
		assertEquals(1, SaveData.getStageClearCount(1));
		// Clearing stage 1 opens one more stage, 1 up to 2.
		assertEquals(2, SaveData.getStageOpenCount());
		assertEquals(SaveData.getStageAct1Time(1) + SaveData.getStageAct2Time(1) + SaveData.getStageAct3Time(1),
				SaveData.getStageTimeTotal(1));
		// kept on the device
		SaveData.loadSettings();
		assertEquals(1, SaveData.getStageClearCount(1));
	}

	@Test
	public void losingTheLastLifeEndsTheStage() {
		boot();
		// Set before the select, so the stage starts with one life.
		SaveData.setLives(1);
		select(0, 1);
		SaveData.addExpPendingN(100);
		int experience = SaveData.getSkillExpN();
		// the last hit
		StageScene.playerActor.health = 0;
		for (int i = 0; i < 200 && GameLoop.phase == 2; i++) {
			frame();
		}
		runUntilScene(2, 10);
		// the act's experience is lost, and no record is kept
		assertEquals(experience, SaveData.getSkillExpN());
		assertEquals(0, SaveData.getExpPendingN());
		assertEquals(0, SaveData.getStageClearCount(1));
		assertEquals(1, SaveData.getStageOpenCount());
		// A lost stage leaves nothing to resume.
		assertEquals(0, SaveData.getRecoveryFlag());
	}

	@Test
	public void suspendedStageIsSavedOnPauseAndResumedFromTheTitleMenu() {
		boot();
		select(0, 2);
		// Suspended after act 1 of stage 2, so act 2 is the one saved.
		clearAct(3);
		app.pause();
		SaveData.loadSettings();
		assertEquals(1, SaveData.getRecoveryFlag());
		assertEquals(2, SaveData.getRecoveryStageNo());
		assertEquals(2, SaveData.getRecoveryActNo());

		// a new start: the title menu offers the suspended stage (message 78); yes resumes it
		boot();
		for (int i = 0; i < 15; i++) {
			frame();
		}
		// The yes button of message 78.
		tap(new int[] { 280, 320 });
		for (int i = 0; i < 60 && GameController.currentMode != 3; i++) {
			frame();
		}
		runUntilScene(3, 10);
		assertEquals(2, StageScene.stageNumber);
		assertEquals(2, StageScene.stageIndex);
		assertEquals(0, SaveData.getRecoveryFlag());
	}
}
