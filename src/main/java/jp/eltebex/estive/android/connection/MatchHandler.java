/*
 * Carries messages from the connection threads to the match screen on the Handler's thread: 1
 * shows the failure toast and restarts listening, 2 locks the progress dialog. The weak reference
 * lets the screen be collected, and messages that arrive after that are dropped.
 */
package jp.eltebex.estive.android.connection;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MatchHandler extends Handler
{
	private WeakReference activityRef;

	public MatchHandler(BluetoothMatchActivity activity)
	{
		this.activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg)
	{
		BluetoothMatchActivity activity = (BluetoothMatchActivity) this.activityRef.get();
		if (activity != null)
			switch (msg.what)
			{
			case 1:
				activity.showStatusToast();
				break;
			case 2:
				activity.makeDialogNotCancelable();
			}
	}
}
