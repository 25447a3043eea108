/*
 * Checks that GLSurfaceViewManager.loadTexture reads an image's crop size from its resource name
 * and returns the same TextureInfo on a second call. It also checks that loadTexture throws for a
 * resource whose name carries no size. Setup builds the game activity and starts the manager's
 * fpsLimiter by hand, as the renderer would when its surface is created.
 */
package jp.eltebex.estive.android.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.SoundId;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;

@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {

	@Before
	public void startTheApp() {
		Activity activity = Robolectric.buildActivity(BluestGameActivity.class).setup().get();
		// The cast holds only as long as the game activity puts the manager first in its content
		// view.
		GLSurfaceViewManager manager =
				(GLSurfaceViewManager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// what the renderer starts once the GL surface is created (SurfaceRenderer.onSurfaceCreated)
		manager.fpsLimiter.start();
	}

	@Test
	public void anImageLoadsOnceWithTheSizeItsNameGives() {
		// armor_bar_0120_0030
		TextureInfo info = GLSurfaceViewManager.loadTexture(ImageIds.ARMOR_BAR);
		assertEquals(ImageIds.ARMOR_BAR, info.resourceId);
		assertEquals(120, info.cropWidth);
		assertEquals(30, info.cropHeight);
		// Loading only registers the texture: it is not loaded yet, and needsRefresh is raised.
		assertFalse(info.loaded);
		assertTrue(GLSurfaceViewManager.needsRefresh);
		assertSame(info, GLSurfaceViewManager.loadTexture(ImageIds.ARMOR_BAR));
		// The bitmap may be larger than the crop, so only the bound is checked.
		assertTrue("its crop inside its bitmap", info.cropWidth <= info.bitmapWidth && info.cropHeight <= info.bitmapHeight);
	}

	@Test
	public void aResourceWithoutASizeInItsNameIsRefused() {
		// a sound: raw/bgm_title
		assertThrows(RuntimeException.class, () -> GLSurfaceViewManager.loadTexture(SoundId.BGM_TITLE));
	}
}
