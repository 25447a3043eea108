/*
 * Checks RenderTable, the source of each stage's header and act tables. Every stage the ring can
 * offer must give tables that the loading code can index. A table built from edited cells and
 * actors is cached for its exact route, stage and act. The auto stage fills stage 0 of routes 1
 * and 2 from the Bluest level's enemy kinds, and PlaybackRecorder gives recorded entries back in
 * order. The tests change static state, so @Before keeps stageIndex and the recorder buffer, and
 * @After restores them along with the save flags and the built table.
 */
package jp.eltebex.bluestcrestbase.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.action.StateController;
import jp.eltebex.bluestcrestbase.base.BaseGlyphSet;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.base.TileTable;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.TileCell;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

@RunWith(RobolectricTestRunner.class)
public class StageTablesTest {

	/**
	 * Copies of static state that the tests overwrite, put back in restoreState.
	 */
	private int stageIndex;
	private int[][][] recorded;

	@Before
	public void keepState() {
		stageIndex = StageScene.stageIndex;
		recorded = PlaybackRecorder.buffer;
	}

	@After
	public void restoreState() {
		SaveData.setClearFlag(false);
		SaveData.setSkillLevelS(0);
		SaveData.setBluestLevel(0);
		// a table built for (0, 0, 0) is never given back
		RenderTable.buildTable(0, 0, 0, new TileCell[0], 0, new ObjectPool(0));
		StageScene.stageIndex = stageIndex;
		PlaybackRecorder.buffer = recorded;
	}

	/** What StageScene.loadStage and placeActors and HudScreen.sumCosts index in a stage's header and act tables. */
	private static void assertLoadable(String where, int[] header, int[][] act) {
		// A loadable act has a header of at least 7 entries and 9 rows: rows 0 to 4 hold one entry
		// per column, and rows 5 to 8 one entry per actor.
		assertTrue(where + " header", header.length >= 7);
		assertEquals(where + " rows", 9, act.length);
		int columns = act[0].length;
		int actors = act[5].length;
		assertTrue(where + " columns", columns > 0);
		for (int row = 1; row < 9; row++) {
			assertEquals(where + " row " + row, row < 5 ? columns : actors, act[row].length);
		}
		// The first actor must be kind 1. Tile indexes must fit FrameTables.heights, and the
		// objects in rows 1 and 3 must lie from 0 to SpriteLookup.count inclusive.
		assertEquals(where + " player first", 1, act[5][0]);
		for (int i = 0; i < columns; i++) {
			assertTrue(where + " tile " + i, act[0][i] >= 0 && act[0][i] < FrameTables.heights.length);
			assertTrue(where + " object " + i, act[1][i] >= 0 && act[1][i] <= SpriteLookup.count);
			assertTrue(where + " object " + i, act[3][i] >= 0 && act[3][i] <= SpriteLookup.count);
		}
		for (int i = 0; i < actors; i++) {
			int kind = act[5][i];
			// Each actor kind must index StateController.typeParams and have a non-empty row in
			// StageEffects.rowWeights.
			assertTrue(where + " kind " + i, kind >= 1 && kind < StateController.typeParams.length
					&& kind < StageEffects.rowWeights.length && StageEffects.rowWeights[kind].length > 0);
			// An actor's x divided by the 60-wide column must name an existing column: with 10
			// columns, x 599 is column 9 and passes, while x 600 fails.
			assertTrue(where + " x " + i, act[6][i] >= 0 && act[6][i] / 60 < columns);
		}
	}

	@Test
	public void everyStageTheRingOffersHasALoadableTableForEachAct() {
		// with skill S at 99 the ring offers route 0 up to stage 17 (RingScene: lastIndex)
		SaveData.setSkillLevelS(99);
		// Each route's last stage index, read from the three format getters in route order 0, 1,
		// 2.
		int[] lastStage = {RenderTable.getSpecialFormat(), RenderTable.getWidthFormat(), RenderTable.getHeightFormat()};
		assertEquals(17, lastStage[0]);
		for (int route = 0; route < 3; route++) {
			for (int stage = 0; stage <= lastStage[route]; stage++) {
				// Row 0 of act 0 is the stage header, shared by acts 1 to 3.
				int[] header = RenderTable.getTable(route, stage, 0)[0];
				for (int act = 1; act <= 3; act++) {
					assertLoadable("route " + route + " stage " + stage + " act " + act, header,
							RenderTable.getTable(route, stage, act));
				}
			}
		}
	}

	@Test
	public void aBuiltTableIsGivenBackForTheSameRouteStageAndActOnly() {
		// Three cells of type 1, with objects only on the middle one.
		TileCell[] cells = new TileCell[3];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new TileCell();
			cells[i].type = 1;
		}
		// the object with the greater offset comes first
		cells[1].primaryType = 12;
		cells[1].primaryOffset = -60;
		cells[1].secondaryType = 13;
		cells[1].secondaryOffset = -30;
		ObjectPool actors = new ObjectPool(2);
		Actor enemy = new Actor();
		enemy.kindId = 3;
		enemy.posX = 150;
		enemy.posY = 65535;
		Actor player = new Actor();
		player.kindId = 1;
		player.posX = 20;
		player.posY = 65535;
		actors.add(enemy);
		actors.add(player);

