/*
 * Tests the game's Play Games link under Robolectric, running the loop frame by frame through
 * StageRun. Each test seeds prefs for a returning player who has cleared stage 1, boots the
 * activity and starts signed out. A test either signs in from the title's prompt (StageManager
 * stage 97) or calls game.initialize and signIn directly. The checks cover what the select sends
 * on entry (one achievement and one score), the intents of the achievement and leaderboard
 * screens, the system menu's cloud save, load and sign-out, a conflict loading the cloud copy, and
 * which plays unlock achievements.
 */
package jp.eltebex.estive.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.eltebex.bluestcrestbase.ring.StageRun.frame;
import static jp.eltebex.bluestcrestbase.ring.StageRun.frames;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.games.c;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.signin.SignInCallbacks;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGameActivityTest {

	private BluestGameActivity activity;
	private GameLoop game;

	@Before
	public void start() {
		// c.unlocked and c.scores are static and outlive each test, so they are emptied first; the
		// assertions then see only this test's calls.
		c.unlocked.clear();
		c.scores.clear();
		// a player who has seen the welcome and cleared stage 1 in 12.345 s
		RuntimeEnvironment.getApplication().getSharedPreferences("game", 0).edit()
				.putLong("playCount", 5).putInt("BluestMessageInfo50", 1)
				.putInt("BluestStageClearCount_1", 1).putLong("BluestBestTimeRecordTotal_1", 12345).commit();
		// boot leaves the GL surface unmade; tests make it with StageRun.surface or call
		// game.initialize themselves.
		activity = StageRun.boot().get();
		// Signing out here and in teardown stops a sign-in in one test from carrying into the
		// next.
		GooglePlayGameActivity.signOut();
		game = activity.getScene();
	}

	@After
	public void stop() {
		GooglePlayGameActivity.signOut();
	}

	/** The app starts (the GL thread's first calls, with a GL that draws nothing) and the title menu asks to sign in. */
	private void signInFromTheTitle() {
		StageRun.surface();
		// Runs up to 300 frames until the title (mode 1) has a StageManager dialog running; it
		// must be stage 97, and (280,310) is where the yes tap lands.
		for (int i = 0; i < 300 && !(GameController.currentMode == 1 && StageManager.isRunning()); i++) {
			frame();
		}
		assertEquals("the sign-in prompt", 97, StageManager.getCurrentStage());
		frames(10);
		tap(280, 310);
		assertTrue(GooglePlayGameActivity.isSignedIn());
	}

	private void tap(int x, int y) {
		StageRun.touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		StageRun.touch(MotionEvent.ACTION_UP, x, y);
		frames(5);
	}

	/**
	 * Reads the dialog's message before clicking yes, then idles the main looper so work posted by
	 * the click runs before the caller's checks.
	 */
	private String answerYes() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return message;
	}

	@Test
	public void signedInTheSelectSendsAchievementsAndScores() {
		signInFromTheTitle();
		// (50,430) is the Start point; the loop then runs until the select (mode 2) is in phase 2.
		tap(50, 430);
		for (int i = 0; i < 200 && !(GameController.currentMode == 2 && GameLoop.phase == 2); i++) {
			frame();
		}
		String achievement = activity.getString(R.string.achievement_000);
		String leaderboard = activity.getString(R.string.leaderboard_00);
		assertEquals(Arrays.asList(achievement), Arrays.asList(c.unlocked.toArray()));
		// The seeded best time of 12345 goes to the leaderboard as 12340.
		assertEquals(Long.valueOf(12340), c.scores.get(leaderboard));

		// the select's achievement and leaderboard buttons
		GooglePlayGameActivity.showAchievements();
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.getAction());
		// The started intents carry the unlocked achievement and the leaderboard ids as
		// string-array extras.
		assertEquals(Arrays.asList(achievement), Arrays.asList(shown.getStringArrayExtra("unlocked")));
		GooglePlayGameActivity.showLeaderboards();
		shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(Arrays.asList(leaderboard), Arrays.asList(shown.getStringArrayExtra("leaderboards")));
	}

	@Test
	public void theSystemMenuSavesToTheCloudLoadsBackAndSignsOut() {
		signInFromTheTitle();
		// (750,50) opens the system menu. On its row at y 320, 500 asks to confirm the save, 600
		// shows a dialog that, answered yes, loads the saved state back, 300 opens the
		// leaderboards and 400 signs out.
		tap(750, 50);
		assertTrue("the system menu opens", MenuScreen.isActionPending());
		frames(10);
		// Skill level 7 is set before the save and 1 after it, so reading back 7 shows the load
		// came from the saved copy.
		SaveData.setSkillLevelN(7);
		tap(500, 320);
		assertEquals(activity.getString(R.string.save_confirm_message), answerYes());

		SaveData.setSkillLevelN(1);
		tap(600, 320);
		assertEquals(activity.getString(R.string.sign_out_confirm_message), answerYes());
		assertEquals(7, SaveData.getSkillLevelN());
		assertEquals(activity.getString(R.string.state_loaded_message), ShadowToast.getTextOfLatestToast());

		tap(300, 320);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		tap(400, 320);
		assertFalse(GooglePlayGameActivity.isSignedIn());
	}

	@Test
	public void aCloudConflictLoadsTheCloudRecord() {
		game.initialize();
		SaveData.setPlayStage(9);
		// The two snapshots differ only in play stage: 9 for the cloud and 3 for the device. After
		// a(0, "1", device, cloud), the stage must be 9 and the conflict toast must show.
		byte[] cloud = activity.createSaveData().toBytes();
		SaveData.setPlayStage(3);
		byte[] device = activity.createSaveData().toBytes();
		new SignInCallbacks(activity).a(0, "1", device, cloud);
		assertEquals(9, SaveData.getPlayStage());
		assertEquals(activity.getString(R.string.state_conflict_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replaysAndTutorialPlaysUnlockNothing() {
		game.initialize();
		GooglePlayGameActivity.signIn();
		// Unlocks are tried first with the menu-open flag on and then with the trial on, and
		// neither adds anything; only the third try, with both off, unlocks.
		SaveData.setMenuOpen(true);
		AchievementChecker.unlockAchievements();
		SaveData.setMenuOpen(false);
		SaveData.setTrialActive(true);
		AchievementChecker.unlockAchievements();
		SaveData.setTrialActive(false);
		assertTrue(c.unlocked.isEmpty());
		AchievementChecker.unlockAchievements();
		assertFalse(c.unlocked.isEmpty());
	}

	@Test
	public void aMoveOnceUsedUnlocksItsAchievement() {
		game.initialize();
		GooglePlayGameActivity.signIn();
		// One homing use counted is enough for achievement_122 on the next check.
		SaveData.incrementPlayHomingCount();
		AchievementChecker.unlockAchievements();
		assertTrue(c.unlocked.contains(activity.getString(R.string.achievement_122)));
	}
}
