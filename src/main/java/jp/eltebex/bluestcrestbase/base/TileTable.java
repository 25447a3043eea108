package jp.eltebex.bluestcrestbase.base;

import jp.eltebex.bluestcrestbase.data.PaletteMap;

/**
 * The enemies of the auto stage as SelectScene shows them.
 */
public class TileTable {

	/** image of an enemy kind */
	public static int valueAt(int kind) {
		return PaletteMap.lookupFirst(kind);
	}

	/** the four enemy kinds of a level */
	public static int[] rowFor(int level) {
		return jp.eltebex.bluestcrestbase.data.base.TileTable.getActorKinds(level);
	}
}
