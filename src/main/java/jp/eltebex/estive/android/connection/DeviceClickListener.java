/*
 * Starts an outgoing connection when a paired device is tapped. It disables the list so a second
 * device can't be picked, shows the connecting dialog and asks the manager to dial the tapped
 * item's address.
 */
package jp.eltebex.estive.android.connection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DeviceClickListener implements AdapterView.OnItemClickListener
{
	final BluetoothMatchActivity activity;
	private final ListView listView;

	DeviceClickListener(BluetoothMatchActivity activity, ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		listView.setEnabled(false);

		DeviceItem item = (DeviceItem) ((ListView) parent).getItemAtPosition(position);
		this.activity.showProgress();
		BluetoothMatchActivity.manager.connectTo(item);
	}
}
