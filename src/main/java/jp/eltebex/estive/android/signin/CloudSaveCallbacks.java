package jp.eltebex.estive.android.signin;

import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.gl.MenuScreen;

/**
 * Called back when the progress has been written to the cloud: closes the menu's wait.
 */
public class CloudSaveCallbacks implements com.google.android.gms.a.f
{
	public CloudSaveCallbacks(GooglePlayGameActivity activity)
	{
	}

	/**
	 * Closes the dialog whatever statusCode says, so a failed write also ends the wait.
	 */
	public void a(int statusCode, int key, byte[] data)
	{
		MenuScreen.clearDialog();
	}

	public void a(int key, String version, byte[] localData, byte[] serverData)
	{
		// Closes the dialog the same way; both byte arrays go unused.
		MenuScreen.clearDialog();
	}
}
