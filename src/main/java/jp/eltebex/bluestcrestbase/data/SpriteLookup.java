package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.ImageIds;

/**
 * Map object images by object type (0: none).
 */
public class SpriteLookup {

	/** highest object type */
	public static final int count = 49;

	public static int lookup(int type) {
		// Every nonzero type maps to the same item image, even types above count.
		return type == 0 ? ImageIds.BLANK : ImageIds.itemImage;
	}

	public static int getPatternId(int type) {
		return lookup(type);
	}

	public static int getPatternIdFor(int type, int frame) {
		return lookup(type);
	}
}
