package jp.eltebex.bluestcrest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import glhost.GLHost;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * Plays the app from its start as the start runner does: BluestGameActivity built by Robolectric, its renderer
 * called by the GL host stand-in, frame by frame, with touches and keys delivered as the device delivers them.
 */
public final class Player {

	public final ActivityController<BluestGameActivity> controller;
	public final BluestGameActivity activity;
	public final GLHost host;
	private final GLSurfaceView view;
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	/** the music players the app has made */
	public final List<MediaPlayer> players = new ArrayList<>();
	public final int width, height;
	private boolean paused;
	/** the scene a former run left in the game's static state */
	private final Object former = GameLoop.scene;

	/** Saved progress on the device before the app starts: "game" prefs, key and value pairs. */
	public static void saved(Object... keyValues) {
		// Mode 0 is private. The prefs file is "game", which the app reads at start, so this must
		// run before a Player is built.
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("game", 0).edit();
		// Keys and values must come in pairs: an odd count throws out of bounds. Any value that is
		// not a Long is cast to Integer and throws if it is some other type.
		for (int i = 0; i < keyValues.length; i += 2) {
			Object v = keyValues[i + 1];
			if (v instanceof Long) e.putLong((String) keyValues[i], (Long) v);
			else e.putInt((String) keyValues[i], (Integer) v);
		}
		// Commit writes at once, so the prefs are in place before the activity is set up.
		e.commit();
	}

	/** The device's language, as a resource qualifier ("ja-rJP"), before the app starts. */
	public static void language(String qualifier) {
		// The "+" adds the qualifier to the ones already set instead of replacing them, which
		// keeps the test's screen qualifiers.
		RuntimeEnvironment.setQualifiers("+" + qualifier);
		// The default Locale follows the new configuration, so code that formats with
		// Locale.getDefault() agrees with the resources.
		Locale.setDefault(RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
	}

	public Player() throws ReflectiveOperationException {
		this(true);
	}

	/** Starts the app; a new device has no one signed in to Play Games, whose stand-in keeps its state in memory. */
	public Player(boolean newDevice) throws ReflectiveOperationException {
		// the sound output: Robolectric's MediaPlayer plays a minute of any music it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Registered before the activity is built, so music players made during setup are caught
		// too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(BluestGameActivity.class).setup();
		activity = controller.get();
		if (newDevice && GooglePlayGameActivity.isSignedIn()) GooglePlayGameActivity.signOut();
		view = find(activity.getWindow().getDecorView(), GLSurfaceView.class);
		host = new GLHost(view);
		// The view can be unlaid out, with size 0; the display size is used then.
		width = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		height = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
		// The surface is made only after the size is known, as the GL host needs it.
		host.surfaceCreated(width, height);
	}

	/** Runs n frames, fewer if no more can be drawn. */
	public void frames(int n) {
		// Stops at the first frame that returns a reason instead of null.
		for (int i = 0; i < n && frame() == null; i++);
	}

	/** Runs the main looper until a frame is drawn: null then, else why none can be. */
	public String frame() {
		// One more frame than drawn so far; the loop counts looper tasks, not time.
		int target = host.frames() + 1;
		for (int tasks = 0; host.frames() < target; tasks++) {
			// Checked first, so an exception on the GL thread fails the test here and is not taken
			// for a missing frame.
			if (host.fault() != null) throw new AssertionError("on the GL thread", host.fault());
			if (activity.isFinishing()) return "the activity finished";
			// With no task due and none queued, nothing can ever schedule a frame.
			if (looper.getNextScheduledTaskTime().isZero() && looper.isIdle())
				return "no more frames: the main looper has nothing to run";
			if (tasks > 10000) return "no frame drawn after 10000 tasks of the main looper";
			looper.runOneTask();
			// Each main-looper task may hand work to the GL thread; waiting keeps both threads in
			// step before the frame count is read.
			host.awaitIdle();
		}
		return null;
	}

	/** Runs frames until the condition holds, at most max; tells whether it held. */
	public boolean until(BooleanSupplier condition, int max) {
		// The condition is checked before each frame, so max 0 only checks it, and a condition
		// already true runs no frames.
		for (int i = 0; i < max && !condition.getAsBoolean(); i++) frames(1);
		return condition.getAsBoolean();
	}

	/** Runs frames until a scene of the given class is on show. */
	public boolean until(Class<?> scene, int max) {
		// The scene a former run left in static state never counts, nor does a scene before phase
		// 2.
		return until(() -> scene.isInstance(GameLoop.scene) && GameLoop.scene != former && GameLoop.phase == 2, max);
	}

	/** Runs frames until the scene changes and the next one plays, at most max. */
	public boolean nextScene(int max) {
		// Taken when called; any later scene in phase 2 ends the wait.
		Object scene = GameLoop.scene;
		return until(() -> GameLoop.scene != scene && GameLoop.phase == 2, max);
	}

	/** Runs frames until the game's message window shows the message id, at most max. */
	public boolean message(int id, int max) {
		return until(() -> StageManager.isRunning() && StageManager.getState().value == id, max);
	}

	/** From the title menu: stage 1 of route 0 as the select starts it, with the given lives; runs until it plays. */
	public boolean stage(int lives) {
		// The save data is set before the mode changes, so the stage opens with this route, stage
		// and lives.
		SaveData.setPlayRoute(0);
		SaveData.setPlayStage(1);
		SaveData.setLives(lives);
		GameController.setNextMode(3);
		GameController.advanceState();
		return until(StageScene.class, 60);
	}

	/** Presses at the game point (x, y), placed from the anchor as a sprite is, for a frame, and lets go. */
	public void tap(int x, int y, int anchor) {
		// Down and up fall in different frames, so the game sees the press held for one frame.
		touch(MotionEvent.ACTION_DOWN, x, y, anchor);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y, anchor);
		frames(1);
	}

