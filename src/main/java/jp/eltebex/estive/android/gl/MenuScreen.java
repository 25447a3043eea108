/*
 * A static menu overlay for the GL game. layoutSprites builds its sprites once into the shared
 * sprite cache, init resets its flags and switchMode opens it. Each frame the game loop checks
 * isActionPending and calls animateIn, which fades the sprites in and then passes taps and pad
 * keys to handleInput. saveSettings closes the menu by hiding every sprite and storing the two
 * volume levels. The confirmation dialogs set dialogOpen, which blocks input until clearDialog.
 */
package jp.eltebex.estive.android.gl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GameHost;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.StringResources;
import jp.eltebex.estive.android.Textures;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.util.AppInfo;

public class MenuScreen {

	/**
	 * The host, cast to Context for dialogs and to GooglePlayGameActivity by the dialog listeners.
	 */
	static GameHost activity = null;
	
	private static boolean initialized = false;
	/**
	 * True while the menu is open. Set by switchMode and cleared by saveSettings.
	 */
	private static boolean actionPending = false;
	/**
	 * Input is handled only after the fade-in completes.
	 */
	private static boolean animationDone = false;
	/**
	 * Package-visible so the dialog listeners can block menu input.
	 */
	static boolean dialogOpen = false;
	/**
	 * Enables the save and sign-out buttons. When false those slots ignore taps and show their
	 * disabled textures.
	 */
	private static boolean extendedMode = false;
	/**
	 * Decides whether the second row of online buttons exists at all. It must be set by init
	 * before layoutSprites builds the sprites.
	 */
	private static boolean extendedMenu = false;

	private static boolean bgmDragging = false;
	private static boolean seDragging = false;
	/**
	 * Volume steps from 0 to 10. Each step moves the slider knob 30 px.
	 */
	private static int bgmVolume;
	private static int seVolume;

	private static TiledSprite backgroundSprite;
	private static TiledSprite bannerSprite;
	private static TiledSprite logoSprite;
	private static TiledSprite playSprite;
	private static TiledSprite helpSprite;
	private static TiledSprite rankSprite;
	private static TiledSprite achievementSprite;
	private static TiledSprite signInSprite;
	private static TiledSprite shareSprite;
	private static TiledSprite leaderboardSprite;
	private static TiledSprite quitSprite;
	private static TiledSprite saveSprite;
	private static TiledSprite signOutSprite;
	private static TiledSprite bgmSlider;
	private static TiledSprite seSlider;

	/**
	 * Chosen so that originX + 400, originY + 220 is the centre of the base layout. Every button
	 * and hit area is an offset from it.
	 */
	private static int originX;
	private static int originY;
	/**
	 * X positions of the second-row buttons. slotX0 is the wide sign-in button.
	 */
	private static int slotX0;
	private static int slotX1;
	private static int slotX2;
	private static int slotX3;
	private static int slotX4;
	private static int slotX5;

