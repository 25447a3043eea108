/*
 * Holds the payload of the latest received frame and of the one before it, updated by pushFrame
 * under the object's lock.
 */
package jp.eltebex.estive.android.connection;

public class PacketBuffer
{
	private byte[] currentData;
	private byte[] previousData;
	private byte[] spareData;
	private byte[] scratchData;

	public PacketBuffer(int size)
	{
		this.currentData = new byte[size];
		this.previousData = new byte[size];
		this.spareData = new byte[size];
		this.scratchData = new byte[size];
	}

	/**
	 * Shifts current into previous before overwriting, so previous always lags by one frame;
	 * source must be at least size plus 8 bytes long.
	 */
	public synchronized void pushFrame(byte[] source)
	{
		System.arraycopy(this.currentData, 0, this.previousData, 0, this.currentData.length);

		// Skip the 8-byte header
		System.arraycopy(source, 8, this.currentData, 0, this.currentData.length);
	}
}
