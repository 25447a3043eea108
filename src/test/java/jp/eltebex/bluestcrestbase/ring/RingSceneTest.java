/*
 * Drives the app from its title menu into the ring select and checks what each control changes:
 * the route and stage picks in SaveData, the locked stage, tips, the sound toggle, links and
 * sign-in, the slot ring, the force equip swap and its save, the extra mode and the statistics
 * screen. Each test seeds prefs with Player.saved, and toRouteRing taps Start and waits for
 * RingScene.mode 41, the route ring. The stage ring runs in mode 11, the force equip panel in 21
 * and the slot ring in 31. Taps on layer 207 hit the pad key points that StageRun lists:
 * (50,-250), (190,-190), (250,-50) and (50,-50).
 */
package jp.eltebex.bluestcrestbase.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.R;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.stage.HudScreen;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GooglePlayGameActivity;

/** Route and stage select, and the force equip panel, reached from the title menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RingSceneTest {

	/**
	 * Set by toRouteRing and null if a test fails before that, which is why close checks it.
	 */
	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
	}

	/** A second start with three stages open, and on to the route ring. */
	private void toRouteRing(Object... saved) throws Exception {
		// Seeds a second start (playCount 1) with three stages open, stage 1 as the current pick
		// and stage 1 cleared once; the test's own pairs are saved after these.
		Player.saved("playCount", 1L, "BluestStageOpenCount", 3, "BluestPlayStage", 1, "BluestStageClearCount_1", 1);
		Player.saved(saved);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		player.frames(20);
		// Whether the sign-in prompt is up depends on the saved state, so it is answered only when
		// StageManager reports a dialog running.
		if (StageManager.isRunning()) player.answer(false); // sign in later
		player.frames(10);
		player.tap(50, -50, 207); // Start
		// Two waits: first for RingScene to be the scene, then up to 30 more frames for its mode
		// to reach 41, the route ring.
		assertTrue("route ring", player.until(RingScene.class, 80) && player.until(() -> RingScene.mode == 41, 30));
		player.frames(16);
		if (StageManager.isRunning()) player.answer(false); // a notice on the way in
		player.frames(10);
	}

	/**
	 * Taps a layer-207 point, then lets 12 frames pass so the change is in place before the next
	 * check.
	 */
	private void button(int x, int y) {
		player.tap(x, y, 207);
		player.frames(12);
	}

	@Test
	public void routesStagesLocksTipsTogglesLinksAndStart() throws Exception {
		// A best total time of 654321 is seeded for stage 3, so the stage ring's label has a known
		// value to compare.
		toRouteRing("BluestSettingStageEdit", 1, "BluestBestTimeRecordTotal_3", 654321L);
		// On the route ring, key 1 steps the route forward and key 3 steps it back: 0 to 1, then 1
		// to 0.
		button(50, -250);
		assertEquals(1, SaveData.getPlayRoute());
		button(250, -50);
		assertEquals(0, SaveData.getPlayRoute());

		// Key 2 confirms the route and opens the stage ring (mode 11); the same point later starts
		// the stage.
		player.tap(190, -190, 207); // the route
		assertTrue("stage ring", player.until(() -> RingScene.mode == 11, 40));
		player.frames(16);
		// The stage ring opens on the saved stage 1. Two forward steps reach 3, the last open
		// stage, and a third step leaves it at 3 because BluestStageOpenCount is 3.
		assertEquals(1, RingScene.itemIndex);
		button(50, -250);
		button(50, -250);
		assertEquals(3, SaveData.getPlayStage());
		// HudScreen.scoreLabel is static and read by reflection; its time field must hold the
		// seeded 654321 once stage 3 is picked.
		Object bestTime = ReflectionHelpers.getStaticField(HudScreen.class, "scoreLabel");
		assertEquals("the stage's best time shows", 654321L, (long) ReflectionHelpers.getField(bestTime, "time"));
		button(50, -250);
		assertEquals("stage 4 is locked", 3, SaveData.getPlayStage());
		// A layer-208 point for the stage's video; the check reads the data string of the intent
		// that player.opened() reports.
		player.tap(-291, -192, 208); // the stage's video
		assertEquals("http://www.youtube.com/watch?v=exampleA03", player.opened().getDataString());

		// A tip is a StageManager state from 38 to 53. A second tap must show a different state,
		// and a tap at the screen centre (400,240) closes the tip.
		player.tap(40, 40, 0); // a tip
		int tip = StageManager.getState().value;
		assertTrue("a tip shows", StageManager.isRunning() && tip >= 38 && tip <= 53);
		player.frames(10);
		player.tap(40, 40, 0); // the next one
		assertTrue(StageManager.isRunning());
		assertNotEquals(tip, StageManager.getState().value);
		player.frames(10);
		player.tap(400, 240, 0);
		player.frames(10);
		assertFalse(StageManager.isRunning());

		// The sound toggle's starting value is read first, so the check holds whichever way the
		// toggle starts.
		boolean sound = SaveData.isSoundToggleOn();
		player.tap(490, 100, 0);
		assertEquals(!sound, SaveData.isSoundToggleOn());

		// While signed out, the first tap on the leaderboard button signs in; only the second tap
		// opens the leaderboards.
		player.tap(-250, 440, 4); // leaderboards: sign in first
		assertTrue(GooglePlayGameActivity.isSignedIn());
		player.tap(-250, 440, 4);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", player.opened().getAction());
		player.tap(-160, 440, 4);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", player.opened().getAction());

		// Starting from the stage ring plays stage 3 with 3 lives and the trial off.
		player.tap(190, -190, 207); // start
		assertTrue("stage play", player.until(StageScene.class, 60));
		assertEquals(3, SaveData.getPlayStage());
		assertEquals(3, SaveData.getLives());
		assertFalse(SaveData.isTrialActive());
	}

	@Test
	public void slotRingPicksTheStartingSlot() throws Exception {
		// With BluestSettingActSelect set, confirming on the stage ring opens the slot ring (mode
		// 31) before play; the toggle at (610,100) is read back through isMusicToggleOn.
		toRouteRing("BluestSettingActSelect", 1);
		player.tap(190, -190, 207);
		assertTrue(player.until(() -> RingScene.mode == 11, 40));
		player.frames(16);
		player.tap(610, 100, 0); // the slot toggle
		assertTrue(SaveData.isMusicToggleOn());
		player.tap(190, -190, 207);
		player.frames(10);
		assertEquals("slot ring", 31, RingScene.mode);
		// After one forward step on the slot ring, the stage begins with start stage 2 and 2
		// lives.
		button(50, -250);
		player.tap(190, -190, 207);
		assertTrue("stage play", player.until(StageScene.class, 60));
		assertEquals(2, SaveData.getStartStage());
		assertEquals(2, SaveData.getLives());
	}

	@Test
	public void forceEquipSwapsSlotsSavesAndBackLeadsToTheTitle() throws Exception {
		toRouteRing();
		// Key 4 on the route ring opens the force equip panel, mode 21.
		player.tap(50, -50, 207); // force equip
		assertTrue(player.until(() -> RingScene.mode == 21, 40));
		player.frames(10);
		if (StageManager.isRunning()) player.answer(false); // its first-time notice
		player.frames(10);
		// After the drag from (50,60) to (120,160), G reads 2 and Y/R reads 1; backing out leaves
		// G written to the shared prefs as 2.
		player.drag(50, 60, 120, 160); // slot G onto slot Y/R
		player.tap(-50, -50, 208); // back
		assertTrue(player.until(() -> RingScene.mode == 41, 40));
		assertEquals(2, SaveData.getSelectForceG());
		assertEquals(1, SaveData.getSelectForceYR());
		assertEquals(2, ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceG", 0));

		player.frames(16);
		player.tap(-50, -50, 208); // back
		// Back on the route ring plays se_slot_14 and returns to the title menu.
		assertFalse("its sound", shadowOf(player.soundPool()).getResourcePlaybacks(R.raw.se_slot_14).isEmpty());
		assertTrue("title menu", player.until(TitleScene3.class, 60));
	}

	@Test
	public void extraModeOpensOnceTheLastStageIsCleared() throws Exception {
		// With stage 16 cleared once, the layer-4 button at (-340,440) opens SelectScene and sets
		// the clear flag.
		toRouteRing("BluestStageClearCount_16", 1);
		player.tap(190, -190, 207);
		assertTrue(player.until(() -> RingScene.mode == 11, 40));
		player.frames(16);
		player.tap(-340, 440, 4);
		assertTrue("extra mode", player.until(SelectScene.class, 60));
		assertTrue(SaveData.isClearFlag());
		player.frames(30);
		if (StageManager.isRunning()) player.answer(false);
		player.frames(10);
		player.tap(-50, -50, 208); // start with the equipped forces
		assertTrue("stage play", player.until(StageScene.class, 60));
	}

	@Test
	public void rankBadgeOpensTheStatisticsAndBackReturnsToTheSelect() throws Exception {
		toRouteRing();
		player.tap(190, -190, 207);
		assertTrue(player.until(() -> RingScene.mode == 11, 40));
		player.frames(16);
		// The rank badge moves GameController from mode 2 to mode 5, which runs in TitleScene2;
		// leaving it returns to RingScene with previousMode 5.
		player.tap(-52, 130, 4); // the rank badge
		assertTrue("statistics", player.until(TitleScene2.class, 60));
		assertEquals(5, GameController.currentMode);
		assertEquals(2, GameController.previousMode);
		player.frames(2);
		// Checks the first component of the recorded clear colour; 0 means the frame is cleared to
		// black.
		assertEquals("cleared to black", 0f, player.host.recorder.cleared[0], 0f);
		// Message 127 must appear within 30 frames; it is then dismissed with no before backing
		// out.
		assertTrue(player.message(127, 30));
		player.frames(10);
		player.answer(false);
		player.frames(10);

		player.tap(-50, -50, 208); // back
		assertTrue("back to the select", player.until(RingScene.class, 60));
		assertEquals(5, GameController.previousMode);
	}
}