	/**
	 * Called on every surface change. The first call builds the sprites and later calls only
	 * resize the background. Tile counts round up: a width of 1280 gives 1280 / 256 + 1 = 6 tiles,
	 * which is 1536 px and covers the surface.
	 */
	public static void layoutSprites(int width, int height) {
		int xTiles = (width / 256) + 1;

		int yTiles = (height / 256) + 1;

		if (!initialized) {

			backgroundSprite = GLSurfaceViewManager
					.createImage(1, Textures.background,
									0, 0, xTiles, yTiles, 0.0F, false);
			backgroundSprite.anchor = 200;

			// Each sprite is added to the cache and its texture registered, so the renderer draws
			// it and keeps the texture loaded.
			GLSurfaceViewManager.cache.add(backgroundSprite);

			GLSurfaceViewManager.cache.addTexture(backgroundSprite,
					backgroundSprite.texture);

			// Background
			originX = ScreenLayout.getBaseWidth() / 2 - 400;
			originY = ScreenLayout.getBaseHeight() / 2 - 220;

			bannerSprite = GLSurfaceViewManager.createImageAt(1,
					Textures.banner, originX, originY, false, 0.0F);
			GLSurfaceViewManager.cache.add(bannerSprite);
			GLSurfaceViewManager.cache.addTexture(bannerSprite,
					bannerSprite.texture);

			logoSprite = GLSurfaceViewManager.createImageAt(1,
					Textures.logo, originX + 400, originY, false, 0.0F);
			GLSurfaceViewManager.cache.add(logoSprite);
			GLSurfaceViewManager.cache.addTexture(logoSprite,
					logoSprite.texture);

			playSprite = GLSurfaceViewManager.createImageAt(1,
					Textures.playButton, originX + 130, originY + 150, false, 0.0F);
			GLSurfaceViewManager.cache.add(playSprite);
			GLSurfaceViewManager.cache.addTexture(playSprite,
					playSprite.texture);

			helpSprite = GLSurfaceViewManager.createImageAt(1,
					Textures.helpImage, originX + 420, originY + 150, false, 0.0F);
			GLSurfaceViewManager.cache.add(helpSprite);
			GLSurfaceViewManager.cache.addTexture(helpSprite,
					helpSprite.texture);

			rankSprite = GLSurfaceViewManager.createImageAt(1,
					Textures.rankButton, originX + 500, originY + 150, false, 0.0F);
			GLSurfaceViewManager.cache.add(rankSprite);
			GLSurfaceViewManager.cache.addTexture(rankSprite,
					rankSprite.texture);

			achievementSprite = GLSurfaceViewManager.createImageAt(1,
					Textures.achievementButton, originX + 580, originY + 150, false, 0.0F);
			GLSurfaceViewManager.cache.add(achievementSprite);
			GLSurfaceViewManager.cache.addTexture(achievementSprite,
					achievementSprite.texture);

			// Example with a base width of 800: center is 400 and x is 160, so slots 1 to 5 sit at
			// 160, 260, 360, 460 and 560. slotX0 is 300.
			int center = ScreenLayout.getBaseWidth() / 2;
			if (extendedMenu) {
				int x = center - 250 + 10;
				slotX0 = center - 100;
				slotX1 = x;
				slotX2 = x + 100;
				slotX3 = x + 200;
				slotX4 = x + 300;
				slotX5 = x + 400;

				signInSprite = GLSurfaceViewManager.createImageAt(1,
						Textures.signInButton, slotX0, originY + 260, false, 0.0F);
				GLSurfaceViewManager.cache.add(signInSprite);
				GLSurfaceViewManager.cache.addTexture(signInSprite,
						signInSprite.texture);

				shareSprite = GLSurfaceViewManager.createImageAt(1,
						Textures.shareButton, slotX1, originY + 260, false, 0.0F);
				GLSurfaceViewManager.cache.add(shareSprite);
				GLSurfaceViewManager.cache.addTexture(shareSprite,
						shareSprite.texture);

				leaderboardSprite = GLSurfaceViewManager.createImageAt(1,
						Textures.leaderboardButton, slotX2, originY + 260, false, 0.0F);
				GLSurfaceViewManager.cache.add(leaderboardSprite);
				GLSurfaceViewManager.cache.addTexture(leaderboardSprite,
						leaderboardSprite.texture);

				quitSprite = GLSurfaceViewManager.createImageAt(1,
						Textures.quitButton, slotX3, originY + 260, false, 0.0F);
				GLSurfaceViewManager.cache.add(quitSprite);
				GLSurfaceViewManager.cache.addTexture(quitSprite,
						quitSprite.texture);

				saveSprite = GLSurfaceViewManager.createImageAt(1,
						Textures.saveButton, slotX4, originY + 260, false, 0.0F);
				GLSurfaceViewManager.cache.add(saveSprite);
				GLSurfaceViewManager.cache.addTexture(saveSprite,
						saveSprite.texture);

				// The disabled textures are loaded up front so switchMode can swap them in without
				// loading anything.
				TextureInfo tex = GLSurfaceViewManager.loadTexture(Textures.saveButtonDisabled);
				if (tex != null) {
					GLSurfaceViewManager.markLoaded(tex);
				}

				signOutSprite = GLSurfaceViewManager.createImageAt(1,
						Textures.signOutButton, slotX5, originY + 260, false, 0.0F);
				GLSurfaceViewManager.cache.add(signOutSprite);
				GLSurfaceViewManager.cache.addTexture(signOutSprite,
						signOutSprite.texture);

				tex = GLSurfaceViewManager.loadTexture(Textures.signOutButtonDisabled);
				if (tex != null) {
					GLSurfaceViewManager.markLoaded(tex);
				}
			}

			// Volumes default to 10. The knob's x is the base plus volume * 30, so volume 7 sits
			// at originX + 262.
			bgmVolume = ActivityLifecycle.sharedPrefs.getInt("bgmVolume", 10);
			seVolume = ActivityLifecycle.sharedPrefs.getInt("seVolume", 10);

			bgmSlider = GLSurfaceViewManager.createImageAt(1,
					Textures.sliderKnob, originX + 52 + (bgmVolume * 30), originY + 375, false, 0.0F);
			GLSurfaceViewManager.cache.add(bgmSlider);
			GLSurfaceViewManager.cache.addTexture(bgmSlider,
					bgmSlider.texture);

			seSlider = GLSurfaceViewManager.createImageAt(1,
					Textures.sliderKnob, originX + 422 + (seVolume * 30), originY + 375, false, 0.0F);
			GLSurfaceViewManager.cache.add(seSlider);
			GLSurfaceViewManager.cache.addTexture(seSlider,
					seSlider.texture);

			initialized = true;

		} else {
			backgroundSprite.setTileCount(xTiles, yTiles);
		}

		// Any slider drag is dropped when the surface changes.
		bgmDragging = false;
		seDragging = false;
	}

