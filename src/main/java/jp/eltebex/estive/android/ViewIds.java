/*
 * Integer resource identifiers for the game view and the jingle raw resource.
 */
package jp.eltebex.estive.android;

public final class ViewIds {
	public static final int gameView = 2130968631;
	public static final int jingle = R.raw.jingle;
   
}
