package jp.eltebex.bluestcrestbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.ring.RingScene;
import jp.eltebex.bluestcrestbase.ring.TitleScene2;
import jp.eltebex.bluestcrestbase.ring.TitleScene3;

/** Mode changes: the mode selected and its clear colour, the scene made for it, and what it was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameControllerTest {

	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
	}

	@Test
	public void statisticsOpenAsModeFiveAndGoBackToTheSelect() throws Exception {
		Player.saved("playCount", 1L);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		player.frames(20);

		GameController.setBackgroundColorMode(5);
		assertEquals(5, GameController.getMode());
		GameController.advanceState();
		assertTrue("statistics", player.until(TitleScene2.class, 10));
		assertEquals(5, GameController.currentMode);
		assertEquals(1, GameController.previousMode);
		assertEquals(-1, GameController.getMode());
		player.frames(2);
		assertEquals("cleared to black", 0f, player.host.recorder.cleared[0], 0f);
		assertTrue(player.message(127, 30));
		player.frames(10);
		player.answer(false);
		player.frames(10);

		player.tap(-50, -50, 208); // back
		assertTrue("back to the select", player.until(RingScene.class, 60));
		assertEquals(5, GameController.previousMode);
	}
}
