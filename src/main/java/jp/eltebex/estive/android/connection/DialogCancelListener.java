/*
 * Handles cancelling the connecting dialog: while no connection is active, it flags the cancel
 * message and closes the client socket. That makes the pending connect fail, and the failure
 * report then shows the cancel message.
 */
package jp.eltebex.estive.android.connection;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final BluetoothMatchActivity activity;

	DialogCancelListener(BluetoothMatchActivity a)
	{
		this.activity = a;
	}

	public void onCancel(DialogInterface dialog)
	{
		if (!BluetoothManager.isConnectionActive())
		{
			BluetoothMatchActivity.manager.showCancelMessage = true;
			BluetoothMatchActivity.manager.closeClient(true);
		}
	}
}
