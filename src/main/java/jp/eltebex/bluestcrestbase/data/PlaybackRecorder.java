package jp.eltebex.bluestcrestbase.data;

import android.os.Handler;

import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * Records the player's input of a stage act by act, and gives it back in replays.<br>
 *
 * The replay upload (ReportUploadHandler) sends the buffer with the saved slots and stats.
 */
public class PlaybackRecorder {

	/** frames of an act */
	private static final int FRAMES = 9000;

	/** input by act and frame: the four keys, then 1 when pressed */
	public static int[][][] buffer;

	/** the equipped slots, sent with the replay */
	public static int[] savedSlots = new int[4];

	/** force levels N, G, R, B, S and selected forces G, YR, B, P, sent with the replay */
	public static int savedStat1;
	public static int savedStat2;
	public static int savedStat3;
	public static int savedStat4;
	public static int savedStat5;
	public static int savedStat6;
	public static int savedStat7;
	public static int savedStat8;
	public static int savedStat9;

	/** takes the upload request (MessageTask) */
	public static Handler handler;

	/** an upload is running */
	private static boolean enabled;

	/** act (0 to 2) and frame of the next entry */
	private static int act;
	private static int frame;

	/**
	 * Makes the buffer and the upload handler.
	 */
	public static void allocate() {
		if (buffer == null) {
			buffer = new int[3][FRAMES][5];
			handler = new ReportUploadHandler();
		}
		reset();
	}

	/**
	 * Back to the first frame of act 1.
	 */
	public static void reset() {
		act = 0;
		frame = 0;
	}

	/**
	 * @return true when input is being recorded
	 */
	public static boolean isActive() {
		return buffer != null;
	}

	/**
	 * Starts the replay upload (true), or marks it finished (false).
	 */
	public static void setEnabled(boolean enabled) {
		PlaybackRecorder.enabled = enabled;
		if (enabled) {
			new Thread(new MessageTask()).start();
		}
	}

	/**
	 * @return true while an upload is running
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the entry of this frame of the current act: the four keys, then 1 when pressed
	 */
	public static int[] currentEntry() {
		if (StageScene.stageIndex - 1 != act) {
			act = StageScene.stageIndex - 1;
			frame = 0;
		}
		return buffer[act][frame];
	}

	/**
	 * Stores the input of this frame and moves to the next.
	 */
	public static void recordEntry(int[] keys, boolean pressed) {
		int[] entry = currentEntry();
		for (int i = 0; i < 4; i++) {
			entry[i] = keys[i];
		}
		entry[4] = pressed ? 1 : 0;
		if (frame < FRAMES - 1) {
			frame++;
		}
	}
}
