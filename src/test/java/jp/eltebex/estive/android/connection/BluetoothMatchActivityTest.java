/*
 * Drives a Bluetooth match end to end under Robolectric. Setup grants the connect permission,
 * enables the shadow adapter with one bonded device named Peer, then starts the game activity and
 * the match activity. connectToTheListedPeer clicks that device, polls until BluetoothManager
 * reports an active connection, and takes the client thread's shadow socket. The helpers sent and
 * peerSends use that socket's output sink and input feeder to read the game's packets and to
 * inject the peer's. The tests share the static BluetoothGameActivity.connection, so each test
 * connects first and stop disconnects it afterwards.
 */
package jp.eltebex.estive.android.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.estive.android.BluetoothGameActivity;
import jp.eltebex.estive.android.IdResources;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMatchActivityTest {

	private ActivityController<BluestGameActivity> game;
	private BluetoothMatchActivity match;
	private BluetoothSocket socket;

	/** The game runs, a paired device is there, and the match screen is opened by its intent. */
	@Before
	public void start() {
		// The permission is granted first so that it holds for every Bluetooth call below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(peer).setName("Peer");
		// The bonded set is filled before the match activity is built, so its device list has the
		// single entry that connectToTheListedPeer expects.
		shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
		// The game activity is kept as a controller so a test can drive its lifecycle later, as
		// game.pause() does.
		game = Robolectric.buildActivity(BluestGameActivity.class).setup();
		match = Robolectric.buildActivity(BluetoothMatchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BluetoothMatchActivity.class)).setup().get();
	}

	@After
	public void stop() {
		BluetoothGameActivity.connection.disconnect(true);
	}

	private void connectToTheListedPeer() throws InterruptedException {
		ListView list = (ListView) match.findViewById(IdResources.deviceList);
		assertEquals(1, list.getCount());
		assertEquals("Peer", list.getItemAtPosition(0).toString());
		assertTrue("listens as server meanwhile", BluetoothMatchActivity.manager.isServerListening());

		shadowOf(list).performItemClick(0);
		// The connection is made on another thread, so the loop polls every 10 ms for at most
		// about 2 s (200 × 10 ms) instead of checking once.
		for (int i = 0; i < 200 && !BluetoothManager.isConnectionActive(); i++) {
			Thread.sleep(10);
		}
		// Runs the work posted to the main looper during the connect, so the checks that follow
		// see its effects.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BluetoothManager.isConnectionActive());
		assertTrue("the match screen closes on connect", match.isFinishing());
		// clientThread is private, so reflection reaches its socket; sent and peerSends read and
		// write through that socket's shadow.
		socket = ((BluetoothBaseThread) ReflectionHelpers.getField(BluetoothGameActivity.connection, "clientThread")).socket;
	}

	/** Reads the next packet the game sent: its sequence (int32 LE) and protocol version. */
	private int[] sent() throws Exception {
		byte[] packet = new byte[BluetoothGameActivity.connection.getPacketSize()];
		// readFully blocks until a whole packet of getPacketSize() bytes has been written to the
		// socket's output sink.
		new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(packet);
		// Little-endian, with the top byte left unmasked so its sign carries: bytes 01 00 00 00
		// give 1, and ff ff ff ff give -1, the end packet.
		int sequence = (packet[0] & 0xff) | (packet[1] & 0xff) << 8 | (packet[2] & 0xff) << 16 | packet[3] << 24;
		return new int[] { sequence, packet[4] };
	}

	@Test
	public void clientSendsSequencedPacketsAndTheEndOnPause() throws Exception {
		connectToTheListedPeer();
		assertEquals(32 + 8, BluetoothGameActivity.connection.getPacketSize());

		// each frame of the game loop sends one packet
		for (int frame = 1; frame <= 3; frame++) {
			// Each frame calls checkTimeout and then sendPacket, and the sequence read back counts
			// up from 1.
			BluetoothGameActivity.connection.checkTimeout();
			BluetoothGameActivity.connection.sendPacket();
			int[] packet = sent();
			assertEquals(frame, packet[0]);
			assertEquals("protocol version", 1, packet[1]);
		}

		// Pausing the game activity sends a packet with sequence -1 and drops the connection.
		game.pause();
		assertEquals(-1, sent()[0]);
		assertFalse(BluetoothManager.isConnectionActive());
	}

	/** The peer's packet with the given sequence number. */
	private void peerSends(int sequence) throws Exception {
		byte[] packet = new byte[BluetoothGameActivity.connection.getPacketSize()];
		for (int i = 0; i < 4; i++) {
			// Little-endian, as sent() decodes it: 258 gives 02 01 00 00, and -1 fills all four
			// bytes with 0xff.
			packet[i] = (byte) (sequence >> (8 * i));
		}
		// Byte 4 carries protocol version 1, the same version the game's packets carry.
		packet[4] = 1;
		OutputStream peer = shadowOf(socket).getInputStreamFeeder();
		peer.write(packet);
		peer.flush();
	}

	private void waitForPeer(int sequence) throws InterruptedException {
		// remoteSequence is read by reflection; after 200 polls of 10 ms the loop returns quietly
		// instead of failing.
		for (int i = 0; i < 200 && (int) ReflectionHelpers.getField(BluetoothGameActivity.connection, "remoteSequence") != sequence; i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void theGameWaitsForThePeerAndItsEndPacketDisconnects() throws Exception {
		connectToTheListedPeer();
		BluetoothManager connection = BluetoothGameActivity.connection;
		connection.checkTimeout();
		connection.sendPacket();
		peerSends(1);
		waitForPeer(1);
		connection.checkTimeout();
		// The game is now at frame 2 while the peer is only at 1, so the next checkTimeout has to
		// block.
		connection.sendPacket();

		// a frame ahead of the peer: the loop waits until the peer's next packet comes
		new Thread(() -> {
			try {
				// The peer's packet 2 arrives after 300 ms; the 250 ms bound below leaves room for
				// timer jitter.
				Thread.sleep(300);
				peerSends(2);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		long waitStart = System.currentTimeMillis();
		connection.checkTimeout();
		assertTrue(System.currentTimeMillis() - waitStart >= 250);
		assertTrue(BluetoothManager.isConnectionActive());

		// A peer packet with sequence -1 ends the connection on the reading thread, so the loop
		// polls until the connection goes inactive.
		peerSends(-1);
		for (int i = 0; i < 200 && BluetoothManager.isConnectionActive(); i++) {
			Thread.sleep(10);
		}
		assertFalse(BluetoothManager.isConnectionActive());
	}
}