	/**
	 * Clearing initialized makes the next layoutSprites build all sprites again, using the
	 * extended flag given here.
	 */
	public static void init(GameHost a, boolean extended) {
		activity = a;
		
		initialized = false;
		actionPending = false;
		dialogOpen = false;
		extendedMode = false;
		extendedMenu = extended;
	}

	/**
	 * Opens the menu and restarts the fade. The jingle loaded here is released by saveSettings.
	 */
	public static void switchMode(boolean extended) {
		actionPending = true;
		animationDone = false;
		extendedMode = extended;

		if (extendedMode) {
			GLSurfaceViewManager.setImageTexture(saveSprite, Textures.saveButton);
			GLSurfaceViewManager.setImageTexture(signOutSprite, Textures.signOutButton);

		} else {
			GLSurfaceViewManager.setImageTexture(saveSprite, Textures.saveButtonDisabled);
			GLSurfaceViewManager.setImageTexture(signOutSprite, Textures.signOutButtonDisabled);
		}

		ActivityLifecycle.soundController.loadJingle();
	}

	/**
	 * In both layouts the result is false until the sprites exist, and after that it is
	 * actionPending.
	 */
	public static boolean isActionPending() {
		boolean enabled = false;

		if (extendedMenu) {
			if (!initialized)
				enabled = false;
			else
				enabled = actionPending;

		} else {
			if (!initialized) {
				enabled = false;
			} else {
				enabled = actionPending;
			}
		}

		return enabled;
	}

