/*
 * Builds a fixed header and three identical acts in the constructor, then returns them by index.
 */
package jp.eltebex.bluestcrestbase.base;

import java.util.Arrays;

/**
 * Plain stage for the stage tables without a map.
 */
public class PlainStage extends TableProvider {

	private static final int COLUMNS = 120;

	/** goal column */
	private static final int GOAL = 110;

	private final int[][][] tables = new int[4][][];

	public PlainStage() {
		tables[0] = new int[][]{{1, 30, 100, 30, 100, 30, 100}};
		for (int act = 1; act <= 3; act++) {
			int[] tiles = new int[COLUMNS];
			Arrays.fill(tiles, 1);
			int[] objects = new int[COLUMNS];
			objects[GOAL] = 16;
			// Rows 5 to 8 are actor entries (kind, x, y, state), and y 65535 puts each actor on
			// the ground.
			tables[act] = new int[][]{tiles, objects, new int[COLUMNS], new int[COLUMNS], new int[COLUMNS],
					{1, 3, 10, 3},
					{120, 1800, 3600, 5400},
					{65535, 65535, 65535, 65535},
					{0, 0, 0, 0}};
		}
	}

	@Override
	public int[][] getTable(int index) {
		// Only indexes 0 to 3 exist; any other index throws.
		return tables[index];
	}
}
