// Stand-in for Google Play Games services: the cloud state client. Slots are kept in memory, no network.
package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.games.c;

public class a {

	public static final int STATUS_OK = 0;
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
	public static final int STATUS_STATE_KEY_NOT_FOUND = 2002;

	/** Saved state slots by key, shared like the service's store. */
	public static final Map<Integer, byte[]> slots = new HashMap<Integer, byte[]>();
	/** Keys of the slots loaded, oldest first. */
	public static final List<Integer> loads = new ArrayList<Integer>();

	private final c games;

	public a(c games) {
		this.games = games;
	}

	/** Loads a slot and calls the listener back with its saved bytes. */
	public void a(f listener, int key) {
		if (!games.isConnected()) {
			listener.a(STATUS_CLIENT_RECONNECT_REQUIRED, key, null);
			return;
		}
		loads.add(key);
		byte[] data = slots.get(key);
		if (data == null) {
			listener.a(STATUS_STATE_KEY_NOT_FOUND, key, null);
		} else {
			listener.a(STATUS_OK, key, data.clone());
		}
	}

	/** Writes a slot and calls the listener back with what was saved. */
	public void a(f listener, int key, byte[] data) {
		if (!games.isConnected()) {
			listener.a(STATUS_CLIENT_RECONNECT_REQUIRED, key, null);
			return;
		}
		slots.put(key, data.clone());
		listener.a(STATUS_OK, key, data.clone());
	}
}