		// -30 is greater than -60, so secondary 13 fills rows 1 and 2 and primary 12 fills rows 3
		// and 4; columns without objects hold 0.
		RenderTable.buildTable(1, 3, 2, cells, cells.length, actors);
		int[][] built = RenderTable.getTable(1, 3, 2);
		// The same array comes back on a second get, not a rebuilt one.
		assertSame(built, RenderTable.getTable(1, 3, 2));
		assertArrayEquals(new int[]{0, 13, 0}, built[1]);
		assertArrayEquals(new int[]{0, -30, 0}, built[2]);
		assertArrayEquals(new int[]{0, 12, 0}, built[3]);
		assertArrayEquals(new int[]{0, -60, 0}, built[4]);
		// actors by X ascending
		assertArrayEquals(new int[]{1, 3}, built[5]);
		assertArrayEquals(new int[]{20, 150}, built[6]);
		// Changing the act, the stage or the route alone gives a different table.
		assertNotSame(built, RenderTable.getTable(1, 3, 1));
		assertNotSame(built, RenderTable.getTable(1, 2, 2));
		assertNotSame(built, RenderTable.getTable(0, 3, 2));
	}

	@Test
	public void theAutoStagePlacesTheLevelsEnemiesOnTheStage0Map() {
		// SelectScene sets the clear flag before the stage starts
		SaveData.setClearFlag(true);
		SaveData.setBluestLevel(12);
		// The base tile row from TileTable's table 1, the four enemy kinds for level 12, and the
		// header from route 1, stage 0.
		int[][] base = new TileTable().getTable(1);
		int[] kinds = TileTable.getActorKinds(12);
		int[] header = RenderTable.getTable(1, 0, 0)[0];
		for (int route = 1; route <= 2; route++) {
			for (int act = 1; act <= 3; act++) {
				int[][] table = RenderTable.getTable(route, 0, act);
				assertLoadable("route " + route + " act " + act, header, table);
				assertArrayEquals(base[0], table[0]);
				// rank 2: 16, 9, 4 and 1 of the four kinds after the player, the last hidden
				assertEquals(1 + 16 + 9 + 4 + 1, table[5].length);
				// The first of each kind sits at 1, 17 (1+16), 26 (17+9) and 30 (26+4).
				assertEquals(kinds[0], table[5][1]);
				assertEquals(kinds[1], table[5][17]);
				assertEquals(kinds[2], table[5][26]);
				assertEquals(kinds[3], table[5][30]);
				// Row 8 marks the hidden actor: 1 for the last one, at index 30, and 0 for the one
				// before it.
				assertEquals(1, table[8][30]);
				assertEquals(0, table[8][29]);
			}
		}
		// past the last rank the counts stay at the last
		SaveData.setBluestLevel(40);
		// Level 40 gives 30, 19, 10 and 1 of the four kinds.
		assertEquals(1 + 30 + 19 + 10 + 1, RenderTable.getTable(1, 0, 1)[5].length);
		// route 0 keeps its own stage 0
		assertArrayEquals(new BaseGlyphSet().getTable(1)[5], RenderTable.getTable(0, 0, 1)[5]);
	}

	@Test
	public void aRecordedStageIsGivenBackInReplayOrder() {
		// Each act records 40 entries of four keys and a flag. currentEntry returns the four keys
		// followed by 1 or 0 for the flag.
		PlaybackRecorder.allocate();
		int frames = 40;
		// the stage records each frame's keys act by act (BattleController)
		for (int act = 1; act <= 3; act++) {
			StageScene.stageIndex = act;
			for (int f = 0; f < frames; f++) {
				PlaybackRecorder.recordEntry(new int[]{act, f, f % 3, 7}, f % 2 == 0);
			}
		}
		// the replay starts the stage again: each frame reads the entry, then records it on
		for (int act = 1; act <= 3; act++) {
			StageScene.stageIndex = act;
			for (int f = 0; f < frames; f++) {
				int[] entry = PlaybackRecorder.currentEntry();
				assertArrayEquals("act " + act + " frame " + f, new int[]{act, f, f % 3, 7, f % 2 == 0 ? 1 : 0}, entry);
				// Recording the entry just read moves the replay on, so the next currentEntry
				// returns the next frame's entry.
				PlaybackRecorder.recordEntry(new int[]{entry[0], entry[1], entry[2], entry[3]}, entry[4] == 1);
			}
		}
		// a resumed stage starts over from act 1's first frame
		PlaybackRecorder.reset();
		StageScene.stageIndex = 1;
		assertArrayEquals(new int[]{1, 0, 0, 7, 1}, PlaybackRecorder.currentEntry());
		// an act longer than the buffer keeps its last frame
		for (int f = 0; f <= 9000; f++) {
			PlaybackRecorder.recordEntry(new int[]{f, 0, 0, 0}, false);
		}
		assertEquals(9000, PlaybackRecorder.currentEntry()[0]);
	}
}
