/*
 * Fixed integer resource identifiers for the background and logo images.
 */
package jp.eltebex.estive.android;

public final class ImageIds {
	public static final int background = 2130903040;
	public static final int logo = 2130903041;


}
