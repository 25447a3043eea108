/*
 * Central connection state for one game session, shared by the match screen, its listener classes
 * and the socket threads. The match screen attaches itself and a Handler, starts a listening
 * server and offers paired devices for an outgoing client connection; whichever side connects
 * reports back, and that closes the match screen. sendPacket stamps an increasing sequence number
 * and the protocol version into sendBuffer and copies payload after the header, while the read
 * thread calls handleIncoming with each frame. checkTimeout compares the two sequence numbers to
 * keep both sides in step, and a sequence of -1 signals the end of the connection.
 */
package jp.eltebex.estive.android.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import jp.eltebex.estive.android.BluetoothGameActivity;
import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.util.AppInfo;
import jp.eltebex.estive.android.util.ByteUtils;

public class BluetoothManager
{
	/**
	 * Static so that isConnectionActive works without an instance; it is true from a successful
	 * connect until one of the disconnect paths clears it.
	 */
	private static boolean sAppResumed = false;

	/**
	 * Cleared on the first frame whose version differs, so the mismatch is logged once; nothing in
	 * this class sets it back to true.
	 */
	private static boolean versionCompatible = true;

	/**
	 * This flag and the next one are refreshed only by updateState.
	 */
	private static boolean sBluetoothAdapterPresent = false;

	private static boolean sBluetoothEnabled = false;
	public final UUID serviceUuid;
	private BluetoothAdapter adapter;
	private Handler handler;
	private BluetoothMatchActivity activity;
	private BluetoothGameActivity gameActivity;
	private BluetoothServerThread serverThread;
	private BluetoothClientThread clientThread;
	private boolean serverListening;
	private boolean serverConnected;
	private boolean clientConnected;
	private boolean clientConnecting;
	private int packetSize;
	private byte[] sendBuffer;
	private byte[] payload;
	private PacketBuffer receiveBuffer;
	/**
	 * Set by checkTimeout once both sides have sent numbered frames, and cleared on timeout or by
	 * either reset method.
	 */
	public boolean syncing;
	private int sequence;
	private int remoteSequence;
	private boolean reading;
	private boolean receiving;
	private byte protocolVersion;
	private int timeoutMs;
	private int lastRemoteSequence;
	private boolean finishing;
	private boolean skipNextSend;
	public boolean showCancelMessage;

	public BluetoothManager(BluetoothGameActivity ga)
	{
		this.serverListening = false;
		this.serverConnected = false;
		this.clientConnecting = false;
		this.clientConnected = false;
		this.gameActivity = ga;
		GameConfig config = ga.getScene().getConfig();
		this.adapter = BluetoothAdapter.getDefaultAdapter();

		this.protocolVersion = config.protocolVersion;
		this.packetSize = config.packetSize;
		this.timeoutMs = config.timeoutMs;
		// Header: sequence number (4 bytes), protocol version and padding (4 bytes)
		this.sendBuffer = new byte[this.packetSize + 8];
		// clearPayload zeroes this at every checkTimeout, and sendPacket copies it in after the
		// header.
		this.payload = new byte[this.packetSize];

		// Keeps only the payload part of received frames, without their headers.
		this.receiveBuffer = new PacketBuffer(this.packetSize);
		this.serviceUuid = UUID.fromString(config.serviceUuid);
	}

	public static boolean isConnectionActive()
	{
		return sAppResumed;
	}

	public static boolean isBluetoothEnabled()
	{
		return sBluetoothEnabled;
	}

	public static boolean isAdapterPresent()
	{
		return sBluetoothAdapterPresent;
	}

	private void clearPayload()
	{
		for (int i = 0; i < this.packetSize; i++)
			this.payload[i] = 0;
	}

	public void attach(BluetoothMatchActivity a, Handler h)
	{
		this.activity = a;
		this.handler = h;
	}

