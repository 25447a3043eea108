/*
 * Opens the system Bluetooth settings screen when its button is clicked, the same action the menu
 * key triggers on the match screen.
 */
package jp.eltebex.estive.android.connection;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
	final BluetoothMatchActivity activity;

	SettingsClickListener(BluetoothMatchActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
		this.activity.startActivity(intent);
	}
}
