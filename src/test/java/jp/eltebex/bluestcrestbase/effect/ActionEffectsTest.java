package jp.eltebex.bluestcrestbase.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.sprite.TileCell;

/** Blocks in the stage's columns: an actor that runs into one passes, stops or takes it, as its type says. */
@RunWith(RobolectricTestRunner.class)
public class ActionEffectsTest {

	@Before
	public void openStage() {
		StageRun.start();
		StageRun.openStage();
	}

	/** A block of the type standing on the ground of the column. */
	private static TileCell block(int column, int type) {
		// Columns are 60 wide, so column = x / 60.
		TileCell cell = StageScene.columnCells[column];
		cell.primaryType = type;
		cell.primaryOffset = 0;
		return cell;
	}

	@Test
	public void blockPassesStopsOrIsTakenByItsType() {
		Actor player = StageScene.playerActor;
		int column = player.posX / 60;
		TileCell plain = block(column + 2, 5); // no effect: passed
		TileCell item = block(column + 4, 13); // life item: taken by the player
		TileCell wall = block(column + 7, 1); // solid
		int life = SaveData.getPlayLifeEnergy();

		// The wall's left edge less half the player's hit width, less 1. For example, with column
		// + 7 = 10 that is 600 - hitWidth / 2 - 1.
		int stop = (column + 7) * 60 - player.hitWidth / 2 - 1;
		int stopped = 0;
		int climbs = 0;
		boolean effect = false;
		StageRun.touch(3, true);
		for (int frame = 0; frame < 30; frame++) {
			StageRun.frame();
			// The player stays at this x for several frames while it climbs.
			if (player.posX == stop) {
				stopped++;
				// the walk sees the wall (blocked, move state 21) and climbs it
				climbs += player.actionId == 800 ? 1 : 0;
			}
			for (int i = 0; i < StageScene.floatingTextList.size(); i++) {
				// A kind 10 particle is the item's effect.
				effect |= ((Particle) StageScene.floatingTextList.get(i)).kind == 10;
			}
		}
		StageRun.touch(3, false);

		// Type 5 is passed and left in place; the item is cleared to 0 once taken.
		assertEquals("passed and left", 5, plain.primaryType);
		assertEquals("the item is taken", 0, item.primaryType);
		assertEquals(life + 1, SaveData.getPlayLifeEnergy());
		assertTrue("the item's effect", effect);
		assertTrue("stopped at the wall", stopped >= 3);
		// Action 800 is counted only on frames at the wall, and it must happen exactly once.
		assertEquals(1, climbs);
		assertEquals(1, wall.primaryType);
	}
}
