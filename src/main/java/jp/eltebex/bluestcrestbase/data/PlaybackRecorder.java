package jp.eltebex.bluestcrestbase.data;

import android.os.Handler;

import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * The player's input of each act, for replays and the replay upload.
 */
public class PlaybackRecorder {

	/** frames of an act */
	private static final int FRAMES = 9000;

	/** act, frame: the four keys, then 1 when pressed */
	public static int[][][] buffer;

	public static int[] savedSlots = new int[4];

	/** force levels N, G, R, B, S and selected forces G, YR, B, P */
	public static int savedStat1;
	public static int savedStat2;
	public static int savedStat3;
	public static int savedStat4;
	public static int savedStat5;
	public static int savedStat6;
	public static int savedStat7;
	public static int savedStat8;
	public static int savedStat9;

	public static Handler handler;

	private static boolean enabled;

	private static int act;
	private static int frame;

	/**
	 * The buffer and handler are made only once; later calls only rewind.
	 */
	public static void allocate() {
		if (buffer == null) {
			buffer = new int[3][FRAMES][5];
			handler = new ReportUploadHandler();
		}
		reset();
	}

	public static void reset() {
		act = 0;
		frame = 0;
	}

	public static boolean isActive() {
		return buffer != null;
	}

	/** true starts the upload */
	public static void setEnabled(boolean enabled) {
		PlaybackRecorder.enabled = enabled;
		if (enabled) {
			// Each call with true starts another thread.
			new Thread(new MessageTask()).start();
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static int[] currentEntry() {
		// A new act starts again at frame 0 and overwrites that act's earlier frames.
		if (StageScene.stageIndex - 1 != act) {
			act = StageScene.stageIndex - 1;
			frame = 0;
		}
		// Needs allocate() first, and stageIndex must be 1 to 3.
		return buffer[act][frame];
	}

	public static void recordEntry(int[] keys, boolean pressed) {
		int[] entry = currentEntry();
		for (int i = 0; i < 4; i++) {
			entry[i] = keys[i];
		}
		entry[4] = pressed ? 1 : 0;
		// Stops at the last frame, so input after 9000 frames keeps overwriting the last entry.
		if (frame < FRAMES - 1) {
			frame++;
		}
	}
}
