/*
 * Tests two sprite pools without GL. TexturePool must hand out new objects past its initial size
 * and return a recycled one with its fields reset. TextureCache must draw sprites deepest first,
 * ignore a repeated add, and after reset keep only the sprites registered through addTexture.
 * Recorded is a SpriteBase that logs its name when drawn, so the draw order can be compared as a
 * string.
 */
package jp.eltebex.estive.android.gl.sprite.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.estive.android.gl.sprite.SpriteBase;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

	@Test
	public void texturePoolGrowsAndHandsBackARecycledTextureCleared() {
		TexturePool pool = new TexturePool(2);
		TextureInfo a = (TextureInfo) pool.obtain();
		TextureInfo b = (TextureInfo) pool.obtain();
		// The third obtain goes past the capacity of 2 given to the constructor, so the pool must
		// grow.
		TextureInfo c = (TextureInfo) pool.obtain();
		assertNotSame(a, c);
		assertNotSame(b, c);
		b.resourceId = 42;
		b.loaded = true;
		pool.recycle(b);
		// The second recycle of b is a duplicate; the next obtain must still return b, cleared.
		pool.recycle(b);
		assertSame(b, pool.obtain());
		assertEquals(0, b.resourceId);
		assertFalse(b.loaded);
	}

	private static class Recorded extends SpriteBase {
		final List<String> log;
		final String name;

		Recorded(String name, int depth, List<String> log) {
			this.name = name;
			this.depth = depth;
			this.log = log;
		}

		@Override
		public void reset() {
		}

		@Override
		public void draw(GL10 gl) {
			log.add(name);
		}
	}

	@Test
	public void cacheDrawsDeepestFirstAndResetKeepsOnlyKeptSprites() {
		List<String> log = new ArrayList<String>();
		TextureCache cache = new TextureCache(8, 8);
		Recorded front = new Recorded("front", 0, log);
		Recorded back = new Recorded("back", 200, log);
		Recorded middle = new Recorded("middle", 5, log);
		cache.add(front);
		cache.add(back);
		cache.add(middle);
		// Adding middle again must not make it draw twice.
		cache.add(middle);
		// A null GL is enough, since Recorded.draw only logs.
		cache.draw(null);
		// Depths 200, 5 and 0 draw in that order, so a larger depth lies further back.
		assertEquals("[back, middle, front]", log.toString());

		cache.addTexture(back, null);
		cache.reset();
		log.clear();
		cache.draw(null);
		assertEquals("[back]", log.toString());
	}
}
