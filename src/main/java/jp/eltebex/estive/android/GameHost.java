/*
 * Host activity contract: supplies the game loop, finishes the app and handles exit.
 */
package jp.eltebex.estive.android;

public interface GameHost {
	
	public GameLoop getScene();
	
	public void finishApp();

	public void onAppExit();
	
}
