package jp.eltebex.bluestcrest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import glhost.GLHost;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;
import webstub.WebStub;

/**
 * Starts the program: BluestGameActivity under Robolectric, the GL host's part played by glhost.GLHost.
 * Runs -Dframes=N frames (default 300) with the touches and keys of -Dinput, e.g.
 * "120:tap:400,240;200:key:BACK" (frame:tap|down|move|up:x,y on the screen, frame:key|keydown|keyup:BACK|
 * MENU|DPAD_LEFT|..., frame:button:positive|negative|neutral on the open dialog, frame:app:pause|resume
 * for leaving the app by the home key and coming back, frame:app:restart for closing it and starting it
 * again, frame:text:WORDS typed into the open dialog's field); -Dsaved="key=value,key=valueL" are the prefs
 * saved on the device before the start (L: a long), -Dlanguage=ja-rJP its language. The web stand-in
 * serves the game's three servers meanwhile, with the campaign number -Dcampaign=N (0 by default).
 * It prints what a player would see: each scene as it opens, the images it drew, sounds, music, dialogs,
 * toasts, links opened and what Play Games keeps.
 * Without -Dframes it asserts that the boot splash hands over to the title menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {

	private Player player;
	/**
	 * Start's own record of app:pause, kept apart from the Player's; while set, frames only pass
	 * time.
	 */
	private boolean paused;
	private Resources res;
	/**
	 * frame is the loop counter and ends one past the last frame run; shown is the last frame see
	 * finished, so the end line and scene ranges use it.
	 */
	private int frame, shown;
	private final List<String> scenes = new ArrayList<>();

	// the scene on show and what it showed: image -> {first frame, last frame, frames}, sound -> plays
	private Object scene;
	private String sceneName;
	private int sceneFrom;
	private final Map<String, int[]> images = new LinkedHashMap<>();
	private final Map<String, Integer> sounds = new LinkedHashMap<>();
	/**
	 * The last clear color seen; it is not reset between scenes.
	 */
	private float[] background;
	/**
	 * GL texture name to image resource id, filled lazily by mapTextures.
	 */
	private final Map<Integer, Integer> textureResources = new TreeMap<>();
	private final Map<MediaPlayer, ShadowMediaPlayer.State> playerStates = new LinkedHashMap<>();
	private Dialog dialog;
	private Toast toast;
	// what the Play Games stand-in kept at the last frame
	private boolean signedIn;
	private final Set<String> achievements = new HashSet<>();
	private final Map<String, Long> scores = new HashMap<>();
	private final Map<Integer, byte[]> slots = new HashMap<>();
	/**
	 * How many entries of the load list have already been printed.
	 */
	private int loads;

	@Test
	public void start() throws Exception {
		String framesArg = System.getProperty("frames", "");
		// An empty -Dframes means the default 300 and also assert mode, where a crash is rethrown
		// and the splash checks run.
		int frames = framesArg.isEmpty() ? 300 : Integer.parseInt(framesArg);
		Map<Integer, List<String[]>> input = new TreeMap<>();
		for (String item : System.getProperty("input", "").split(";")) {
			// Each item is frame:verb:arg split on colons; items with no verb are skipped, and any
			// part past the third is dropped.
			String[] p = item.trim().split(":");
			if (p.length < 2) continue;
			int at = Integer.parseInt(p[0].trim());
			String arg = p.length > 2 ? p[2].trim() : "";
			// A tap becomes a press at its frame and a release at the next, e.g. 120:tap:400,240
			// puts down at 120 and up at 121 on the same point.
			if (p[1].equals("tap")) {
				input.computeIfAbsent(at, k -> new ArrayList<>()).add(new String[] { "down", arg });
				input.computeIfAbsent(at + 1, k -> new ArrayList<>()).add(new String[] { "up", arg });
			} else {
				input.computeIfAbsent(at, k -> new ArrayList<>()).add(new String[] { p[1].trim(), arg });
			}
		}

		for (String pair : System.getProperty("saved", "").split(",")) {
			String[] kv = pair.trim().split("=");
			if (kv.length < 2) continue;
			// A trailing L stores a long, so best=1200L saves the long 1200 and best=3 the int 3.
			Player.saved(kv[0], kv[1].endsWith("L") ? (Object) Long.parseLong(kv[1].substring(0, kv[1].length() - 1))
					: (Object) Integer.parseInt(kv[1]));
		}
		if (!System.getProperty("language", "").isEmpty()) Player.language(System.getProperty("language"));
		WebStub web = WebStub.start();
		web.setCampaignNumber(Integer.getInteger("campaign", 0));
		player = new Player();
		res = player.activity.getResources();
		System.out.println("[start] BluestGameActivity, surface " + player.width + "x" + player.height + ", " + frames + " frames");
		System.out.println("[start] the game's point x,y shows at " + ScreenLayout.getOffsetX(0) + "+" + ScreenLayout.getScale()
				+ "*x, " + ScreenLayout.getOffsetY(0) + "+" + ScreenLayout.getScale() + "*y on the screen");

		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		String end = null;
		try {
			for (frame = 1; frame <= frames && end == null; frame++) {
				// Inputs for frame N are delivered before frame N is drawn.
				for (String[] a : input.getOrDefault(frame, List.of())) act(a[0], a[1]);
				if (paused) {
					// no surface, nothing drawn: a frame's time passes
					looper.idleFor(Duration.ofMillis(33));
					player.host.awaitIdle();
				} else {
					// Non-null when no further frame can come: the activity finished, the looper
					// ran dry, or 10000 tasks drew nothing; the loop then stops.
					end = player.frame();
				}
				// Runs on paused frames too, so music, toasts and dialogs that change in the
				// background are still reported.
				see(player.host);
				shown = frame;
			}
			// Faults raised after frame() last looked, as on paused frames, surface here.
			if (player.host.fault() != null) throw new RuntimeException("on the GL thread", player.host.fault());
		} catch (Throwable t) {
			end = "crash in frame " + frame + ": " + t;
			t.printStackTrace(System.out);
			// With -Dframes given, the crash is only reported and the summary still prints;
			// without it the test fails.
			if (framesArg.isEmpty()) throw t;
		} finally {
			player.host.stop();
			web.stop();
			closeScene();
			System.out.println("[" + shown + "] end" + (end == null ? "" : ": " + end));
			System.out.println("[scenes] " + String.join(" > ", scenes));
		}
		if (framesArg.isEmpty()) {
			// TitleScene must appear, and TitleScene3 must come at or after its first appearance.
			int splash = scenes.indexOf("TitleScene");
			assertTrue("the boot splash opens", splash >= 0);
			assertTrue("the boot splash hands over to the title menu",
					scenes.subList(splash, scenes.size()).contains("TitleScene3"));
		}
	}

	/** A touch or key as the device would deliver it. */
	private void act(String what, String arg) throws ReflectiveOperationException {
		System.out.println("[" + frame + "] input " + what + " " + arg);
		long now = SystemClock.uptimeMillis();
		switch (what) {
		case "down": case "move": case "up": {
			String[] xy = arg.split(",");
			int action = what.equals("down") ? MotionEvent.ACTION_DOWN
					: what.equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			// These coordinates are screen pixels, not game points; the offset and scale printed
			// at the start convert between them.
			player.touchScreen(action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			break;
		}
		case "key": case "keydown": case "keyup": {
			// A number is the key code itself; otherwise the name is looked up with the KEYCODE_
			// prefix, e.g. BACK.
			int code = arg.matches("\\d+") ? Integer.parseInt(arg) : KeyEvent.keyCodeFromString("KEYCODE_" + arg);
			// key sends down and up at once; keydown and keyup send one half, for holds across
			// frames.
			if (!what.equals("keyup")) player.activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
			if (!what.equals("keydown")) player.activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
			break;
		}
		case "button": {
			// Any word but negative or neutral presses the positive button.
			int which = arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
					: arg.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE;
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a showing AlertDialog has buttons to press; otherwise the miss is logged and
			// the run goes on.
			Button b = d instanceof AlertDialog && d.isShowing() ? ((AlertDialog) d).getButton(which) : null;
			if (b != null) b.performClick();
			else System.out.println("[" + frame + "] (no dialog button " + arg + ")");
			break;
		}
		case "app":
			// home and back again: the activity pauses and its GL surface goes, then both come back
			if (arg.equals("pause") && !paused) {
				player.controller.pause();
				player.host.surfaceDestroyed();
				player.controller.stop();
				paused = true;
			} else if (arg.equals("resume") && paused) {
				// The pause above in reverse: the activity restarts and resumes, then the GL host
				// gets its surface back at the original size.
				player.controller.restart().resume();
				player.host.surfaceCreated(player.width, player.height);
				paused = false;
			} else if (arg.equals("restart")) {
				// closed, and started again on the same device
				player.close();
				// newDevice false keeps whoever is signed in to Play Games.
				player = new Player(false);
				// The map held the previous run's textures; clearing it lets mapTextures rebuild
				// it from the new run's list.
				textureResources.clear();
				paused = false;
			}
			break;
		case "text":
			if (!player.type(arg)) System.out.println("[" + frame + "] (no text field)");
			break;
		default:
			System.out.println("[" + frame + "] (unknown input " + what + ")");
		}
	}

	/** What the frame just drawn showed and played. */
	private void see(GLHost host) throws Exception {
		// The first static GameScene-typed field of GameLoop; comparing by identity means a new
		// instance of the same class opens a new scene entry.
		Object now = staticOf(GameLoop.class, GameScene.class);
		if (now != scene) {
			closeScene();
			scene = now;
			sceneName = now == null ? "(none)" : now.getClass().getSimpleName();
			sceneFrom = frame;
			scenes.add(sceneName);
			System.out.println("[" + frame + "] scene " + sceneName);
		}

		// The read and take happen under one lock, so nothing slips in between.
		synchronized (host.recorder) {
			for (Integer name : host.recorder.drawn.keySet()) {
				// An unknown name triggers a rescan of the engine's texture list; names still
				// unmapped print as texture#N.
				if (!textureResources.containsKey(name)) mapTextures();
				Integer id = textureResources.get(name);
				String image = id == null ? "texture#" + name : res.getResourceEntryName(id);
				// Example: an image drawn in frames 5, 6 and 9 ends as {5, 9, 3}.
				int[] seen = images.computeIfAbsent(image, k -> new int[] { frame, frame, 0 });
				seen[1] = frame;
				seen[2]++;
			}
			if (host.recorder.clears > 0) background = host.recorder.cleared.clone();
			host.recorder.take();
		}

		// sound effects, from the SoundPool that the sound controller holds
		SoundPool pool = holding(ActivityLifecycle.soundController, SoundPool.class, 3);
		// Sounds are skipped until the search finds a pool.
		if (pool != null) {
			ShadowSoundPool sp = shadowOf(pool);
			for (Field f : jp.eltebex.bluestcrestbase.R.raw.class.getFields()) {
				// Playbacks since clearPlayed, which this block calls each frame, so counts are
				// per frame and summed per scene.
				int n = sp.getResourcePlaybacks(f.getInt(null)).size();
				if (n == 0) continue;
				// Printed only on the first play in the scene; later plays just add to the tally.
				if (!sounds.containsKey(f.getName()))
					System.out.println("[" + frame + "] sound " + f.getName());
				sounds.merge(f.getName(), n, Integer::sum);
			}
			sp.clearPlayed();
		}
		// music
		for (MediaPlayer p : player.players) {
			ShadowMediaPlayer s = shadowOf(p);
			ShadowMediaPlayer.State was = playerStates.put(p, s.getState());
			boolean playing = s.getState() == ShadowMediaPlayer.State.STARTED;
			// Only a change into or out of STARTED prints, and not a newly seen idle player; e.g.
			// STARTED then PAUSED prints "paused".
			if (playing != (was == ShadowMediaPlayer.State.STARTED) && (playing || was != null))
				System.out.println("[" + frame + "] music " + music(s) + (playing ? " plays" : " " + s.getState().name().toLowerCase()));
		}
		// dialogs and toasts
		Dialog d = ShadowDialog.getLatestDialog();
		// Printed once per dialog object, when it is the latest and showing.
		if (d != null && d != dialog && d.isShowing()) {
			dialog = d;
			StringBuilder b = new StringBuilder("[" + frame + "] dialog");
			if (d instanceof AlertDialog) {
				ShadowAlertDialog a = shadowOf((AlertDialog) d);
				b.append(" \"").append(a.getTitle()).append("\": ").append(a.getMessage());
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
					Button button = ((AlertDialog) d).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE)
						b.append(" [").append(button.getText()).append("]");
				}
			} else {
				b.append(" ").append(d.getClass().getSimpleName());
			}
			System.out.println(b);
		}
		// Forgetting the closed dialog lets it print again if shown anew.
		if (dialog != null && !dialog.isShowing()) {
			System.out.println("[" + frame + "] dialog closed");
			dialog = null;
		}
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t != toast) System.out.println("[" + frame + "] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		toast = t;
		// Play Games, as its stand-in keeps it
		if (GooglePlayGameActivity.isSignedIn() != signedIn) {
			signedIn = !signedIn;
			System.out.println("[" + frame + "] play games: signed " + (signedIn ? "in" : "out"));
		}
		// Each id prints once, when it first enters the achievements set.
		for (String id : com.google.android.gms.games.c.unlocked)
			if (achievements.add(id)) System.out.println("[" + frame + "] play games: achievement " + id + " unlocked");
		// put returns the previous score, null at first, so a first or changed score prints; 120
		// then 120 prints once.
		for (Map.Entry<String, Long> e : com.google.android.gms.games.c.scores.entrySet())
			if (!e.getValue().equals(scores.put(e.getKey(), e.getValue())))
				System.out.println("[" + frame + "] play games: score " + e.getValue() + " on leaderboard " + e.getKey());
		// Compared by content, so a slot prints when its bytes differ from the last ones seen.
		for (Map.Entry<Integer, byte[]> e : com.google.android.gms.a.a.slots.entrySet())
			if (!Arrays.equals(e.getValue(), slots.put(e.getKey(), e.getValue())))
				System.out.println("[" + frame + "] play games: state saved to cloud slot " + e.getKey() + ", " + e.getValue().length + " bytes");
		// loads indexes the load list, so each entry prints exactly once, marked empty when the
		// slot holds nothing.
		for (; loads < com.google.android.gms.a.a.loads.size(); loads++) {
			int key = com.google.android.gms.a.a.loads.get(loads);
			byte[] data = com.google.android.gms.a.a.slots.get(key);
			System.out.println("[" + frame + "] play games: state loaded from cloud slot " + key
					+ (data == null ? ": empty" : ", " + data.length + " bytes"));
		}
		// links and activities opened
		for (Intent i; (i = shadowOf(player.activity).getNextStartedActivity()) != null; ) {
			// The loop drains every activity started since the last frame, so each is reported
			// once.
			System.out.println("[" + frame + "] opens " + (i.getAction() == null ? "" : i.getAction() + " ")
					+ (i.getData() == null ? "" : i.getData() + " ")
					+ (i.getComponent() == null ? "" : i.getComponent().getShortClassName()));
		}
	}

	/** Prints what the closing scene drew and played. */
	private void closeScene() {
		// Nothing to flush before the first scene opens.
		if (sceneName == null) return;
		StringBuilder b = new StringBuilder("    " + sceneName + ", frames " + sceneFrom + "-" + shown + ": "
				+ images.size() + " images (first-last frame, frames drawn in)");
		StringBuilder row = null;
		for (Map.Entry<String, int[]> e : images.entrySet()) {
			String item = e.getKey() + " " + e.getValue()[0] + "-" + e.getValue()[1] + " (" + e.getValue()[2] + ")";
			// A new indented row starts when the item would push the current row past 110
			// characters, indent included.
			if (row == null || row.length() + item.length() > 110) {
				if (row != null) b.append(row);
				row = new StringBuilder("\n      ").append(item);
			} else {
				row.append(", ").append(item);
			}
		}
		if (row != null) b.append(row);
		// A scene that never clears reports the last color seen before it.
		if (background != null)
			b.append(String.format("\n      cleared to %.2f,%.2f,%.2f", background[0], background[1], background[2]));
		if (!sounds.isEmpty()) b.append("\n      sounds played ").append(sounds);
		System.out.println(b);
		images.clear();
		sounds.clear();
	}

	/** Texture name -> image resource, from the engine's texture list. */
	private void mapTextures() throws IllegalAccessException {
		for (Field f : GLSurfaceViewManager.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || !ObjectPool.class.isAssignableFrom(f.getType())) continue;
			f.setAccessible(true);
			ObjectPool list = (ObjectPool) f.get(null);
			for (int i = 0; list != null && i < list.size(); i++) {
				if (list.get(i) instanceof TextureInfo) {
					TextureInfo info = (TextureInfo) list.get(i);
					// Ids of 0 or below are skipped; 0 is never a generated OpenGL texture name.
					if (info.textureId > 0) textureResources.put(info.textureId, info.resourceId);
				}
			}
		}
	}

	private String music(ShadowMediaPlayer s) {
		String source = ReflectionHelpers.getField(s.getDataSource(), "dataSource");
		// The last path segment; a numeric one is a resource id, anything else prints as the raw
		// source.
		String id = source.substring(source.lastIndexOf('/') + 1);
		return id.matches("\\d+") ? res.getResourceEntryName(Integer.parseInt(id)) : source;
	}


	private static Object staticOf(Class<?> owner, Class<?> type) throws IllegalAccessException {
		for (Field f : owner.getDeclaredFields()) {
			// The first static field assignable to type, in getDeclaredFields order, or null when
			// none is.
			if (Modifier.isStatic(f.getModifiers()) && type.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				return f.get(null);
			}
		}
		return null;
	}

	/** The first object of the given type held by root's fields, depth levels deep. */
	private static <T> T holding(Object root, Class<T> type, int depth) throws IllegalAccessException {
		// depth counts levels: 3 searches root's fields, theirs, and theirs again; the limit also
		// ends any reference cycle.
		if (root == null || depth == 0) return null;
		// Superclasses are walked only while in the jp.eltebex packages, so platform and library
		// fields are never read.
		for (Class<?> c = root.getClass(); c != null && c.getName().startsWith("jp.eltebex"); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
				f.setAccessible(true);
				Object v = f.get(root);
				if (type.isInstance(v)) return type.cast(v);
				if (v != null && v.getClass().getName().startsWith("jp.eltebex")) {
					T found = holding(v, type, depth - 1);
					if (found != null) return found;
				}
			}
		}
		return null;
	}
}
