/*
 * Checks how a fetched campaign number is weighed against the one stored under BluestMessageXmas
 * in the "game" preferences. A higher number is written to SaveData and the preferences and starts
 * the notice stage; a lower or equal one changes nothing. setUp builds the whole game on a
 * Robolectric activity before each test. VideoLinks.campaignFetched allows one fetch until it is
 * cleared again.
 */
package jp.eltebex.bluestcrestbase.charselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.sound.SoundController;
import webstub.WebStub;

/** The campaign notice: campaign.example's number, when above the stored one, is saved and shown (message 96). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class CampaignNoticeTest {

	/**
	 * WebStub answers the game's web requests and gets its campaign number from setCampaignNumber;
	 * each test starts one and tearDown stops it.
	 */
	private WebStub web;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		web = WebStub.start();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		prefs = activity.getSharedPreferences("game", 0);
		// Stored number 3 and clear counts for stages 1 and 2 are committed before the
		// GameController is built and initialized.
		prefs.edit().putInt("BluestMessageXmas", 3).putInt("BluestStageClearCount_1", 1)
				.putInt("BluestStageClearCount_2", 1).commit();
		GameController game = new GameController(activity.getApplicationContext(), new Intent());
		// The shared preferences and sound controller are set on ActivityLifecycle before
		// initResources and initialize run.
		ActivityLifecycle.sharedPrefs = prefs;
		ActivityLifecycle.soundController = new SoundController(activity, game.getConfig());
		GLSurfaceViewManager view = new GLSurfaceViewManager(activity);
		view.setGameProcess(game);
		view.initResources();
		GLSurfaceViewManager.initBitmapPool();
		game.initialize();
		// as the title menu builds its scene
		StageManager.initSprites();
		StageManager.resetState();
		// Clearing the flag lets the first fetchCampaignInfo call of each test go out.
		VideoLinks.campaignFetched = false;
	}

	@After
	public void tearDown() {
		web.stop();
	}

	@Test
	public void aHigherNumberIsSavedAndShown() {
		// 4 is above the stored 3, so it is saved in memory and in the preferences, and the notice
		// runs as stage 96.
		web.setCampaignNumber(4);
		StageManager.fetchCampaignInfo(false);
		assertEquals(4, SaveData.getMessageXmas());
		assertEquals(4, prefs.getInt("BluestMessageXmas", 0));
		assertTrue(StageManager.isRunning());
		assertEquals(96, StageManager.getCurrentStage());
		assertTrue(VideoLinks.campaignFetched);
	}

	@Test
	public void aLowerOrEqualNumberShowsNothing() {
		web.setCampaignNumber(3);
		StageManager.fetchCampaignInfo(false);
		web.setCampaignNumber(2);
		// The flag is cleared so this second fetch goes out; 2 is below the stored 3, so nothing
		// is saved and no stage starts.
		VideoLinks.campaignFetched = false;
		StageManager.fetchCampaignInfo(false);
		assertEquals(3, SaveData.getMessageXmas());
		assertEquals(3, prefs.getInt("BluestMessageXmas", 0));
		assertFalse(StageManager.isRunning());
		// asked once a session
		web.setCampaignNumber(5);
		// The flag is still set from the previous fetch, so 5 is not applied until the flag is
		// cleared again below.
		StageManager.fetchCampaignInfo(false);
		assertEquals(3, SaveData.getMessageXmas());
		assertFalse(StageManager.isRunning());
		VideoLinks.campaignFetched = false;
		StageManager.fetchCampaignInfo(false);
		assertEquals(5, SaveData.getMessageXmas());
		assertTrue(StageManager.isRunning());
	}
}
