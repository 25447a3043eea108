/*
 * Checks the boot bonus that SaveData.initialize works out. The minutes between the stored
 * BluestBootGameTime and now are added to the stored bonus, the sum is capped at 1000, and the new
 * boot time and bonus are written back. startWithMinutesPassed backdates the stored time by the
 * given minutes before each initialize.
 */
package jp.eltebex.bluestcrestbase.charselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.eltebex.estive.android.ActivityLifecycle;
import webstub.WebStub;

/** The time bonus: minutes since the last server time, asked of time.example at each start. */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeBonusTest {

	private WebStub web;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		web = WebStub.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("game", 0);
		ActivityLifecycle.sharedPrefs = prefs;
	}

	@After
	public void tearDown() {
		web.stop();
	}

	private void startWithMinutesPassed(long minutes, int bonus) {
		long now = System.currentTimeMillis() / 1000;
		prefs.edit().putLong("BluestBootGameTime", now - minutes * 60).putInt("BluestBootBonusValue", bonus).commit();
		SaveData.initialize();
		// A saved boot time at least equal to the test's own now shows that initialize replaced
		// the backdated value.
		assertTrue(SaveData.getBootGameTime() >= now);
		assertEquals(SaveData.getBootGameTime(), prefs.getLong("BluestBootGameTime", 0));
	}

	@Test
	public void minutesSinceTheLastServerTimeAreAddedSavedAndCappedAt1000() {
		// 90 minutes on 10 gives 100; on 950 they would give 1040, capped at 1000; 5000 minutes on
		// 0 hits the cap too.
		startWithMinutesPassed(90, 10);
		assertEquals(100, SaveData.getBootBonusValue());
		assertEquals(100, prefs.getInt("BluestBootBonusValue", 0));
		startWithMinutesPassed(90, 950);
		assertEquals(1000, SaveData.getBootBonusValue());
		startWithMinutesPassed(5000, 0);
		assertEquals(1000, SaveData.getBootBonusValue());
	}
}
