package jp.eltebex.estive.android.input;

import android.view.KeyEvent;

/**
 * The keys of the current frame. The activity sets keyCode, pressed and triggered as keys go down and up.
 */
public class Pad {

	/** the last key that went down */
	public static int keyCode = 0;
	/** the key is held */
	public static boolean pressed = false;
	/** the key went down since the last frame */
	public static boolean triggered = false;
	/** the pad gives input */
	public static boolean connected = false;
	/** the key of this frame is the action (confirm) key */
	public static boolean actionKey = false;

	private static boolean wasPressed = false;
	private static boolean keyReleased = false;

	public static void init() {
		clear();
		connected = true;
	}

	public static void clear() {
		keyCode = 0;
		pressed = false;
		triggered = false;
		actionKey = false;
		wasPressed = false;
		keyReleased = false;
	}

	public static void beginFrame() {
		// Decided from the keyCode held at frame start.
		actionKey = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A;
		// Also true when the key went down and up within one frame.
		keyReleased = (wasPressed || triggered) && !pressed;
	}

	public static void endFrame() {
		wasPressed = pressed;
		triggered = false;
		keyReleased = false;
		// keyCode stays while the key is held, so later frames report 2.
		if (!pressed) {
			keyCode = 0;
		}
	}

	/** The menu took this frame's keys: the game sees none. */
	public static void consume() {
		// pressed is kept, so a held key is hidden only until triggered is set again.
		triggered = false;
		keyReleased = false;
		keyCode = 0;
		actionKey = false;
	}

	public static boolean isBackPressed() {
		return triggered && keyCode == KeyEvent.KEYCODE_BACK;
	}

	public static boolean isMenuPressed() {
		return triggered && keyCode == KeyEvent.KEYCODE_MENU;
	}

	/** The key went up during this frame. */
	public static boolean isKeyReleased() {
		return keyReleased;
	}

	/** The action key: 1 went down this frame, 2 held, 0 not. */
	public static int getButtonState() {
		if (!actionKey) return 0;
		// triggered is cleared at frame end, so 1 lasts exactly one frame.
		return triggered ? 1 : (pressed ? 2 : 0);
	}
}