	/** Presses at one point, drags over a few frames to another and lets go there. */
	public void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0, 0);
		frames(2);
		for (int i = 1; i <= 4; i++) {
			// Four even steps by integer division, e.g. 0 to 100: 25, 50, 75, 100; the last move
			// lands on the release point.
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x1, y1, 0);
		frames(2);
	}

	/** Answers the game's message window that asks yes or no. */
	public void answer(boolean yes) {
		// Reads a private static of StageManager by name; renaming that field breaks this.
		TiledSprite window = ReflectionHelpers.getStaticField(StageManager.class, "playerSprite");
		// The yes point sits 240 game points left of the no point, both 230 below the window's y.
		tap(window.x + (yes ? 120 : 360), window.y + 230, 0);
	}

	public void touch(int action, int x, int y, int anchor) {
		// Game point to screen pixel: offset plus point times scale, e.g. offset 40, scale 1.5, x
		// 100 gives 190.
		touchScreen(action, ScreenLayout.getOffsetX(anchor) + x * ScreenLayout.getScale(),
				ScreenLayout.getOffsetY(anchor) + y * ScreenLayout.getScale());
	}

	/** A touch at a point of the screen, in pixels. */
	public void touchScreen(int action, float sx, float sy) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, sx, sy, 0);
		view.dispatchTouchEvent(e);
		// The event goes back to the pool after dispatch, so it must not be kept.
		e.recycle();
	}

	public void key(int code) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
		// The up is stamped 50 ms after the down without moving the clock.
		activity.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
	}

	/** The music player playing now, or null. */
	public MediaPlayer playing() {
		for (MediaPlayer p : players)
			if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) return p;
		return null;
	}

	/** The music playing now (its resource name), or null. */
	public String music() {
		MediaPlayer p = playing();
		if (p == null) return null;
		// The data source ends in the resource id; a source not ending in digits throws here.
		String source = ReflectionHelpers.getField(shadowOf(p).getDataSource(), "dataSource");
		return activity.getResources().getResourceEntryName(
				Integer.parseInt(source.substring(source.lastIndexOf('/') + 1)));
	}

	/** The sound pool that plays the sound effects. */
	public SoundPool soundPool() {
		// Reaches the SoundPool through the private fields "manager" and "soundPool"; renaming
		// either breaks this.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(ActivityLifecycle.soundController, "manager"),
				"soundPool");
	}

	/** Types the text into the text field of the dialog on show; false if it has none. */
	public boolean type(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a dialog still on show is searched.
		EditText field = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), EditText.class) : null;
		if (field != null) field.setText(text);
		return field != null;
	}

	/** The next activity started (a link opened), or null. */
	public Intent opened() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The app goes to the background: the activity pauses and its surface goes; time goes on. */
	public void pause() {
		controller.pause();
		// Pause comes before the surface goes, as on a device.
		host.surfaceDestroyed();
		paused = true;
		// A second passes with the app in the background, so delayed tasks run.
		looper.idleFor(Duration.ofSeconds(1));
	}

	/** The app comes back, and its surface. */
	public void resume() {
		controller.resume();
		paused = false;
		// The surface comes back only after resume.
		host.surfaceCreated(width, height);
	}

	/** The app is closed. */
	public void close() {
		// The GL host stops first, so nothing draws during teardown.
		host.stop();
		if (!activity.isFinishing()) {
			// An activity already paused is not paused twice; a finishing one skips pause and
			// stop.
			if (!paused) controller.pause();
			controller.stop();
		}
		looper.idleFor(Duration.ofSeconds(1));
		controller.destroy();
	}

	/**
	 * Depth first, in child order; the first match wins, null if none.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}
}
