package jp.eltebex.estive.android.codec;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text, so that a value holds no separator of KeyValueCodec.
 */
public class ByteEncoder {

	/**
	 * NO_WRAP keeps the output free of line feeds, so a value stays on one line.
	 */
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
