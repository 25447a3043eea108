package jp.eltebex.bluestcrestbase.base;

/**
 * Base of the stage tables that RenderTable picks.<br>
 *
 * Table 0 is the header, tables 1 to 3 the acts (nine rows each: five map rows, four actor rows).
 */
public abstract class TableProvider {

	/**
	 * @param index 0 for the header, 1 to 3 for an act
	 * @return the table
	 */
	public abstract int[][] getTable(int index);
}
