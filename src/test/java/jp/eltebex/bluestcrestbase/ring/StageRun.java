package jp.eltebex.bluestcrestbase.ring;

import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.input.Input;

/**
 * For the stage tests: the app started under Robolectric, the route select opened and then a stage,
 * as the scenes do; each frame is what the game loop thread runs (input, GameLoop.update).
 */
public final class StageRun {

	/** where the pad's keys 1 (left), 2 (jump), 3 (right), 4 (attack) sit on the screen's layer 207 */
	private static final int[][] KEYS = { {}, { 50, -250 }, { 190, -190 }, { 250, -50 }, { 50, -50 } };

	private static GameLoop loop;

	private StageRun() {
	}

	/** Starts the app and opens the route select (the select sets what the stage reads). */
	public static void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		BluestGameActivity activity = Robolectric.buildActivity(BluestGameActivity.class).setup().get();
		loop = activity.getScene();
		// the GL thread's part: resources, then the surface's size
		((GLSurfaceViewManager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
				.initResources();
		ScreenLayout.setScreenSize(800, 480);
		GLSurfaceViewManager.cache.setBounds(0, ScreenLayout.getScaledWidth(), 0, ScreenLayout.getScaledHeight());
		loop.initialize();
		frames(5);
		open(2);
	}

	/** Opens the stage that the select chose and runs until it plays. */
	public static void openStage() {
		open(3);
	}

	private static void open(int mode) {
		GameController.setBackgroundColorMode(mode);
		GameController.advanceState();
		for (int i = 0; i < 100 && (GameLoop.phase != 2 || GameController.currentMode != mode); i++) {
			frame();
		}
		frames(2);
	}

	public static void frame() {
		Input.beginFrame();
		loop.update();
		Input.endFrame();
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** A finger goes down on (or up from) the pad key. */
	public static void touch(int key, boolean down) {
		float scale = ScreenLayout.getScale();
		float x = ScreenLayout.getOffsetX(207) + KEYS[key][0] * scale;
		float y = ScreenLayout.getOffsetY(207) + KEYS[key][1] * scale;
		Input.onTouchEvent(MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
	}
}
