/*
 * Opens the help page named by a string resource through a VIEW intent, first closing the
 * listening server and its socket. Request code 2 makes the match screen's onActivityResult start
 * the server again on return.
 */
package jp.eltebex.estive.android.connection;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HelpClickListener implements View.OnClickListener
{
	final BluetoothMatchActivity activity;

	HelpClickListener(BluetoothMatchActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		BluetoothMatchActivity.manager.closeServer(true);

		String url = this.activity.getString(jp.eltebex.estive.android.StringResources.helpUrl);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.activity.startActivityForResult(intent, 2);
	}
}
