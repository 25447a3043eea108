package jp.eltebex.bluestcrestbase.data.base;

import jp.eltebex.bluestcrestbase.base.PlainStage;

/**
 * Stage 0 of routes 1 and 2, and the auto stage's enemies.
 */
public class TileTable extends PlainStage {

	/** enemy kinds by level */
	private static final int[][] actorKinds = {
			{3, 10, 12, 4},
			{3, 12, 15, 5},
			{10, 14, 6, 8},
			{12, 15, 11, 22}};

	public static int[] getActorKinds(int level) {
		// Levels 3 and up use the last row; a negative level throws.
		return actorKinds[Math.min(level, actorKinds.length - 1)];
	}

	/** count rank: one up every 5 levels */
	public static int getCountRank(int level) {
		// Integer division: levels 0 to 4 give 0 and levels 5 to 9 give 1.
		return level / 5;
	}
}
