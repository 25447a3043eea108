/*
 * Drives the game loop by posting message 0 to itself with a delay each frame, with the frame
 * chain's tag in arg1. start and startFrameCycle each begin a chain, and a newer chain makes older
 * messages drop out. While GLSurfaceViewManager.state is not 0, each tick advances a loading
 * sequence through states 1 to 6. State 0 runs input, Bluetooth and game updates. After the work
 * the loop asks for a render, and when rendering is not async it blocks until onFrameRendered
 * wakes it. The next tick is scheduled for whatever is left of the frame interval.
 */
package jp.eltebex.estive.android.gl;

import android.os.Handler;
import android.os.Message;

import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.BluetoothGameActivity;
import jp.eltebex.estive.android.connection.BluetoothManager;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.util.AppInfo;

class GameLoopHandler extends Handler {

	/**
	 * Set only in start as 1000 / fps. For example, 30 fps gives 33 ms.
	 */
	private int frameIntervalMs;
	private int fps;
	final GLSurfaceViewManager manager;
	private long pendingDelayMs = 0;

	public GameLoopHandler(GLSurfaceViewManager manager, int fps) {
		this.manager = manager;
		this.fps = fps;
	}

	/**
	 * Marks every texture that is not a layout texture as unloaded and raises needsRefresh, so the
	 * renderer loads them again. Layout textures keep their GL ids.
	 */
	private void invalidateTextures() {
		GLSurfaceViewManager.needsRefresh = true;

		for (int i = 0; i < GLSurfaceViewManager.textureList.size(); i++)
		{
			TextureInfo tex = (TextureInfo) GLSurfaceViewManager.textureList.get(i);
			
			if ( ! ScreenLayout.isLayoutTexture(tex)) {
				tex.textureId = -1;
				tex.loaded = false;
			}
		}
	}

