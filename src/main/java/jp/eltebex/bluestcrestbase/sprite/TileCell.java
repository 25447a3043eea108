package jp.eltebex.bluestcrestbase.sprite;

/**
 * One 60-pixel column of the stage map: its tile and up to two objects.
 */
public class TileCell {
	/** tile type */
	public int type;
	/** left edge in pixels */
	public int x;
	/** ground height in pixels */
	public int y;
	/** part of the map */
	public boolean used;
	/** first object type (0 none) */
	public int primaryType;
	/** first object offset in pixels */
	public int primaryOffset;
	/** second object type (0 none) */
	public int secondaryType;
	/** second object offset in pixels */
	public int secondaryOffset;
}
