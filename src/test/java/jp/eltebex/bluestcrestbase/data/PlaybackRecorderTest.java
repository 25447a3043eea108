package jp.eltebex.bluestcrestbase.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import jp.eltebex.bluestcrest.BluestGameActivity;
import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRecorderTest {

	private GameLoop game;
	private GLSurfaceView view;

	/** One frame as the game loop's handler runs it; the player's keys of a stage frame are kept. */
	private void frame(List<String> keys) {
		Input.beginFrame();
		Pad.beginFrame();
		game.update();
		Input.endFrame();
		Pad.endFrame();
		if (GameController.currentMode == 3 && GameLoop.phase == 2) {
			keys.add(Arrays.toString(StageScene.playerActor.inputKeys) + " x" + StageScene.playerActor.posX);
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** As the select starts stage 1. */
	private void startStage() {
		SaveData.setPlayRoute(0);
		SaveData.setPlayStage(1);
		GameController.setBackgroundColorMode(3);
		GameController.advanceState();
	}

	@Test
	public void aStagesInputIsRecordedAndPlayedBack() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		BluestGameActivity activity = Robolectric.buildActivity(BluestGameActivity.class).setup().get();
		game = activity.getScene();
		view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// the GL thread's first calls, with a GL that draws nothing
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(p, m, a) -> m.getReturnType() == int.class ? 0 : null);
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
		List<String> played = new ArrayList<>();
		for (int i = 0; i < 200 && GameController.currentMode != 1; i++) {
			frame(played);
		}
		assertTrue("the boot splash makes the record buffer", PlaybackRecorder.isActive());

		startStage();
		for (int[] button : new int[][] { { 190, 290 }, { 250, 430 }, { 50, 230 } }) {
			touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
			for (int f = 0; f < 8; f++) {
				frame(played);
			}
			touch(MotionEvent.ACTION_UP, button[0], button[1]);
			frame(played);
		}

		// the replay button's effect, then the stage again, untouched
		SaveData.setMenuOpen(true);
		startStage();
		List<String> replayed = new ArrayList<>();
		while (replayed.size() < played.size()) {
			frame(replayed);
		}
		assertEquals(played, replayed);
		SaveData.setMenuOpen(false);
	}
}
