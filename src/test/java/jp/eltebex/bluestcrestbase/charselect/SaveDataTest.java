/*
 * Runs the app through Player to check what SaveData keeps on the device. One test covers a
 * suspended stage that the title offers and the player declines. The other covers stage records
 * and select forces that round-trip through the "bcsbt" preferences and fall back to defaults
 * after a clear. Player.saved seeds preferences before the app starts, and the @After method
 * closes any Player a test made.
 */
package jp.eltebex.bluestcrestbase.charselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.ring.TitleScene3;
import jp.eltebex.estive.android.ActivityLifecycle;

/** Progress kept on the device: records saved, loaded and reset, and a suspended stage resumed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveDataTest {

	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
	}

	@Test
	public void declinedResumeIsForgotten() throws Exception {
		// Seeds an earlier play with the recovery flag set for stage 2, so the title shows message
		// 78 and waits for an answer.
		Player.saved("playCount", 1L, "BluestRecoveryFlag", 1, "BluestRecoveryStageNo", 2);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		assertTrue(player.message(78, 60));
		player.frames(10);
		player.answer(false);
		player.frames(30);
		assertTrue(player.until(TitleScene3.class, 1));
		// Declining writes 0 to BluestRecoveryFlag in the preferences.
		assertEquals(0, ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryFlag", 1));
	}

	@Test
	public void recordsAreSavedLoadedAndReset() throws Exception {
		player = new Player();
		SaveData.setStageClearCount(5, 7);
		SaveData.setStageTimeTotal(5, 123456L);
		SaveData.setSelectForces(4, 3, 2, 1);
		SaveData.saveSettings();
		// Of the four forces passed, the first (4) is stored under DualSelectForceG.
		assertEquals(4, player.activity.getSharedPreferences("bcsbt", 0).getInt("DualSelectForceG", 0));

		// Memory is overwritten with other values, so the following checks prove that loadSettings
		// restores what was saved.
		SaveData.setStageClearCount(5, 0);
		SaveData.setStageTimeTotal(5, 0L);
		SaveData.setSelectForces(1, 1, 1, 1);
		SaveData.loadSettings();
		assertEquals(7, SaveData.getStageClearCount(5));
		assertEquals(123456L, SaveData.getStageTimeTotal(5));
		assertEquals(3, SaveData.getSelectForceYR());

		// After clearSettings, loading gives the defaults: clear count 0, time total 5999000 and
		// select force P 4.
		SaveData.clearSettings();
		SaveData.loadSettings();
		assertEquals(0, SaveData.getStageClearCount(5));
		assertEquals(5999000L, SaveData.getStageTimeTotal(5));
		assertEquals(4, SaveData.getSelectForceP());
	}
}
