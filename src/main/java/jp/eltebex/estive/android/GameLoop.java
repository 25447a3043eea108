/*
 * Drives a GameScene through a five-phase cycle, one step per update call: 0 begins an update, 1
 * loads, 2 draws and renders every frame, 3 resets the projection and 4 finishes, returning to 0.
 * Phase stays at 2 until code outside this class sets another value. frameReady is true only after
 * a phase 2 step, and frameCount counts update calls until saveProgress adds it to the stored play
 * time.
 */
package jp.eltebex.estive.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;

public abstract class GameLoop {

	public static boolean frameReady = false;
	public static int phase = 0;
	public static GameScene scene;
	private static int frameCount;
	protected static Context appContext;
	protected static Intent launchIntent;
	
	protected static void clearSubsystems() {
		Input.clear();
		Pad.clear();
		GLSurfaceViewManager.dirty = true;
	}

	public static int getFrameCount() {
		return frameCount;
	}

	public void initialize() {
		frameCount = 0;
		clearSubsystems();
	}

	public abstract GameConfig getConfig();

	/** The game's declared screen size. */
	public static class ScreenSize {
		public int width;
		public int height;
	}

	/**
	 * getScreenSize refills and returns this one instance, so callers share it and see later
	 * overwrites.
	 */
	private final ScreenSize screenSize = new ScreenSize();

	public ScreenSize getScreenSize() {
		GameConfig config = getConfig();
		screenSize.width = config.baseWidth;
		screenSize.height = config.baseHeight;
		return screenSize;
	}

	/**
	 * Needs ActivityLifecycle.create to have run first, since it reads the static preferences that
	 * create sets.
	 */
	protected void saveProgress() {
		// save play time
		long playFrame = ActivityLifecycle.sharedPrefs.getLong("playFrame", 0);
		playFrame += frameCount;
		SharedPreferences.Editor editor = ActivityLifecycle.sharedPrefs.edit();
		editor.putLong("playFrame", playFrame);
		editor.commit();
		frameCount = 0;
		// call onPause
		if (scene != null) {
			scene.onSave();
		}
	}

	public void onLoadComplete() {
		// Resumes the scene only when loading has reached the draw phase.
		if (scene != null && phase == 2) {
			scene.onResume();
		}
	}

	public void update() {
		switch (phase) {
		case 0:
			frameReady = false;
			// call beginUpdate
			scene.beginUpdate();
			phase = 1;
			break;

		case 1:
			frameReady = false;
			// call initScene
			scene.onLoad();
			phase = 2;
			break;

		case 2:
			// draw
			scene.onDraw();
			scene.render(getConfig());
			ActivityLifecycle.soundController.update();
			frameReady = true;
			break;

		case 3:
			frameReady = false;
			GLSurfaceViewManager.renderFlag = false;
			GLSurfaceViewManager.projection.loadIdentity();
			GLSurfaceViewManager.projection.clear();
			GLSurfaceViewManager.projection.loadIdentity();
			GLSurfaceViewManager.projection.ortho(0, ScreenLayout.getScaledWidth(), 0, ScreenLayout.getScaledHeight());
			phase = 4;
			break;

		case 4:
			scene.onFinish();
			frameReady = false;
			GLSurfaceViewManager.renderFlag = false;
			GLSurfaceViewManager.dirty = true;
			phase = 0;
			break;
		}
		frameCount++;
	}

	public void updateLoading() {
		switch (phase) {
		case 2:
			// While loading, only phase 2 renders; other phases do nothing.
			scene.render(getConfig());
			break;
		}
	}

}
