package jp.eltebex.bluestcrestbase.data;

/**
 * Enemy behaviour by enemy type: row 0 the parameters (notice range x/y, attack and approach distance,
 * the same when alone, distance margin, min/max height, alone ranges used, needs a leader, next branch,
 * fixed command on notice), then {weight, command} rows drawn in turn.
 */
public class StageTable {

	private static final int[][] WALKER = {{400, 200, 90, 300, 90, 300, 20, -120, 120, 0, 0, 0, 0}, {40, 1}, {30, 10}, {30, 0}};

	/** patterns before the late stages */
	public static final int[][][] earlyPatterns = {
			WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER,
			WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER, WALKER};

	/** patterns of the late stages */
	public static final int[][][] latePatterns = earlyPatterns;
}
