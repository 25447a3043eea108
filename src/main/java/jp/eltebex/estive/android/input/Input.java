package jp.eltebex.estive.android.input;

import android.view.MotionEvent;

import jp.eltebex.estive.android.gl.ScreenLayout;

/**
 * The touches of the current frame: pointers down and up, their positions, and whether the menu consumed them.
 * Positions are in game coordinates (the base screen), anchored tests place their point as sprites do.
 */
public class Input {

	/**
	 * Pointer ids of 8 and above are ignored.
	 */
	private static final int POINTERS = 8;

	/** held now */
	private static final boolean[] down = new boolean[POINTERS];
	/** went down / up during this frame */
	private static final boolean[] pressed = new boolean[POINTERS];
	private static final boolean[] released = new boolean[POINTERS];
	/** went down / up since the frame began, taken by the next frame */
	private static final boolean[] pendingPressed = new boolean[POINTERS];
	private static final boolean[] pendingReleased = new boolean[POINTERS];
	/** position on the screen in pixels */
	private static final float[] screenX = new float[POINTERS];
	private static final float[] screenY = new float[POINTERS];
	private static boolean consumed = false;

	public static void init() {
		clear();
	}

	public static void clear() {
		for (int i = 0; i < POINTERS; i++) {
			down[i] = false;
			pressed[i] = false;
			released[i] = false;
			pendingPressed[i] = false;
			pendingReleased[i] = false;
		}
		consumed = false;
	}

	public static void beginFrame() {
		boolean held = false;
		for (int i = 0; i < POINTERS; i++) {
			// held covers a pointer down since an earlier frame, or one released now. So a
			// consumed touch stays hidden through its release frame, and a fresh press after all
			// lifts is seen.
			held |= down[i] && !pendingPressed[i] || pendingReleased[i];
			pressed[i] = pendingPressed[i];
			released[i] = pendingReleased[i];
			pendingPressed[i] = false;
			pendingReleased[i] = false;
		}
		// a touch the menu took stays taken until it is lifted
		consumed = consumed && held;
	}

	public static void endFrame() {
		for (int i = 0; i < POINTERS; i++) {
			pressed[i] = false;
			released[i] = false;
		}
	}

	/** The menu took this frame's touches: the game sees none. */
	public static void consume() {
		consumed = true;
	}

	public static void onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		int id = event.getPointerId(index);
		switch (event.getActionMasked()) {
		// ACTION_DOWN is always the first pointer, at index 0.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (id < POINTERS) {
				down[id] = true;
				pendingPressed[id] = true;
				screenX[id] = event.getX(index);
				screenY[id] = event.getY(index);
			}
			break;
		// A move carries every pointer, each at its own index.
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				int p = event.getPointerId(i);
				if (p < POINTERS) {
					screenX[p] = event.getX(i);
					screenY[p] = event.getY(i);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if (id < POINTERS) {
				down[id] = false;
				pendingReleased[id] = true;
				screenX[id] = event.getX(index);
				screenY[id] = event.getY(index);
			}
			break;
		// Every held pointer counts as released at its last position.
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < POINTERS; i++) {
				if (down[i]) {
					down[i] = false;
					pendingReleased[i] = true;
				}
			}
			break;
		}
	}

	/** A pointer touches in this frame: held, or went down or up during it. */
	private static boolean isActive(int pointer) {
		// Includes released, so a touch lifted this frame is still hit-tested where it was last
		// seen.
		return !consumed && (down[pointer] || pressed[pointer] || released[pointer]);
	}

	/** A touch went down during this frame. */
	public static boolean isTapped() {
		for (int i = 0; i < POINTERS; i++) {
			if (!consumed && pressed[i]) return true;
		}
		return false;
	}

	/** A touch went up during this frame. */
	public static boolean isTouchReleased() {
		for (int i = 0; i < POINTERS; i++) {
			if (!consumed && released[i]) return true;
		}
		return false;
	}

	/** The screen is held. */
	public static boolean isTouching() {
		for (int i = 0; i < POINTERS; i++) {
			if (!consumed && down[i]) return true;
		}
		return false;
	}

	public static int getTouchX(int pointer) {
		// Uses the last position even when the pointer is not touching. For example, scale 2,
		// offset 40, x 240 gives 100.
		return (int) ((screenX[pointer] - ScreenLayout.getOffsetX(0)) / ScreenLayout.getScale());
	}

	public static int getTouchY(int pointer) {
		return (int) ((screenY[pointer] - ScreenLayout.getOffsetY(0)) / ScreenLayout.getScale());
	}

	/** The pointer touches the rectangle at (x, y) of the size (w, h). */
	public static boolean isTouchedIn(int pointer, int x, int y, int w, int h) {
		if (!isActive(pointer)) return false;
		int tx = getTouchX(pointer);
		int ty = getTouchY(pointer);
		// Half-open: the right and bottom edges are outside.
		return x <= tx && tx < x + w && y <= ty && ty < y + h;
	}

	/** A touch falls in the rectangle between the corners (x1, y1) and (x2, y2). */
	public static boolean isTouchedRect(int x1, int y1, int x2, int y2) {
		for (int i = 0; i < POINTERS; i++) {
			// Needs x1 <= x2 and y1 <= y2; otherwise the size is negative and nothing matches.
			if (isTouchedIn(i, x1, y1, x2 - x1, y2 - y1)) return true;
		}
		return false;
	}

	/** A touch falls in the circle of radius r around (x, y). */
	public static boolean isTouchedCircle(int x, int y, int r) {
		return isTouchedOnLayer(x, y, r, 0);
	}

	/** A touch falls in the circle of radius r around (x, y), placed from the anchor as a sprite is. */
	public static boolean isTouchedOnLayer(int x, int y, int r, int anchor) {
		float scale = ScreenLayout.getScale();
		// The test runs in screen pixels, with the centre and radius scaled from game units.
		float cx = ScreenLayout.getOffsetX(anchor) + x * scale;
		float cy = ScreenLayout.getOffsetY(anchor) + y * scale;
		float rr = r * scale;
		for (int i = 0; i < POINTERS; i++) {
			if (isActive(i)) {
				float dx = screenX[i] - cx;
				float dy = screenY[i] - cy;
				// Points on the circle count as inside.
				if (dx * dx + dy * dy <= rr * rr) return true;
			}
		}
		return false;
	}
}
