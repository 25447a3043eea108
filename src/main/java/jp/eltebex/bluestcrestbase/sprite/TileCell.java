package jp.eltebex.bluestcrestbase.sprite;

/**
 * Map column (60px): its tile and up to two objects.
 */
public class TileCell {
	public int type;
	public int x;
	/** ground height */
	public int y;
	public boolean used;
	/** object types (0: none) and offsets */
	public int primaryType;
	public int primaryOffset;
	/**
	 * Second object slot; 0 means none, as for primaryType.
	 */
	public int secondaryType;
	public int secondaryOffset;
}
