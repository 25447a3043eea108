/*
 * Match screen for pairing two devices. On resume it checks the Bluetooth permission, the adapter
 * state and the screen lock, lists bonded devices and starts listening as a server, while a tap on
 * a device dials it as a client. Results come back from the manager's threads as MatchHandler
 * messages, which either show a toast and resume listening or lock the progress dialog before the
 * manager finishes this screen. The manager sits in a static field so the listener classes can
 * reach it.
 */
package jp.eltebex.estive.android.connection;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.eltebex.estive.android.BluetoothGameActivity;
import jp.eltebex.estive.android.IdResources;
import jp.eltebex.estive.android.LayoutResources;
import jp.eltebex.estive.android.util.AppInfo;

public class BluetoothMatchActivity extends Activity
{
	private DeviceListAdapter deviceAdapter;
	/**
	 * Taken from BluetoothGameActivity.connection in onCreate; the listeners use it directly and
	 * need onCreate to have run first.
	 */
	static BluetoothManager manager;
	private ProgressDialog progressDialog;
	private Toast toast;
	private boolean waitingForResult;
	UserPresentReceiver unlockReceiver;

	/**
	 * Cancels a pending failure toast before showing the connecting dialog, which has id 1.
	 */
	final void showProgress()
	{
		if (toast != null)
		{
			toast.cancel();
		}
		showDialog(1);
	}

	/**
	 * Runs on the UI thread after a failed or cancelled client connect. It removes the connecting
	 * dialog and restarts the listening server; if that works, it shows the cancel or failure
	 * message and enables the list again, and if not, it closes the screen.
	 */
	final void showStatusToast()
	{
		if (progressDialog != null)
		{
			removeDialog(1);
		}
		if (waitingForResult || manager.startServer())
		{
			int messageId;

			if (manager.showCancelMessage)
			{
				messageId = jp.eltebex.estive.android.StringResources.connectCanceledMessage;
				// Reset so that the next failure shows the normal message.
				manager.showCancelMessage = false;
			}
			else
			{
				messageId = jp.eltebex.estive.android.StringResources.connectFailedMessage;
			}
			toast = Toast.makeText(getApplicationContext(), getResources().getText(messageId), 0);
			toast.show();
			ListView listView = (ListView) findViewById(IdResources.deviceList);
			listView.setEnabled(true);
		}
		else
		{
			finish();
			return;
		}
	}

	/**
	 * Runs on message 2 after a connection, so the back key can no longer cancel the dialog.
	 */
	final void makeDialogNotCancelable()
	{
		if (progressDialog != null)
		{
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * The menu key opens the system Bluetooth settings, and the event still goes on to the default
	 * handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
			{
				Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
				startActivity(intent);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 0 is the platform's cancel value: declining to enable Bluetooth closes the
		// screen, and returning from the help page restarts the server that HelpClickListener
		// closed.
		if ((requestCode == 1) && (resultCode == 0))
		{
			finish();
		}
		else if ((requestCode == 2) && (resultCode == 0))
		{
			manager.startServer();
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Handler handler = new MatchHandler(this);
		unlockReceiver = new UserPresentReceiver(this, this);

		List items = new ArrayList();
		DeviceListAdapter adapter = new DeviceListAdapter(this, LayoutResources.deviceListItem, items);
		deviceAdapter = adapter;

		manager = BluetoothGameActivity.connection;
		manager.attach(this, handler);

		setContentView(LayoutResources.bluetoothMatch);

		ListView listView = (ListView) findViewById(IdResources.deviceList);
		listView.setAdapter(adapter);

		Button settingButton = (Button) findViewById(IdResources.settingsButton);
		settingButton.setOnClickListener(new SettingsClickListener(this));

		Button helpButton = (Button) findViewById(IdResources.helpButton);
		helpButton.setOnClickListener(new HelpClickListener(this));

		ListView deviceListView = (ListView) findViewById(IdResources.deviceList);
		deviceListView.setOnItemClickListener(new DeviceClickListener(this, deviceListView));
	}

	/**
	 * Only id 1 is built here: a cancelable progress dialog whose cancel goes to
	 * DialogCancelListener. The field keeps it so showStatusToast and onStop can tell whether it
	 * exists.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = super.onCreateDialog(id);
		switch (id)
		{
		case 1:
			ProgressDialog pdialog = new ProgressDialog(this);
			pdialog.setMessage(getResources().getText(jp.eltebex.estive.android.StringResources.connectingMessage));
			pdialog.setProgressStyle(0);
			pdialog.setCancelable(true);
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setOnCancelListener(new DialogCancelListener(this));

			progressDialog = pdialog;
			dialog = pdialog;
			break;
		}

		return dialog;
	}

	protected void onResume()
	{
		super.onResume();
		// Android 12 and later: ask for the Bluetooth permission first
		if (Build.VERSION.SDK_INT >= 31 && checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[] { "android.permission.BLUETOOTH_CONNECT" }, 3);
			// Returns without any other setup; if the permission is denied,
			// onRequestPermissionsResult closes the screen.
			return;
		}

		toast = null;
		waitingForResult = false;
		manager.updateState();

		// Without an adapter, or with Bluetooth off, the system enable request is shown instead,
		// and onActivityResult handles its answer as request code 1.
		if ((BluetoothManager.isAdapterPresent()) && (BluetoothManager.isBluetoothEnabled()))
		{
			manager.refreshPairedDevices(deviceAdapter);

			TextView statusText = (TextView) findViewById(IdResources.statusText);
			TextView explainText = (TextView) findViewById(IdResources.explainText);
			if (deviceAdapter.getCount() == 0)
			{
				statusText.setText(jp.eltebex.estive.android.StringResources.noDeviceTitle);
				explainText.setText(jp.eltebex.estive.android.StringResources.noDeviceExplanation);
			}
			else
			{
				statusText.setText(jp.eltebex.estive.android.StringResources.deviceListTitle);
				explainText.setText(jp.eltebex.estive.android.StringResources.deviceListExplanation);
			}
			statusText.invalidate();

			KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");

			// While the lock screen is up, the server start waits for the USER_PRESENT broadcast;
			// AppInfo.enabled records which branch ran.
			if (!keyguardManager.inKeyguardRestrictedInputMode())
			{
				AppInfo.enabled = false;
				// A running listener or a client connect in progress is left alone, so returning
				// to this screen does not restart them.
				if ((manager.isServerListening()) || (manager.isClientConnecting()))
					return;
				if (!manager.startServer())
				{
					finish();
				}
			}
			else
			{
				// Wait for the screen to be unlocked before starting the server
				AppInfo.enabled = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.USER_PRESENT");
				registerReceiver(unlockReceiver, filter);
			}
		}
		else
		{
			startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
		{
			finish();
		}
	}

	protected void onStop()
	{
		super.onStop();
		if (progressDialog != null)
		{
			removeDialog(1);
		}
		// onStopped is skipped when the changing configurations include bit 0x80; otherwise it
		// cancels the threads, unless a connection was just made.
		if ((getChangingConfigurations() & 0x80) != 128)
			manager.onStopped();
	}
}
