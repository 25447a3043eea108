package jp.eltebex.bluestcrestbase.ring;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;

/**
 * For the tests that drive the game loop themselves: the app started under Robolectric, the GL thread's
 * first calls made here with a GL that draws nothing, and each frame what the game loop's handler runs
 * (input, pad, GameLoop.update); also the route select opened and then a stage, as the scenes do.
 */
public final class StageRun {

	/** where the pad's keys 1 (left), 2 (jump), 3 (right), 4 (attack) sit on the screen's layer 207 */
	private static final int[][] KEYS = { {}, { 50, -250 }, { 190, -190 }, { 250, -50 }, { 50, -50 } };

	private static GameLoop loop;
	private static GLSurfaceView view;

	private StageRun() {
	}

	/** Starts the app: the activity set up, its GL surface not yet made. */
	public static ActivityController<BluestGameActivity> boot() {
		// Every media source reports 60000 ms and no preparation delay, so music starts without
		// waiting.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<BluestGameActivity> app = Robolectric.buildActivity(BluestGameActivity.class).setup();
		loop = app.get().getScene();
		// The game's GL view is the content view's first child.
		view = (GLSurfaceView) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
		return app;
	}

	/** The GL thread's first calls, with a GL that draws nothing, on an 800 x 480 surface. */
	public static void surface() {
		// Methods returning int get 0, because a null cannot be unboxed to int.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(p, m, a) -> m.getReturnType() == int.class ? 0 : null);
		// No GL thread runs under Robolectric, so the renderer is read from the view's private
		// field and called here.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
	}

	/** Starts the app and opens the route select (the select sets what the stage reads). */
	public static void start() {
		boot();
		// the GL thread's part: resources, then the surface's size
		((GLSurfaceViewManager) view).initResources();
		ScreenLayout.setScreenSize(800, 480);
		GLSurfaceViewManager.cache.setBounds(0, ScreenLayout.getScaledWidth(), 0, ScreenLayout.getScaledHeight());
		loop.initialize();
		// A few frames before the first scene change.
		frames(5);
		open(2);
	}

	/** Opens the stage that the select chose and runs until it plays. */
	public static void openStage() {
		open(3);
	}

	/** Picks a stage as the select does and starts it. */
	public static void select(int route, int stage) {
		SaveData.setPlayRoute(route);
		// Each route keeps its own stage; any route other than 0 or 1 sets route 3's stage.
		if (route == 0) {
			SaveData.setPlayStage(stage);
		} else if (route == 1) {
			SaveData.setPlayStageR2(stage);
		} else {
			SaveData.setPlayStageR3(stage);
		}
		GameController.setNextMode(3);
		GameController.advanceState();
	}

	private static void open(int mode) {
		GameController.setNextMode(mode);
		GameController.advanceState();
		// Up to 100 frames until the mode is current and playing (phase 2), then 2 more to settle.
		for (int i = 0; i < 100 && (GameLoop.phase != 2 || GameController.currentMode != mode); i++) {
			frame();
		}
		frames(2);
	}

	/** One frame as the game loop's handler runs it. */
	public static void frame() {
		Input.beginFrame();
		Pad.beginFrame();
		// While the menu animates, this frame's input is consumed so no tap reaches the scene.
		if (MenuScreen.isActionPending()) {
			MenuScreen.animateIn();
			Input.consume();
			Pad.consume();
		}
		loop.update();
		// Ended after the update, so the update sees this frame's input.
		Input.endFrame();
		Pad.endFrame();
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** A finger goes down on (or up from) the pad key. */
	public static void touch(int key, boolean down) {
		float scale = ScreenLayout.getScale();
		// Layer 207's key offsets are scaled and moved to a screen point.
		float x = ScreenLayout.getOffsetX(207) + KEYS[key][0] * scale;
		float y = ScreenLayout.getOffsetY(207) + KEYS[key][1] * scale;
		// Goes straight to Input, not through the view as the other touch does.
		Input.onTouchEvent(MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger on the view at the screen point (x, y). */
	public static void touch(int action, float x, float y) {
		// Event and down times are set to now.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
