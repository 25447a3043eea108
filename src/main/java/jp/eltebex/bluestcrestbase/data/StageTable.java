package jp.eltebex.bluestcrestbase.data;

/**
 * Enemy AI by enemy type: row 0 the parameters, then {weight, command} rows.
 */
public class StageTable {

	private static final int[][] WALKER = {{400, 200, 90, 300, 90, 300, 20, -120, 120, 0, 0, 0, 0}, {40, 1}, {30, 10}, {30, 0}};

	/**
	 * All 26 types share one WALKER array, and latePatterns is this same array.
	 */
	public static final int[][][] earlyPatterns = {
			WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER,
			WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER};

	public static final int[][][] latePatterns = earlyPatterns;
}
