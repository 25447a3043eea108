package jp.eltebex.bluestcrestbase.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.CharWidthTable;
import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.ring.TitleScene3;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.TileCell;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

/** The stage editor that the stage-edit setting turns on: columns and actors edited, then played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StageEditorTest {

	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
		// The edit setting is static, so it is turned off here for the tests that follow.
		SaveData.setStageEdit(0);
		// a table built for (0, 0, 0) is never given back
		RenderTable.buildTable(0, 0, 0, new TileCell[0], 0, new ObjectPool(0));
	}

	/** An actor of the kind at x in the stage, or null. */
	private static Actor actorAt(int kind, int x) {
		for (int i = 0; i < StageScene.actorList.size(); i++) {
			Actor actor = (Actor) StageScene.actorList.get(i);
			// The x must match exactly, as placed by the editor.
			if (actor.kindId == kind && actor.posX == x) return actor;
		}
		return null;
	}

	/** The app to stage 1, which the stage-edit setting opens in the editor. */
	private void openEditor() throws Exception {
		// With playCount 1 and the edit setting on, the stage opens in the editor.
		Player.saved("playCount", 1L, "BluestSettingStageEdit", 1);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		assertTrue(player.stage(3));
		player.frames(3);
	}

	@Test
	public void anEditedColumnAndActorAreWhatTheActPlaysAndReloads() throws Exception {
		openEditor();
		assertEquals("the editor", 1, StageScene.gameMode);
		assertEquals("zoomed out", 0.25f, StageScene.zoom, 0f);

		// column 0: the next tile type, applied
		player.tap(150, 400, 0);
		// Checked as different first, so the assert after the apply tap shows a change.
		int tile = CharWidthTable.indexMap[9];
		assertNotEquals(tile, StageScene.columnCells[0].type);
		player.tap(750, 350, 0);
		assertEquals(tile, StageScene.columnCells[0].type);
		// the actor tab: actor kind 2 put at the cursor, now on column 1
		player.tap(550, 50, 0);
		player.tap(150, 400, 0);
		player.tap(750, 350, 0);
		assertTrue(actorAt(2, 60) != null);

		// the zoom key plays the edited act at zoom 1
		player.key(KeyEvent.KEYCODE_BUTTON_9);
		player.frames(2);
		assertEquals(1.0f, StageScene.zoom, 0f);
		// The edited act is cached as stage 1, act 1.
		assertEquals("the edited act is cached: stage", 1, RenderTable.getCachedSecond());
		assertEquals("act", 1, RenderTable.getCachedThird());
		// Route 0, stage 1, act 1 must give the table that was just cached.
		int[][] table = RenderTable.getTable(0, 1, 1);
		assertEquals(tile, table[0][0]);
		// actors by X: the new one, then the player's start
		assertEquals(2, table[5][0]);
		assertEquals(60, table[6][0]);
		assertEquals(1, table[5][1]);

		// a fall plays the act again: it loads the edited act
		StageScene.playerActor.health = 0;
		// Waits at most 300 frames for the next scene.
		assertTrue(player.nextScene(300));
		assertEquals(3, GameController.currentMode);
		assertEquals(tile, StageScene.columnCells[0].type);
		assertTrue(actorAt(2, 60) != null);
	}

	@Test
	public void aColumnAddedAfterADeleteHoldsNoObjectOfTheDeletedOne() throws Exception {
		openEditor();
		// the last column gets the next secondary object
		player.key(KeyEvent.KEYCODE_BUTTON_12);
		// Taken before the delete; after it, this is the index of the new last column.
		int last = StageScene.columnCount - 1;
		player.tap(750, 50, 0);
		player.tap(150, 400, 0);
		player.tap(750, 350, 0);
		assertNotEquals(0, StageScene.columnCells[last].secondaryType);
		// the block tab: deleted, then a new last column
		player.tap(450, 50, 0);
		player.tap(600, 400, 0);
		// The delete drops the column count by one.
		assertEquals(last, StageScene.columnCount);
		player.tap(250, 300, 0);
		assertEquals(last + 1, StageScene.columnCount);
		// The column added at the deleted index must not carry over the deleted column's secondary
		// object.
		assertEquals(0, StageScene.columnCells[last].secondaryType);
	}
}
