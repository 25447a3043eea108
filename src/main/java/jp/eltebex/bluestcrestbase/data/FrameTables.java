package jp.eltebex.bluestcrestbase.data;

/**
 * Ground height of each tile type at each pixel of a 60px column.
 */
public class FrameTables {

	/**
	 * Indexed [type][x % 60], so types 0 to 30 only.
	 */
	public static final int[][] heights = new int[31][60];

	/** step to the next column, by tile type */
	private static final int[] offsets = new int[31];

	public static int getOffset(int type) {
		return offsets[type];
	}
}
