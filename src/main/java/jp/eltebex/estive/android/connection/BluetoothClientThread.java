/*
 * Client side of a connection. The constructor creates an RFCOMM socket to the manager's service
 * UUID on the chosen device, and run connects it, reports success to the manager, then runs the
 * shared read loop until it ends. After a successful connect, the finally block closes the socket
 * and resets the manager's client state through onFinished on every exit.
 */
package jp.eltebex.estive.android.connection;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.io.IOException;

public class BluetoothClientThread extends BluetoothBaseThread
{
	private final BluetoothDevice device;

	public BluetoothClientThread(BluetoothDevice device, BluetoothManager manager)
	{
		super(manager);

		this.device = device;
		try
		{
			socket = this.device.createRfcommSocketToServiceRecord(manager.serviceUuid);
		}
		catch (IOException e3)
		{
			Log.d("BluetoothClientThread", "ソケット作成失敗 - クライアントソケットの作成に失敗しました。");
			manager.onConnectFailed();
			// closeClient clears clientConnecting, and connectTo checks that flag, so this thread
			// is never started after a failed socket creation.
			manager.closeClient(true);
		}
	}

	protected void onFinished()
	{
		manager.resetClientState();
	}

	public void run()
	{
		try
		{
			Log.d("EstiveBluetoothClientThread", "ソケット接続開始 - クライアントソケットを接続します。");
			socket.connect();
		}
		catch (IOException e)
		{
			Log.d("EstiveBluetoothClientThread", "ソケット接続失敗 - クライアントソケットの接続に失敗しました。");
			manager.onConnectFailed();
			manager.closeClient(true);
			return;
		}

		Log.d("EstiveBluetoothClientThread", "ソケット接続完了 - クライアントソケットの接続が正常に完了しました。");

		manager.onClientConnected();
		// Set only after connecting, so that readLoop's loops run; cancel clears it again.
		running = true;
		try
		{
			Log.d("EstiveBluetoothClientThread", "メッセージ受信ループを開始します。");
			readLoop();
			Log.d("EstiveBluetoothClientThread", "メッセージ受信ループが完了しました。");
		}
		catch (IOException e)
		{
			Log.d("EstiveBluetoothClientThread", "メッセージ受信ループが中断されました。");
		}
		finally
		{
			closeSocket();
			onFinished();
		}
	}
}
