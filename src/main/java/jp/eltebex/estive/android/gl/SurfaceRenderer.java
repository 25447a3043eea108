/*
 * GLSurfaceView renderer running on the GL thread, sharing static flags with the game loop.
 * onSurfaceCreated sets fixed-function state, marks the manager ready and starts the fpsLimiter
 * either fresh or with a new loading cycle. onSurfaceChanged lays out the menu, fixes the surface
 * size the first time the orientation fits the base layout, and raises renderReady for loading
 * state 1. onDrawFrame loads or unloads textures, clears and draws the sprite cache, then clears
 * renderRequested and calls fpsLimiter.onFrameRendered so a waiting loop can go on.
 */
package jp.eltebex.estive.android.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.eltebex.estive.android.GameLoop;

class SurfaceRenderer implements GLSurfaceView.Renderer {

	final GLSurfaceViewManager manager;

	SurfaceRenderer(GLSurfaceViewManager manager) {
		this.manager = manager;
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		// Pending textures are loaded only when the cache is not dirty.
		if (!GLSurfaceViewManager.dirty) {
			if (GLSurfaceViewManager.needsRefresh) {
				GLSurfaceViewManager.loadPendingTextures(gl);
			}
		}

		// A dirty cache first unloads unused textures. Clear-only mode then clears the screen and
		// skips drawing the cache.
		if (GLSurfaceViewManager.dirty || manager.clearScreenFlag) {

			if (GLSurfaceViewManager.dirty) {
				GLSurfaceViewManager.unloadUnused(gl);
			}

			// Clearing renderRequested lets the game loop ask for the next frame.
			GLSurfaceViewManager.renderRequested = false;

			gl.glClearColor(GLSurfaceViewManager.clearColor[0],
							GLSurfaceViewManager.clearColor[1],
							GLSurfaceViewManager.clearColor[2], 1.0F);

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			if (!manager.clearScreenFlag)
				GLSurfaceViewManager.cache.draw(gl);

			// Resets the current colour to opaque white after the cache draws.
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

			manager.fpsLimiter.onFrameRendered();

		} else if (GameLoop.frameReady && !GLSurfaceViewManager.dirty) {

			GLSurfaceViewManager.cache.draw(gl);

			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

			GLSurfaceViewManager.renderRequested = false;

			manager.fpsLimiter.onFrameRendered();

		} else {

			gl.glClearColor(GLSurfaceViewManager.clearColor[0],
							GLSurfaceViewManager.clearColor[1],
							GLSurfaceViewManager.clearColor[2], 1.0F);

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			GLSurfaceViewManager.cache.draw(gl);

			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

			GLSurfaceViewManager.renderRequested = false;

			manager.fpsLimiter.onFrameRendered();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The menu is laid out on every size change, before the size check below.
		MenuScreen.layoutSprites(width, height);

		// The size is accepted once only, from the first surface whose orientation matches the
		// base layout, and a square surface counts as landscape. Example: with an 800x480 base, a
		// 1080x1920 surface is skipped. Later calls reuse the stored size for the viewport.
		if ((GLSurfaceViewManager.surfaceWidth != 0 || GLSurfaceViewManager.surfaceHeight != 0)) {
			// surface size already set
		} else if ((width >= height && ScreenLayout.getBaseWidth() > ScreenLayout.getBaseHeight()) ||
				 (width <= height && ScreenLayout.getBaseWidth() < ScreenLayout.getBaseHeight())) {

			GLSurfaceViewManager.surfaceWidth = width;
			GLSurfaceViewManager.surfaceHeight = height;

			ScreenLayout.setScreenSize(width, height);

			ScreenLayout.createLayoutImages();

			GLSurfaceViewManager.cache.reset();

			GLSurfaceViewManager.cache.setBounds(0, ScreenLayout.getScaledWidth(), 0,
									ScreenLayout.getScaledHeight());
		}

		gl.glViewport(0, 0,
					 GLSurfaceViewManager.surfaceWidth,
					 GLSurfaceViewManager.surfaceHeight);

		// Loading state 1 waits for this, which is set only when the stored surface has the same
		// orientation as the game's screen size.
		if ((GLSurfaceViewManager.state == 1)) {

			// Landscape
			if (manager.gameProcess.getScreenSize().width > manager.gameProcess
					.getScreenSize().height) {
				if (GLSurfaceViewManager.surfaceWidth > GLSurfaceViewManager.surfaceHeight)
					GLSurfaceViewManager.renderReady = true;
			}
			// Portrait
			else {
				if (GLSurfaceViewManager.surfaceWidth < GLSurfaceViewManager.surfaceHeight)
					GLSurfaceViewManager.renderReady = true;
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is blending for premultiplied alpha. With depth
		// testing off, sprites overlap in draw order.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		gl.glShadeModel(GL10.GL_FLAT);

		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_MULTISAMPLE);
		gl.glDisable(GL10.GL_LINE_SMOOTH);
		gl.glDisable(GL10.GL_POINT_SMOOTH);
		gl.glDisable(GL10.GL_DEPTH_TEST);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Lets GameLoopHandler run frames from now on.
		manager.isReady = true;

		// The first creation runs the full start. A later creation, after the GL context is
		// rebuilt, reruns only the loading cycle so textures are loaded again.
		if (GLSurfaceViewManager.initialized)
			manager.fpsLimiter.startFrameCycle();
		else
			manager.fpsLimiter.start();
	}
}
