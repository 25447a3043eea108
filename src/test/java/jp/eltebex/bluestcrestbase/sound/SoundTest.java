/*
 * Checks music and sound effects against volumes seeded in prefs. Title music, the Start button's
 * click and then stage music are each checked, and both musics must be silent while the app is
 * paused and play again after resume.
 */
package jp.eltebex.bluestcrestbase.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.R;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.ring.TitleScene3;

/** Music and sound effects from the app's start: at the volumes kept in prefs, paused with the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SoundTest {

	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
	}

	@Test
	public void titleAndStageMusicAndEffectsAtTheKeptVolumesPauseWithTheApp() throws Exception {
		// Each volume step is one tenth: bgmVolume 2 shows as a left volume of 0.2, and seVolume 4
		// plays the click at 0.4.
		Player.saved("bgmVolume", 2, "seVolume", 4);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		player.frames(40);
		assertEquals("bgm_title", player.music());
		assertEquals(0.2f, shadowOf(player.playing()).getLeftVolume(), 0.01f);

		player.pause();
		assertNull("silent in the background", player.music());
		player.resume();
		player.frames(5);
		assertEquals("bgm_title", player.music());

		// The first-run notice is still open, so it is answered no before the Start tap.
		player.answer(false); // the first-run notice
		player.frames(10);
		// Earlier playbacks are cleared so that se_slot_17's list holds only the click from the
		// Start tap.
		shadowOf(player.soundPool()).clearPlayed();
		player.tap(50, -50, 207); // Start
		List<ShadowSoundPool.Playback> click = shadowOf(player.soundPool()).getResourcePlaybacks(R.raw.se_slot_17);
		assertFalse("the button's click", click.isEmpty());
		assertEquals(0.4f, click.get(0).leftVolume, 0.01f);

		player.frames(10);
		player.answer(false); // no tutorial: stage 1
		assertTrue(player.until(StageScene.class, 60));
		player.frames(5);
		assertTrue(player.music(), player.music().startsWith("bgm_stage_type_"));
		// Stage music is stopped by a pause just as the title music was, and plays again five
		// frames after resume.
		player.pause();
		assertNull(player.music());
		player.resume();
		player.frames(5);
		assertTrue(player.music().startsWith("bgm_stage_type_"));
	}
}
