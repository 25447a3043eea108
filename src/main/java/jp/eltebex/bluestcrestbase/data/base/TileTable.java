package jp.eltebex.bluestcrestbase.data.base;

import jp.eltebex.bluestcrestbase.base.PlainStage;

/**
 * Stage 0 of routes 1 and 2; act 1 is also the map of the auto stage, whose enemies come by level.
 */
public class TileTable extends PlainStage {

	/** the four enemy kinds of the auto stage by level (past the last, the last) */
	private static final int[][] actorKinds = {
			{3, 10, 12, 4},
			{3, 12, 15, 5},
			{10, 14, 6, 8},
			{12, 15, 11, 22}};

	public static int[] getActorKinds(int level) {
		return actorKinds[Math.min(level, actorKinds.length - 1)];
	}

	/** rank of the enemy counts: one up every 5 levels (RenderTable caps it) */
	public static int getCountRank(int level) {
		return level / 5;
	}
}