	/**
	 * Lists only bonded devices whose name is non-null and non-empty; unnamed devices are skipped.
	 */
	public void refreshPairedDevices(DeviceListAdapter adapter)
	{
		adapter.clear();
		Set devices = this.adapter.getBondedDevices();
		Iterator iterator = devices.iterator();
		while (iterator.hasNext())
		{
			BluetoothDevice nativeDevice = (BluetoothDevice) iterator.next();
			String deviceName = nativeDevice.getName();
			if ((deviceName != null) && (deviceName.length() != 0))
			{
				DeviceItem item = new DeviceItem();
				item.name = deviceName;
				item.address = nativeDevice.getAddress();
				adapter.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void connectTo(DeviceItem item)
	{
		// Stops any listening server and cancels an earlier client before dialing; sockets are
		// closed only when true is passed.
		disconnect(false);
		this.clientConnecting = true;

		if (this.adapter.isDiscovering())
		{
			this.adapter.cancelDiscovery();
		}

		BluetoothDevice remote = this.adapter.getRemoteDevice(item.address);
		this.clientThread = new BluetoothClientThread(remote, this);
		// The thread's constructor calls closeClient when socket creation fails, which clears this
		// flag, so the thread starts only if its socket exists.
		if (this.clientConnecting)
			this.clientThread.start();
	}

	public void disconnect(boolean closeSockets)
	{
		closeServer(closeSockets);
		closeClient(closeSockets);
	}

	/**
	 * Runs on the read thread and is synchronized with closeServer and closeClient. Bytes 0 to 3
	 * hold the little-endian sequence number and byte 4 holds the version. It returns false only
	 * for the -1 end frame, after disconnecting with socket closes, and that return tells readLoop
	 * to stop.
	 */
	public synchronized boolean handleIncoming(byte[] incoming)
	{
		this.reading = true;
		this.remoteSequence = ByteUtils.readIntLittleEndian(incoming, 0);
		int incomingVersion = incoming[4];

		if ((versionCompatible) && (this.protocolVersion != incomingVersion))
		{
			Log.d("BluetoothManager", "通信バージョンが異なります。 自分[" + this.protocolVersion + "]:相手[" + incomingVersion + "]");

			versionCompatible = false;
		}
		if (this.remoteSequence == -1)
		{
			Log.d("BluetoothManager", "接続終了メッセージを受信しました。");
			sAppResumed = false;
			disconnect(true);
			this.reading = false;
			return false;
		}
		// Frames from readLoop are sized by getPacketSize, which is this same length, so they
		// always pass this check.
		if (incoming.length == this.sendBuffer.length)
		{
			this.receiveBuffer.pushFrame(incoming);
		}
		this.lastRemoteSequence = this.remoteSequence;
		this.reading = false;
		return true;
	}

	public synchronized void closeServer(boolean closeSockets)
	{
		// Before a peer connects, only the listening socket is stopped; once connected, the read
		// thread is cancelled and, if asked, its socket is closed.
		if (this.serverThread != null)
			if (!this.serverConnected)
			{
				this.serverThread.stopListening();
			}
			else
			{
				this.serverThread.cancel();
				if (closeSockets)
					this.serverThread.closeSocket();
			}
		this.serverThread = null;
		this.serverListening = false;
		this.serverConnected = false;
	}

	public synchronized void closeClient(boolean closeSockets)
	{
		if (this.clientThread != null)
		{
			this.clientThread.cancel();
			if (closeSockets)
				this.clientThread.closeSocket();
		}
		this.clientThread = null;
		this.clientConnecting = false;
		this.clientConnected = false;
	}

	/**
	 * Writes the static flags behind isAdapterPresent and isBluetoothEnabled; a null default
	 * adapter means the device has no Bluetooth.
	 */
	public synchronized void updateState()
	{
		sBluetoothAdapterPresent = false;
		sBluetoothEnabled = false;
		if (this.adapter != null)
		{
			sBluetoothAdapterPresent = true;
			if (this.adapter.isEnabled())
				sBluetoothEnabled = true;
		}
	}

	/**
	 * Returns false when the listening socket can't be created, and leaves serverListening
	 * unchanged in that case.
	 */
	public boolean startServer()
	{
		BluetoothServerSocket socket;
		try
		{
			socket = this.adapter.listenUsingRfcommWithServiceRecord(AppInfo.packageName, this.serviceUuid);
			this.serverThread = new BluetoothServerThread(socket, this);
		}
		catch (IOException e)
		{
			return false;
		}
		this.serverListening = true;
		this.serverThread.start();
		return true;
	}

	public boolean isServerListening()
	{
		return this.serverListening;
	}

	public boolean isClientConnecting()
	{
		return this.clientConnecting;
	}

	/**
	 * Clears payload, then does nothing more until both sides have sent at least one numbered
	 * frame. The first call after that turns on syncing and, unless this side is the connected
	 * server, adopts the peer's sequence so both count from the same number. Later calls block
	 * only while this side is ahead, polling every 4 ms; e.g. with timeoutMs 3000 the wait gives
	 * up on the 751st poll (t = 3004), closes the sockets and marks the connection inactive.
	 */
	public void checkTimeout()
	{
		clearPayload();
		if ((this.sequence <= 0) || (this.remoteSequence <= 0))
			return;
		if (!this.syncing)
		{
			if (!this.serverConnected)
				this.sequence = this.remoteSequence;
			this.syncing = true;
		}
		else if (this.sequence != this.remoteSequence)
			if (this.sequence >= this.remoteSequence)
			{
				if (this.sequence <= this.remoteSequence)
					return;

				// Wait until the remote side catches up, or give up after the timeout
				int t = 0;
				while ((sAppResumed) && (this.sequence > this.remoteSequence))
				{
					try
					{
						Thread.sleep(4L);
					}
					catch (InterruptedException e)
					{
						return;
					}

					t += 4;
					if (t > this.timeoutMs)
					{
						Log.d("BluetoothManager", "BLuetooth接続が通信タイムアウトになりました。");
						disconnect(true);
						this.syncing = false;

						sAppResumed = false;
						return;
					}
				}
			}
			else
			{
				return;
			}
	}

	/**
	 * Increments first, so the first frame carries sequence 1. Bytes 5 to 7 are never written and
	 * stay zero. The frame goes out on the calling thread through whichever thread is connected.
	 */
	public void sendPacket()
	{
		this.sequence += 1;

		ByteUtils.writeIntLittleEndian(this.sendBuffer, 0, this.sequence);
		this.sendBuffer[4] = this.protocolVersion;
		System.arraycopy(this.payload, 0, this.sendBuffer, 8, this.payload.length);

		if (this.serverConnected)
			this.serverThread.write(this.sendBuffer);
		if (this.clientConnected)
			this.clientThread.write(this.sendBuffer);
	}

	/**
	 * Runs on the server thread. Handler message 2 makes the progress dialog non-cancelable before
	 * the match screen finishes, and finishing stops onStopped from tearing down the new
	 * connection when that screen stops.
	 */
	public void onServerConnected()
	{
		this.handler.sendEmptyMessage(2);

		this.serverListening = false;
		this.serverConnected = true;

		sAppResumed = true;
		this.finishing = true;
		this.activity.finish();
	}

	/**
	 * Clears syncing so that a later connection goes through checkTimeout's first sync step again.
	 */
	public void resetServerState()
	{
		this.serverConnected = false;
		this.serverListening = false;
		this.syncing = false;

		sAppResumed = false;
	}

	public void onClientConnected()
	{
		this.handler.sendEmptyMessage(2);
		this.clientConnected = true;
		this.clientConnecting = false;

		sAppResumed = true;
		this.finishing = true;
		this.activity.finish();
	}

	/**
	 * Message 1 makes the match screen show a failure or cancel toast and start listening again.
	 */
	public void onConnectFailed()
	{
		this.clientConnecting = false;
		this.handler.sendEmptyMessage(1);
	}

	public void resetClientState()
	{
		this.clientConnected = false;
		this.clientConnecting = false;
		this.syncing = false;

		sAppResumed = false;
	}

	/**
	 * Returns the full frame length, payload plus the 8-byte header, not packetSize.
	 */
	public int getPacketSize()
	{
		return this.sendBuffer.length;
	}

	/**
	 * Does nothing unless a connection is active, and a set skipNextSend swallows exactly one
	 * call. The -1 frame reuses sendBuffer, so the last payload bytes go out with it. Threads are
	 * cancelled here, but sockets are not closed.
	 */
	public void sendDisconnect()
	{
		if (!this.skipNextSend)
		{
			if (sAppResumed)
			{
				// A sequence number of -1 tells the peer that the connection ends
				ByteUtils.writeIntLittleEndian(this.sendBuffer, 0, -1);
				this.sendBuffer[4] = this.protocolVersion;
				if (this.serverConnected)
				{
					this.serverThread.write(this.sendBuffer);
				}
				if (this.clientConnected)
				{
					this.clientThread.write(this.sendBuffer);
				}
				Log.d("BluetoothManager", "接続終了メッセージを送信しました。");

				disconnect(false);

				sAppResumed = false;
			}
		}
		else
			this.skipNextSend = false;
	}

	/**
	 * Called when the match screen stops, and skipped once a connection was made there. Otherwise,
	 * if a connection was active, sequence becomes -1, and all threads are cancelled without
	 * closing their sockets.
	 */
	public void onStopped()
	{
		if (this.finishing)
			return;
		if (sAppResumed)
			this.sequence = -1;
		disconnect(false);

		sAppResumed = false;
	}
}
