/*
 * Holds the fixed select-ring layouts as {image, camera x, camera y} rows. The route ring has 17
 * entries; only the first three have distinct icons, spaced 20000 apart, and the rest are blanks
 * at 0. The stage ring has 18 entries spaced 4000 apart, from 0 to 68000, and its last two share
 * one icon. Routes 1 and 2 point at route 0's arrays instead of copies, so a change to one ring
 * shows in all three, and the short aliases at the end share the same arrays.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.ImageIds;

/**
 * Select rings: {image, camera x, camera y} per entry.
 */
public class StageData {

	/** route ring */
	public static final int[][] startPositions = {
			{ImageIds.ICON_MODE_ONE, 0, 0}, {ImageIds.ICON_MODE_TWO, 20000, 0}, {ImageIds.MODE_ICON, 40000, 0},
			{ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0},
			{ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0},
			{ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0},
			{ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0},
			{ImageIds.ICON_MODE_BLANK, 0, 0}, {ImageIds.ICON_MODE_BLANK, 0, 0}};

	/** stage ring of route 0, and its locked images */
	public static final int[][] routeSlotsA = {
			{ImageIds.ICON_EXTRA_100, 0, 0}, {ImageIds.ICON_EXTRA_101, 4000, 0}, {ImageIds.ICON_EXTRA_102, 8000, 0},
			{ImageIds.ICON_EXTRA_103, 12000, 0}, {ImageIds.ICON_EXTRA_104, 16000, 0}, {ImageIds.ICON_EXTRA_105, 20000, 0},
			{ImageIds.ICON_EXTRA_106, 24000, 0}, {ImageIds.ICON_EXTRA_107, 28000, 0}, {ImageIds.ICON_EXTRA_108, 32000, 0},
			{ImageIds.ICON_EXTRA_109, 36000, 0}, {ImageIds.ICON_EXTRA_110, 40000, 0}, {ImageIds.ICON_EXTRA_111, 44000, 0},
			{ImageIds.ICON_EXTRA_112, 48000, 0}, {ImageIds.ICON_EXTRA_113, 52000, 0}, {ImageIds.ICON_EXTRA_114, 56000, 0},
			{ImageIds.ICON_EXTRA_115, 60000, 0}, {ImageIds.ICON_EXTRA_116, 64000, 0}, {ImageIds.ICON_EXTRA_116, 68000, 0}};
	/**
	 * Holds one locked image per stage-ring entry, 18 in all. Each row has only the image, so
	 * reading a camera x from it throws.
	 */
	public static final int[][] routeSlotsB = {
			{ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED},
			{ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED},
			{ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}, {ImageIds.ICON_LOCKED}};

	/** routes 1 and 2 */
	public static final int[][] routeSlotsC = routeSlotsA;
	/**
	 * D and F are the same object as routeSlotsB, and E is routeSlotsA itself.
	 */
	public static final int[][] routeSlotsD = routeSlotsB;
	public static final int[][] routeSlotsE = routeSlotsA;
	public static final int[][] routeSlotsF = routeSlotsB;

	/** slot ring, from index 1 */
	public static final int[] slotOrder = {ImageIds.BLANK, ImageIds.slotFrameG, ImageIds.slotFrameYR, ImageIds.slotFrameB, ImageIds.slotFrameP};

	/** names SpriteDirector uses */
	public static final int[][] a = routeSlotsA, c = routeSlotsC, e = routeSlotsE, g = startPositions;
}