	/**
	 * Object.wait releases this monitor, so the synchronized onFrameRendered can notify from the
	 * GL thread. The timeout in milliseconds is taken from GLSurfaceViewManager.mode. enabled is
	 * true only while waiting, so a notify is sent only when the loop is actually waiting.
	 */
	private synchronized void waitForFrame() {
		try {
			manager.requestRender();
			GLSurfaceViewManager.enabled = true;
			wait(GLSurfaceViewManager.mode);
			GLSurfaceViewManager.enabled = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs when onSurfaceCreated is the first creation. It initializes the game and its resources,
	 * then posts the first tick tagged with frameCount 0.
	 */
	public void start() {
		manager.gameProcess.initialize();
		manager.initResources();

		frameIntervalMs = 1000 / fps;
		manager.frameCount = 0;

		Message msg = obtainMessage(0);
		msg.arg1 = manager.frameCount;
		sendMessageDelayed(msg, frameIntervalMs);
	}

	/**
	 * Restarts the loading sequence after the surface is created again. renderReady stays false
	 * until onSurfaceChanged sees the right orientation. The real clear colour is parked in
	 * tempColor so loading shows black, and state 6 restores it.
	 */
	public void startFrameCycle() {
		GLSurfaceViewManager.state = 1;
		GLSurfaceViewManager.renderReady = false;

		GLSurfaceViewManager.tempColor[0] = GLSurfaceViewManager.clearColor[0];
		GLSurfaceViewManager.tempColor[1] = GLSurfaceViewManager.clearColor[1];
		GLSurfaceViewManager.tempColor[2] = GLSurfaceViewManager.clearColor[2];
		GLSurfaceViewManager.clearColor[0] = 0.0F;
		GLSurfaceViewManager.clearColor[1] = 0.0F;
		GLSurfaceViewManager.clearColor[2] = 0.0F;

		manager.setClearScreen(true);

		manager.frameCount++;
		Message msg = obtainMessage(0);
		msg.arg1 = manager.frameCount;
		sendMessageDelayed(msg, frameIntervalMs);
	}

	/**
	 * Called by the renderer after each frame it draws.
	 */
	public synchronized void onFrameRendered() {
		if (!GLSurfaceViewManager.asyncRender && GLSurfaceViewManager.enabled) {
			notify();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other mode returns without rescheduling, so the chain stops here.
		if (AppInfo.mode != 0 && AppInfo.mode != 2)
			return;

		// Example: the old chain carries 3. startFrameCycle raises frameCount to 4 and posts 4.
		// The next message tagged 3 is dropped.
		if (msg.arg1 < manager.frameCount)
			return;

		long frameStartTime = System.currentTimeMillis();

		// isReady is set in onSurfaceCreated. Until then ticks only reschedule.
		if (manager.isReady) {

			if (GLSurfaceViewManager.state != 0) {

				switch (GLSurfaceViewManager.state) {
				case 1:
					// rendererの初期化が完了すれば次へ
					if (GLSurfaceViewManager.renderReady && ! AppInfo.enabled) {
						GLSurfaceViewManager.state = 2;
					}
					break;

				case 2:

					// 画像を読み込み、テクスチャを生成
					GLSurfaceViewManager.needsRefresh = true;

					// スプライトのリセット
					ScreenLayout.resetTextures();

					// 次へ
					GLSurfaceViewManager.state = 3;
					break;

				case 3:
					// Shows the layout, limits the cache to the scaled screen and ends clear-only
					// rendering so the cache is drawn.
					ScreenLayout.setLayoutVisible(true);

					GLSurfaceViewManager.cache.setBounds(0, ScreenLayout.getScaledWidth(), 0,
									ScreenLayout.getScaledHeight());
					manager.setClearScreen(false);
					GLSurfaceViewManager.state = 4;
					break;

				case 4:
					// スプライトのリセット
					invalidateTextures();

					// ロードの開始
					ActivityLifecycle.soundController.resume();

					// 次へ
					GLSurfaceViewManager.state = 5;
					break;

				case 5:
					// Waits here until needsRefresh is cleared, which happens once the pending
					// textures are loaded.
					if (!GLSurfaceViewManager.needsRefresh)
						GLSurfaceViewManager.state = 6;
					break;

				case 6:
					ScreenLayout.setLayoutVisible(false);

					// Brings back the clear colour saved in startFrameCycle before normal play
					// resumes in state 0.
					GLSurfaceViewManager.clearColor[0] = GLSurfaceViewManager.tempColor[0];
					GLSurfaceViewManager.clearColor[1] = GLSurfaceViewManager.tempColor[1];
					GLSurfaceViewManager.clearColor[2] = GLSurfaceViewManager.tempColor[2];

					GLSurfaceViewManager.state = 0;

					manager.gameProcess.onLoadComplete();
					break;

				default:
					break;
				}

				// Runs on every loading tick, including the tick that changes state.
				manager.gameProcess.updateLoading();

				Input.endFrame();

				Pad.endFrame();

			} else {

				// Measures updates per second. elapsed counts game updates, and once more than a
				// second has passed scale = elapsed * 1000 / diff. For example, 58 updates over
				// 1016 ms give about 57.1.
				long diff = frameStartTime - GLSurfaceViewManager.startTime;

				if (diff > 1000) {

					GLSurfaceViewManager.scale = 
						((double) GLSurfaceViewManager.elapsed * 1000 / (double) diff);
					GLSurfaceViewManager.elapsed = 0;

					GLSurfaceViewManager.startTime = frameStartTime;
				}

				Input.beginFrame();

				Pad.beginFrame();

				if ( BluetoothManager.isConnectionActive() )
					BluetoothGameActivity.connection.checkTimeout();

				// Mode 2 still turns over input and Bluetooth but runs no game update.
				if (AppInfo.mode == 0) {

					// While the menu is open it fades in and handles taps, then consumes the input
					// so the game update that follows does not act on the same taps.
					if (MenuScreen.isActionPending()) {
						MenuScreen.animateIn();

						Input.consume();

						Pad.consume();
					}

	                manager.gameProcess.update();

					GLSurfaceViewManager.elapsed++;
				}

				if ( BluetoothManager.isConnectionActive() )
					BluetoothGameActivity.connection.sendPacket();

				Input.endFrame();

				Pad.endFrame();
			}

			// renderRequested stops requests from piling up. The renderer clears it after drawing.
			if (!GLSurfaceViewManager.renderRequested) {
				GLSurfaceViewManager.renderRequested = true;

				if (!GLSurfaceViewManager.asyncRender) {
					waitForFrame();
				} else {
					manager.requestRender();
				}
			}
		}

		long frameEndTime = System.currentTimeMillis();
		// Example: a 33 ms interval with 12 ms of work waits 21 ms. Work longer than the interval
		// gives 0, so the next tick runs at once.
		pendingDelayMs = frameIntervalMs - (frameEndTime - frameStartTime);

		if (pendingDelayMs < 0)
			pendingDelayMs = 0;

		// When AppInfo.isReady is true the app is asked to exit and no further tick is posted.
		if (AppInfo.isReady()) {
			System.out.println("*** Activity Finish ***");

			AppInfo.requestExit();

		} else {
			Message next = obtainMessage(0);
			// The next message keeps this chain's tag.
			next.arg1 = msg.arg1;
			sendMessageDelayed(next, pendingDelayMs);
		}
	}
}
