/*
 * Plays up to the title screen through the Player harness on an 800x480 landscape mdpi screen. It
 * then opens the system menu and checks each control in one run: closing, the two volume sliders,
 * the two links, sign-in, share, cloud save and quitting Play Games. open and slide both run a few
 * frames after their input, so the menu settles before the asserts.
 */
package jp.eltebex.estive.android.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.eltebex.bluestcrest.Player;
import jp.eltebex.bluestcrestbase.ring.TitleScene3;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.R;

/** The system menu, opened from the title menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuScreenTest {

	private Player player;

	@After
	public void close() {
		if (player != null) player.close();
	}

	private void open() {
		player.tap(-50, 50, 206);
		// Fifteen frames let the menu finish opening before isActionPending is checked.
		player.frames(15);
		assertTrue(MenuScreen.isActionPending());
	}

	private void slide(int x) {
		// A down and an up at the same x set a slider at row y 400, and each event gets two frames
		// to register.
		player.touch(MotionEvent.ACTION_DOWN, x, 400, 0);
		player.frames(2);
		player.touch(MotionEvent.ACTION_UP, x, 400, 0);
		player.frames(2);
	}

	@Test
	public void slidersLinksSignInShareCloudSaveAndQuit() throws Exception {
		Player.saved("playCount", 1L);
		player = new Player();
		assertTrue(player.until(TitleScene3.class, 100));
		player.frames(40);
		open();
		player.tap(740, 60, 0); // close: the same tap does not reopen it
		player.frames(15);
		assertFalse(MenuScreen.isActionPending());
		open();

		// The music slider starts at x 52 with 30 pixels per step, so 52 + 5 × 30 + 10 lands
		// inside step 5: volume 0.5, later saved as bgmVolume 5.
		slide(52 + 5 * 30 + 10);
		assertEquals("music at half volume", 0.5f, shadowOf(player.playing()).getLeftVolume(), 0.01f);
		// The sample slider starts at x 422: three steps of 30 plus 10 select step 3, which gives
		// volume 0.3 and is saved as seVolume 3.
		slide(422 + 3 * 30 + 10);
		assertEquals("its sample at three tenths", 0.3f,
				shadowOf(player.soundPool()).getResourcePlaybacks(R.raw.jingle).get(0).leftVolume, 0.01f);

		player.tap(540, 190, 0);
		assertEquals(player.activity.getString(R.string.rank_link), player.opened().getDataString());
		player.tap(620, 190, 0);
		assertEquals(player.activity.getString(R.string.achievement_link), player.opened().getDataString());

		player.tap(310, 290, 0); // sign in: the menu closes and keeps the volumes
		assertTrue(GooglePlayGameActivity.isSignedIn());
		assertFalse(MenuScreen.isActionPending());
		assertEquals(5, ActivityLifecycle.sharedPrefs.getInt("bgmVolume", 0));
		assertEquals(3, ActivityLifecycle.sharedPrefs.getInt("seVolume", 0));

		open();
		player.tap(170, 290, 0);
		assertEquals(Intent.ACTION_SEND, player.opened().getAction());
		open();
		player.tap(470, 290, 0);
		assertEquals(player.activity.getString(R.string.save_confirm_message),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		player.tap(370, 290, 0); // quit Play Games
		assertFalse(GooglePlayGameActivity.isSignedIn());
		// Back closes the menu within three frames.
		player.key(KeyEvent.KEYCODE_BACK);
		player.frames(3);
		assertFalse(MenuScreen.isActionPending());
	}
}