	/**
	 * Called each frame while the menu is open. The background gains 0.1 alpha per frame until it
	 * reaches 0.5. The banner, buttons and sliders gain 0.2 per frame, about five frames from 0.
	 * After that animationDone is set and input is accepted unless a dialog is open. Second-row
	 * buttons that do not match the sign-in state keep alpha 0 and stay hidden.
	 */
	public static void animateIn() {
		if (backgroundSprite.alpha < 0.5F) {
			backgroundSprite.alpha += 0.1F;
		}
		if (bannerSprite.alpha < 1.0F) {
			bannerSprite.alpha += 0.2F;

			logoSprite.alpha += 0.2F;
			playSprite.alpha += 0.2F;
			helpSprite.alpha += 0.2F;
			rankSprite.alpha += 0.2F;
			achievementSprite.alpha += 0.2F;

			if (extendedMenu) {
				if (GooglePlayGameActivity.isSignedIn()) {
					leaderboardSprite.alpha += 0.2F;
					quitSprite.alpha += 0.2F;
					saveSprite.alpha += 0.2F;
					signOutSprite.alpha += 0.2F;
					shareSprite.alpha += 0.2F;
				} else {
					signInSprite.alpha += 0.2F;
				}
			}

			bgmSlider.alpha += 0.2F;
			seSlider.alpha += 0.2F;
		} else {
			animationDone = true;
		}

		if (animationDone && !dialogOpen) {
			handleInput();
		}
	}

	/**
	 * Closes the menu. With actionPending false the game loop stops calling animateIn. Zero alpha
	 * hides every sprite, and each fade starts again from 0 next time. Editor.commit writes the
	 * volumes before the method returns.
	 */
	public static void saveSettings() {
		actionPending = false;
		animationDone = false;
		backgroundSprite.alpha = 0.0F;
		bannerSprite.alpha = 0.0F;
		logoSprite.alpha = 0.0F;
		playSprite.alpha = 0.0F;
		helpSprite.alpha = 0.0F;
		rankSprite.alpha = 0.0F;
		achievementSprite.alpha = 0.0F;

		if (extendedMenu) {
			leaderboardSprite.alpha = 0.0F;
			quitSprite.alpha = 0.0F;
			signInSprite.alpha = 0.0F;
			shareSprite.alpha = 0.0F;
			saveSprite.alpha = 0.0F;
			signOutSprite.alpha = 0.0F;
		}

		bgmSlider.alpha = 0.0F;
		seSlider.alpha = 0.0F;

		SharedPreferences.Editor editor = ActivityLifecycle.sharedPrefs.edit();
		editor.putInt("bgmVolume", bgmVolume);
		editor.putInt("seVolume", seVolume);
		editor.commit();

		ActivityLifecycle.soundController.releaseJingle();
	}

	public static void clearDialog() {
		dialogOpen = false;
	}

