package jp.eltebex.bluestcrestbase.data;

/**
 * Ground shape of the tile types: the ground's height at each pixel of a 60-pixel column, from the column's y.
 */
public class FrameTables {

	/** height by tile type (0 to 30) and pixel (0 to 59); every tile is flat */
	public static final int[][] heights = new int[31][60];

	/** step of the ground from a column's last pixel to the next column, by tile type */
	private static final int[] offsets = new int[31];

	public static int getOffset(int type) {
		return offsets[type];
	}
}
