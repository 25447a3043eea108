/*
 * Turns incoming byte data into a KeyValueCodec for the activity's onDataReceived, then shows a
 * long toast; both methods first clear any open menu dialog. The three-argument a hands the data
 * over only when statusCode is 0, yet shows the loaded message in every case. The four-argument a
 * always takes serverData, leaving localData unused, and shows the conflict message.
 */
package jp.eltebex.estive.android.signin;

import android.content.Context;
import android.widget.Toast;

import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.StringResources;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.util.KeyValueCodec;

public class SignInCallbacks implements com.google.android.gms.a.f
{
	private GooglePlayGameActivity activity;

	public SignInCallbacks(GooglePlayGameActivity activity)
	{
		this.activity = activity;
	}

	public void a(int statusCode, int key, byte[] data)
	{
		MenuScreen.clearDialog();
		if (statusCode == 0)
			activity.onDataReceived(new KeyValueCodec(data));

		String msg = activity.getString(StringResources.stateLoadedMessage);

		Context context = activity.getApplicationContext();
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, msg, duration);
		toast.show();
	}

	public void a(int key, String version, byte[] localData, byte[] serverData)
	{
		MenuScreen.clearDialog();
		activity.onDataReceived(new KeyValueCodec(serverData));

		String msg = activity.getString(StringResources.stateConflictMessage);

		Context context = activity.getApplicationContext();
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
}
