/*
 * Waits on a Bluetooth server socket for one client. Once a client connects it closes the
 * listening socket, tells the manager, and runs the inherited read loop. When that loop ends or
 * throws, the connection socket is closed and the manager's server state is reset.
 */
package jp.eltebex.estive.android.connection;

import android.bluetooth.BluetoothServerSocket;
import android.util.Log;

import java.io.IOException;

public class BluetoothServerThread extends BluetoothBaseThread
{
	private final BluetoothServerSocket serverSocket;

	public BluetoothServerThread(BluetoothServerSocket serverSocket, BluetoothManager manager)
	{
		super(manager);

		this.serverSocket = serverSocket;
	}

	protected void onFinished()
	{
		manager.resetServerState();
	}

	/** Stops waiting for a client. */
	public void stopListening()
	{
		try
		{
			serverSocket.close();
		}
		catch (IOException e)
		{
			Log.d("EstiveBluetoothServerThread", "Closing the server socket failed.");
		}
	}

	public void run()
	{
		try
		{
			Log.d("EstiveBluetoothServerThread", "Waiting for a client.");
			// accept blocks until a client connects. Calling stopListening from another thread
			// closes serverSocket and makes accept throw; that path returns without calling
			// onFinished.
			socket = serverSocket.accept();
		}
		catch (IOException e)
		{
			Log.d("EstiveBluetoothServerThread", "Waiting for a client ended.");
			return;
		}
		// Only one client is served; no further connections are accepted.
		stopListening();

		Log.d("EstiveBluetoothServerThread", "A client connected.");

		manager.onServerConnected();
		running = true;
		try
		{
			Log.d("EstiveBluetoothServerThread", "Starting the receive loop.");
			readLoop();
			Log.d("EstiveBluetoothServerThread", "The receive loop ended.");
		}
		catch (IOException e)
		{
			Log.d("EstiveBluetoothServerThread", "The receive loop was interrupted.");
		}
		finally
		{
			closeSocket();
			// Runs after closeSocket whether readLoop returned or threw.
			onFinished();
		}
	}
}