	/**
	 * Tests the hit areas in a fixed priority. handled keeps a single tap from firing more than
	 * one action, and the hit areas use the same offsets as the sprites.
	 */
	private static void handleInput() {
		boolean handled = false;

		if (Input.isTapped()) {
			if (Input.isTouchedIn(0, originX + 250, originY, 120, 110)) {
				AppInfo.startActivityFromResource(StringResources.bannerLink);
				handled = true;
			}
		}

		if (Input.isTapped() && !handled) {

			if (Input.isTouchedIn(0, originX + 130, originY + 150, 240, 80)) {
				handled = true;
				AppInfo.openStoreUrl();
			}
		}

		if (Input.isTapped() && !handled) {
			if (Input.isTouchedIn(0, originX + 500, originY + 150, 80, 80)) {
				AppInfo.startActivityFromResource(StringResources.rankLink);
				handled = true;
			}
		}

		if (Input.isTapped() && !handled) {
			if (Input.isTouchedIn(0, originX + 580, originY + 150, 80, 80)) {
				AppInfo.startActivityFromResource(StringResources.achievementLink);
				handled = true;
			}
		}

		if (extendedMenu) {

			if (Input.isTapped()) {
				if (!handled) {

					// When signed in, five slots respond and save and sign-out need extendedMode.
					// When signed out, only the sign-in area responds.
					if (GooglePlayGameActivity.isSignedIn()) {

						if (Input.isTouchedIn(0, slotX1, originY + 260, 80, 80)) {
							handled = true;
							GooglePlayGameActivity.onShareSelected();
							saveSettings();

						} else if (Input.isTouchedIn(0, slotX2, originY + 260, 80, 80)) {
							handled = true;
							GooglePlayGameActivity.onLeaderboardSelected();

						} else if (Input.isTouchedIn(0, slotX3, originY + 260, 80, 80)) {
							handled = true;
							GooglePlayGameActivity.onQuitSelected();

						} else if (Input.isTouchedIn(0, slotX4, originY + 260, 80, 80) && extendedMode) {
							handled = true;
							showSaveDialog();

						} else if (Input.isTouchedIn(0, slotX5, originY + 260, 80, 80) && extendedMode) {
							handled = true;
							showSignOutDialog();
						}

					} else {

						if (Input.isTouchedIn(0, slotX0 + 10, originY + 260,
								200, 80)) {
							handled = true;
							GooglePlayGameActivity.signIn();
							saveSettings();
						}
					}
				}
			}
		}

		// The area at originX + 700 on the banner row closes the menu. A pad back or menu key does
		// the same.
		if (Input.isTapped() && !handled) {
			if (Input.isTouchedIn(0, originX + 700, originY, 80, 80)) {
				saveSettings();
			}
		}

		if (Pad.connected && !handled) {
			if (Pad.isBackPressed() || Pad.isMenuPressed()) {
				saveSettings();
			}
		}

		// Lifting the finger ends both drags. Letting go of the sound-effect slider plays the
		// jingle as a preview of the new level.
		if (!Input.isTouching()) {
			bgmDragging = false;

			if (seDragging) {
				ActivityLifecycle.soundController.playJingle();
				seDragging = false;
			}
		}

		// A drag starts only while the other slider is idle. It then follows the finger beyond the
		// track until release, because the flag is cleared only on release.
		if (!seDragging) {
			if (Input.isTouchedIn(0, originX + 52, originY + 375, 330, 80)) {
				bgmDragging = true;
			}
		}

		if (bgmDragging) {
			int x = Input.getTouchX(0);

			int nx = originX + 52;

			// Maps x to a step and snaps the knob to it. Example: x = originX + 52 + 215 gives 215
			// / 30 = 7, so the volume is 0.7 and the knob moves to +210. Division truncates toward
			// zero, and the clamp catches anything past either end.
			int sx = (x - nx) / 30;

			if (sx > 10) {
				sx = 10;

			} else if (sx < 0) {
				sx = 0;
			}

			float v = (sx) / 10.0f;
			ActivityLifecycle.soundController.setBgmVolume(v);

			bgmSlider.x = originX + 52 + (sx * 30);
			bgmVolume = sx;
		}

		// bgmDragging already reflects this frame, so touching the sound-effect track during a BGM
		// drag does not start a second drag.
		if (!bgmDragging) {
			if (Input.isTouchedIn(0, originX + 422, originY + 375, 330, 80)) {
				seDragging = true;
			}
		}

		if (seDragging) {
			int x = Input.getTouchX(0);

			int nx = originX + 422;

			int sx = (x - nx) / 30;

			if (sx > 10) {
				sx = 10;

			} else if (sx < 0) {
				sx = 0;
			}

			float v = (sx) / 10.0f;
			ActivityLifecycle.soundController.setSeVolume(v);

			seVolume = sx;
			seSlider.x = originX + 422 + (seVolume * 30);
		}
	}

	/**
	 * The dialog cannot be cancelled, so only its buttons close it. Yes runs ConfirmShareListener,
	 * which starts the cloud save.
	 */
	private static void showSaveDialog() {
		String message = ((Context) activity).getString(StringResources.saveConfirmMessage);
		new AlertDialog.Builder((Context) activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new ConfirmShareListener())
				.setNegativeButton("No",
						new CancelDialogListener()).show();
	}

	/**
	 * Yes runs ConfirmSignOutListener and No runs CancelSignOutListener. Neither this dialog nor
	 * the save dialog can be dismissed by back or outside touch.
	 */
	private static void showSignOutDialog() {
		String message = ((Context) activity).getString(StringResources.signOutConfirmMessage);
		new AlertDialog.Builder((Context) activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new ConfirmSignOutListener())
				.setNegativeButton("No",
						new CancelSignOutListener()).show();
	}
}
