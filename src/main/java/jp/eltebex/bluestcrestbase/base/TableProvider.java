package jp.eltebex.bluestcrestbase.base;

/**
 * Stage table: 0 the header, 1 to 3 the acts.
 */
public abstract class TableProvider {

	/**
	 * Callers pass the act number directly, with no range check.
	 */
	public abstract int[][] getTable(int index);
}
