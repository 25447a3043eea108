// Stand-in for Google Play Games services: the listener called back when a cloud state slot is loaded.
package com.google.android.gms.a;

public interface f {

	/** A slot was loaded (or written): status 0 is success, data holds the slot's bytes. */
	void a(int statusCode, int key, byte[] data);

	/** The slot's local and server data differ. */
	void a(int key, String version, byte[] localData, byte[] serverData);
}
