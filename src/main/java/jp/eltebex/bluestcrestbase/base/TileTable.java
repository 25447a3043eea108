/*
 * Forwards two lookups: PaletteMap.lookupFirst for a kind, and the data-package table for a
 * level's enemy kinds.
 */
package jp.eltebex.bluestcrestbase.base;

import jp.eltebex.bluestcrestbase.data.PaletteMap;

/**
 * Auto stage enemies for SelectScene.
 */
public class TileTable {

	public static int valueAt(int kind) {
		return PaletteMap.lookupFirst(kind);
	}

	public static int[] rowFor(int level) {
		return jp.eltebex.bluestcrestbase.data.base.TileTable.getActorKinds(level);
	}
}
