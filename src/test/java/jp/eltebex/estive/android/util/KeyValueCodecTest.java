package jp.eltebex.estive.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueCodecTest {

	@Test
	public void recordRoundTripsThroughBytes() {
		KeyValueCodec out = new KeyValueCodec();
		out.appendInt("PlayRoute", 2);
		out.appendString("CLOUD_UPLOAD_TIME", "2026/12/10 22:00, with a comma");
		out.appendLong("BluestBootGameTime", 1234567890123L);
		byte[] bytes = out.toBytes();
		// taking the bytes leaves the record as it was
		assertArrayEquals(bytes, out.toBytes());

		KeyValueCodec in = new KeyValueCodec(bytes);
		assertEquals(2, in.getInt("PlayRoute", -1));
		assertEquals(1234567890123L, in.getLong("BluestBootGameTime", -1));
		assertEquals(7, in.getInt("Missing", 7));
	}
}
