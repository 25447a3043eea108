/*
 * Finishes the deferred server start after the screen is unlocked. On an unlock broadcast it
 * starts listening unless a server or a client connect is already under way, and closes the match
 * screen if that fails. It then unregisters itself, so it fires once per registration.
 */
package jp.eltebex.estive.android.connection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserPresentReceiver extends BroadcastReceiver
{
	final BluetoothMatchActivity activity;
	private Activity hostActivity;

	public UserPresentReceiver(BluetoothMatchActivity matchActivity, Activity host)
	{
		this.activity = matchActivity;
		this.hostActivity = host;
	}

	public void onReceive(Context context, Intent intent)
	{
		if ((!BluetoothMatchActivity.manager.isServerListening()) && (!BluetoothMatchActivity.manager.isClientConnecting()))
		{
			if (!BluetoothMatchActivity.manager.startServer())
			{
				this.activity.finish();
			}
		}
		this.hostActivity.unregisterReceiver(this.activity.unlockReceiver);
	}
}
