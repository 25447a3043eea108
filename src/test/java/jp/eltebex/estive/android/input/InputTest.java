/*
 * Checks Input against a 1600x960 screen that shows an 800x480 game, so touch positions are halved
 * into game coordinates. Each frame is bracketed by beginFrame and endFrame. A touch event sent
 * between frames shows up at the next beginFrame, and consume hides the touch from later checks in
 * the same frame.
 */
package jp.eltebex.estive.android.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.gl.ScreenLayout;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

	@Before
	public void screenTwiceTheGame() {
		GameConfig config = new GameConfig();
		config.baseWidth = 800;
		config.baseHeight = 480;
		ScreenLayout.init(config);
		ScreenLayout.setScreenSize(1600, 960);
		Input.init();
	}

	private static void touch(int action, float x, float y) {
		Input.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void touchRegionsAreInGameCoordinates() {
		// 1600 / 800 = 2, so screen (200, 200) is game (100, 100).
		touch(MotionEvent.ACTION_DOWN, 200, 200); // game (100, 100)
		Input.beginFrame();
		assertTrue(Input.isTouchedIn(0, 90, 90, 20, 20));
		// A region starting at x 101 with width 20 misses game x 100.
		assertFalse(Input.isTouchedIn(0, 101, 90, 20, 20));
		assertTrue(Input.isTouchedRect(90, 90, 110, 110));
		// The rect from (0, 0) to (100, 100) misses the point (100, 100), so its far edge is
		// excluded, while 90 to 110 contains it.
		assertFalse(Input.isTouchedRect(0, 0, 100, 100));
		// (104, 103) is exactly 5 from (100, 100), since 4² + 3² = 25, so the boundary counts;
		// (110, 100) is 10 away, outside radius 9.
		assertTrue(Input.isTouchedCircle(104, 103, 5));
		assertFalse(Input.isTouchedCircle(110, 100, 9));
		Input.consume();
		assertFalse(Input.isTouchedIn(0, 90, 90, 20, 20));
	}

	@Test
	public void tapHoldAndReleaseEachLastOneFrame() {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		Input.beginFrame();
		// The tap flag lasts only the first frame after ACTION_DOWN, while isTouching stays true
		// until ACTION_UP; the release flag likewise lasts one frame.
		assertTrue(Input.isTapped());
		Input.endFrame();
		Input.beginFrame();
		assertFalse(Input.isTapped());
		assertTrue(Input.isTouching());
		touch(MotionEvent.ACTION_UP, 10, 10);
		Input.endFrame();
		Input.beginFrame();
		assertTrue(Input.isTouchReleased());
		assertFalse(Input.isTouching());
		Input.endFrame();
		Input.beginFrame();
		assertFalse(Input.isTouchReleased());
	}
}
