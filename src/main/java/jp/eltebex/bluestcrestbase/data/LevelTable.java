/*
 * Row 0 is all zeros; rows 1 to 159 share one array, so editing one row edits them all.
 */
package jp.eltebex.bluestcrestbase.data;

/**
 * Attack parameters by attack type (0: none).
 */
public class LevelTable {

	private static final int[] NONE = new int[18];

	private static final int[] HIT = {10, 10, 40, 20, 10, 8, -8, 0, 12, 0, 1, 1000, 0, 6, 0, 35, 0, 1};

	public static final int[][] table = new int[160][];

	static {
		table[0] = NONE;
		for (int i = 1; i < table.length; i++) {
			table[i] = HIT;
		}
	}
}
