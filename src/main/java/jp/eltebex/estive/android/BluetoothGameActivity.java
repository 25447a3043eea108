/*
 * Adds a Bluetooth connection that is created after the base onCreate and told to disconnect
 * before each base pause runs.
 */
package jp.eltebex.estive.android;

import android.os.Bundle;

import jp.eltebex.estive.android.connection.BluetoothManager;

public abstract class BluetoothGameActivity extends GameActivity {
	
	public static BluetoothManager connection;
	
	public BluetoothGameActivity() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		connection = new BluetoothManager(this);
		
	}

	@Override
	public void onPause() {
		connection.sendDisconnect();

		super.onPause();
	}
	
	
}
