package jp.eltebex.bluestcrestbase.base;

import java.util.Arrays;

/**
 * A short plain stage that the stage tables without a map of their own share.<br>
 *
 * Every act: 120 columns of tile type 1, the goal (object 16) on the ground of column 110,
 * the player and three enemies on the ground.
 */
public class PlainStage extends TableProvider {

	/** map columns (60 pixels each) */
	private static final int COLUMNS = 120;

	/** column of the goal */
	private static final int GOAL = 110;

	private final int[][][] tables = new int[4][][];

	public PlainStage() {
		tables[0] = new int[][]{{1, 30, 100, 30, 100, 30, 100}};
		for (int act = 1; act <= 3; act++) {
			int[] tiles = new int[COLUMNS];
			Arrays.fill(tiles, 1);
			int[] objects = new int[COLUMNS];
			objects[GOAL] = 16;
			tables[act] = new int[][]{tiles, objects, new int[COLUMNS], new int[COLUMNS], new int[COLUMNS],
					{1, 3, 10, 3},
					{120, 1800, 3600, 5400},
					{65535, 65535, 65535, 65535},
					{0, 0, 0, 0}};
		}
	}

	@Override
	public int[][] getTable(int index) {
		return tables[index];
	}
}
