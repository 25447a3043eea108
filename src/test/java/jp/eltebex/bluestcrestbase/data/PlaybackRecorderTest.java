package jp.eltebex.bluestcrestbase.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.ring.StageRun;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.GameLoop;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRecorderTest {

	/** One frame as the game loop's handler runs it; the player's keys of a stage frame are kept. */
	private void frame(List<String> keys) {
		StageRun.frame();
		// Only frames in mode 3 with loop phase 2 are kept, so the played and replayed lists hold
		// the same stage frames in order.
		if (GameController.currentMode == 3 && GameLoop.phase == 2) {
			// The position is kept with the keys so that a replay that drifts shows up even when
			// the keys match.
			keys.add(Arrays.toString(StageScene.playerActor.inputKeys) + " x" + StageScene.playerActor.posX);
		}
	}

	@Test
	public void aStagesInputIsRecordedAndPlayedBack() {
		StageRun.boot();
		// the GL thread's first calls, with a GL that draws nothing
		StageRun.surface();
		List<String> played = new ArrayList<>();
		// Runs the boot until mode 1, at most 200 frames.
		for (int i = 0; i < 200 && GameController.currentMode != 1; i++) {
			frame(played);
		}
		assertTrue("the boot splash makes the record buffer", PlaybackRecorder.isActive());

		StageRun.select(0, 1);
		// Three buttons, each held for 8 frames and then released for one frame.
		for (int[] button : new int[][] { { 190, 290 }, { 250, 430 }, { 50, 230 } }) {
			StageRun.touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
			for (int f = 0; f < 8; f++) {
				frame(played);
			}
			StageRun.touch(MotionEvent.ACTION_UP, button[0], button[1]);
			frame(played);
		}

		// the replay button's effect, then the stage again, untouched
		SaveData.setMenuOpen(true);
		StageRun.select(0, 1);
		List<String> replayed = new ArrayList<>();
		// The replay runs until it has as many stage frames as were recorded.
		while (replayed.size() < played.size()) {
			frame(replayed);
		}
		assertEquals(played, replayed);
		SaveData.setMenuOpen(false);
	}
}
