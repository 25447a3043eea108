package jp.eltebex.bluestcrestbase.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import webstub.WebStub;

/** The stage's lives, its pause, the replay of a cleared stage with its upload, and the items record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StageFlowTest {

	/**
	 * Each test creates its own app.
	 */
	private Player player;
	private WebStub web;

	@After
	public void close() {
		if (player != null) player.close();
		// Only the upload test starts the web stub, so it may be null here.
		if (web != null) web.stop();
	}

	/** The app to its title menu, then stage 1 of route 0 as the select starts it, with the given lives. */
	private void startStage(int lives) throws Exception {
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		assertTrue(player.stage(lives));
	}

	/** Runs until the scene changes and the next one plays; the mode it plays in. */
	private int nextScene() {
		// The next scene must play within 300 frames.
		assertTrue(player.nextScene(300));
		return GameController.currentMode;
	}

	/** Walks the player right for the given frames (the pad's right button). */
	private void walk(int frames) {
		// Screen point of the pad's right button on the 800 x 480 surface.
		player.touch(MotionEvent.ACTION_DOWN, 250, 430, 0);
		player.frames(frames);
		player.touch(MotionEvent.ACTION_UP, 250, 430, 0);
		// One frame after the release, so the release is handled before the next input.
		player.frames(1);
	}

	/** Puts the player over the act's goal (column 110) and runs until the act ends. */
	private int clearAct() {
		// At 60 per column, 6480 is column 108, two columns short of the goal at 110; 5 frames of
		// walking cross it.
		StageScene.playerActor.posX = 6480;
		walk(5);
		return nextScene();
	}

	@Test
	public void aFallWithALifeLeftPlaysTheActAgain() throws Exception {
		startStage(3);
		// Clearing act 1 plays the stage scene again, now at act 2.
		assertEquals(3, clearAct());
		// No health with lives left costs one life, 3 down to 2, and restarts the act.
		StageScene.playerActor.health = 0;
		assertEquals(3, nextScene());
		assertEquals("the same act", 2, StageScene.stageIndex);
		assertEquals(2, SaveData.getLives());
		// a suspended stage keeps its lives
		player.pause();
		SaveData.loadSettings();
		assertEquals(2, SaveData.getRecoveryStartAct());
	}

	@Test
	public void backPausesTheStageAndItsMusicAndResumesThem() throws Exception {
		startStage(3);
		player.frames(5);
		assertTrue(player.music().startsWith("bgm_stage_type_"));
		player.key(KeyEvent.KEYCODE_BACK);
		player.frames(2);
		// Back pauses the stage and stops its music at once.
		assertTrue(StageScene.pauseFlag);
		assertNull(player.music());
		int x = StageScene.playerActor.posX;
		walk(10);
		assertEquals("nothing moves", x, StageScene.playerActor.posX);
		// Back during a stage only pauses; the activity stays open.
		assertFalse(player.activity.isFinishing());
		player.pause();
		player.resume();
		player.frames(30);
		// The app coming back does not undo the player's pause.
		assertNull("still paused when the app comes back", player.music());

		player.key(KeyEvent.KEYCODE_BACK);
		player.frames(2);
		assertFalse(StageScene.pauseFlag);
		assertTrue(player.music().startsWith("bgm_stage_type_"));
		walk(10);
		assertTrue(StageScene.playerActor.posX > x);
	}

	@Test
	public void aClearedStageIsUploadedAndItsBadgePlaysItBackFromActOne() throws Exception {
		web = WebStub.start();
		// an upload that an earlier run started and never finished
		PlaybackRecorder.setEnabled(false);
		startStage(3);
		assertEquals(3, clearAct());
		assertEquals(3, clearAct());
		// The third act's goal, by hand, because the result screen follows instead of another
		// stage.
		StageScene.playerActor.posX = 6480;
		walk(5);
		// the result of the cleared stage: its input and act times go to the replay server
		assertTrue(player.until(() -> !web.uploads().isEmpty() && !PlaybackRecorder.isEnabled(), 60));
		// Game mode 2 is the result screen.
		assertEquals(2, StageScene.gameMode);
		Map<String, String> form = web.uploads().get(0);
		assertEquals("1", form.get("stageNo"));
		assertEquals(String.valueOf(SaveData.getStageAct2Time(1)), form.get("act02Time"));

		// The badge plays the stage back from act 1 in game mode 0, marked by the menu-open flag.
		player.tap(640, 440, 0);
		assertEquals(3, nextScene());
		assertEquals(1, StageScene.stageIndex);
		assertEquals(0, StageScene.gameMode);
		assertTrue("played back", SaveData.isMenuOpen());

		// a stage started from the select afterwards is played, not played back
		GameController.setNextMode(2);
		GameController.advanceState();
		nextScene();
		GameController.setNextMode(3);
		GameController.advanceState();
		assertEquals(3, nextScene());
		assertFalse(SaveData.isMenuOpen());
	}

	@Test
	public void anItemCollectedInAClearedActIsTheStagesItemsRecord() throws Exception {
		startStage(3);
		// an item block (object 14) two columns ahead of the player
		int column = StageScene.playerActor.posX / 60 + 2;
		StageScene.columnCells[column].secondaryType = 14;
		StageScene.columnCells[column].secondaryOffset = 0;
		// At most 10 walks of 5 frames; the loop stops once the item is taken.
		for (int i = 0; i < 10 && StageScene.lastCount == 0; i++) {
			walk(5);
		}
		assertEquals(1, StageScene.lastCount);
		clearAct();
		// The act's clear keeps the 1 item as stage 1's record.
		assertEquals(1, SaveData.getStageEltebex(1));
	}
}
