/*
 * Fills PlaybackRecorder's buffer with entries for two acts, sets the saved stats and play fields,
 * then turns the recorder on and waits for the upload to reach WebStub. The asserts check the
 * posted form: its field count, the act input fields, the stats under their field names, the toast
 * the upload shows, and that the recorder is off afterwards.
 */
package jp.eltebex.bluestcrestbase.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import webstub.WebStub;

/** The replay upload: PlaybackRecorder's buffer and saved stats posted to replay.example by ReportUploadHandler. */
@RunWith(RobolectricTestRunner.class)
public class ReplayUploadTest {

	private WebStub web;

	@Before
	public void setUp() throws Exception {
		web = WebStub.start();
	}

	@After
	public void tearDown() {
		web.stop();
	}

	@Test
	public void theRecordedInputIsPostedWithItsFields() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new GameController(app, new Intent());
		// a fresh buffer and handler: other tests may have recorded
		PlaybackRecorder.buffer = null;
		PlaybackRecorder.allocate();
		// stageIndex picks the act each entry is recorded into: act 1 gets an entry with flag
		// true, act 3 one with flag false, and act 2 gets none.
		StageScene.stageIndex = 1;
		PlaybackRecorder.recordEntry(new int[] { 1, 2, 3, 4 }, true);
		StageScene.stageIndex = 3;
		PlaybackRecorder.recordEntry(new int[] { 5, 6, 7, 8 }, false);
		PlaybackRecorder.savedSlots = new int[] { 9, 8, 7, 6 };
		PlaybackRecorder.savedStat1 = 11;
		PlaybackRecorder.savedStat9 = 19;
		SaveData.setPlayRoute(2);
		SaveData.setPlayStage(5);
		SaveData.setLastSyncTime(4321L);

		PlaybackRecorder.setEnabled(true);
		// The post finishes asynchronously, so the loop idles the main looper and sleeps until a
		// form arrives, giving up after ten seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (web.uploads().isEmpty() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals(1, web.uploads().size());
		Map<String, String> form = web.uploads().get(0);
		assertEquals(32, form.size());
		assertEquals("-", form.get("userName"));
		assertEquals("2", form.get("routeNo"));
		assertEquals("5", form.get("stageNo"));
		// Each act's input fields are 9000 characters long and begin with that act's recorded
		// entry; act 2, with nothing recorded, is all zeros.
		assertEquals(9000, form.get("act01Input0").length());
		assertTrue(form.get("act01Input0").startsWith("10"));
		assertTrue(form.get("act01Input3").startsWith("40"));
		assertTrue(form.get("act01InputF").startsWith("10"));
		assertTrue(form.get("act03Input0").startsWith("50"));
		assertTrue(form.get("act03InputF").startsWith("00"));
		assertTrue(form.get("act02Input0").matches("0{9000}"));
		// savedStat1 and savedStat9 come out as forceLevelN and selectForceP, the last sync time
		// 4321 as act02Time, and the four saved slots joined together as backupMes.
		assertEquals("11", form.get("forceLevelN"));
		assertEquals("19", form.get("selectForceP"));
		assertEquals("4321", form.get("act02Time"));
		assertEquals("9876", form.get("backupMes"));
		assertEquals("リプレイデータを送信しました。(200)", ShadowToast.getTextOfLatestToast());
		// A successful post turns the recorder off.
		assertFalse(PlaybackRecorder.isEnabled());
	}
}
