/*
 * Plays the app from a fresh start and from a second start. On the first run it checks the boot
 * splash and its title music going on into the title menu, then the first-run notice (message 50).
 * Answering yes to the tutorial prompt (message 76) must start stage 0 as a trial. The second
 * start, seeded with playCount 1, enters a campaign code through the menu key, opens the three
 * link buttons, switches the character select and its start stage, and quits through the dialog
 * (message 1).
 */
package jp.eltebex.bluestcrestbase.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.estive.android.GameLoop;

/** The boot splash and the title menu, played from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TitleSceneTest {

	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
	}

	@Test
	public void firstStartShowsSplashTitleMenuNoticeAndStartsTheTutorial() throws Exception {
		player = new Player();
		player.frames(10);
		// After 10 frames the scene is still the splash, TitleScene; the menu that follows is
		// TitleScene3, running in controller mode 1.
		assertTrue("boot splash", GameLoop.scene instanceof TitleScene);
		assertEquals("title music", "bgm_title", player.music());

		assertTrue("title menu", player.until(TitleScene3.class, 100));
		assertEquals(1, GameController.currentMode);
		assertTrue("the menu's images are loaded", ((TitleScene3) GameLoop.scene).logo.texture.textureId > 0);
		assertTrue("first-run notice", player.message(50, 60));
		// A players list of size 1 shows that the title music goes on into the menu and no second
		// one starts.
		assertEquals("the splash's music goes on", 1, player.players.size());

		player.frames(10);
		player.tap(400, 240, 0);
		player.frames(10);
		player.tap(50, -50, 207); // Start
		assertTrue("asked whether to play the tutorial", player.message(76, 60));
		player.frames(10);
		player.answer(true);
		assertTrue("stage play", player.until(StageScene.class, 60));
		assertEquals(0, SaveData.getPlayStage());
		assertTrue(SaveData.isTrialActive());
	}

	@Test
	public void titleMenuOpensLinksSwitchesModeAndQuits() throws Exception {
		Player.saved("playCount", 1L);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		player.frames(20);
		// The menu key opens the code dialog; typing Latis and pressing its positive button sets
		// the character select to 1.
		player.key(KeyEvent.KEYCODE_MENU); // the campaign code
		player.frames(2);
		assertTrue(player.type("Latis"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		player.frames(1);
		assertEquals(1, SaveData.getCharacterSelect());

		player.tap(410, 430, 0);
		assertEquals("https://www.youtube.com/user/ExampleStudio", player.opened().getDataString());
		player.tap(520, 430, 0);
		assertTrue(player.opened().getDataString().startsWith("https://play.google.com/store/apps/details"));
		player.tap(630, 430, 0);
		assertEquals("http://bluest.studio.example/", player.opened().getDataString());

		// The button at (290,430) moves the character select to 2 and the start stage to 21.
		player.tap(290, 430, 0);
		assertEquals(2, SaveData.getCharacterSelect());
		assertEquals(21, SaveData.getStartStage());

		player.tap(-50, -50, 208); // Quit
		assertTrue("quit dialog", player.message(1, 60));
		player.frames(10);
		player.answer(true);
		player.frames(3);
		// Yes on the quit dialog must leave the activity finishing.
		assertTrue(player.activity.isFinishing());
	}
}
