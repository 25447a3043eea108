/*
 * Shared base for the Bluetooth connection threads. A subclass fills in socket and sets running,
 * then calls readLoop, which reads fixed-size frames from the socket and passes each one to the
 * manager's handleIncoming until it is stopped. write sends a frame on whichever thread calls it;
 * if that fails, it closes the socket and calls onFinished. cancel clears running and interrupts
 * the thread, so the poll and read loops end at their next check.
 */
package jp.eltebex.estive.android.connection;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BluetoothBaseThread extends Thread
{
	protected BluetoothSocket socket;
	protected boolean running;
	protected byte[] readBuffer;
	protected BluetoothManager manager;

	public BluetoothBaseThread(BluetoothManager bm)
	{
		this.manager = bm;
		this.running = false;
		// Sized from getPacketSize, which returns the full frame length including the 8-byte
		// header, so each handleIncoming call gets one whole frame.
		this.readBuffer = new byte[bm.getPacketSize()];
	}

	protected void readLoop() throws IOException
	{
		InputStream inputStream;
		try
		{
			inputStream = socket.getInputStream();
		}
		catch (IOException e)
		{
			Log.d("EsitveBluetoothBaseThread", "メッセージ受信ストリームの取得に失敗しました");
			throw e;
		}

		while (running)
		{
			// Polls every 4 ms instead of blocking in read, so a cleared running flag is seen
			// within one sleep; the interrupt from cancel only cuts a sleep short.
			while (inputStream.available() <= 0)
			{
				try
				{
					Thread.sleep(4L);
				}
				catch (InterruptedException e)
				{
				}
				if (!running)
					break;
			}
			if (!running)
				break;

			int remaining = readBuffer.length;
			int offset = 0;
			// Keeps reading until the buffer is full, because read may return fewer bytes; e.g. a
			// 108-byte frame arriving as 60 then 48 bytes ends with offset 108 and remaining 0.
			while ((remaining != 0) && (running))
			{
				int read;
				try
				{
					read = inputStream.read(readBuffer, offset, remaining);
				}
				catch (IOException e)
				{
					Log.d("EsitveBluetoothBaseThread", "メッセージ受信ストリームのreadが中断されました。");
					closeSocket();
					throw e;
				}

				// End of stream returns normally and leaves the partly filled frame unhandled.
				if (read == -1)
					return;
				remaining -= read;
				offset += read;
			}
			if (!running)
				break;

			// handleIncoming returns false for the end-of-connection frame, which stops the loop.
			if (!manager.handleIncoming(readBuffer))
				break;
		}
	}

	protected void write(byte[] buffer)
	{
		try
		{
			OutputStream outputStream = socket.getOutputStream();
			outputStream.write(buffer);
		}
		catch (IOException e)
		{
			Log.d("EsitveBluetoothBaseThread", "メッセージ送信中に失敗しました。");
			closeSocket();
			onFinished();
		}
	}

	public void cancel()
	{
		this.running = false;
		interrupt();
	}

	public void closeSocket()
	{
		if (socket != null)
		{
			try
			{
				Log.d("BluetoothBaseThread", "ソケット接続終了 - ソケットをcloseします。");
				socket.close();
				socket = null;
			}
			catch (IOException e)
			{
				Log.d("BluetoothBaseThread", "ソケット接続終了失敗 - ソケットのcloseに失敗しました。");
			}
		}
	}

	protected abstract void onFinished();
}
